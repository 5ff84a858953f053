/*
 * Shows the series list for one series id passed in the intent, fetched by a POST that also
 * carries the device code. onCreate reads the extras and sets up an empty adapter with the loading
 * spinner, then calls sendData. The callback either swaps in the parsed list or reveals the
 * no-data text. The list field is shared between that callback and itemClick, which opens
 * AutoParamActivity for the tapped row's id.
 */
package com.auto.autoround;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.adapter.AutoSeriesAdapter;
import com.auto.autoround.bean.AutoSeriesBean;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AutoDetailsActivity extends BaseActivity {

	private String title;
	/**
	 * The injection library calls the method named itemClick on row taps, so renaming that method
	 * breaks the click binding.
	 */
	@ViewInject(id = R.id.listView1, itemClick = "itemClick")
	ListView listView;
	/**
	 * Starts empty and is replaced by the parsed result together with the adapter's list, so a
	 * tapped position indexes the same rows the adapter was given.
	 */
	private List<AutoSeriesBean> list = new ArrayList<AutoSeriesBean>();
	private AutoSeriesAdapter adapter;
	private String id;
	@ViewInject(id=R.id.no_data)
	TextView no_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_details);
		title = getIntent().getStringExtra("title");
		id = getIntent().getStringExtra("seriesId");
		showBack();
		setMyTitle(title);
		Application.getInstance().addActivity(this);
		initView();
		sendData();
	}

	private void sendData() {
		AjaxParams params = new AjaxParams();
		params.put("deviceCode",Application.deviceId);
		params.put("seriesId",id);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/hub/series/listSeriesBySereies.do", params,
				new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						// A timed-out session triggers login and then repeats this same request.
						boolean timeOut = ParserUtils.isTimeOut(t, AutoDetailsActivity.this);
						if(timeOut){
							login(AutoDetailsActivity.this);
							sendData();
						}else{
						List<AutoSeriesBean> series = ParserUtils
								.getSeries(t);
						if (series != null && series.size() > 0) {
							listView.setVisibility(View.VISIBLE);
							list = series;
							adapter.setList(series);
							adapter.notifyDataSetChanged();
						}else{
							no_data.setVisibility(View.VISIBLE);
						}
						hideLoading(AutoDetailsActivity.this);
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						Log.e("strMsg", "-----" + strMsg);
						hideLoading(AutoDetailsActivity.this);
						Toast.makeText(AutoDetailsActivity.this, "请求超时，请稍候再试！", Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void initView() {
		adapter = new AutoSeriesAdapter(this, list);
		listView.setAdapter(adapter);
		// Both arguments are this activity, so the Activity overload of showLoading is chosen; the
		// list stays hidden until data arrives.
		showLoading(AutoDetailsActivity.this, AutoDetailsActivity.this);
		listView.setVisibility(View.GONE);
	}

	public void itemClick(AdapterView<?> p, View v, int position, long id) {
		Intent intent = new Intent(this, AutoParamActivity.class);
		intent.putExtra("id", list.get(position).getId());
		intent.putExtra("isSecond", "0");
		startActivity(intent);
	}
}
