/*
 * Serializable group of fate-list members, keyed by string in a HashMap. The map has no setter, so
 * it is null unless it is filled from outside this class.
 */
package com.app.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 缘分列表的一组会员
 */
public class AdapterModeMember implements Serializable {
	private static final long serialVersionUID = 1L;
	private HashMap<String, UserBase> itemMap;

	public HashMap<String, UserBase> getItemMap() {
		return itemMap;
	}
}
