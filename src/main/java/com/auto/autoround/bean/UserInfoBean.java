/*
 * Serializable pair holding the logged-in store's id and shop name, both Strings with plain
 * accessors.
 */
package com.auto.autoround.bean;

import java.io.Serializable;

/**
 * 登录的店家
 */
public class UserInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String businessName;//店铺名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}
}
