/*
 * Shows hub brands as an expandable list, with brands as groups and their series as children.
 * onCreateView sets the MainActivity title bar, builds the adapter on list and posts the device
 * id. On success, the parsed brands replace list and the adapter data. A child click reads the
 * tapped brand's comma-separated series ids, names and model counts at the same index. It opens
 * AutoDetailsActivity when the count is not "0", else AutoParamActivity.
 */
package com.auto.autoround.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.auto.autoround.AutoDetailsActivity;
import com.auto.autoround.AutoParamActivity;
import com.auto.autoround.MainActivity;
import com.auto.autoround.R;
import com.auto.autoround.adapter.AutoIndexAdapter;
import com.auto.autoround.bean.AutoBrandBean;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AutoIndexFrag extends Fragment {

	private MainActivity activity;
	
	private ExpandableListView listView;
	private AutoIndexAdapter adapter;
	/**
	 * Replaced by reference on success; the click listener reads this field, so it must match the
	 * data the adapter shows.
	 */
	private List<AutoBrandBean> list = new ArrayList<AutoBrandBean>();
	private String url = "http://203.0.113.10:8088/arsys/businessapp/hub/brand/listBrandAndSeries.do";
	
	private View mView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.auto_index_frg, null);
		
		activity = (MainActivity) getActivity();
		activity.hideLeft();
		activity.setMyTitle("轮毂品牌");
		activity.hideRight();
		
		FinalActivity.initInjectedView(this, mView);
		
		initView();
		// Called after initView because the response callback uses adapter and listView.
		sendData();
		
		setListener();
		return mView;
	}
	private void sendData() {
		AjaxParams params = new AjaxParams();
		params.put("deviceCode",Application.deviceId);
		FinalHttp fh = new FinalHttp();
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// 判断token是否过期
				boolean timeOut = ParserUtils.isTimeOut(t,activity);
				if (timeOut) {
					// An expired token triggers a login and then repeats the same request.
					activity.login(activity);
					sendData();
				} else {
					//加载数据
				List<AutoBrandBean> brands = ParserUtils.getBrands(t);
				// A null parse result keeps the previous brands, but the list is still shown and
				// loading hidden.
				if (brands != null) {
					list = brands;
					adapter.setList(brands);
					adapter.notifyDataSetChanged();
				}
				listView.setVisibility(View.VISIBLE);
				activity.hideLoading(mView);
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				// On failure only the loading view is hidden, so the list stays GONE as set in
				// initView.
				activity.hideLoading(mView);
				Toast.makeText(activity, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}
		});
	}
	private void initView() {
		listView = (ExpandableListView) mView.findViewById(R.id.listView1);
		adapter = new AutoIndexAdapter(activity, list);
		listView.setAdapter(adapter);
		listView.setVisibility(View.GONE);
		activity.showLoading(activity,mView);
	}
	private void setListener() {
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The three strings are parallel by index. With seriesId "11,12", seriesName "A,B"
				// and totalModel "3,0", child 0 opens AutoDetailsActivity titled "A" with seriesId
				// "11", while child 1 opens AutoParamActivity with id 12.
				String[] seriesIds = list.get(groupPosition).getSeriesId().split(",");
				String[] seriesNames = list.get(groupPosition).getSeriesName().split(",");
				String totalModel = list.get(groupPosition).getTotalModel();
				String[] modelCounts = totalModel.split(",");
				if(!"0".equals(modelCounts[childPosition])){//有车型
					Intent intent = new Intent(activity,AutoDetailsActivity.class);
					intent.putExtra("title", seriesNames[childPosition]);
					intent.putExtra("seriesId", seriesIds[childPosition]);
					startActivity(intent);
				}else{//没有车型 跳转到参数设置页面
					Intent intent = new Intent(activity,AutoParamActivity.class);
					// The id extra is passed as an int here, but as a String to
					// AutoDetailsActivity, so the series id must be a decimal integer string.
					intent.putExtra("id", Integer.parseInt(seriesIds[childPosition]));
					startActivity(intent);
				}
				// Returning false reports the click as not consumed.
				return false;
			}
		});
	}
}
