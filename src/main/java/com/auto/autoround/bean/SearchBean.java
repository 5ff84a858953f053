/*
 * Holds one search entry, made of an id, a search name, a hub brand name and a selection flag,
 * built through one of three constructors.
 */
package com.auto.autoround.bean;

import java.io.Serializable;

public class SearchBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String searchName;
	private String hubBrandName;
	private boolean is_selected;

	public SearchBean() {
		super();
	}

	/**
	 * Leaves id and hubBrandName null, so getId returns null until setId is called.
	 */
	public SearchBean(String searchName, boolean is_selected) {
		super();
		this.searchName = searchName;
		this.is_selected = is_selected;
	}

	/**
	 * Sets every field except hubBrandName, which only setHubBrandName fills.
	 */
	public SearchBean(String id, String searchName, boolean is_selected) {
		super();
		this.id = id;
		this.searchName = searchName;
		this.is_selected = is_selected;
	}

	public String getSearchName() {
		return searchName;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

	public boolean isIs_selected() {
		return is_selected;
	}

	public void setIs_selected(boolean is_selected) {
		this.is_selected = is_selected;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public String getHubBrandName() {
		return hubBrandName;
	}
	
	public void setHubBrandName(String hubBrandName) {
		this.hubBrandName = hubBrandName;
	}

	
}
