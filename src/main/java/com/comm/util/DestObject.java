/*
 * Plain bean extending DestParent with a name, an age, a height and two flags, each behind a
 * getter and setter pair. age and showFlag are primitives that default to 0 and false. height and
 * jumpFlag are wrappers that start as null, and the boolean primitive uses the is-prefixed getter.
 */
package com.comm.util;

public class DestObject extends DestParent {

	private String name=null;
	private int age;
	private Integer height;
	private boolean showFlag;
	public boolean isShowFlag() {
		return showFlag;
	}

	public void setShowFlag(boolean showFlag) {
		this.showFlag = showFlag;
	}

	private Boolean jumpFlag;
	
	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}
	

	public Boolean getJumpFlag() {
		return jumpFlag;
	}

	public void setJumpFlag(Boolean jumpFlag) {
		this.jumpFlag = jumpFlag;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
