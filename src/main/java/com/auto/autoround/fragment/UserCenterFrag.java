/*
 * Shows the user centre: the business name from stored prefs, three badges counting orders in
 * server states 1, 5 and 6, and entries that open order lists, codes, custom goods, saved items
 * and settings. onCreateView sets the title, binds views through initView and requests each count.
 * initView also registers a receiver that requests all three counts again; onDestroyView
 * unregisters it. onResume shows the unread dot from a stored flag.
 */
package com.auto.autoround.fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.autoround.AttentionActivity;
import com.auto.autoround.CustomListActivity;
import com.auto.autoround.MainActivity;
import com.auto.autoround.R;
import com.auto.autoround.RecomSuccessActivity;
import com.auto.autoround.UserAllOrderActivity;
import com.auto.autoround.UserCodeActivity;
import com.auto.autoround.UserInfoActivity;
import com.auto.autoround.UserSettingActivity;
import com.auto.autoround.bean.OrderBean;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.utils.SharedUtils;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 个人中心
 */
public class UserCenterFrag extends Fragment implements View.OnClickListener{
	// 页面
	private View mView;
	private MainActivity activity;
	/**
	 * Created in initView and read by setUserName.
	 */
	private SharedUtils sp;
	private TextView user_name;
	/**
	 * Badge containers for order states 1, 5 and 6 in that order; count_1 to count_3 hold the
	 * numbers.
	 */
	private RelativeLayout count_layout_1;
	private RelativeLayout count_layout_2;
	private RelativeLayout count_layout_3;
	private TextView count_1;
	private TextView count_2;
	private TextView count_3;
	/**
	 * Unread marker, visible in onResume while the stored "is_read" flag is false.
	 */
	private ImageView no_read;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.auto_user_frg, null);
		activity = (MainActivity) getActivity();
		activity.setMyTitle("个人中心");
		activity.hideLeft();
		activity.hideRight();
		
		initView();
		// Sends one request per order state; each callback updates only its own badge, so the
		// replies may arrive in any order.
		sendData(1);
		sendData(5);
		sendData(6);
		return mView;
	}

	private void initView() {
		sp = new SharedUtils(activity);
		
		user_name = (TextView) mView.findViewById(R.id.user_name);
		setUserName();
		count_layout_1 = (RelativeLayout) mView.findViewById(R.id.count_layout_1);
		count_layout_2 = (RelativeLayout) mView.findViewById(R.id.count_layout_2);
		count_layout_3 = (RelativeLayout) mView.findViewById(R.id.count_layout_3);
		count_1 = (TextView) mView.findViewById(R.id.count_1);
		count_2 = (TextView) mView.findViewById(R.id.count_2);
		count_3 = (TextView) mView.findViewById(R.id.count_3);
		no_read = (ImageView) mView.findViewById(R.id.no_read);
		
		
		mView.findViewById(R.id.all_order_layout).setOnClickListener(this);
		mView.findViewById(R.id.setting_layout).setOnClickListener(this);
		mView.findViewById(R.id.code_layout).setOnClickListener(this);
		mView.findViewById(R.id.success_order_layout).setOnClickListener(this);
		mView.findViewById(R.id.d_payment_layout).setOnClickListener(this);
		mView.findViewById(R.id.d_con_layout).setOnClickListener(this);
		mView.findViewById(R.id.d_receipt_layout).setOnClickListener(this);
		mView.findViewById(R.id.user_head_layout).setOnClickListener(this);
		mView.findViewById(R.id.custom_goods_layout).setOnClickListener(this);
		mView.findViewById(R.id.attention_layout).setOnClickListener(this);
		
		// Registered here rather than in onCreateView; onDestroyView's unregister pairs with it,
		// so initView must run once per view creation.
		activity.registerReceiver(mReceiver, new IntentFilter("com.auto.user_frag"));
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		activity.unregisterReceiver(mReceiver);
	}

	// 更新界面的广播
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		// A "com.auto.user_frag" broadcast from elsewhere requests all three badge counts again.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.auto.user_frag".equals(action)) {
				//刷新个人中心数量
				sendData(1);
				sendData(5);
				sendData(6);
			}
		}
	};
	
	
	/**
	 * 设置名称
	 */
	private void setUserName() {
		// The name is set only when stored user info exists; otherwise the layout's own text
		// stays.
		if (sp.getUserInfo() != null) {
			user_name.setText(sp.getBusinessName());
		}
	}
	

	
    /**
     * 网络获取数据
     */
    private void sendData(final int state) {
    	// Posts the device IMEI and the state as text. The badge shows the size of the returned
    	// list: three orders for state 5 set count_2 to "3" and show it, while a null or empty
    	// list hides the badge. Other states change nothing.
    	AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.getImei());
		params.put("state", state+"");
		
		FinalHttp fh = new FinalHttp();
    	fh.post("http://203.0.113.10:8088/arsys/businessapp/order/listMyOrders.do", params, new AjaxCallBack<String>() {
			
			 @Override
			public void onSuccess(String t) {
				 boolean timeOut = ParserUtils.isTimeOut(t, activity);
				 
					if (timeOut) {
						activity.login(activity);
						// After logging in again, it repeats the request for the same state.
						sendData(state);
					} else {
						List<OrderBean> orderList = ParserUtils.getOrderList(t);
						
						switch (state) {
						case 1:
							if(orderList!=null&&orderList.size()>0){
								count_layout_1.setVisibility(View.VISIBLE);
								count_1.setText(orderList.size()+"");
							}else{
								count_layout_1.setVisibility(View.GONE);
							}
							break;
						case 5:
							if(orderList!=null&&orderList.size()>0){
								count_layout_2.setVisibility(View.VISIBLE);
								count_2.setText(orderList.size()+"");
							}else{
								count_layout_2.setVisibility(View.GONE);
							}
							break;
							
						case 6:
							if(orderList!=null&&orderList.size()>0){
								count_layout_3.setVisibility(View.VISIBLE);
								count_3.setText(orderList.size()+"");
							}else{
								count_layout_3.setVisibility(View.GONE);
							}
							break;

						default:
							break;
						}
						
					}
			 }
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Failure is only logged, so the badges keep their earlier values.
				Log.e("strMsg", "-----"+strMsg);
			}
		});
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		
		case R.id.user_head_layout:
			Intent intent = new Intent(activity,UserInfoActivity.class);
			startActivity(intent);
			// Keeps the host activity in a static field of Application after starting the profile
			// screen.
			Application.activity = activity;
			break;
			
		// 全部订单
		case R.id.all_order_layout:
			Intent intent2 = new Intent(activity,UserAllOrderActivity.class);
			startActivity(intent2);
			break;
			
			
		// 待付款订单
		case R.id.d_payment_layout:
			// The three pending-order entries open UserAllOrderActivity on positions 1, 2 and 3;
			// the all-orders entry opens it without a position extra.
			toFragment(1);
			break;
		// 待接单
		case R.id.d_con_layout:
			toFragment(2);
			break;
		// 待收货
		case R.id.d_receipt_layout:
			toFragment(3);
			
			break;
			
		case R.id.code_layout:
			Intent intent3 = new Intent(activity,UserCodeActivity.class);
			startActivity(intent3);
			break;
			
		case R.id.success_order_layout:
			Intent intent4 = new Intent(activity,RecomSuccessActivity.class);
			startActivity(intent4);
			break;
			
			// 自定义商品
			case R.id.custom_goods_layout:
				Intent intent5 = new Intent(activity,CustomListActivity.class);
				startActivity(intent5);
				break;
			// 商品收藏
			case R.id.attention_layout:
				Intent intent6 = new Intent(activity,AttentionActivity.class);
				startActivity(intent6);
				break;

		// 设置中心
		case R.id.setting_layout:
			Intent intent7 = new Intent(activity,UserSettingActivity.class);
			startActivity(intent7);
			break;
			
		default:
			break;
		}
	}
	
	private void toFragment(int position) {
		Intent intent = new Intent(activity,UserAllOrderActivity.class);
		intent.putExtra("position", position);
		startActivity(intent);
	}
	
	/**
	 *  绑定注解框架
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Binds the annotated views against mView each time the fragment resumes.
		FinalActivity.initInjectedView(this, mView);
		
		// The flag defaults to false, so the unread dot shows until "is_read" has been stored as
		// true.
		boolean is_read = SharedUtils.getBool(activity, "is_read", false);
		if(!is_read){
			no_read.setVisibility(View.VISIBLE);
		}else{
			no_read.setVisibility(View.GONE);
		}
	}

}
