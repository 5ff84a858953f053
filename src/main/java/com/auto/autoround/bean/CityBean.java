/*
 * Holds one province, city or district as a code and name pair; CityAdapter renders its rows from
 * getName alone.
 */
package com.auto.autoround.bean;

import java.io.Serializable;

/**
 * 省、市或区
 */
public class CityBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;//地区编码
	private String name;//地区名称

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
