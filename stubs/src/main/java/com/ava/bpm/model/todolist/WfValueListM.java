/*
 * Stand-in for com.ava.bpm.model.todolist.WfValueListM of the Ava workflow engine library, which no registry serves:
 * the fields that the project and the stand-in engine set and read.
 */
package com.ava.bpm.model.todolist;

import java.io.Serializable;

public class WfValueListM implements Serializable {

	private static final long serialVersionUID = 1L;

	private int atPage;
	private int itemPerPage;
	private boolean nextpage;
	private String queueType;
	private String role;
	private String tdId;
	private int totalItem;
	private String username;

	public int getAtPage() {
		return atPage;
	}

	public void setAtPage(int atPage) {
		this.atPage = atPage;
	}

	public int getItemPerPage() {
		return itemPerPage;
	}

	public void setItemPerPage(int itemPerPage) {
		this.itemPerPage = itemPerPage;
	}

	public void setNextpage(boolean nextpage) {
		this.nextpage = nextpage;
	}

	public String getQueueType() {
		return queueType;
	}

	public void setQueueType(String queueType) {
		this.queueType = queueType;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getTdId() {
		return tdId;
	}

	public void setTdId(String tdId) {
		this.tdId = tdId;
	}

	public void setTotalItem(int totalItem) {
		this.totalItem = totalItem;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
