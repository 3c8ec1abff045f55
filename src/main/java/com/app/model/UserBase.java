/*
 * Serializable summary of one member's profile. Only the photo and the greeting flag have setters;
 * every other field can only be read.
 */
package com.app.model;

import java.io.Serializable;

public class UserBase implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String nickName;
	/**
	 * 0 男，1 女
	 */
	private int gender;
	private int age;
	private String height;
	private Area area;
	private Image image;
	private String income;
	private String constellation;
	/**
	 * 是否已打过招呼
	 */
	private boolean sayHello;

	public String getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public int getGender() {
		return gender;
	}

	public int getAge() {
		return age;
	}

	public String getHeight() {
		return height;
	}

	public Area getArea() {
		return area;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public String getIncome() {
		return income;
	}

	public String getConstellation() {
		return constellation;
	}

	public boolean isSayHello() {
		return sayHello;
	}

	public void setSayHello(boolean sayHello) {
		this.sayHello = sayHello;
	}

	/**
	 * True only for gender 0, so gender 1 and any other value count as not a boy.
	 */
	public boolean isBoy() {
		return gender == 0;
	}
}
