/*
 * Orders AutoParamBean records by one numeric field, chosen by sortName ("size", "pcd", "et" or
 * "center_bore"), parsing that field's string as a double, ascending when sort is "asc" and
 * descending when it is "desc".
 */
package com.auto.autoround.widget;

import com.auto.autoround.bean.AutoParamBean;

import java.util.Comparator;

public class AutoComparator implements Comparator<AutoParamBean> {
	private String sort ;
	private String sortName ;
	public AutoComparator(String sortName,String sort)
	{
		this.sortName=sortName;
		this.sort = sort;
	}
	@Override
	public int compare(AutoParamBean e1, AutoParamBean e2) {
		// A null field, or a sortName matching none of the four keys, leaves the value at 0, so
		// such records sort as zero; non-numeric text makes parseDouble throw
		// NumberFormatException.
		double value1 = 0,value2=0;
		if ("size".equals(sortName))
		{
			if (e1.getAutosize()!=null)
				value1= Double.parseDouble(e1.getAutosize());
			if (e2.getAutosize()!=null)
				value2= Double.parseDouble(e2.getAutosize());
		}
		if ("pcd".equals(sortName))
		{
			if (e1.getPcd()!=null)
				value1= Double.parseDouble(e1.getPcd());
			if (e2.getPcd()!=null)
				value2= Double.parseDouble(e2.getPcd());
		}
		if ("et".equals(sortName))
		{
			if (e1.getEtValue()!=null)
				value1= Double.parseDouble(e1.getEtValue());
			if (e2.getEtValue()!=null)
				value2= Double.parseDouble(e2.getEtValue());
		}
		if ("center_bore".equals(sortName))
		{
			if (e1.getOb()!=null)
				value1= Double.parseDouble(e1.getOb());
			if (e2.getOb()!=null)
				value2= Double.parseDouble(e2.getOb());
		}
		if ("asc".equals(sort))
		{
			if (value1<value2)
			{
				return -1;
			}else if(value1==value2){
				return 0;
			}else if(value1>value2){
				return 1;
			}
		}
		else if ("desc".equals(sort))
		{
			// Operands are swapped for descending: values 3 and 5 reach the last branch and return
			// 1, placing 5 first.
			if (value2<value1)
			{
				return -1;
			}else if(value2==value1){
				return 0;
			}else if(value2>value1){
				return 1;
			}
		}
		// Reached for any sort other than "asc" or "desc", treating every pair as equal.
		return 0;
	}
}
