/*
 * Lets the user pick a province, then a city, then a district from lists fetched over HTTP,
 * building the chosen address both as a list of CityBean entries and as one concatenated name
 * shown on screen. onCreate requests provinces, each tap goes through getList, which requests the
 * next level according to which of the three lists is still empty, and the callback in sendData
 * swaps that level into the adapter. Picking a district, or pressing back, returns the picks made
 * so far under "list" with result code 0.
 */
package com.auto.autoround;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.adapter.CityAdapter;
import com.auto.autoround.bean.CityBean;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class CityInfoActivity extends BaseActivity {
	/**
	 * The itemClick attribute makes afinal route list taps to onItemClick by method name.
	 */
	@ViewInject(id = R.id.listView1,itemClick="onItemClick")
	ListView listView1;
	@ViewInject(id = R.id.city_layout)
	LinearLayout city_layout;
	@ViewInject(id = R.id.loading)
	LinearLayout loading;
	@ViewInject(id = R.id.city_info)
	TextView city_info;
	private CityAdapter adapter;
	/**
	 * Each of these three lists is replaced in the success callback of sendData; getList treats a
	 * null or empty list as a level not yet loaded, so together they decide which level the next
	 * tap requests.
	 */
	private List<CityBean> provinces = new ArrayList<CityBean>();// 省
	private List<CityBean> cities = new ArrayList<CityBean>();// 市
	private List<CityBean> districts = new ArrayList<CityBean>();// 区
	/**
	 * One entry is appended per tap, in province, city, district order; onFailure removes the last
	 * one to keep it in step with name.
	 */
	private List<CityBean> lists = new ArrayList<CityBean>();// 用来存储当前用户所选的地址
	/**
	 * Holds the names in lists joined in the same order, so one level can be undone by cutting off
	 * the length of the last name.
	 */
	private StringBuffer name = new StringBuffer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_info);
		Application.getInstance().addActivity(this);
		initView();
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		// Level 0 request; it needs only deviceCode and fills provinces.
		sendData("http://203.0.113.10:8088/arsys/city/listProvinces.do", 0, params);
	}

	private void initView() {
		showBack();
		setMyTitle("选择地址");
		hideRight();
		// The adapter starts on the provinces instance, which is empty until the first response;
		// setList later swaps in each level's list.
		adapter = new CityAdapter(provinces);
		listView1.setAdapter(adapter);
		showLoading(this, this);
	}
	/**
	 * 获取用户所选的地址信息
	 * @param url
	 * @param level 标记
	 * @param params
	 */
	private void sendData(String url, final int level, AjaxParams params) {
		FinalHttp fh = new FinalHttp();
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				List<CityBean> listCities = null;
				// For example, a level 1 response is parsed by getCitys and stored in cities, so
				// the next getList call moves on to districts.
				switch (level) {
				case 0:
					listCities = ParserUtils.getProvinces(t);
					provinces = listCities;
					break;
				case 1:
					listCities = ParserUtils.getCitys(t);
					cities = listCities;
					break;
				case 2:
					listCities = ParserUtils.getDistricts(t);
					districts = listCities;
					break;
				default:
					break;
				}
				// The field for the level is set even when the parse is empty, so getList still
				// treats that level as not loaded, while the adapter keeps showing the previous
				// list.
				if (listCities != null && listCities.size() > 0) {
					adapter.setList(listCities);
					adapter.notifyDataSetChanged();
				}
				hideLoading(CityInfoActivity.this);
				loading.setVisibility(View.GONE);
				listView1.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				// Requests above level 0 follow a tap that already appended to lists and name, so
				// that pick is undone here.
				if (level > 0) {
					// 下一级没取到：撤回刚点的这一级，可再点一次
					name.setLength(name.length() - lists.remove(lists.size() - 1).getName().length());
					city_info.setText(name.toString());
				}
				hideLoading(CityInfoActivity.this);
				loading.setVisibility(View.GONE);
				listView1.setVisibility(View.VISIBLE);
				Toast.makeText(CityInfoActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * getList fires the next-level request and returns the list the adapter shows now, or null
	 * once all three levels are loaded; position indexes that returned list.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CityBean cityBean;
		List<CityBean> list = getList(position);
		// A null list means districts were already loaded, so this tap picks a district and ends
		// the screen.
		if(list == null){
			if(districts != null){
				cityBean = districts.get(position);
				lists.add(cityBean);
				city_layout.setVisibility(View.VISIBLE);
				name.append(cityBean.getName());
				city_info.setText(name.toString());
				
				Intent intent = new Intent(this,AddConsigneeActivity.class);
				// The cast relies on lists being the ArrayList created in its field initializer.
				intent.putExtra("list", (Serializable) lists);
				// setResult ignores the component on the intent; only its extras reach the caller.
				setResult(0, intent);
				finish();
			}
		}else{
			cityBean = list.get(position);
			lists.add(cityBean);
			city_layout.setVisibility(View.VISIBLE);
			name.append(cityBean.getName());
			city_info.setText(name.toString());
		} 
	}
	/**
	 * Walks the levels in order and requests the first empty one, using position to take the code
	 * of the tapped parent entry. It returns the adapter's list captured before the response
	 * arrives, that is, the list the user just tapped in.
	 */
	private List<CityBean> getList(int position) {
		List<CityBean> list = null;
		showLoading(this, this);
		loading.setVisibility(View.VISIBLE);
		listView1.setVisibility(View.GONE);
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		if (provinces == null || provinces.size() == 0) {
			sendData("http://203.0.113.10:8088/arsys/city/listProvinces.do",0, params);
			list = adapter.getList();
		} else {
			if (cities == null || cities.size() == 0) {
				// For example, with provinces loaded and cities empty, a tap at position 3 sends
				// provinces.get(3)'s code as provinceCode at level 1.
				params.put("provinceCode", provinces.get(position).getCode());
				sendData("http://203.0.113.10:8088/arsys/city/listCitys.do",1, params);
				list = adapter.getList();
			} else {
				if (districts == null || districts.size() == 0) {
					params.put("cityCode", cities.get(position).getCode());
					sendData("http://203.0.113.10:8088/arsys/city/listDistricts.do",2, params);
					list = adapter.getList();
				}
				
			}
		}
		return list;
	}
	 /**
	  * Back returns whatever has been picked so far, from zero to three entries, with the same
	  * result code 0 as a finished pick.
	  */
	 @Override
	public void back(View v) {
		Intent intent = new Intent(this,AddConsigneeActivity.class);
		intent.putExtra("list", (Serializable) lists);
		setResult(0, intent);
		finish();
	}
}
