/*
 * Shows the wheel-hub variants of one product or series fetched from the server, lets the user
 * pick one and set a quantity, and then add it to the cart, order it, reserve it or share it to
 * WeChat. sendData posts the request, and updateList fills the PullListView, selects the first row
 * and caches a copy in AutoParamDB; selectItem repeats the same selection work for a tapped row.
 * Sorting reorders the in-memory list. The right-hand drawer filters instead by querying
 * AutoParamDB with a WHERE fragment built from the chosen values. The fields count, stock,
 * paramBean, productId and lists describe the current selection and are reset whenever a row is
 * selected.
 */
package com.auto.autoround;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.adapter.AutoParamAdapter;
import com.auto.autoround.adapter.SearchCbAdapter;
import com.auto.autoround.bean.AutoParamBean;
import com.auto.autoround.bean.SearchBean;
import com.auto.autoround.bean.ShopBean;
import com.auto.autoround.db.AutoParamDB;
import com.auto.autoround.utils.AppUtils;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.utils.SharedUtils;
import com.auto.autoround.widget.AutoComparator;
import com.auto.autoround.widget.PullListView;
import com.auto.autoround.widget.RotateableTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AutoParamActivity extends BaseActivity implements PullListView.OnRefreshListener, View.OnClickListener{
	@ViewInject(id=R.id.loading) LinearLayout loading_layout;
	@ViewInject(id=R.id.no_data) TextView no_data;
	@ViewInject(id=R.id.param_layout) LinearLayout param_layout;
	@ViewInject(id=R.id.next_img) ImageView next_img;
	@ViewInject(id=R.id.description) TextView description;
	/**
	 * Quantity the user has chosen; add and reduce keep it between 1 and 99, and each selection
	 * resets it to 1.
	 */
	private int count=1;
	/**
	 * Stock of the selected product, parsed from its quantity; it stays 0 when the quantity is
	 * missing or not positive, and then add applies no stock limit.
	 */
	private int stock=0;
	private FinalBitmap fb;
	@ViewInject(id=R.id.i_adLable_text) RotateableTextView i_adLable_text;
	@ViewInject(id=R.id.count) TextView count_text;
	@ViewInject(click="add",id=R.id.add_number) Button add_number;
	@ViewInject(click="reduce",id=R.id.reduce_number) Button reduce_number;
	@ViewInject(click="addCart",id=R.id.add_cart) Button add_cart;
	@ViewInject(click="submitOrder",id=R.id.submit_) Button submit_;
	@ViewInject(click="reserve",id=R.id.reserve) Button reserve;
	@ViewInject(click="custom",id=R.id.custom) Button custom;
	@ViewInject(id=R.id.add_goods) ImageView mAnimImageView;//动画
	@ViewInject(id=R.id.drawerlayout) DrawerLayout drawerlayout;//侧滑
	@ViewInject(id=R.id.i_ad_lable_layout) RelativeLayout i_ad_lable_layout;
	@ViewInject(id=R.id.buy_layout) LinearLayout buy_layout;//购买
	@ViewInject(id=R.id.submit_layout) LinearLayout submit_layout;//购买
	@ViewInject(id=R.id.custom_text) TextView custom_text;
	@ViewInject(id=R.id.custom_layout) LinearLayout custom_layout;
	@ViewInject(id=R.id.reserve_text) TextView reserve_text;
	@ViewInject(id=R.id.all_layout) LinearLayout all_layout;
	@ViewInject(click="sizeSort",id=R.id.size) LinearLayout auto_size;
	@ViewInject(click="etSort",id=R.id.et) LinearLayout auto_et;
	@ViewInject(click="pcdSort",id=R.id.pcd) LinearLayout auto_pcd;
	@ViewInject(click="centerBoreSort",id=R.id.center_bore) LinearLayout auto_center_bore;
	@ViewInject(click="colorSearch",id=R.id.color_search) LinearLayout color_search;
	@ViewInject(click="sizeSearch",id=R.id.size_search) LinearLayout size_search;
	@ViewInject(click="pcdSearch",id=R.id.pcd_search) LinearLayout pcd_search;
	@ViewInject(click="etSearch",id=R.id.et_search) LinearLayout et_search;
	@ViewInject(click="obSearch",id=R.id.ob_search) LinearLayout ob_search;
	@ViewInject(click="jValueSearch",id=R.id.jValue_search) LinearLayout jValue_search;
	@ViewInject(id=R.id.color_search_all) TextView color_search_all;
	@ViewInject(id=R.id.size_search_all) TextView size_search_all;
	@ViewInject(id=R.id.pcd_search_all) TextView pcd_search_all;
	@ViewInject(id=R.id.et_search_all) TextView et_search_all;
	@ViewInject(id=R.id.ob_search_all) TextView ob_search_all;
	@ViewInject(id=R.id.jValue_search_all) TextView jValue_search_all;
	@ViewInject(click="confirm",id=R.id.confirm) TextView confirm;
	@ViewInject(id=R.id.search_title) TextView search_title;
	@ViewInject(id=R.id.sort_size) ImageView sort_size;
	@ViewInject(id=R.id.sort_pcd) ImageView sort_pcd;
	@ViewInject(id=R.id.sort_et) ImageView sort_et;
	@ViewInject(id=R.id.sort_center_bore) ImageView sort_center_bore;
	@ViewInject(id=R.id.search_layout) RelativeLayout search_layout;
	@ViewInject(click="selectPic",id=R.id.head_param_layout) LinearLayout head_param_layout;
	@ViewInject(click="callBack",id=R.id.s_back) ImageView s_back;
	@ViewInject(click="sCancel",id=R.id.s_cancel) TextView s_cancel;
	@ViewInject(id=R.id.search_listview) ListView search_listview;
	private AutoParamDB db;
	private SearchCbAdapter cbAdapter;
	private List<SearchBean> colorList;
	private List<SearchBean> sizeList;
	private List<SearchBean> pcdList;
	private List<SearchBean> etList;
	private List<SearchBean> obList;
	private List<SearchBean> jValueList;
	@ViewInject(id=R.id.listView1,itemClick="itemClick") PullListView listView;
	@ViewInject(id=R.id.param_img,click="paramDetails") ImageView param_img;
	@ViewInject(click="showFiltr",id=R.id.right_filtr) ImageView right_filtr;//侧滑
	private AutoParamBean paramBean;
	private AutoParamAdapter adapter;
	@ViewInject(click="shareWX",id=R.id.share_layout) LinearLayout share_layout;
	/**
	 * One-based position of the selected row, so the list index is selectedPosition-1, as
	 * paramDetails uses it.
	 */
	private int selectedPosition=1;
	private AlertDialog sDialog;
	private View popup;
	/**
	 * productDetails is the description built by setHead and also sent with orders and shares;
	 * shareImg is the selected product's image used when sharing.
	 */
	private String productDetails,shareImg="";
	@ViewInject(click="toShopCart",id=R.id.right_img) ImageView shop_cart;
	private String productId;
	private Animation mAnimation;
	/**
	 * Running total of items in the cart shown on the badge; setShopCount sets it from the server
	 * and each successful add increases it.
	 */
	private int shop_count=0;
	private ViewPager pager;
	/**
	 * Products currently shown; each non-empty updateList replaces it, the sort handlers reorder
	 * it in place, and the filter value lists are built from it.
	 */
	private List<AutoParamBean> list=new ArrayList<AutoParamBean>();
	/**
	 * Series id from the intent's "id" extra (0 when absent), sent by sendData when there is no
	 * productId extra.
	 */
	private int id; 
	private String url_models="http://203.0.113.10:8088/arsys/businessapp/hub/product/listProducts.do";
	private String url_add_cart="http://203.0.113.10:8088/arsys/businessapp/cart/addCart.do";
	/**
	 * Cart payload for submitOrder and reserve; addShop keeps it at a single ShopBean built from
	 * the selected product.
	 */
	private List<ShopBean> lists=new ArrayList<ShopBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_param);
		showBack();
		setMyTitle("参数选择");
		showAllRightImg(R.drawable.shop_count_1);
		Application.getInstance().addActivity(this);
		// initView must run before sendData because sendData reads id, and its callback uses the
		// adapter and FinalBitmap that initView creates.
		setShopCount();
		initView();
		sendData();
	}
	
	/**
	 * Asks the server for the cart contents and shows the summed item count on the badge. On a
	 * session timeout it logs in again and repeats the request; a null or empty cart leaves the
	 * badge and shop_count unchanged.
	 */
	private void setShopCount(){
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/cart/listCarts.do",params, new AjaxCallBack<String>(){
			@Override
			public void onSuccess(String t) {
				boolean timeOut = ParserUtils.isTimeOut(t, AutoParamActivity.this);
				if(timeOut){
					login(AutoParamActivity.this);
					setShopCount();
				}else{
					List<ShopBean> listCarts = ParserUtils.getListCarts(t);
					if(listCarts!=null&&listCarts.size()>0){
						int shopCount = getCount(listCarts);
						showShopCount(shopCount);
						shop_count=shopCount;
					}
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----"+strMsg);
			}
		});
	}
	
	/**
	 * Adds up the count of each cart entry, e.g. counts "2" and "3" give 5; a count that is not an
	 * integer makes parseInt throw.
	 */
	private int getCount(List<ShopBean> listCarts){
			int sum=0;
		   for(int i=0;i<listCarts.size();i++){
			   int count = Integer.parseInt(listCarts.get(i).getCount());
			   sum+=count;
		   }
		   return sum;
	}
	/**
	 * Loads the product list, with the request key taken from the intent: a "productId" extra
	 * wins; otherwise "isSecond" sends id as secondSeriesId, and failing both, id goes as
	 * productSeriesId.
	 */
	private void sendData(){
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		if(getIntent().hasExtra("productId")){
			params.put("productId", getIntent().getStringExtra("productId"));
		}else if(getIntent().hasExtra("isSecond")){
			params.put("secondSeriesId", id+"");
		}else{
			params.put("productSeriesId", id+"");
		}
		
		FinalHttp fh = new FinalHttp();
		fh.post(url_models,params, new AjaxCallBack<String>(){
			@Override
			public void onSuccess(String t) {
				boolean timeOut = ParserUtils.isTimeOut(t, AutoParamActivity.this);
				if(timeOut){
					login(AutoParamActivity.this);
					// After logging in, the same request is sent again; onRefreshComplete below
					// still runs for this attempt.
					sendData();
				}else{
					loading_layout.setVisibility(View.GONE);
					hideLoading(AutoParamActivity.this);
					List<AutoParamBean> models = ParserUtils.getModels(t);
					// Flag 0 marks network data, so updateList also caches it in the database that
					// the drawer filter queries.
					updateList(models,0);
				}
				listView.onRefreshComplete();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----"+strMsg);
				loading_layout.setVisibility(View.GONE);
				hideLoading(AutoParamActivity.this);
				// A failed refresh keeps a list already shown; the purchase area is hidden only
				// when nothing has been loaded yet.
				if(list.isEmpty()){//没有产品可买
					param_layout.setVisibility(View.GONE);
				}
				listView.onRefreshComplete();
				Toast.makeText(AutoParamActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	
	/**
	 * Fills the header for the chosen product: image, ad label, description and restock text. The
	 * ad label is hidden when it is null, empty or "0". Custom products (iscustom "1") always show
	 * the label with the text "定制" and use the product name as description. Other products get a
	 * description assembled from brand, model and wheel specs.
	 */
	protected void setHead(AutoParamBean paramBean) {
		fb.display(param_img, paramBean.getProductImageUrl());
		shareImg=paramBean.getProductImageUrl();
		String adLable = paramBean.getAdLable();
		if(adLable==null||"".equals(adLable)||"0".equals(adLable)){
			i_ad_lable_layout.setVisibility(View.GONE);
		}else{
			i_ad_lable_layout.setVisibility(View.VISIBLE);
			i_adLable_text.setText(paramBean.getAdLable());
		}
		if("1".equals(paramBean.getIscustom())){
			custom_text.setVisibility(View.VISIBLE);
			productDetails = paramBean.getProductName();
			description.setText(productDetails);
			
			i_ad_lable_layout.setVisibility(View.VISIBLE);
			i_adLable_text.setText("定制");
		}else{
			custom_text.setVisibility(View.GONE);
			productDetails = paramBean.getBrandName()+
					"/型号:"+paramBean.getModelName()+
					" 尺寸:"+paramBean.getAutosize()+
					" J值:"+paramBean.getjValue()+
					" 偏距:"+paramBean.getEtValue()+
					" 孔距:"+paramBean.getHole()+"*"+paramBean.getPcd()+
					" 中心孔:"+paramBean.getOb()+
					" 颜色:"+paramBean.getColorName();
			description.setText(productDetails);
		}
		
		// Restock text appears only when quantity is zero or negative and AppUtils returns a date
		// for the brand; a missing quantity leaves reserve_text as it was, and a non-integer one
		// makes parseInt throw.
		if(paramBean.getQuantity()!=null&&!"".equals(paramBean.getQuantity())){
			int quantity = Integer.parseInt(paramBean.getQuantity());
			if(quantity>0){
				reserve_text.setVisibility(View.GONE);
			}else{
				if(AppUtils.getReserve(paramBean.getBrandName())!=null){
					reserve_text.setVisibility(View.VISIBLE);
					reserve_text.setText("预定到货时间："+AppUtils.getReserve(paramBean.getBrandName()));
				}
			}
		}
	}
	/**
	 * Number of introduction images of the selected product, read by the pager adapter and the
	 * page indicator.
	 */
	private int imageCount=0;
	/**
	 * Opens a full-screen pager over the selected product's introduction images, a comma-separated
	 * URL string; e.g. "a.jpg,b.jpg,c.jpg" gives imageCount 3 and the indicator "1/3". Without
	 * images, a toast is shown instead of the dialog.
	 */
	public void paramDetails(View view){
		final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
		View v = LayoutInflater.from(this).inflate(R.layout.param_image, null);
		final TextView selected_page = (TextView) v.findViewById(R.id.selected_page);
		pager = (ViewPager) v.findViewById(R.id.pager);
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(true);
		if(list.get(selectedPosition-1).getIntroductionImage()!=null){
			imageCount = list.get(selectedPosition-1).getIntroductionImage().split(",").length;
			selected_page.setText("1/"+imageCount);
			dialog.show();
		}else{
			if(dialog!=null){
				dialog.dismiss();
			}
			Toast.makeText(this, "暂无图片详情", Toast.LENGTH_SHORT).show();
		}
		
		pager.setAdapter(new PagerAdapter() {
			@Override 
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);  
			}
			
			@Override
			public int getCount() {
				return imageCount;
			}
			
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(AutoParamActivity.this);
				// The URL string is split again for every page; position is zero-based and stays
				// below imageCount.
				String[] imags = list.get(selectedPosition-1).getIntroductionImage().split(",");
				fb.display(imageView, imags[position]);
				container.addView(imageView);
				imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(dialog!=null){
							dialog.dismiss();
						}
					}
				});
			
				return imageView;
			}
			
			@Override
			public boolean isViewFromObject(View view, Object object) {
				 return view.equals(object);  
			}
		});
		
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int page) {
				// The indicator is one-based, so page 0 shows "1/n".
				selected_page.setText((page+1)+"/"+imageCount);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	/**
	 * Loads the add-to-cart animation; when it ends, the moving image is hidden again, so it is
	 * visible only while an add is playing.
	 */
	private void initAnim(){
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
		mAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				mAnimImageView.clearAnimation();
				mAnimImageView.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Opens OwnerInfoActivity for a custom-made order, passing the selected product's brand,
	 * series, size, image and id; with no product selected, it starts the activity without these
	 * extras.
	 */
	public void custom(View view){
		Intent intent = new Intent(this,OwnerInfoActivity.class);
		if(paramBean!=null){
			intent.putExtra("description", paramBean.getBrandName()+
					"/"+paramBean.getProductSeriesName()+
					"系列"+paramBean.getAutosize()+"寸"+
					"定制款");
			//品牌
			intent.putExtra("hubbrandId", paramBean.getBrandId());
			//尺寸
			intent.putExtra("size", paramBean.getAutosize());
			//品牌名
			intent.putExtra("hubbrandName", paramBean.getBrandName());
			//系列_id
			intent.putExtra("hubseriesId", paramBean.getProductSeriesId());
			//系列名称
			intent.putExtra("hubseriesName", paramBean.getProductSeriesName());
			//产品整图
			intent.putExtra("productImageUrl", paramBean.getProductImageUrl());
			//产品_id
			intent.putExtra("productId", paramBean.getProductId());
		}
		startActivity(intent);
	}
	
	/**
	 * Plays the cart animation and sends the add request in parallel; the badge is only updated
	 * when the server answers.
	 */
	public void addCart(View view){
		if(count>0){
			mAnimImageView.setVisibility(View.VISIBLE);
			mAnimImageView.startAnimation(mAnimation);
			sendAddShop();
		}else{
			Toast.makeText(this, "请至少选择一件商品加入购物车", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Starts MainActivity with the extra position 1, then calls exit on the shared Application,
	 * where onCreate registered this activity.
	 */
	public void toShopCart(View view){
		Intent intent = new Intent(this,MainActivity.class);
		intent.putExtra("position", 1);
		startActivity(intent);
		Application.getInstance().exit();
	}
	public void showFiltr(View view){
		drawerlayout.openDrawer(Gravity.RIGHT);
	}
	
	/**
	 * Orders the selected product directly: the displayed quantity is written into the single
	 * ShopBean and sent with payment "1". reserve does the same with payment "2" and without
	 * productDetails. lists.get(0) requires that a product has been selected.
	 */
	public void submitOrder(View view){
		if(Integer.parseInt(count_text.getText().toString())>0){
			lists.get(0).setCount(count_text.getText().toString()+"");
			Intent intent = new Intent(this,ConfirmOrderActivity.class);
			intent.putExtra("list", (Serializable)lists);//发送购物车的数据
			intent.putExtra("payment", "1");//发送方式
			intent.putExtra("productDetails", productDetails);
			startActivity(intent);
		}else{
			Toast.makeText(this, "请至少选择一件商品结算", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void reserve(View view){
		if(Integer.parseInt(count_text.getText().toString())>0){
			lists.get(0).setCount(count_text.getText().toString()+"");
			Intent intent = new Intent(this,ConfirmOrderActivity.class);
			intent.putExtra("list", (Serializable)lists);//发送购物车的数据
			intent.putExtra("payment", "2");//发送方式
			startActivity(intent);
		}else{
			Toast.makeText(this, "请至少选择一件商品预定", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Posts the selected productId and count to the cart. On success, shop_count grows by the
	 * displayed quantity, e.g. a badge of 4 plus 2 becomes 6. A timeout logs in and repeats the
	 * request.
	 */
	private void sendAddShop() {
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		params.put("productId", productId+"");
		params.put("count", count+"");
		FinalHttp fh = new FinalHttp();
		fh.post(url_add_cart,params, new AjaxCallBack<String>(){
			@Override
			public void onSuccess(String t) {
				boolean timeOut = ParserUtils.isTimeOut(t, AutoParamActivity.this);
				if(timeOut){
					login(AutoParamActivity.this);
					sendAddShop() ;
				}else{
					boolean ok = ParserUtils.isOK(t);
					if(ok){
						Toast.makeText(AutoParamActivity.this, "加入成功", Toast.LENGTH_SHORT).show();
						int addCount = Integer.parseInt(count_text.getText().toString());
						shop_count+=addCount;
						showShopCount(shop_count);
					}else{
						Toast.makeText(AutoParamActivity.this, "加入失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----"+strMsg);
			}
		});
	}
	
	/**
	 * Lowers count by one but never below 1.
	 */
	public void reduce(View view){
		if(count>1&&count<=99){
			--count;
		}
		count_text.setText(count+"");
	}
	/**
	 * With a known stock, add stops at it: stock 3 and count 3 shows the limit toast. With stock
	 * 0, the count rises freely up to 99.
	 */
	public void add(View view){
		if(stock>0&&stock<=count){
			Toast.makeText(this, "已是库存最大上限！", Toast.LENGTH_SHORT).show();
		}else{
			if(count>0&&count<99){
				++count;
			}
		}
		count_text.setText(count+"");
	}
	
	/**
	 * Creates the image loader, database and list adapter, and reads the series id. It also
	 * prepares the share popup, which is inflated once here and reused by showDialog.
	 */
	private void initView(){
		fb = FinalBitmap.create(this);
		db = new AutoParamDB(this);
		id = getIntent().getIntExtra("id", 0);
		initAnim();
		adapter = new AutoParamAdapter(list, this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		showLoading(this,this);
		popup = LayoutInflater.from(this).inflate(R.layout.dialog_bg, null);
		((Button)popup.findViewById(R.id.photograph)).setText("分享到朋友圈");
		((Button)popup.findViewById(R.id.photo_album)).setText("分享给好友");
		setShareListener();
	}
	
	/**
	 * Opens IntropicActivity for the selected series; updateList removes this header click handler
	 * when the first product is not custom.
	 */
	public void selectPic(View view){
		Intent intent = new Intent(this,IntropicActivity.class);
		intent.putExtra("seriesId", paramBean.getProductSeriesId());
		intent.putExtra("custom", paramBean.getProductSeriesName());
		startActivity(intent);
	}
	
	public void itemClick(AdapterView<?> parent, View view,int position,long id){
		selectItem(position);
	}
	
	/**
	 * Makes the row at position the current product; positions are one-based, so position 1 is
	 * list index 0. It resets count to 1, takes stock from a positive quantity and switches
	 * between the custom panel and the buy panel, where checkQuantity chooses order or reserve.
	 */
	private void selectItem(int position){
		adapter.setSelectItem(position-1);
		adapter.notifyDataSetChanged();
		paramBean = list.get(position-1);
		productId=paramBean.getProductId();
		stock=0;
		count=1;
		selectedPosition=position;
		count_text.setText("1");
		if((paramBean.getQuantity()!=null)&&(!"".equals(paramBean.getQuantity()))&&(Integer.parseInt(paramBean.getQuantity())>0)){
			stock=Integer.parseInt(paramBean.getQuantity());
		}
		setHead(paramBean);
		
		if("1".equals(paramBean.getIscustom())){
			custom_layout.setVisibility(View.VISIBLE);
			buy_layout.setVisibility(View.GONE);
		}else{
			custom_layout.setVisibility(View.GONE);
			buy_layout.setVisibility(View.VISIBLE);
			checkQuantity(paramBean);
		}
		
		addShop(paramBean);
	}
	
	/**
	 * Rebuilds lists as one ShopBean copying the id, name, image, price and discount fields; the
	 * count is filled in later by submitOrder or reserve.
	 */
	private void addShop(AutoParamBean paramBean){
			lists.clear();
			ShopBean shopBean = new ShopBean();
			shopBean.setProductId(paramBean.getProductId());
			shopBean.setProductPrice(paramBean.getProductPrice());
			shopBean.setProductName(paramBean.getProductName());
			shopBean.setProductImageUrl(paramBean.getProductImageUrl());
			shopBean.setStorePromotionPrice(paramBean.getStorePromotionPrice());
			shopBean.setProductWholesalePrice(paramBean.getProductWholesalePrice());
			shopBean.setDefDiscount(paramBean.getDefDiscount());
			shopBean.setBusDiscount(paramBean.getBusDiscount());
			lists.add(shopBean);
	}
	
	/**
	 * A positive quantity shows the order buttons; a zero, negative or missing quantity shows the
	 * reserve button instead.
	 */
	private void checkQuantity(AutoParamBean paramBean){
		if(paramBean.getQuantity()!=null&&!"".equals(paramBean.getQuantity())){
			int quantity = Integer.parseInt(paramBean.getQuantity());
			if(quantity>0){
				submit_layout.setVisibility(View.VISIBLE);
				reserve.setVisibility(View.GONE);
			}else{
				reserve.setVisibility(View.VISIBLE);
				submit_layout.setVisibility(View.GONE);
			}
		}else{
			reserve.setVisibility(View.VISIBLE);
			submit_layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds the share dialog around the shared popup at full screen width; shareWX creates it on
	 * first use and afterwards only shows it again.
	 */
	private void showDialog(){
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		sDialog = new AlertDialog.Builder(this).create();
		sDialog.show();
		Window window = sDialog.getWindow();
		window.setContentView(popup);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width = dm.widthPixels;
		window.setAttributes(layoutParams);
		window.setWindowAnimations(android.R.style.Animation_Dialog);
		sDialog.setCanceledOnTouchOutside(true);
	}
	
	private void setShareListener(){
		popup.findViewById(R.id.photograph).setOnClickListener(this);
		popup.findViewById(R.id.photo_album).setOnClickListener(this);
		popup.findViewById(R.id.cancel).setOnClickListener(this);
		// Touching the popup background closes the dialog; returning false lets the touch continue
		// to other handlers.
		popup.findViewById(R.id.popup_layout).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				sDialog.dismiss();
				return false;
			}
		});
		drawerlayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int newState) {
			}
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				
			}
			@Override
			public void onDrawerOpened(View drawerView) {
				
			}
			@Override
			public void onDrawerClosed(View drawerView) {
				String color = color_search_all.getTag().toString();
				String size = size_search_all.getTag().toString();
				String pcd = pcd_search_all.getTag().toString();
				String et = et_search_all.getTag().toString();
				String ob = ob_search_all.getTag().toString();
				String jValue = jValue_search_all.getTag().toString();
				color_search_all.setText(color);
				size_search_all.setText(size);
				pcd_search_all.setText(pcd);
				et_search_all.setText(et);
				ob_search_all.setText(ob);
				jValue_search_all.setText(jValue);
				// "全部" (all) means no filter for that field, so every checkbox in its list is
				// cleared.
				if("全部".equals(color))
					removeSelected(colorList);
				else
					selectedList(colorList, color);
				if("全部".equals(size))
					removeSelected(sizeList);
				else
					selectedList(sizeList, size);
				if("全部".equals(pcd))
					removeSelected(pcdList);
				else
					selectedList(pcdList, pcd);
				if("全部".equals(et))
					removeSelected(etList);
				else
					selectedList(etList, et);
				if("全部".equals(ob))
					removeSelected(obList);
				else
					selectedList(obList, ob);
				if("全部".equals(jValue))
					removeSelected(jValueList);
				else
					selectedList(jValueList, jValue);
			}
		});
		
	}
	
	/**
	 * Creates the share dialog on first use and re-shows it afterwards when it is hidden.
	 */
	public void shareWX(View view){
		if(sDialog==null){
			showDialog();
		}else if(!sDialog.isShowing()){
			sDialog.show();
		}
	}
	
	/**
	 * Builds the shared link from productId, the stored userId ("0" if none) and a share type
	 * chosen by flag: 0 gives Wsfriends, any other value Wsfriendster. The same flag is passed on
	 * to AppUtils.shareWX.
	 */
	private void share2weixin(int flag){
		String user_id = SharedUtils.getString(this, "userId", "0");
		String share_type;
		if(flag==0)
			share_type = "Wsfriends";
		else
			share_type = "Wsfriendster";
		String click_url = "http://m.wheelmart.example/arsys/web/index.html#/product?product_id="+productId+"&user_id="+user_id+"&share_type="+share_type+"&user_type=8&resource_type=arapp_share";
		AppUtils.shareWX(this,productDetails, "我在WheelMart发现了一套不错的轮毂，赶快来看看吧！", click_url, shareImg, 0, flag);
	}
	
	/**
	 * Sorts by size with alternating direction: b_size starts true, so the first tap sorts
	 * descending and the next ascending. Afterwards the first row is selected through
	 * selectItem(1).
	 */
	public void sizeSort(View view){
		if(!b_size){
			sort_size.setImageResource(R.drawable.sort_asc);
			Collections.sort(list,new AutoComparator("size", "asc"));
		}else{
			sort_size.setImageResource(R.drawable.sort_desc);
			Collections.sort(list,new AutoComparator("size", "desc"));	
		}
		adapter.setList(list);
		adapter.setSelectItem(0);
		selectItem(1);
		b_size=!b_size;
	}
	/**
	 * True means the next tap sorts descending.
	 */
	private boolean b_size=true;
	
	/**
	 * Same alternating sort as sizeSort, keyed on pcd.
	 */
	public void pcdSort(View view){
		if(!b_pcd){
			sort_pcd.setImageResource(R.drawable.sort_asc);
			Collections.sort(list,new AutoComparator("pcd", "asc"));
		}else{
			sort_pcd.setImageResource(R.drawable.sort_desc);
			Collections.sort(list,new AutoComparator("pcd", "desc"));	
		}
		adapter.setList(list);
		adapter.setSelectItem(0);
		selectItem(1);
		b_pcd=!b_pcd;
	}
	private boolean b_pcd=true;
	
	/**
	 * Same alternating sort as sizeSort, keyed on et.
	 */
	public void etSort(View view){
		if(!b_et){
			sort_et.setImageResource(R.drawable.sort_asc);
			Collections.sort(list,new AutoComparator("et", "asc"));
		}else{
			sort_et.setImageResource(R.drawable.sort_desc);
			Collections.sort(list,new AutoComparator("et", "desc"));	
		}
		adapter.setList(list);
		adapter.setSelectItem(0);
		selectItem(1);
		b_et=!b_et;
	}
	private boolean b_et=true;
	
	/**
	 * Same alternating sort as sizeSort, keyed on center_bore.
	 */
	public void centerBoreSort(View view){
		if(!b_center_bore){
			sort_center_bore.setImageResource(R.drawable.sort_asc);
			Collections.sort(list,new AutoComparator("center_bore", "asc"));
		}else{
			sort_center_bore.setImageResource(R.drawable.sort_desc);
			Collections.sort(list,new AutoComparator("center_bore", "desc"));	
		}
		adapter.setList(list);
		adapter.setSelectItem(0);
		selectItem(1);
		b_center_bore=!b_center_bore;
	}
	private boolean b_center_bore=true;
	
	/**
	 * Resets every filter label and its tag to "全部", so closing the drawer keeps the reset, but
	 * the list changes only when confirm runs.
	 */
	public void sCancel(View view){
		color_search_all.setText("全部");
		size_search_all.setText("全部");
		pcd_search_all.setText("全部");
		et_search_all.setText("全部");
		ob_search_all.setText("全部");
		jValue_search_all.setText("全部");
		color_search_all.setTag("全部");
		size_search_all.setTag("全部");
		pcd_search_all.setTag("全部");
		et_search_all.setTag("全部");
		ob_search_all.setTag("全部");
		jValue_search_all.setTag("全部");
	}
	
	/**
	 * Applies the drawer filters: it builds a WHERE fragment from the six labels, queries
	 * AutoParamDB and shows the result with flag 1 so it is not cached again. It then stores the
	 * labels in their tags for onDrawerClosed. With all six at "全部", the query gets an empty
	 * string.
	 */
	public void confirm(View view){
		StringBuffer sb = new StringBuffer();
		List<String> values = new ArrayList<String>();
		String colorName = color_search_all.getText().toString();
		String autosize = size_search_all.getText().toString();
		String pcd = pcd_search_all.getText().toString();
		String et = et_search_all.getText().toString();
		String ob = ob_search_all.getText().toString();
		String jValue = jValue_search_all.getText().toString();
		values.add(colorName);
		values.add(autosize);
		values.add(pcd);
		values.add(et);
		values.add(ob);
		values.add(jValue);
		appendSql(sb, colorName, "colorName",values);
		appendSql(sb, autosize, "autosize",values);
		appendSql(sb, pcd, "pcd",values);
		appendSql(sb, et, "etValue",values);
		appendSql(sb, ob, "ob",values);
		appendSql(sb, jValue, "jValue",values);
		String sql;
		if("全部".equals(colorName)&&"全部".equals(autosize)&&"全部".equals(pcd)&&"全部".equals(et)&&"全部".equals(ob)&&"全部".equals(jValue)){
			sql="";
		}else{
			// Each group ends with " and ", so dropping the last four characters removes "and "
			// and leaves a trailing space, e.g. "(pcd='5*114.3') and " becomes "(pcd='5*114.3') ".
			sql = sb.substring(0, sb.toString().length()-4);
		}
		List<AutoParamBean> models = db.getAutoParams(sql);
		updateList(models,1);
		color_search_all.setTag(colorName);
		size_search_all.setTag(autosize);
		pcd_search_all.setTag(pcd);
		et_search_all.setTag(et);
		ob_search_all.setTag(ob);
		jValue_search_all.setTag(jValue);
		drawerlayout.closeDrawers();
	}
	
	/**
	 * Appends one bracketed OR group for a comma-separated label, e.g. "黑,银" for colorName gives
	 * (colorName='黑' or colorName='银'). The group is followed by " and " because list, the six
	 * label values, has more than one entry. A "全部" label adds nothing.
	 */
	private void appendSql(StringBuffer sb,String value,String key,List<String> list){
		if("全部".equals(value)){
			return;
		}else{
			String[] values = value.split(",");
			sb.append("(");
			for(int i=0;i<values.length;i++){
				//转义单引号，避免拼接的条件被破坏
				sb.append(key+"='"+values[i].replace("'", "''")+"'");
				if((values.length>1)&&(i!=values.length-1)){
					sb.append(" or ");
				}
			}
			sb.append(")");
			if(list.size()>1){
				sb.append(" and ");
			}
		}
	}
	
	
	/**
	 * Opens the color checkbox page in the drawer. The distinct values are built from the current
	 * list on first use and then kept, checked state included, for later visits.
	 */
	public void colorSearch(View view){
		hideAll();
		search_title.setText("颜色");
		if(colorList==null){
			colorList = removeDuplicate(list,0);
		}
		cbAdapter = new SearchCbAdapter(colorList);
		search_listview.setAdapter(cbAdapter);
	}
	
	/**
	 * Same as colorSearch, for sizes.
	 */
	public void sizeSearch(View view){
		hideAll();
		search_title.setText("尺寸");
		if(sizeList==null){
			sizeList = removeDuplicate(list,1);
		}
		cbAdapter = new SearchCbAdapter(sizeList);
		search_listview.setAdapter(cbAdapter);
	}
	
	/**
	 * Same as colorSearch, for PCD values.
	 */
	public void pcdSearch(View view){
		hideAll();
		search_title.setText("PCD");
		if(pcdList==null){
			pcdList = removeDuplicate(list,2);
		}
		cbAdapter = new SearchCbAdapter(pcdList);
		search_listview.setAdapter(cbAdapter);
	}
	
	/**
	 * Same as colorSearch, for ET values.
	 */
	public void etSearch(View view){
		hideAll();
		search_title.setText("ET");
		if(etList==null){
			etList = removeDuplicate(list,3);
		}
		cbAdapter = new SearchCbAdapter(etList);
		search_listview.setAdapter(cbAdapter);
	}
	
	/**
	 * Same as colorSearch, for center bore values.
	 */
	public void obSearch(View view){
		hideAll();
		search_title.setText("中心孔");
		if(obList==null){
			obList = removeDuplicate(list,4);
		}
		cbAdapter = new SearchCbAdapter(obList);
		search_listview.setAdapter(cbAdapter);
	}
	
	/**
	 * Same as colorSearch, for J values.
	 */
	public void jValueSearch(View view){
		hideAll();
		search_title.setText("J值");
		if(jValueList==null){
			jValueList = removeDuplicate(list,5);
		}
		cbAdapter = new SearchCbAdapter(jValueList);
		search_listview.setAdapter(cbAdapter);
	}
	
	/**
	 * Leaves a checkbox page and writes the checked names, joined by commas, into the label
	 * matching search_title, or "全部" when none is checked. More than five checked names show a
	 * toast and keep the page open.
	 */
	public void callBack(View view){
		List<SearchBean> list = cbAdapter.getList();
		String searchName="";
		int count=0;
		for(int i=0;i<list.size();i++){
			if(list.get(i).isIs_selected()){
				if(++count>5){
					Toast.makeText(this, "最多只能筛选5个，请重新选择", Toast.LENGTH_SHORT).show();
					return;
				}
				searchName+=list.get(i).getSearchName()+",";
			}
		}
		if(searchName!=null&&!"".equals(searchName)){
			// Drops the trailing comma, so "18,19," becomes "18,19".
			searchName = searchName.substring(0, searchName.length()-1);
		}
		if("颜色".equals(search_title.getText().toString())){
			color_search_all.setText(searchName.equals("")?"全部":searchName);
		}if("尺寸".equals(search_title.getText().toString())){
			size_search_all.setText(searchName.equals("")?"全部":searchName);
		}if("PCD".equals(search_title.getText().toString())){
			pcd_search_all.setText(searchName.equals("")?"全部":searchName);
		}if("ET".equals(search_title.getText().toString())){
			et_search_all.setText(searchName.equals("")?"全部":searchName);
		}if("中心孔".equals(search_title.getText().toString())){
			ob_search_all.setText(searchName.equals("")?"全部":searchName);
		}if("J值".equals(search_title.getText().toString())){
			jValue_search_all.setText(searchName.equals("")?"全部":searchName);
		}
		showAll();
	}
	
	/**
	 * Switches the drawer back to the summary of all filters.
	 */
	private void showAll(){
		all_layout.setVisibility(View.VISIBLE);
		search_layout.setVisibility(View.GONE);
		search_listview.setVisibility(View.GONE);
	}
	
	/**
	 * Switches the drawer to a single checkbox list.
	 */
	private void hideAll(){
		all_layout.setVisibility(View.GONE);
		search_layout.setVisibility(View.VISIBLE);
		search_listview.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Collects the distinct trimmed values of one field in first-seen order, as unchecked
	 * SearchBeans; flags 0 to 5 pick color, size, pcd, ET, center bore and J value. Any other flag
	 * gives a single empty-string entry for a non-empty list.
	 */
	public List<SearchBean> removeDuplicate(List<AutoParamBean> aList,int flag) { 
		List<SearchBean> searchLists = new ArrayList<SearchBean>();
		List<String> sList=new ArrayList<String>();
		 for(int i=0;i<aList.size();i++){
			 AutoParamBean bean = aList.get(i);
			 String str="";
			 if(flag==0)str=bean.getColorName().trim();
			 if(flag==1)str=bean.getAutosize().trim();
			 if(flag==2)str=bean.getPcd().trim();
			 if(flag==3)str=bean.getEtValue().trim();
			 if(flag==4)str=bean.getOb().trim();
			 if(flag==5)str=bean.getjValue().trim();
			 if(!sList.contains(str)){
				 SearchBean searchBean = new SearchBean(str, false);
				 sList.add(str);
				 searchLists.add(searchBean);
			 }
		 }
		 
		 return searchLists; 
    }  
	
	public void removeSelected(List<SearchBean> list){
		if(list!=null){
			for(int i=0;i<list.size();i++){
				list.get(i).setIs_selected(false);
			}
		}
	}
	
	/**
	 * Checks exactly the entries whose name appears in the comma-separated text and unchecks the
	 * rest; a null list, meaning the page was never opened, is skipped.
	 */
	public void selectedList(List<SearchBean> list,String text){
		if(list!=null){
			String[] split = text.split(",");
			for(int i=0;i<list.size();i++){
				boolean flag=false;
				for(int j=0;j<split.length;j++){
					if(split[j].equals(list.get(i).getSearchName())){
						flag=true;
					}
				}
				if(flag){
					list.get(i).setIs_selected(true);	
				}else{
					list.get(i).setIs_selected(false);
				}
			}
		}
	}

	/**
	 * Pull-to-refresh reloads from the server; sendData ends the refresh state when the request
	 * finishes.
	 */
	@Override
	public void onRefresh() {
		sendData();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.photograph:
			share2weixin(1);
			sDialog.dismiss();
			break;
		case R.id.photo_album:
			share2weixin(0);
			sDialog.dismiss();
			break;
		case R.id.cancel:
			sDialog.dismiss();
			break;
		default:
			break;
		}
	}
	private void saveDB(final List<AutoParamBean> models){
		db.deleteDB();//刷新时先清掉上次的产品，免得筛选结果重复
		// The inserts run on a background thread, one product at a time, after the table has been
		// cleared on the calling thread.
		new Thread(){
			public void run() {
				for(int i=0;i<models.size();i++){
					db.saveParam(models.get(i));
				}
			};
		}.start();
	}
	/**
	 * Shows models and selects the first one, resetting count, stock, productId and the panels as
	 * selectItem does. Flag 0 (network) also caches a copy in the database, while flag 1 (local
	 * filter) does not. Null or empty models hide the purchase area, show the no-data text and
	 * keep the previous list.
	 */
	private void updateList(List<AutoParamBean> models,int flag){
		if(models!=null&&models.size()>0){
			if(flag==0)saveDB(new ArrayList<AutoParamBean>(models));//网络获取数据时才保存，本地筛选不保存；存副本，排序会改动list
			list = models;
			adapter.setList(models);
			paramBean = list.get(0);
			selectedPosition=1;
			setHead(list.get(0));
			productId=paramBean.getProductId();
			adapter.setSelectItem(0);
			adapter.notifyDataSetChanged();
			stock=0;
			count=1;
			count_text.setText("1");
			if((paramBean.getQuantity()!=null)&&(!"".equals(paramBean.getQuantity()))&&(Integer.parseInt(paramBean.getQuantity())>0)){
				stock=Integer.parseInt(paramBean.getQuantity());
			}

			if("1".equals(paramBean.getIscustom())){
				custom_layout.setVisibility(View.VISIBLE);
				buy_layout.setVisibility(View.GONE);
			}else{
				custom_layout.setVisibility(View.GONE);
				buy_layout.setVisibility(View.VISIBLE);
				checkQuantity(paramBean);
			}
			
			addShop(paramBean);
			
			// Only custom products show the next arrow; otherwise the header loses its click
			// handler, so selectPic can no longer be reached from it.
			if("1".equals(paramBean.getIscustom())){
				next_img.setVisibility(View.VISIBLE);
			}else{
				head_param_layout.setOnClickListener(null);
			}
			param_layout.setVisibility(View.VISIBLE);
			no_data.setVisibility(View.GONE);
			
		}else{
			param_layout.setVisibility(View.GONE);
			no_data.setVisibility(View.VISIBLE);
		}
	}
}
