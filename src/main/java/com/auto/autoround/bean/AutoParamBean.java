/*
 * Carries one wheel product row as strings: car model fit data such as bore, bolt pattern, hole
 * count, size and offset; product and brand identity; stock; discounts; and several price tiers.
 * The @Table annotation from the afinal library binds the class to the SQLite table auto_param, so
 * the same object serves as a stored row and as an in-memory value. No field has a default or a
 * check, and every getter returns whatever was last set, or null. The jValue field can be reached
 * through two accessor pairs, so code may use either spelling.
 */
package com.auto.autoround.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 *车辆各参数 
 */
@Table(name="auto_param")
public class AutoParamBean implements Serializable{
	
	/**
	 * A fixed serial version keeps instances that were serialized earlier readable; changing it
	 * makes Java deserialization of that data throw InvalidClassException.
	 */
	private static final long serialVersionUID = 6028259734067972749L;
	
	private String modelId;//车型id
	/**
	 * Shared by getjValue/setjValue and getJValue/setJValue below, so a write through one pair is
	 * visible through the other.
	 */
	private String jValue;//等于js
	private String modelName;//车辆型号
	private String ob;//中心孔径
	private String pcd;//孔距
	private String hole;//孔数
	private String colorCode;//颜色代码
	private String productweight;//重量
	private String autosize;//尺寸
	private String etValue;//等于je
	private String colorName;//颜色名称
	private String productSeriesName;//轮辐名称
	private String productSeriesId;//轮辐id
	private String productId;//产品id
	private String brandId;//品牌id
	private String brandName;//品牌名称
	private String description;//轮辐介绍
	private String productImageUrl;//产品图片
	/**
	 * Both discounts are raw text that nothing here converts or range-checks, so any price math
	 * must parse them and handle null.
	 */
	private String defDiscount;//普通车行折扣
	private String busDiscount;//重点车行折扣
	private String productName;//轮辐命名
	/**
	 * Distinct from modelId, productId and productSeriesId; the bean stores all four independently
	 * and never keeps them in step.
	 */
	private String id;//内核id
	private String quantity;//库存
	/**
	 * Holds a range, not one number: the sample text carries two bounds, 1400 and 1800, plus a
	 * unit, so parsing the whole string as a single number fails.
	 */
	private String scopePrice;//价格区间  1400-1800元
	/**
	 * Compared as text, so "0" and "1" are the only values defined; any other value, including
	 * null, matches neither case.
	 */
	private String iscustom;//是否需要定制  0不需要定制   1 需要定制
	private String introductionImage;//介绍图
	private String fitCar;//适用车型    2011款斯巴鲁WRX/WRX STi(GVB/VAB)
	private String carBrand;//所属车系 斯巴鲁
	private String carSeries;//2011款斯巴鲁WRX/WRX STi(GVB/VAB)
	private String imgUrl;//车型图片地址
	private String seriesId;//车辆品牌的id
	private String type;//车系的id
	private String seriesName;//车系名称
	private String adDescription;// 广告标签描述
	private String adLable;//广告标签
	private String status;
	/**
	 * A selection flag kept as a string rather than a boolean, so it is null until set and has no
	 * values defined in this class.
	 */
	private String focusState;//选中状态
	/**
	 * Separate from scopePrice and from the four stock price fields below; no setter derives one
	 * price from another.
	 */
	private String price;//价格
	/**
	 * The four stock price tiers below are independent strings, and the class enforces no order
	 * among the purchase, wholesale, retail and promotion prices.
	 */
	private String stockPirce;//轮辐现货进货价格
	private String productWholesalePrice;//轮辐现货批发价格
	private String productPrice;//轮辐现货零售价格
	private String storePromotionPrice;//轮辐现货门店促销价格
	
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductPrice() {
		return productPrice;
	}
	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}
	public String getProductWholesalePrice() {
		return productWholesalePrice;
	}
	public void setProductWholesalePrice(String productWholesalePrice) {
		this.productWholesalePrice = productWholesalePrice;
	}
	public String getStockPirce() {
		return stockPirce;
	}
	public void setStockPirce(String stockPirce) {
		this.stockPirce = stockPirce;
	}
	public String getStorePromotionPrice() {
		return storePromotionPrice;
	}
	public void setStorePromotionPrice(String storePromotionPrice) {
		this.storePromotionPrice = storePromotionPrice;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getModelId() {
		return modelId;
	}
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	/**
	 * Reads the same field as getJValue below; with a lower-case j after "get", bean introspection
	 * names this property jValue.
	 */
	public String getjValue() {
		return jValue;
	}
	public void setjValue(String jValue) {
		this.jValue = jValue;
	}
	public String getModelName() {
		return modelName;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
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
	public String getHole() {
		return hole;
	}
	public void setHole(String hole) {
		this.hole = hole;
	}
	public String getColorCode() {
		return colorCode;
	}
	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}
	public String getProductweight() {
		return productweight;
	}
	public void setProductweight(String productweight) {
		this.productweight = productweight;
	}
	public String getAutosize() {
		return autosize;
	}
	public void setAutosize(String autosize) {
		this.autosize = autosize;
	}
	public String getEtValue() {
		return etValue;
	}
	public void setEtValue(String etValue) {
		this.etValue = etValue;
	}
	public String getColorName() {
		return colorName;
	}
	public void setColorName(String colorName) {
		this.colorName = colorName;
	}
	public String getProductSeriesName() {
		return productSeriesName;
	}
	public void setProductSeriesName(String productSeriesName) {
		this.productSeriesName = productSeriesName;
	}
	public String getProductSeriesId() {
		return productSeriesId;
	}
	public void setProductSeriesId(String productSeriesId) {
		this.productSeriesId = productSeriesId;
	}
	public String getBrandId() {
		return brandId;
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getProductImageUrl() {
		return productImageUrl;
	}
	public void setProductImageUrl(String productImageUrl) {
		this.productImageUrl = productImageUrl;
	}
	/**
	 * Second pair on jValue. Because the first two letters after "get" are upper case, bean
	 * introspection names this property JValue rather than jValue, so reflective tools may see two
	 * properties for one field.
	 */
	public String getJValue() {
		return jValue;
	}
	public void setJValue(String jValue) {
		this.jValue = jValue;
	}
	public String getDefDiscount() {
		return defDiscount;
	}
	public void setDefDiscount(String defDiscount) {
		this.defDiscount = defDiscount;
	}
	public String getBusDiscount() {
		return busDiscount;
	}
	public void setBusDiscount(String busDiscount) {
		this.busDiscount = busDiscount;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getScopePrice() {
		return scopePrice;
	}
	public void setScopePrice(String scopePrice) {
		this.scopePrice = scopePrice;
	}
	public String getIscustom() {
		return iscustom;
	}
	public void setIscustom(String iscustom) {
		this.iscustom = iscustom;
	}
	public String getIntroductionImage() {
		return introductionImage;
	}
	public void setIntroductionImage(String introductionImage) {
		this.introductionImage = introductionImage;
	}
	public String getFitCar() {
		return fitCar;
	}
	public void setFitCar(String fitCar) {
		this.fitCar = fitCar;
	}
	public String getCarBrand() {
		return carBrand;
	}
	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}
	public String getCarSeries() {
		return carSeries;
	}
	public void setCarSeries(String carSeries) {
		this.carSeries = carSeries;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getSeriesId() {
		return seriesId;
	}
	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getSeriesName() {
		return seriesName;
	}
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
	public String getAdDescription() {
		return adDescription;
	}
	public void setAdDescription(String adDescription) {
		this.adDescription = adDescription;
	}
	public String getAdLable() {
		return adLable;
	}
	public void setAdLable(String adLable) {
		this.adLable = adLable;
	}
	/**
	 * Static accessor for the serial constant; it reads no instance field and is not a property of
	 * an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getFocusState() {
		return focusState;
	}
	public void setFocusState(String focusState) {
		this.focusState = focusState;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	
}
