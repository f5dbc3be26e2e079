/*
 * Wraps a status string and a Data payload listing failed operations; getData can return null, so
 * callers reach the list in two null-checked steps.
 */
package com.syvobex.bpm.workflow.model;

import java.io.Serializable;
import java.util.List;

public class BPMClaimResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private BPMClaimResponse.Data data;
	private String status;

	public BPMClaimResponse.Data getData() {
		return data;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Static nested, so it can be created and serialized without an enclosing response.
	 */
	public static class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		private List<BPMFailedOperations> failedOperations;

		public List<BPMFailedOperations> getFailedOperations() {
			return failedOperations;
		}
	}
}
