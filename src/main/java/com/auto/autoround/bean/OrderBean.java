/*
 * Holds one order summary for display and payment: id, state, product name and image, amounts, a
 * points selection and whether the item is custom. Every amount is a string; only is_selected is a
 * primitive boolean.
 */
package com.auto.autoround.bean;

import java.io.Serializable;

public class OrderBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String orderId;
    private String state;//-1游客订阅状态 0 普通订单状态 1 定制订单状态
    private String productName;
    private String productImageUrl;
    private String totalAmount;//订单总金额
    /**
     * As a primitive it defaults to false and can never be null, unlike every other field here.
     */
    private boolean is_selected;//是否勾选积分
    private String rebate;//积分值
    /**
     * totalPayable, hasAmount and totalAmount are kept separately; nothing here computes one from
     * another.
     */
    private String totalPayable;//定制的总金额
    private String hasAmount;//定制只有补款的钱
    private String payment;
	private String iscustom;//0 是普通商品 1 是定制商品
	
	/**
	 * The only constructor, so a new order has every String field null and is_selected false.
	 */
	public OrderBean() {
		super();
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	
	public String getProductImageUrl() {
		return productImageUrl;
	}
	public void setProductImageUrl(String productImageUrl) {
		this.productImageUrl = productImageUrl;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public boolean isIs_selected() {
		return is_selected;
	}
	public void setIs_selected(boolean is_selected) {
		this.is_selected = is_selected;
	}
	public String getRebate() {
		return rebate;
	}
	public void setRebate(String rebate) {
		this.rebate = rebate;
	}
	public String getTotalPayable() {
		return totalPayable;
	}
	public void setTotalPayable(String totalPayable) {
		this.totalPayable = totalPayable;
	}
	public String getHasAmount() {
		return hasAmount;
	}
	public void setHasAmount(String hasAmount) {
		this.hasAmount = hasAmount;
	}
	public String getPayment() {
		return payment;
	}
	public void setPayment(String payment) {
		this.payment = payment;
	}
	public String getIscustom() {
		return iscustom;
	}
	public void setIscustom(String iscustom) {
		this.iscustom = iscustom;
	}
	
}
