/*
 * Adds receiver, order-time, invoice and shipping fields to the inherited OrderBean for an
 * order-detail header, each a String with a plain getter and setter. OrderMainifestAdapter reads
 * the inherited getTotalPayable, parses it as an integer and divides it by 100 to show yuan.
 */
package com.auto.autoround.bean;


/**
 * 订单详情的订单头
 */
public class AutoOrderBean extends OrderBean {
	private static final long serialVersionUID = 1L;
	private String addressee;
	private String receiptPhone;
	private String receiptAddress;
	/**
	 * Kept as text, so it must be parsed to a number of milliseconds before any date formatting.
	 */
	private String createTime;//下单时间，毫秒
	private String invoiceTitle;//发票抬头
	private String logisticsOrder;//物流单号
	private String logisticsCompanyCode;//物流公司代码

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

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public String getLogisticsOrder() {
		return logisticsOrder;
	}

	public void setLogisticsOrder(String logisticsOrder) {
		this.logisticsOrder = logisticsOrder;
	}

	public String getLogisticsCompanyCode() {
		return logisticsCompanyCode;
	}

	public void setLogisticsCompanyCode(String logisticsCompanyCode) {
		this.logisticsCompanyCode = logisticsCompanyCode;
	}
}
