package com.selterel.tga.clean.event.facetoface;

import java.io.Serializable;

/**
 * Serializable event holding two interaction ids, the current count and a repeat flag. Every field
 * can be changed after construction through its setter.
 */
public class NewInteractEvent implements Serializable{
	public NewInteractEvent(int hostInteractiveId,int inactiveId, int curCount,boolean isRepeat){
		this.hostInteractiveId = hostInteractiveId;
		this.inactiveId = inactiveId;
		this.curCount = curCount;
		this.isRepeat = isRepeat;
	}
	private int hostInteractiveId;

	private int inactiveId;

	private int curCount;

	private boolean isRepeat; //是否重复互动

	public int getCurCount() {
		return curCount;
	}

	public void setCurCount(int curCount) {
		this.curCount = curCount;
	}

	public int getInactiveId() {
		return inactiveId;
	}

	public void setInactiveId(int inactiveId) {
		this.inactiveId = inactiveId;
	}

	public int getHostInteractiveId() {
		return hostInteractiveId;
	}

	public void setHostInteractiveId(int hostInteractiveId) {
		this.hostInteractiveId = hostInteractiveId;
	}

	public boolean isRepeat() {
		return isRepeat;
	}

	public void setRepeat(boolean isRepeat) {
		this.isRepeat = isRepeat;
	}
}
