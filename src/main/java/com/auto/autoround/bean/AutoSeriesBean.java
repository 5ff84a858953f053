/*
 * Serializable data for one wheel sub-series: id and custom flag as ints, brand and series names,
 * an image URL, and ad label and description text for display.
 */
package com.auto.autoround.bean;

import java.io.Serializable;

/**
 * 轮辐子系列
 */
public class AutoSeriesBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * An int, so an id absent from parsed data reads as 0 rather than null.
	 */
	private int id;//子系列id
	/**
	 * Compare with 1 to detect a custom series; any other value, including the 0 of an unset
	 * field, means not custom.
	 */
	private int iscustom;//1 定制
	private String brandName;
	private String seriesName;
	private String hubSelectedImageUrl;//图片
	private String adLable;//广告标签
	private String adDescription;//广告描述

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIscustom() {
		return iscustom;
	}

	public void setIscustom(int iscustom) {
		this.iscustom = iscustom;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public String getHubSelectedImageUrl() {
		return hubSelectedImageUrl;
	}

	public void setHubSelectedImageUrl(String hubSelectedImageUrl) {
		this.hubSelectedImageUrl = hubSelectedImageUrl;
	}

	public String getAdLable() {
		return adLable;
	}

	public void setAdLable(String adLable) {
		this.adLable = adLable;
	}

	public String getAdDescription() {
		return adDescription;
	}

	public void setAdDescription(String adDescription) {
		this.adDescription = adDescription;
	}
}
