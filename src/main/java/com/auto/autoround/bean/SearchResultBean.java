/*
 * Holds the six wheel attributes of one search result as strings and provides a toString that
 * prints them all; unlike the other beans here it is not Serializable.
 */
package com.auto.autoround.bean;

public class SearchResultBean {

	private String jValue;// 等于js
	private String ob;// 中心孔径
	private String pcd;// 孔距
	private String autoSize;// 尺寸
	private String colorName;// 颜色名称
	private String etValue;// 等于je
	
	public String getJValue() {
		return jValue;
	}
	public void setJValue(String jValue) {
		this.jValue = jValue;
	}
	public String getOb() {
		return ob;
	}
	public void setOb(String ob) {
		this.ob = ob;
	}
	public String getPcd() {
		return pcd;
	}
	public void setPcd(String pcd) {
		this.pcd = pcd;
	}
	public String getAutoSize() {
		return autoSize;
	}
	public void setAutoSize(String autoSize) {
		this.autoSize = autoSize;
	}
	public String getColorName() {
		return colorName;
	}
	public void setColorName(String colorName) {
		this.colorName = colorName;
	}
	public String getEtValue() {
		return etValue;
	}
	public void setEtValue(String etValue) {
		this.etValue = etValue;
	}
	/**
	 * Concatenates each field as it stands, so unset fields print as null: with jValue "8" and the
	 * rest unset, the output starts "SearchResultBean [jValue=8, ob=null".
	 */
	@Override
	public String toString() {
		return "SearchResultBean [jValue=" + jValue + ", ob=" + ob + ", pcd="
				+ pcd + ", autoSize=" + autoSize + ", colorName=" + colorName
				+ ", etValue=" + etValue + "]";
	}
	
	
}
