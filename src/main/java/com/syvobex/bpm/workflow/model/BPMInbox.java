/*
 * Holds one page of inbox results: the instance list plus paging, sort, count and result-code
 * fields, all exposed as plain get/set pairs. It implements BPMStatusCacheable through
 * isDataAvalable, which judges the page only by its instance list.
 */
package com.syvobex.bpm.workflow.model;

import com.syvobex.bpm.workflow.cache.BPMStatusCacheable;

import java.io.Serializable;
import java.util.List;

public class BPMInbox implements Serializable, BPMStatusCacheable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every count here is a boxed Integer, so each may be null and must be checked before
	 * unboxing.
	 */
	private Integer centralQueueSize;
	private String firstColumnSort;
	private List<BPMInboxInstance> inboxInstanceList;
	private Integer offset;
	private String organization;
	private Integer requestedSize;
	private String resultCode;
	private String resultDesc;
	private String secondColumnSort;
	/**
	 * size, requestedSize and totalCount are stored as set and never derived from
	 * inboxInstanceList, so they can disagree with its actual length.
	 */
	private Integer size;
	private Integer totalCount;

	public Integer getCentralQueueSize() {
		return centralQueueSize;
	}

	public void setCentralQueueSize(Integer centralQueueSize) {
		this.centralQueueSize = centralQueueSize;
	}

	public String getFirstColumnSort() {
		return firstColumnSort;
	}

	public void setFirstColumnSort(String firstColumnSort) {
		this.firstColumnSort = firstColumnSort;
	}

	public List<BPMInboxInstance> getInboxInstanceList() {
		return inboxInstanceList;
	}

	public void setInboxInstanceList(List<BPMInboxInstance> inboxInstanceList) {
		this.inboxInstanceList = inboxInstanceList;
	}

	public Integer getOffset() {
		return offset;
	}

	public void setOffset(Integer offset) {
		this.offset = offset;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public Integer getRequestedSize() {
		return requestedSize;
	}

	public void setRequestedSize(Integer requestedSize) {
		this.requestedSize = requestedSize;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	public String getSecondColumnSort() {
		return secondColumnSort;
	}

	public void setSecondColumnSort(String secondColumnSort) {
		this.secondColumnSort = secondColumnSort;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * True only for a non-null, non-empty list: null gives false, an empty list gives false and
	 * one entry gives true. totalCount is not consulted, so a totalCount of 5 with an empty list
	 * still yields false.
	 */
	@Override
	public boolean isDataAvalable() {
		return inboxInstanceList != null && !inboxInstanceList.isEmpty();
	}
}
