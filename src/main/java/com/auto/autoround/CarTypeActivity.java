/*
 * Lists the car models that fit a product, parsed from the fitcar string passed in the intent;
 * this screen makes no network call.
 */
package com.auto.autoround;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.auto.autoround.adapter.CarTypeAdapter;
import com.auto.autoround.bean.AutoParamBean;
import com.auto.autoround.utils.ParserUtils;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class CarTypeActivity extends BaseActivity {

	@ViewInject(id = R.id.listView1)
	ListView listView;
	private CarTypeAdapter adapter;
	private String fitcar;
	@ViewInject(id = R.id.no_data)
	TextView no_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_type_layout);
		initView();
	}

	public void initView() {
		showBack();
		setMyTitle("适配车型");
		hideRight();
		fitcar = getIntent().getStringExtra("fitcar");
		// A null or empty parse result hides the list and shows the no-data text instead, and no
		// adapter is created.
		List<AutoParamBean> lists = ParserUtils.getFitCar(fitcar);
		if (lists != null && lists.size() > 0) {
			adapter = new CarTypeAdapter(lists);
			listView.setAdapter(adapter);
		} else {
			listView.setVisibility(View.GONE);
			no_data.setVisibility(View.VISIBLE);
		}
	}
}
