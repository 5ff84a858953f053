/*
 * Holds one custom wheel order: the owner and order ids, the chosen hub brand and series, and two
 * parallel groups of specs, one under the f prefix and one under the b prefix. Each group has its
 * own bore, bolt pattern, hole count, width, color, offset, detail, quantity and total price.
 * Shared fields cover size, notes, the overall amount, payment state, the agent and the
 * confirmation flag. Every value is a string that starts null and changes only through its setter,
 * and nothing here derives one field from another or checks that the two groups agree.
 */
package com.auto.autoround.bean;

import java.io.Serializable;

public class CustomBean implements Serializable {

	/**
	 * 定制参数
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The four ids id, orderId, userLoginId and buycustomId are stored independently; the class
	 * never links or checks them.
	 */
	private String id;//id
	private String orderId;//订单id
	private String userLoginId;//用户id
	private String buycustomId;//购买定制id
	private String hubbrandId;//定制品牌id
	private String hubbrandName;//定制品牌名称
	private String hubseriesId;//定制车系id
	private String hubseriesName;//定制车系名称
	/**
	 * The only size field, so both wheel groups share it, while every other spec is kept once per
	 * group.
	 */
	private String autosize;//尺寸
	/**
	 * Each f field has a b counterpart below (fob/bob, fpcd/bpcd, fhole/behole, fjvalue/bjvalue,
	 * fcolor/bcolor, fetValue/betValue, fdetail/bdetail, fquantity/bquantity), so the two groups
	 * stay in step only if both are edited together.
	 */
	private String fob;//中心孔径(负轮)
	private String fpcd;//孔距(负轮)
	private String fhole;//孔数(负轮)
	private String fjvalue;//等于js(负轮)
	private String fcolor;//颜色（负轮）
	private String fetValue;//等于je(负轮)
	private String fquantity;//负轮数量
	private String fdetail;//细节(负轮)
	private String otherdetail;//细节(两个轮)
	private String bob;//中心孔径(增大轮)
	private String bpcd;//孔距(增大轮)
	private String behole;//孔数(增大轮)
	private String bjvalue;//js(增大轮)
	private String bcolor;//颜色（增大轮）
	private String betValue;//je(增大轮)
	private String bdetail;//细节(增大轮)
	private String bquantity;//增大轮数量
	private String remark;//备注
	/**
	 * Not computed from bprice and fprice: setting bprice to "800" and fprice to "600" leaves
	 * amount as it was until a caller sets it to "1400".
	 */
	private String amount;//金额
	private String bprice;//大轮总价
	private String fprice;//负轮总价
	/**
	 * Held as text, so a check must compare strings: "0".equals(state) is true only for that exact
	 * text, and null or any other value matches neither documented case.
	 */
	private String state;//是否支付成功 0已成功，-1未支付
	private String agentId;//经销商ID
	/**
	 * A string rather than a boolean, with no values defined here; it stays null until set.
	 */
	private String isaccord;//是否确认是否修改好
	private String hubSelectedImageUrl;//底盘图
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getUserLoginId() {
		return userLoginId;
	}
	public void setUserLoginId(String userLoginId) {
		this.userLoginId = userLoginId;
	}
	public String getBuycustomId() {
		return buycustomId;
	}
	public void setBuycustomId(String buycustomId) {
		this.buycustomId = buycustomId;
	}
	public String getHubbrandId() {
		return hubbrandId;
	}
	public void setHubbrandId(String hubbrandId) {
		this.hubbrandId = hubbrandId;
	}
	public String getHubbrandName() {
		return hubbrandName;
	}
	public void setHubbrandName(String hubbrandName) {
		this.hubbrandName = hubbrandName;
	}
	public String getHubseriesId() {
		return hubseriesId;
	}
	public void setHubseriesId(String hubseriesId) {
		this.hubseriesId = hubseriesId;
	}
	public String getHubseriesName() {
		return hubseriesName;
	}
	public void setHubseriesName(String hubseriesName) {
		this.hubseriesName = hubseriesName;
	}
	public String getAutosize() {
		return autosize;
	}
	public void setAutosize(String autosize) {
		this.autosize = autosize;
	}
	public String getFob() {
		return fob;
	}
	public void setFob(String fob) {
		this.fob = fob;
	}
	public String getFpcd() {
		return fpcd;
	}
	public void setFpcd(String fpcd) {
		this.fpcd = fpcd;
	}
	public String getFhole() {
		return fhole;
	}
	public void setFhole(String fhole) {
		this.fhole = fhole;
	}
	public String getFjvalue() {
		return fjvalue;
	}
	public void setFjvalue(String fjvalue) {
		this.fjvalue = fjvalue;
	}
	public String getFcolor() {
		return fcolor;
	}
	public void setFcolor(String fcolor) {
		this.fcolor = fcolor;
	}
	public String getFetValue() {
		return fetValue;
	}
	public void setFetValue(String fetValue) {
		this.fetValue = fetValue;
	}
	public String getFquantity() {
		return fquantity;
	}
	public void setFquantity(String fquantity) {
		this.fquantity = fquantity;
	}
	public String getFdetail() {
		return fdetail;
	}
	public void setFdetail(String fdetail) {
		this.fdetail = fdetail;
	}
	public String getOtherdetail() {
		return otherdetail;
	}
	public void setOtherdetail(String otherdetail) {
		this.otherdetail = otherdetail;
	}
	public String getBob() {
		return bob;
	}
	public void setBob(String bob) {
		this.bob = bob;
	}
	public String getBpcd() {
		return bpcd;
	}
	public void setBpcd(String bpcd) {
		this.bpcd = bpcd;
	}
	public String getBehole() {
		return behole;
	}
	public void setBehole(String behole) {
		this.behole = behole;
	}
	public String getBjvalue() {
		return bjvalue;
	}
	public void setBjvalue(String bjvalue) {
		this.bjvalue = bjvalue;
	}
	public String getBcolor() {
		return bcolor;
	}
	public void setBcolor(String bcolor) {
		this.bcolor = bcolor;
	}
	public String getBetValue() {
		return betValue;
	}
	public void setBetValue(String betValue) {
		this.betValue = betValue;
	}
	public String getBdetail() {
		return bdetail;
	}
	public void setBdetail(String bdetail) {
		this.bdetail = bdetail;
	}
	public String getBquantity() {
		return bquantity;
	}
	public void setBquantity(String bquantity) {
		this.bquantity = bquantity;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getBprice() {
		return bprice;
	}
	public void setBprice(String bprice) {
		this.bprice = bprice;
	}
	public String getFprice() {
		return fprice;
	}
	public void setFprice(String fprice) {
		this.fprice = fprice;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getAgentId() {
		return agentId;
	}
	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}
	public String getIsaccord() {
		return isaccord;
	}
	public void setIsaccord(String isaccord) {
		this.isaccord = isaccord;
	}
	public String getHubSelectedImageUrl() {
		return hubSelectedImageUrl;
	}
	public void setHubSelectedImageUrl(String hubSelectedImageUrl) {
		this.hubSelectedImageUrl = hubSelectedImageUrl;
	}

}
