package com.auto.autoround.bean;

/**
 * 汽车品牌及其车系（selectSyscarBrandAndSeries.do），与 selectCarBrand.do 的 BrandAndSeriesBean 同形
 */
public class BrandBean extends BrandAndSeriesBean {
	private static final long serialVersionUID = 1L;
}
