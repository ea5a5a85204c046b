/*
 * Plain holder pairing an int type code with its display name; unlike the directory rows it has no
 * database annotations.
 */
package com.beldetor.yuntongxun.contacts.entity;

/**
 * 联系人分类入口
 */
public class ContactsListType {

	private int type;

	private String typeName;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
