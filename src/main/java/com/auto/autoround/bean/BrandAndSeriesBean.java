/*
 * Holds one pairing of a car brand and series with that car's wheel-fit limits (bolt pattern,
 * center bore, hub size range, offset and rim width bounds) and the brand logo. Every value is a
 * string that is set through a setter, stays null until set, and is never checked against the
 * others.
 */
package com.auto.autoround.bean;

import java.io.Serializable;

/**
 * 品牌和车系参数
 */

public class BrandAndSeriesBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String carBrandId;//车辆品牌id
	private String carBrandName;//品牌名称
	private String carModelId;//车系id
	private String carName;//车系名称
	private String carPCD;//车辆pcd
	private String carOB;//车辆ob
	/**
	 * The min/max pairs are never checked against each other, and as strings they compare as text:
	 * "9".compareTo("10") is positive, so a numeric comparison must parse them first.
	 */
	private String hubMaxSize;//轮毂最大尺寸
	private String hubMinSize;//轮毂最小尺寸
	private String carMinET;//车辆最小ET
	private String carMaxJ;//车辆最大J
	private String carMinJ;//车辆最小J
	/**
	 * Only a URL string; nothing here loads or checks it.
	 */
	private String carBrandLogoUrl;//品牌logo
	
	public String getCarBrandId() {
		return carBrandId;
	}
	public void setCarBrandId(String carBrandId) {
		this.carBrandId = carBrandId;
	}
	public String getCarBrandName() {
		return carBrandName;
	}
	public void setCarBrandName(String carBrandName) {
		this.carBrandName = carBrandName;
	}
	public String getCarModelId() {
		return carModelId;
	}
	public void setCarModelId(String carModelId) {
		this.carModelId = carModelId;
	}
	public String getCarName() {
		return carName;
	}
	public void setCarName(String carName) {
		this.carName = carName;
	}
	public String getCarPCD() {
		return carPCD;
	}
	public void setCarPCD(String carPCD) {
		this.carPCD = carPCD;
	}
	public String getCarOB() {
		return carOB;
	}
	public void setCarOB(String carOB) {
		this.carOB = carOB;
	}
	public String getHubMaxSize() {
		return hubMaxSize;
	}
	public void setHubMaxSize(String hubMaxSize) {
		this.hubMaxSize = hubMaxSize;
	}
	public String getHubMinSize() {
		return hubMinSize;
	}
	public void setHubMinSize(String hubMinSize) {
		this.hubMinSize = hubMinSize;
	}
	public String getCarMinET() {
		return carMinET;
	}
	public void setCarMinET(String carMinET) {
		this.carMinET = carMinET;
	}
	public String getCarMaxJ() {
		return carMaxJ;
	}
	public void setCarMaxJ(String carMaxJ) {
		this.carMaxJ = carMaxJ;
	}
	public String getCarMinJ() {
		return carMinJ;
	}
	public void setCarMinJ(String carMinJ) {
		this.carMinJ = carMinJ;
	}
	public String getCarBrandLogoUrl() {
		return carBrandLogoUrl;
	}
	public void setCarBrandLogoUrl(String carBrandLogoUrl) {
		this.carBrandLogoUrl = carBrandLogoUrl;
	}
	
}
