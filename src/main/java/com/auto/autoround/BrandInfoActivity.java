/*
 * Lets the user pick a car brand and model from an expandable list and hands the pick back to the
 * caller as a result. onCreate posts the device code to fetch brands, and the callback replaces
 * lists, feeds the adapter and hides both loading indicators. A child tap takes its group's bean,
 * splits its comma-joined fields and builds a single-model BrandAndSeriesBean from the entries at
 * the child's position.
 */
package com.auto.autoround;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.auto.autoround.adapter.BrandAdapter;
import com.auto.autoround.bean.BrandAndSeriesBean;
import com.auto.autoround.fragment.AutoSearchFragment;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class BrandInfoActivity extends BaseActivity {

	@ViewInject(id = R.id.listView1)
	ExpandableListView listView1;
	@ViewInject(id = R.id.city_layout)
	LinearLayout city_layout;

	private BrandAdapter adapter;
	private List<BrandAndSeriesBean> lists = new ArrayList<BrandAndSeriesBean>();
	private StringBuffer name = new StringBuffer();
	private String carModelName = null;
	private String[] carNames = null;
	private String[] carPCDs = null;
	private String[] carMinETs = null;
	private String[] hubMaxSizes = null;
	private String[] hubMinSizes = null;
	private String[] carModelIds = null;
	@ViewInject(id = R.id.brand_img)
	ImageView brand_img;
	@ViewInject(id = R.id.loading)
	LinearLayout loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_info);
		Application.getInstance().addActivity(this);
		initView();
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		sendData("http://203.0.113.10:8088/arsys/businessapp/productsearch/selectCarBrand.do", params);
	}

	private void initView() {
		showBack();
		setMyTitle("选择汽车品牌系列");
		hideRight();
		adapter = new BrandAdapter(this, lists);
		listView1.setAdapter(adapter);
		showLoading(this, this);
		listView1
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// Each group bean holds its models as parallel comma-separated strings, so
						// the i-th entry of name, id, PCD, ET and hub sizes all describe child i.
						// Every field must have at least childPosition+1 entries.
						BrandAndSeriesBean bean = lists.get(groupPosition);
						carModelName = bean.getCarName();
						carNames = carModelName.split(",");
						carModelIds = bean.getCarModelId().split(",");
						carPCDs = bean.getCarPCD().split(",");
						carMinETs = bean.getCarMinET().split(",");
						hubMaxSizes = bean.getHubMaxSize().split(",");
						hubMinSizes = bean.getHubMinSize().split(",");
						city_layout.setVisibility(View.VISIBLE);
						// For brand "BrandA" with names "X,Y" and child 1, this appends
						// "BrandA/Y".
						name.append(bean.getCarBrandName() + "/"
								+ carNames[childPosition]);
						BrandAndSeriesBean seriesBean = new BrandAndSeriesBean();
						seriesBean.setCarName(name.toString());
						seriesBean.setCarModelId(carModelIds[childPosition]);
						seriesBean.setCarPCD(carPCDs[childPosition]);
						seriesBean.setCarMinET(carMinETs[childPosition]);
						seriesBean.setHubMaxSize(hubMaxSizes[childPosition]);
						seriesBean.setHubMinSize(hubMinSizes[childPosition]);
						Intent intent = new Intent(BrandInfoActivity.this,
								AutoSearchFragment.class);
						intent.putExtra("seriesBean", seriesBean);
						// The caller reads back result code 0 and the seriesBean extra; finish
						// returns control there.
						setResult(0, intent);
						finish();
						// Clears the split arrays so nothing from this pick stays in the fields.
						carModelName = null;
						carNames = null;
						carPCDs = null;
						carMinETs = null;
						hubMaxSizes = null;
						hubMinSizes = null;
						carModelIds = null;
						return false;
					}
				});
	}

	private void sendData(String url, AjaxParams params) {
		FinalHttp fh = new FinalHttp();
		fh.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				// The parsed list replaces the field that child clicks read, which keeps clicks
				// aligned with the adapter's groups.
				lists = ParserUtils.getCarBrands(t);
				if (lists != null && lists.size() > 0) {
					adapter.setList(lists);
					adapter.notifyDataSetChanged();
				} 
				// The list is revealed even when parsing gave no brands, leaving an empty list on
				// screen.
				hideLoading(BrandInfoActivity.this);
				loading.setVisibility(View.GONE);
				listView1.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				hideLoading(BrandInfoActivity.this);
				loading.setVisibility(View.GONE);
				Toast.makeText(BrandInfoActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}
		});
	}


}
