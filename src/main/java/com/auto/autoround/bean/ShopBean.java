/*
 * Adds quantity, cart check state and payment type to the product fields inherited from
 * AutoParamBean. count stays a String, which ShopAdapter and OrderMainifestAdapter parse with
 * Integer.parseInt.
 */
package com.auto.autoround.bean;


/**
 * 购物车、立即购买和订单中的一行商品：产品字段之外加上数量、勾选状态和支付方式
 */
public class ShopBean extends AutoParamBean {
	private static final long serialVersionUID = 1L;
	private String count;//数量
	private boolean is_selected;//购物车中是否勾选
	private String payment;//1 全额支付 2 预付定金

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public boolean isIs_selected() {
		return is_selected;
	}

	public void setIs_selected(boolean is_selected) {
		this.is_selected = is_selected;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}
}
