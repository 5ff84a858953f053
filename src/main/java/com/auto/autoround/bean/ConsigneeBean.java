/*
 * Serializable shipping address: receiver name and phone, a street-only part, a full text with the
 * region prefixed, a default flag and the three region ids. Every field, ids and flag included, is
 * a String.
 */
package com.auto.autoround.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class ConsigneeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String addressee;//收件人
	private String receiptPhone;//收件人电话
	private String receiptAddress;//详细街道地址
	/**
	 * Holds the combined region-plus-street text, while receiptAddress holds only the street, so
	 * showing receiptAddress alone leaves out the region.
	 */
	private String detailAddress;//省市区加详细地址
	/**
	 * A String, so compare it with "1" using equals; any other value, or null, means not default.
	 */
	private String isDefault;//1 默认地址
	private String provinceId;
	private String cityId;
	private String districtId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddressee() {
		return addressee;
	}

	public void setAddressee(String addressee) {
		this.addressee = addressee;
	}

	public String getReceiptPhone() {
		return receiptPhone;
	}

	public void setReceiptPhone(String receiptPhone) {
		this.receiptPhone = receiptPhone;
	}

	public String getReceiptAddress() {
		return receiptAddress;
	}

	public void setReceiptAddress(String receiptAddress) {
		this.receiptAddress = receiptAddress;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}
}
