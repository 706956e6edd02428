/*
 * Holds one emoji's drawable resource id, name and description for the emoji grid.
 */
package com.selterel.tga.view.emoji;

public class Emoji {

	private int resId;
	private String name;
	private String description;

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
