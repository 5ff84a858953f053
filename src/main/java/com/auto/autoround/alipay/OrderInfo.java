/*
 * Serializable holder for one payment request, passed between screens and read by
 * AlipayUtils.getOrderInfo, which uses outTradeNo, subject, body and total_fee. All amounts are
 * Strings, and the units differ: total_fee is in yuan while payAmount and total_feew are in fen.
 */
package com.auto.autoround.alipay;

import java.io.Serializable;

/**
 * 支付请求
 */
public class OrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String orderId;
	private String payAmount;//应付金额，分
	private String outTradeNo;//商户订单号
	/**
	 * Copied unchanged into the order string, so it must already be formatted in yuan.
	 */
	private String total_fee;//金额，元
	private String total_feew;//金额，分
	private String subject;
	private String body;//商品名称

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getTotal_feew() {
		return total_feew;
	}

	public void setTotal_feew(String total_feew) {
		this.total_feew = total_feew;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
