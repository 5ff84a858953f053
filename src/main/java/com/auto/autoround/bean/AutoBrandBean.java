/*
 * Holds one hub brand record as plain strings, together with optional series, advertising and
 * wheel-fit fields, and has no logic beyond paired getters and setters. Every field starts null
 * and changes only through its setter, so a reader must handle null for anything not yet filled.
 * Implementing Serializable lets an instance be passed whole to code that serializes objects.
 */
package com.auto.autoround.bean;

import java.io.Serializable;

public class AutoBrandBean implements Serializable{
	
	/**
	 * 车辆品牌类
	 */
	private static final long serialVersionUID = 1L;
	
	private String id;//品牌id
	private String hubBrandName;//品牌名称
	private String hubBrandLogoUrl;//品牌图标
	/**
	 * Holds the whole delimited text as one string and nothing here splits it, so a caller
	 * splitting "a;b;c" on ';' gets three entries and must handle null itself.
	 */
	private String hubBrandIntoductionId;//品牌介绍多张图片;号隔开
	private String seriesId;//品牌下的车系id
	private String seriesName;//车系名称
	/**
	 * Kept as text, so any sum or comparison must parse it first, and parsing fails on null or
	 * non-numeric text.
	 */
	private String totalModel;//车型合计
	private String adLableSeries;//车系广告标签
	private String adLable;//广告标签
	private String adDescription;//广告标签描述
	private String adDescriptionSeries;//车系广告标签描述
	/**
	 * Unlike the fields above, these three wheel attributes state no unit or format; they are
	 * stored and returned unchanged.
	 */
	private String size;
	private String pcd;
	private String color;
	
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
	public String getHubBrandLogoUrl() {
		return hubBrandLogoUrl;
	}
	public void setHubBrandLogoUrl(String hubBrandLogoUrl) {
		this.hubBrandLogoUrl = hubBrandLogoUrl;
	}
	/**
	 * This accessor pair is spelled with "ld" rather than the field's "Id", so callers, and
	 * anything that finds properties by accessor name, must use this exact spelling.
	 */
	public String getHubBrandIntoductionld() {
		return hubBrandIntoductionId;
	}
	public void setHubBrandIntoductionld(String hubBrandIntoductionId) {
		this.hubBrandIntoductionId = hubBrandIntoductionId;
	}
	public String getSeriesId() {
		return seriesId;
	}
	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}
	public String getSeriesName() {
		return seriesName;
	}
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
	public String getTotalModel() {
		return totalModel;
	}
	public void setTotalModel(String totalModel) {
		this.totalModel = totalModel;
	}
	public String getAdLableSeries() {
		return adLableSeries;
	}
	public void setAdLableSeries(String adLableSeries) {
		this.adLableSeries = adLableSeries;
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
	public String getAdDescriptionSeries() {
		return adDescriptionSeries;
	}
	public void setAdDescriptionSeries(String adDescriptionSeries) {
		this.adDescriptionSeries = adDescriptionSeries;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getPcd() {
		return pcd;
	}
	public void setPcd(String pcd) {
		this.pcd = pcd;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	
	
}
