/*
 * Wraps an afinal FinalDb database named "autoround" to save, query and clear AutoParamBean rows.
 * The one-argument constructor opens it and empties that table; the two-argument one opens it and
 * keeps any existing rows.
 */
package com.auto.autoround.db;

import android.content.Context;

import com.auto.autoround.bean.AutoParamBean;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class AutoParamDB {
	private Context context;
	private FinalDb db;

	/**
	 * 创建数据库 
	 * @param context
	 */
	public AutoParamDB(Context context) {
		this.context = context;
		db = FinalDb.create(context, "autoround");
		// The blank bean saved here is removed at once by deleteDB, so the table starts empty.
		db.save(new AutoParamBean());
		deleteDB();
	}
	/**
	 * 打开数据库，不清空数据
	 * @param context
	 */
	public AutoParamDB(Context context,int flag) {
		this.context = context;
		db = FinalDb.create(context,"autoround");
	}
	
	
	public void saveParam(AutoParamBean bean){
		db.save(bean);
	}
	
	public List<AutoParamBean> getAutoParams(String strWhere){
		return db.findAllByWhere(AutoParamBean.class, strWhere);
	}
	
	public void deleteDB(){
		//删除表 数据
		db.deleteAll(AutoParamBean.class);
	}
}
