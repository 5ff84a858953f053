/*
 * A search form for a wheel product catalogue, in which the user picks brand, size, PCD, colour or
 * a car series and types ET and price ranges before opening the result screen. When the view is
 * created, two POST requests load the brand list and the size/PCD/colour options into fields. The
 * pick handlers read those fields and show a SearchDialog, whose item clicks write the chosen
 * value back into this fragment's text views and ids. search() then checks the ranges, requires at
 * least one criterion and passes everything to the result activity as extras. A picked car series
 * returns through onActivityResult and may fix the PCD and minimum ET.
 */
package com.auto.autoround.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.auto.autoround.BrandInfoActivity;
import com.auto.autoround.MainActivity;
import com.auto.autoround.R;
import com.auto.autoround.SearchReusltActivity;
import com.auto.autoround.adapter.SearchAdapter;
import com.auto.autoround.bean.AutoBrandBean;
import com.auto.autoround.bean.BrandAndSeriesBean;
import com.auto.autoround.bean.SearchResultBean;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AutoSearchFragment extends Fragment implements OnClickListener{

	private MainActivity activity;
	private View mView;
	private RelativeLayout car_brand_series;
	private TextView car_tv_brand;
	private TextView et_hint;
	private SearchDialog dialog;
	private RelativeLayout ac_serach_color;
	private ImageView ac_serach_iv_color;
	private TextView ac_serach_tv_color;
	private RelativeLayout rlBrand;
	private RelativeLayout rlSize;
	private RelativeLayout rlPcd;
	private Button btSearch;
	private Button serach_clear;
	private TextView tvBrand;
	private ImageView ivBrand;
	private TextView tvSize;
	private ImageView ivSize;
	private TextView tvPcd;
	private ImageView ivPcd;
	private ToggleButton switch1;
	private ToggleButton switch2;
	private EditText etMinEt;
	private EditText etMaxEt;
	private EditText ac_min_price;
	private EditText ac_max_price;
	private EditText ac_min_ar_price;
	private EditText ac_max_ar_price;
	/**
	 * Brand options from the brand request; null until it succeeds, and also handed whole to the
	 * result screen as an extra.
	 */
	private List<AutoBrandBean> brandList;
	private boolean brandFailed;// 品牌数据加载失败
    /**
     * Comma-separated size, PCD and colour options from the params request; the size, PCD and
     * colour pickers only open once this is non-null.
     */
    private SearchResultBean resultBean;
    /**
     * Car series chosen on the series screen; a non-null value alone counts as a search criterion.
     */
    private BrandAndSeriesBean seriesBean;
    /**
     * Set only by the brand dialog, and it, not the brand label text, is what search() checks as
     * the brand criterion.
     */
    private String brandId;
	private String carSeriesId;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The order below matters: the views must exist before setListener() attaches to them, and
		// clearSearch(0) then writes the placeholder texts that search() later compares against.
		mView = inflater.inflate(R.layout.activity_serach, null);
		activity = (MainActivity) getActivity();
		activity.hideLeft();
		activity.setMyTitle("产品库查找");
		activity.hideRight();
		FinalActivity.initInjectedView(this, mView);

		initView();
		setListener();
		clearSearch(0);
		return mView;
	}

	private void initView() {
		ac_serach_color = (RelativeLayout) mView.findViewById(R.id.ac_serach_color);
		ac_serach_iv_color = (ImageView) mView.findViewById(R.id.ac_serach_iv_color);
		ac_serach_tv_color = (TextView) mView.findViewById(R.id.ac_serach_tv_color);
		rlBrand = (RelativeLayout) mView.findViewById(R.id.ac_serach_brand);
		ivBrand = (ImageView) mView.findViewById(R.id.ac_serach_iv_isopen);
		tvBrand = (TextView) mView.findViewById(R.id.ac_serach_tv_brand);
		rlSize = (RelativeLayout) mView.findViewById(R.id.ac_serach_size);
		ivSize = (ImageView) mView.findViewById(R.id.ac_serach_iv_size);
		tvSize = (TextView) mView.findViewById(R.id.ac_serach_tv_size);
		rlPcd = (RelativeLayout) mView.findViewById(R.id.ac_serach_et_pcd);
		ivPcd = (ImageView) mView.findViewById(R.id.ac_serach_iv_pcd);
		tvPcd = (TextView) mView.findViewById(R.id.ac_serach_tv_pcd);
		car_brand_series = (RelativeLayout) mView.findViewById(R.id.car_brand_series);
		car_tv_brand = (TextView) mView.findViewById(R.id.car_tv_brand);
		et_hint = (TextView) mView.findViewById(R.id.et_hint);
		etMinEt = (EditText) mView.findViewById(R.id.ac_min_et);
		etMaxEt = (EditText) mView.findViewById(R.id.ac_max_et);
		ac_min_price = (EditText) mView.findViewById(R.id.ac_min_price);
		ac_max_price = (EditText) mView.findViewById(R.id.ac_max_price);
		ac_min_ar_price = (EditText) mView.findViewById(R.id.ac_min_ar_price);
		ac_max_ar_price = (EditText) mView.findViewById(R.id.ac_max_ar_price);
		switch1 = (ToggleButton) mView.findViewById(R.id.switch1);
		switch2 = (ToggleButton) mView.findViewById(R.id.switch2);
		btSearch = (Button) mView.findViewById(R.id.ac_serach_bt);
		serach_clear = (Button) mView.findViewById(R.id.ac_serach_clear);
		
		// Both requests start here, so the pickers may be tapped before their data arrives; each
		// picker then shows a loading toast instead.
		sendData();
		getParams();
	}

	/**
	 * 查询
	 */
	public void search() {
		String brandName = tvBrand.getText().toString();
		String color = ac_serach_tv_color.getText().toString();
		String pcd = tvPcd.getText().toString();
		String et_min = etMinEt.getText().toString();
		String et_max = etMaxEt.getText().toString();
		String size = tvSize.getText().toString();
		String min_price = ac_min_price.getText().toString();
		String max_price = ac_max_price.getText().toString();
		String min_ar_price = ac_min_ar_price.getText().toString();
		String max_ar_price = ac_max_ar_price.getText().toString();

		boolean inStockOnly = switch1.isChecked();
		boolean onSaleOnly = switch2.isChecked();
		// Ranges are compared only when both ends are filled, and each end must hold integer text
		// because it goes through Integer.parseInt.
		if (et_min != null && !"".equals(et_min) && et_max != null && !"".equals(et_max)) {
			int min_et = Integer.parseInt(et_min);
			int max_et = Integer.parseInt(et_max);
			if (min_et > max_et) {
				Toast.makeText(activity, "最小ET值不能大于最大ET值，请重新输入", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if (min_price != null && !"".equals(min_price) && max_price != null && !"".equals(max_price)) {
			int low = Integer.parseInt(min_price);
			int high = Integer.parseInt(max_price);
			if (low > high) {
				Toast.makeText(activity, "零售价最低价格不能大于最高价格，请重新输入", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if (min_ar_price != null && !"".equals(min_ar_price) && max_ar_price != null && !"".equals(max_ar_price)) {
			int low = Integer.parseInt(min_ar_price);
			int high = Integer.parseInt(max_ar_price);
			if (low > high) {
				Toast.makeText(activity, "店家价最低价格不能大于最高价格，请重新输入", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Unset pickers still hold the text built by clearText, e.g. clearText(tvPcd, "PCD值")
		// gives "请选择PCD值", which is exactly what this test treats as no PCD chosen; empty range
		// fields likewise count as unset.
		if ((brandId != null && !"".equals(brandId)) || (pcd != null && !"请选择PCD值".equals(pcd))
				|| (color != null && !"请选择颜色".equals(color)) || inStockOnly || onSaleOnly || seriesBean != null 
				|| (et_min != null && !"".equals(et_min))|| (et_max != null && !"".equals(et_max)) 
				|| (min_price != null && !"".equals(min_price))|| (max_price != null && !"".equals(max_price)) 
				|| (min_ar_price != null && !"".equals(min_ar_price))|| (max_ar_price != null && !"".equals(max_ar_price))
				|| (size != null && !"请选择尺寸".equals(size) ) ) {
			Intent intent = new Intent(activity, SearchReusltActivity.class);
			intent.putExtra("brandId", brandId);
			intent.putExtra("brandName", brandName);
			intent.putExtra("pcd", pcd);
			intent.putExtra("carSeries", carSeriesId);
			intent.putExtra("minETValue", et_min);
			intent.putExtra("maxETValue", et_max);
			intent.putExtra("minUserPrice", min_price);
			intent.putExtra("maxUserPrice", max_price);
			intent.putExtra("minBusPrice", min_ar_price);
			intent.putExtra("maxBusPrice", max_ar_price);
			intent.putExtra("cc", size);
			intent.putExtra("color", color);
			// Each switch is sent as a string flag, "1" when checked and "0" otherwise.
			intent.putExtra("stockState", !inStockOnly ? "0" : "1");
			intent.putExtra("isSale", !onSaleOnly ? "0" : "1");
			intent.putExtra("brandList", (Serializable) brandList);
			startActivity(intent);
		} else {
			Toast.makeText(activity, "至少选择或输入一项", Toast.LENGTH_SHORT).show();	
		}
	}

	private void sendData() {
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.getInstance().getImei());
		FinalHttp fh = new FinalHttp();
		String strUrl = "http://203.0.113.10:8088/arsys/businessapp/hub/brand/listBrandAndSeries.do";
		fh.post(strUrl, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				// On a session timeout the callback logs in again and reissues the same request,
				// so it repeats for as long as the server keeps answering with a timeout.
				boolean timeOut = ParserUtils.isTimeOut(t, activity);
				if (timeOut) {
					activity.login(activity);
					sendData();
				} else {
					brandList = ParserUtils.getBrands(t);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				// Marks the failure so the next tap on the brand picker starts a new request.
				brandFailed = true;
				Toast.makeText(activity, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}

		});
	}
	
	private void getParams() {
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.getInstance().getImei());
		FinalHttp fh = new FinalHttp();
		String strUrl = "http://203.0.113.10:8088/arsys/businessapp/productsearch/getParams.do";
		fh.post(strUrl, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				// Same login-and-retry pattern as the brand request; a failure here sets no flag,
				// so the size, PCD and colour pickers keep showing the loading toast.
				boolean timeOut = ParserUtils.isTimeOut(t, activity);
				if (timeOut) {
					activity.login(activity);
					getParams();
				} else {
					resultBean = ParserUtils.getParams(t);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				Toast.makeText(activity, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}

		});
	}

	private void setListener(){
		ac_serach_color.setOnClickListener(this);
		rlBrand.setOnClickListener(this);
		rlSize.setOnClickListener(this);
		rlPcd.setOnClickListener(this);
		btSearch.setOnClickListener(this);
		serach_clear.setOnClickListener(this);
		car_brand_series.setOnClickListener(this); 
		etMinEt.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				// Only acts when focus leaves the field. With min 35 and max 45 the hint shows the
				// 35~45 range; with only min 35 it shows "35 and above"; with min empty it is
				// hidden.
				if(!arg1){
					String et_min_et = etMinEt.getText().toString();
					String et_max_et = etMaxEt.getText().toString();
					if((et_min_et != null && !"".equals(et_min_et)) && (et_max_et != null && !"".equals(et_max_et))){
						et_hint.setVisibility(View.VISIBLE);
						et_hint.setText("搜索et值为" + et_min_et + "~" + et_max_et + "之间");
					}else if((et_min_et != null && !"".equals(et_min_et))){
						et_hint.setVisibility(View.VISIBLE);
						et_hint.setText("搜索et值为" + et_min_et + "以上");
					}else{
						et_hint.setVisibility(View.GONE);
					}
				}
			}
		});
		etMaxEt.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				// Mirror of the min listener: both ends give the range, only a max gives a
				// one-sided "and below" hint, and an empty max hides it.
				if(!arg1){
					String et_min_et = etMinEt.getText().toString();
					String et_max_et = etMaxEt.getText().toString();
					if((et_min_et != null && !"".equals(et_min_et)) && (et_max_et != null && !"".equals(et_max_et))){
						et_hint.setVisibility(View.VISIBLE);
						et_hint.setText("搜索et值为" + et_min_et + "~" + et_max_et + "之间");
					}else if((et_max_et != null && !"".equals(et_max_et))){
						et_hint.setVisibility(View.VISIBLE);
						et_hint.setText("搜索et值为" + et_max_et + "以下");
					}else{
						et_hint.setVisibility(View.GONE);
					}
				}
				
			}
		});
	}

	/**
	 * 选择品牌
	 */
	private void selectBrand() {
		// An empty list is handled like a list still loading, so the dialog never opens with no
		// entries.
		if(brandList != null && brandList.size() != 0){
			dialog = new SearchDialog(activity, brandList,0);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					ivBrand.setImageResource(R.drawable.cate_down);
				}
			});
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(DialogInterface dialog) {
					ivBrand.setImageResource(R.drawable.cate_up);
				}
			});
			dialog.show();
		}else{
			// Only one new request is started per failure: the flag is cleared before resending
			// and is set again by onFailure only if that request also fails.
			if (brandFailed) {// 加载失败后再次请求
				brandFailed = false;
				sendData();
			}
			Toast.makeText(activity, "品牌数据加载中……", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 选择颜色
	 */
	private void selectColor() {
		if (resultBean != null) {
			List<AutoBrandBean> colorList = new ArrayList<AutoBrandBean>();
			// Each comma-separated entry becomes one bean, e.g. "red,black" gives two beans
			// holding one colour each; flag 3 tells the dialog to title, render and apply them as
			// colours.
			String[] color = resultBean.getColorName().split(",");
			for (int i = 0; i < color.length; i++) {
				AutoBrandBean bean = new AutoBrandBean();
				bean.setColor(color[i]);
				colorList.add(bean);
			}
			dialog = new SearchDialog(activity, colorList, 3);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {
					ac_serach_iv_color.setImageResource(R.drawable.cate_down);
				}
			});
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(DialogInterface arg0) {
					ac_serach_iv_color.setImageResource(R.drawable.cate_up);
				}
			});
			dialog.show();
		} else {
			Toast.makeText(activity, "数据加载中……", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 选择尺寸
	 */
	private void selectSize() {
		if (resultBean != null) {
			List<AutoBrandBean> sizeList = new ArrayList<AutoBrandBean>();
			// Same split as the colour picker, with flag 1 so the chosen entry goes to the size
			// label.
			String[] size = resultBean.getAutoSize().split(",");
			for (int i = 0; i < size.length; i++) {
				AutoBrandBean bean = new AutoBrandBean();
				bean.setSize(size[i]);
				sizeList.add(bean);
			}
			dialog = new SearchDialog(activity, sizeList, 1);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {
					ivSize.setImageResource(R.drawable.cate_down);
				}
			});
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(DialogInterface arg0) {
					ivSize.setImageResource(R.drawable.cate_up);
				}
			});
			dialog.show();
		} else {
			Toast.makeText(activity, "数据加载中……", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 选择PCD
	 */
	private void selectPcd() {
		if (resultBean != null) {// pcd选择
			List<AutoBrandBean> pcdList = new ArrayList<AutoBrandBean>();
			String[] pcd = resultBean.getPcd().split(",");
			for (int i = 0; i < pcd.length; i++) {
				AutoBrandBean bean = new AutoBrandBean();
				bean.setPcd(pcd[i]);
				pcdList.add(bean);
			}
			// Flag 2 routes the chosen entry into the PCD label.
			dialog = new SearchDialog(activity, pcdList, 2);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {
					ivPcd.setImageResource(R.drawable.cate_down);
				}
			});
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(DialogInterface arg0) {
					ivPcd.setImageResource(R.drawable.cate_up);
				}
			});
			dialog.show();
		} else {
			Toast.makeText(activity, "数据加载中……", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The series screen is opened for a result and hands its choice back through
		// onActivityResult.
		case R.id.car_brand_series: // 车型车系选择
			selectBrandAndSeries();
			break;
		case R.id.ac_serach_brand: // 品牌选择
			selectBrand();
			break;
		case R.id.ac_serach_size: // 尺寸选择
			selectSize();
			break;
		case R.id.ac_serach_color: // 颜色选择
			selectColor();
			break;
		case R.id.ac_serach_et_pcd: // PCD选择
			selectPcd();
			break;
		case R.id.ac_serach_clear: // 清空
			clearSearch(0);
			break;
		case R.id.ac_serach_bt: // 搜索
			search();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 0 with a seriesBean extra is applied; any other result leaves the form
		// as it is.
		if (resultCode == 0) {
			if (data != null && data.hasExtra("seriesBean")) {
				seriesBean = null;
				// A partial clear: size, minimum ET and the ET hint are reset, while brand, prices
				// and switches are kept.
				clearSearch(1);
				seriesBean = (BrandAndSeriesBean) data.getSerializableExtra("seriesBean");
				carSeriesId = seriesBean.getCarModelId();
				car_tv_brand.setText(seriesBean.getCarName());
				car_tv_brand.setTextColor(Color.BLACK);
				if(seriesBean.getCarPCD() != null){
					tvPcd.setText(seriesBean.getCarPCD());
					tvPcd.setTextColor(Color.BLACK);
					// The series fixes the PCD, so the PCD row stops opening its picker until a
					// full clear (flag 0) reattaches the listener.
					rlPcd.setOnClickListener(null);
				}
				if(seriesBean.getCarMinET() != null){
					// Only the minimum ET is prefilled, which is why the partial clear above
					// resets that field.
					etMinEt.setText(seriesBean.getCarMinET());
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Flag 0 resets the whole form, ids and series included, and is used at start-up and by the
	 * clear button; any other value resets only size, minimum ET and the ET hint.
	 */
	private void clearSearch(int flag) {
		if(flag == 0){
			clearText(car_tv_brand, "汽车品牌/系列");
			clearText(tvBrand, "品牌");
			clearText(tvPcd, "PCD值");
			clearText(ac_serach_tv_color, "颜色");
			clearText(etMaxEt);
			clearText(ac_min_price);
			clearText(ac_max_price);
			clearText(ac_min_ar_price);
			clearText(ac_max_ar_price);
			switch1.setChecked(false);
			switch2.setChecked(false);
			seriesBean = null;
			brandId = null;
			carSeriesId = null;
			// Restores the PCD picker that a chosen car series may have disabled.
			rlPcd.setOnClickListener(this);
		}
		clearText(tvSize, "尺寸");
		clearText(etMinEt);
		et_hint.setVisibility(View.GONE);
	}

	private void clearText(TextView tv, String hintText) {
		// Writes the placeholder in grey; search() recognises the same strings for PCD, colour and
		// size as "nothing chosen".
		tv.setText("请选择" + hintText);
		tv.setTextColor(activity.getResources().getColor(R.color.gray));
	}
	
	private void clearText(EditText et){
		et.setText("");
	}

	/**
	 * One dialog class serves four pickers, with flag selecting the title, the adapter's rendering
	 * and which fragment field the chosen item updates: 0 brand, 1 size, 2 PCD, 3 colour.
	 */
	private class SearchDialog extends Dialog {
		private Context mContext;
		private List<AutoBrandBean> searchList;
		private int flag;

		public SearchDialog(Context context, List<AutoBrandBean> searchList,int flag) {
			super(context, R.style.Dialog);
			mContext = context;
			this.searchList = searchList;
			this.flag = flag;
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.dialog_search_brand);
			ListView mlistview = (ListView) findViewById(R.id.dialog_brand_listview);
			TextView mTextView = (TextView) findViewById(R.id.dialog_title);
			if (flag == 0) {
				mTextView.setText("品牌");
			}
			if (flag == 1) {
				mTextView.setText("尺寸");
			}
			if (flag == 2) {
				mTextView.setText("PCD");
			}
			if(flag == 3){
				mTextView.setText("颜色");
			}
			// The same flag goes to the adapter so each row shows the matching bean property.
			mlistview.setAdapter(new SearchAdapter(searchList, mContext, flag));
			mlistview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
					// Dismissing first also fires the dismiss listener set by the picker, which
					// turns its arrow icon back down.
					dismiss();
					if(flag == 0){
						// Only the brand pick stores an id as well as a label; the other picks
						// keep just the text, which search() reads back from the labels.
						brandId = searchList.get(position).getId();
						tvBrand.setText(searchList.get(position).getHubBrandName());
						tvBrand.setTextColor(Color.BLACK);
					}
					if (flag == 1) {
						tvSize.setText(searchList.get(position).getSize());
						tvSize.setTextColor(Color.BLACK);
					}
					if (flag == 2) {
						tvPcd.setText(searchList.get(position).getPcd());
						tvPcd.setTextColor(Color.BLACK);
					}
					if(flag == 3){
						ac_serach_tv_color.setText(searchList.get(position).getColor());
						ac_serach_tv_color.setTextColor(Color.BLACK);
					}
				}
			});
		}
	}
	
	/**
	 * 选择品牌和车系
	 */
	private void selectBrandAndSeries(){
		Intent intent = new Intent(activity, BrandInfoActivity.class);
		// Request code 0; onActivityResult does not check it and relies on the result code and the
		// extra instead.
		startActivityForResult(intent, 0);
	}

}
