/*
 * Checks the static caches of BPMCacheManager and ClaimTaskController directly. Cache names, sizes
 * and limits come either from the settings or from a ClaimCacheProperty built in the test, whose
 * third argument is the size. The caches live as long as the JVM, so each test uses its own cache
 * names and task ids to avoid reading another test's entries.
 */
package com.syvobex.bpm.workflow.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvobex.bpm.ulo.workflow.controller.ClaimTaskController;
import com.syvobex.bpm.ulo.workflow.model.ClaimCacheProperty;
import com.syvobex.bpm.workflow.model.BPMInbox;
import com.syvobex.bpm.workflow.model.BPMInboxInstance;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * The inbox and claim caches of BPMCacheManager and ClaimTaskController, with their settings.
 */
public class BPMCacheManagerTest {

	@Test
	public void anEmptyCentralQueueIsNotAskedAgainUntilItsCacheExpires() {
		// An inbox cache that has never been updated counts as expired.
		assertTrue(BPMCacheManager.isExpiredWithEmptyData("DE2_INBOX_CACHE"));
		BPMCacheManager.updateCacheState("DE2_INBOX_CACHE", new BPMInbox());
		// After an empty inbox is stored, the check returns false, so the central queue is not
		// asked again while that entry lasts. Storing an inbox with data makes the check return
		// true again, so only empty results are held back.
		assertFalse(BPMCacheManager.isExpiredWithEmptyData("DE2_INBOX_CACHE"));
		BPMInbox withData = new BPMInbox();
		withData.setInboxInstanceList(Collections.singletonList(new BPMInboxInstance()));
		BPMCacheManager.updateCacheState("DE2_INBOX_CACHE", withData);
		assertTrue(BPMCacheManager.isExpiredWithEmptyData("DE2_INBOX_CACHE"));
	}

	@Test
	public void aUsersClaimCacheHoldsForItsInterval() {
		assertTrue(BPMCacheManager.isUserClaimCacheExpired("DV_GET_CLAIM_TASK_test"));
		BPMCacheManager.updateUserClaimCacheState("DV_GET_CLAIM_TASK_test");
		assertFalse(BPMCacheManager.isUserClaimCacheExpired("DV_GET_CLAIM_TASK_test"));
	}

	@Test
	public void aClaimedTaskMovesFromTheClaimingCacheToTheClaimedCache() {
		// The name and the size of 100 are read from the settings for BPM_CLAIMED_CACHE.
		ClaimCacheProperty claimed = ClaimTaskController.loadClaimCacheProp("BPM_CLAIMED_CACHE", "TEST");
		assertEquals("BPM_CLAIMED_CACHE", claimed.getCacheName());
		assertEquals(100, claimed.getSize());
		ClaimCacheProperty claiming = new ClaimCacheProperty("TEST", "TEST_CLAIMING", 100, 1);
		BPMCacheManager.updateClaimCache(claiming, 42L);
		// Task 42 is valid because it sits in the claiming cache and not yet in the claimed cache.
		assertTrue(ClaimTaskController.validateTaskValid("TEST_CLAIMING", "TEST_CLAIMED", 42L));
		assertFalse(ClaimTaskController.isTaskClaim("TEST_CLAIMED", 42L));
		// afterClaimTask adds the task to the claimed cache and removes it from the claiming
		// cache.
		ClaimTaskController.afterClaimTask(new ClaimCacheProperty("TEST", "TEST_CLAIMED", 100, 1), "TEST_CLAIMING", 42L);
		assertTrue(ClaimTaskController.isTaskClaim("TEST_CLAIMED", 42L));
		assertFalse(BPMCacheManager.getClaimCache("TEST_CLAIMING").contains(42L));
	}

	@Test
	public void aClaimCacheHoldsItsTasksForItsTime() {
		ClaimCacheProperty claiming = new ClaimCacheProperty("TEST", "TEST_HOLD", 100, 1);
		BPMCacheManager.updateClaimCache(claiming, 5L);
		BPMCacheManager.updateClaimCache(claiming, 6L);
		// Entries are kept in the order they were added.
		assertEquals(Arrays.asList(5L, 6L), BPMCacheManager.getClaimCache("TEST_HOLD"));
	}

	@Test
	public void aClaimCacheOverItsSizeStartsAgain() {
		// With size 1, adding 2 goes over the size and the cache starts again. Adding 3 does the
		// same, so only 3 remains.
		ClaimCacheProperty small = new ClaimCacheProperty("TEST", "TEST_SMALL", 1, 1);
		BPMCacheManager.updateClaimCache(small, 1L);
		BPMCacheManager.updateClaimCache(small, 2L);
		BPMCacheManager.updateClaimCache(small, 3L);
		assertEquals(1, BPMCacheManager.getClaimCache("TEST_SMALL").size());
		assertEquals(Long.valueOf(3), BPMCacheManager.getClaimCache("TEST_SMALL").get(0));
	}

	@Test
	public void waitingForClaimsStopsAtTheLimitOfTheSettings() {
		// The settings set a limit of 10: waiting 10 is still allowed (false) and 11 stops (true).
		assertFalse(ClaimTaskController.validateWaitClaimTask(10));
		assertTrue(ClaimTaskController.validateWaitClaimTask(11));
	}
}
