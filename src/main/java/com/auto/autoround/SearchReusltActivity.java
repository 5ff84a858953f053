/*
 * Shows a paged, filterable list of products from a search request and keeps one selected product
 * as the head item, which the user can add to the cart, order, reserve, customise, view as
 * introduction images or share. onCreate reads the search conditions from the Intent into fields,
 * and ActionHandler posts them with a page number and fills the shared list and adapter. Each
 * non-empty response makes list.get(0) the head again through setHead, checkQuantity and addShop.
 * In the right-hand drawer the seven row labels are both what the user sees and what confirm turns
 * back into condition fields before a new first-page search. The choice panels build their lists
 * from the filter object of a successful search or from the brand list, and callBack writes the
 * checked choices back into the row label.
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
import com.auto.autoround.bean.AutoBrandBean;
import com.auto.autoround.bean.AutoParamBean;
import com.auto.autoround.bean.SearchBean;
import com.auto.autoround.bean.SearchResultBean;
import com.auto.autoround.bean.ShopBean;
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
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Handlers named in the ViewInject annotations (click and itemClick) are called by name with the
 * clicked view. onClick serves the views that register this activity directly: the head layout and
 * the buttons of the share popup.
 */
public class SearchReusltActivity extends BaseActivity implements PullListView.OnScrollEndListener, PullListView.OnRefreshListener, View.OnClickListener {
	//头部ListView
	@ViewInject(id = R.id.listView1, itemClick = "itemClick")
	PullListView listView;
	/**
	 * Shown only when a first-page search returns no rows, and hidden again by the next non-empty
	 * response.
	 */
	@ViewInject(id = R.id.no_data)
	TextView no_data;
	@ViewInject(id = R.id.head_param_layout)
	LinearLayout head_param_layout;
	//底部布局
	@ViewInject(id = R.id.no_custom_layout)
	LinearLayout no_custom_layout;
	@ViewInject(id = R.id.param_layout)
	LinearLayout param_layout;
	@ViewInject(id = R.id.submit_layout)
	LinearLayout submit_layout;
	//右侧筛选
	@ViewInject(id = R.id.drawerlayout)
	DrawerLayout drawerlayout;
	@ViewInject(id = R.id.all_layout)
	LinearLayout all_layout;
	//大图
	@ViewInject(click ="paramDetails",id = R.id.param_img)
	ImageView param_img;
	@ViewInject(id = R.id.description)
	TextView description;
	@ViewInject(id = R.id.add_goods)
	ImageView mAnimImageView ;
	/**
	 * Bound to the same view id as loading further down, and the code shows and hides that view
	 * through loading.
	 */
	@ViewInject(id = R.id.loading)
	LinearLayout loading_layout;
	@ViewInject(id = R.id.custom_text)
	TextView  custom_text;
	@ViewInject(id = R.id.reserve_text)
	TextView  reserve_text;
	/**
	 * Shown for custom products or when the product has a non-empty ad label other than "0";
	 * setHead decides which.
	 */
	@ViewInject(id = R.id.i_ad_lable_layout)
	RelativeLayout i_ad_lable_layout;
	@ViewInject(id = R.id.i_adLable_text)
	RotateableTextView i_adLable_text;
	@ViewInject(id = R.id.next_img)
	ImageView next_img;
	
	//右侧筛选
	@ViewInject(click ="showFiltr",id = R.id.right_filtr)
	ImageView right_filtr;
	
	/**
	 * Leaves for the cart tab of MainActivity through toShopCart.
	 */
	@ViewInject(click ="toShopCart",id = R.id.right_img)
	ImageView shop_cart;
	@ViewInject(id = R.id.loading)
	LinearLayout loading;
	//品牌筛选
	@ViewInject(click ="brandSearch",id = R.id.brand_search)
	LinearLayout brand_search;
	
	/**
	 * The label text is the current choice and the value confirm reads. The tag holds the text as
	 * it stood at the last confirm or at initSearchValue. The other six *_search_all labels follow
	 * the same scheme.
	 */
	@ViewInject(id = R.id.brand_search_all)
	TextView brand_search_all;
	
	//颜色筛选
	@ViewInject(click ="colorSearch",id = R.id.color_search)
	LinearLayout color_search;
	
	@ViewInject(id = R.id.color_search_all)
	TextView color_search_all;
	
	//尺寸筛选
	@ViewInject(click ="sizeSearch",id = R.id.size_search)
	LinearLayout size_search;
	
	@ViewInject(id = R.id.size_search_all)
	TextView size_search_all;
	
	//PCD筛选
	@ViewInject(click ="pcdSearch",id = R.id.pcd_search)
	LinearLayout pcd_search;
	
	@ViewInject(id = R.id.pcd_search_all)
	TextView pcd_search_all;
	
	//ET筛选
	@ViewInject(click ="etSearch",id = R.id.et_search)
	LinearLayout et_search;
	
	@ViewInject(id = R.id.et_search_all)
	TextView et_search_all;
	
	//中心孔筛选
	@ViewInject(click ="obSearch",id = R.id.ob_search)
	LinearLayout ob_search;
	
	@ViewInject(id = R.id.ob_search_all)
	TextView ob_search_all;
	
	//J值筛选
	@ViewInject(click ="jValueSearch",id = R.id.jValue_search)
	LinearLayout jValue_search;
	
	@ViewInject(id = R.id.jValue_search_all)
	TextView jValue_search_all;
	
	//搜索ListView
	@ViewInject(id = R.id.search_layout)
	RelativeLayout search_layout;
	@ViewInject(id = R.id.search_listview)
	ListView search_listview;
	@ViewInject(id = R.id.search_title)
	TextView search_title;
	/**
	 * Closes the choice panel by writing the checked entries into the matching row label (see
	 * callBack).
	 */
	@ViewInject(click ="callBack",id = R.id.s_back)
	ImageView s_back;
	@ViewInject(click ="sCancel",id = R.id.s_cancel)
	TextView s_cancel;
	/**
	 * Turns the row labels into search conditions and runs a new first-page search.
	 */
	@ViewInject(click ="confirm",id = R.id.confirm)
	TextView confirm;
	
	//微信分享
	@ViewInject(click ="shareWX",id = R.id.share_layout)
	LinearLayout share_layout;
	
	@ViewInject(click ="custom",id =R.id.custom)
	Button custom;
	@ViewInject(click ="reserve",id =R.id.reserve)
	Button reserve;
	//底部购物车
	@ViewInject(click ="submitOrder",id = R.id.submit_)
	Button submit_;
	@ViewInject(click ="addCart",id = R.id.add_cart)
	Button add_cart;
	@ViewInject(click ="reduce",id = R.id.reduce_number)
	Button reduce_number;
	@ViewInject(click ="add",id = R.id.add_number)
	Button add_number;
	/**
	 * Shows the quantity. submitOrder, reserve and the add-to-cart success path read it back as
	 * text, so it must stay a plain integer.
	 */
	@ViewInject(id = R.id.count)
	TextView count_text;
	
	private FinalBitmap fb;
	private ViewPager pager;
	private AlertDialog sDialog;
	/**
	 * Inflated once in initView and reused as the content of sDialog each time it is shown.
	 */
	private View popup ;
	/**
	 * Image URL of the head product, set by setHead and passed to the share call.
	 */
	private String shareImg = "";
	private String productDetails;//商品详情(名称)
	/**
	 * Quantity for the cart or an order. reduce and add keep it between 1 and 99, and it returns
	 * to 1 whenever a new head product is chosen.
	 */
	private int count = 1;
	/**
	 * Parsed quantity of the head product. 0 means no positive stock is known, and add then
	 * applies only the 99 ceiling.
	 */
	private int stock = 0;
	/**
	 * One-based position of the head product in list; 1 means list.get(0).
	 */
	private int selectedPosition = 1;
	/**
	 * Cart total on the title bar: the sum fetched by setShopCount plus each successful add.
	 */
	private int shop_count = 0;
	
	/**
	 * Replaced by the ActionHandler constructor, then cleared and refilled by handleActionList.
	 * The adapter and the four sort methods work on this same object.
	 */
	private ArrayList<AutoParamBean> list = null;
	private String url_add_cart = "http://203.0.113.10:8088/arsys/businessapp/cart/addCart.do";
	/**
	 * After addShop it holds exactly one ShopBean for the head product. submitOrder and reserve
	 * set its count and pass it on, so they need a product to have been chosen first.
	 */
	private List<ShopBean> lists = new ArrayList<ShopBean>();//要传递的List
	private String productId;
	/**
	 * Created by the first non-empty page in handleActionList; null until then.
	 */
	private AutoParamAdapter adapter;
	
	private ActionHandler actionHandler = null;
	private final int ACTION_FIRST_PAGE = 1,ACTION_NEXT_PAGE=2;
	
	/**
	 * Current head product, set by onSuccess and selectItem and read by custom and selectPic.
	 */
	private AutoParamBean paramBean;
	private Animation mAnimation;
	
	/**
	 * 访问网络需要的变量 
	 */
	//品牌id
	private String brandId;
	//品牌名称
	private String brandName;
	//车系
	private String carSeries;
	//PCD
	private String pcd;
	//颜色
	private String color;
	/**
	 * Filled from the Intent extra "cc" and sent as the autosize parameter.
	 */
	private String sizes ;
	//最小ET值
	private String minETValue;
	//最大ET值
	private String maxETValue;
	//最小营销价
	private String minUserPrice;
	//最大营销价
	private String maxUserPrice;
	//最小批发价
	private String minBusPrice;
	//最大批发价
	private String maxBusPrice;
	//是否上架
	private String isSale;
	//库存状态
	private String stockState;
	
	/**
	 * Adapter of the choice panel opened most recently. callBack reads the checked entries from
	 * it, so a panel must have been opened first.
	 */
	private SearchCbAdapter cbAdapter ;
	
	/**
	 * 7 个筛选基础 List
	 */
	private List<SearchBean> brandList;
	/**
	 * These choice lists are built from the first filter object a panel sees and then cached.
	 * Later searches do not rebuild them, and refreshSelection only changes their selected flags.
	 */
	private List<SearchBean> colorList ;
	private List<SearchBean> sizeList ;
	private List<SearchBean> pcdList ;
	private List<SearchBean> etList ;
	private List<SearchBean> obList ;
	private List<SearchBean> jValueList ;
	
	/*
	 * 4 个排序ICON
	 */
	@ViewInject(id = R.id.sort_size)
	ImageView sort_size;
	@ViewInject(id = R.id.sort_pcd)
	ImageView sort_pcd;
	@ViewInject(id = R.id.sort_et)
	ImageView sort_et;
	
	@ViewInject(id = R.id.sort_center_bore)
	ImageView sort_center_bore;
	
	/*
	 * 4 个排序按钮
	 */
	@ViewInject(click ="sizeSort",id = R.id.size)
	LinearLayout auto_size;
	
	@ViewInject(click ="pcdSort",id = R.id.pcd)
	LinearLayout auto_pcd;
	
	@ViewInject(click ="etSort",id = R.id.et)
	LinearLayout auto_et;
	
	@ViewInject(click ="centerBoreSort",id = R.id.center_bore)
	LinearLayout auto_center_bore;

	/*******  用于4个排序项升降序    *******/
	private boolean b_size = true;
	private boolean b_pcd = true;
	private boolean b_et = true;
	private boolean b_center_bore = true;
	
	/**
	 * Latest filter object parsed from a search response. The choice panels other than brand stay
	 * closed while it is null.
	 */
	private SearchResultBean filter;	
	/**
	 * Number of introduction images of the head product, shared by the image dialog and its pager
	 * adapter.
	 */
	int imageCount = 0;
	/**
	 * Filled by the sendData callback. initView declares a local of the same name for the Intent
	 * extra.
	 */
	List<AutoBrandBean> bList = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView has to run before the ActionHandler, because getActionList reads the condition
		// fields and the drawer labels that initView fills.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		showBack();
		setMyTitle("参数选择");
		showAllRightImg(R.drawable.shop_count_1);
		Application.getInstance().addActivity(this);
		// Asynchronous: the cart count on the title bar updates whenever the response arrives.
		setShopCount();
		initView();
		actionHandler = new ActionHandler();
		// Sets the adapter, shows the list's loading state and posts the first page.
		actionHandler.switchActionType();
	}
	/**
	 * 获取购物车数量
	 */
	private void setShopCount() {
		// Posts the device code to the cart-list endpoint and, on success, sums the count of every
		// cart entry into the title bar and shop_count.
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.getImei());
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/cart/listCarts.do", params, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				boolean timeOut = ParserUtils.isTimeOut(t, SearchReusltActivity.this);
				if(timeOut){//会话超时
					// After re-login the same request is posted again, so each timed-out response
					// leads to one more attempt.
					login(SearchReusltActivity.this);
					setShopCount();
				}else{
					List<ShopBean> listCarts = ParserUtils.getListCarts(t);
					// A null or empty cart leaves the title count and shop_count as they were.
					if(listCarts != null && listCarts.size()>0){
						int count = getCount(listCarts);
						showShopCount(count);
						shop_count =count;
					}
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
			}	
		});
	}

	/**
	 * 获取总数量
	 * @param listCarts
	 * @return
	 */
	private int getCount(List<ShopBean> listCarts) {
		// Each entry's count is parsed with Integer.parseInt, so a non-numeric count throws
		// NumberFormatException. Counts "2" and "3" give 5.
		int sum = 0;
		for (int i = 0; i < listCarts.size() ; i++) {
			int count = Integer.parseInt(listCarts.get(i).getCount());
			sum += count ;
		}
		return sum;
	}

	/**
	 * Fills the head area (image, name, custom and ad labels, reserve hint) for one product and
	 * decides whether tapping the head opens selectPic.
	 */
	protected void setHead(AutoParamBean paramBean) {
		shareImg = paramBean.getProductImageUrl();
		fb.display(param_img,shareImg);
		productDetails = paramBean.getProductName();
		description.setText(productDetails);
		if("1".equals(paramBean.getIscustom())){
			custom_text.setVisibility(View.VISIBLE);
			productDetails = paramBean.getProductName();
			description.setText(productDetails);
			i_ad_lable_layout.setVisibility(View.VISIBLE);
			i_adLable_text.setText("定制");
			next_img.setVisibility(View.VISIBLE);
			head_param_layout.setOnClickListener(this);
		}else{
			i_ad_lable_layout.setVisibility(View.GONE);
			custom_text.setVisibility(View.GONE);
			next_img.setVisibility(View.GONE);
			head_param_layout.setOnClickListener(null);
		}
		// This step runs after the custom branch and can override it. For a custom product with
		// adLable "0" the label layout shown above is hidden again, and a non-empty adLable
		// replaces the "定制" text.
		String adLable = paramBean.getAdLable();
		if(adLable != null && !"".equals(adLable) && !"0".equals(adLable)){
			i_ad_lable_layout.setVisibility(View.VISIBLE);
			i_adLable_text.setText(paramBean.getAdLable());
		}else{
			i_ad_lable_layout.setVisibility(View.GONE);
		}
		// The reserve hint is hidden when quantity is above 0. At 0 or below it is shown only when
		// AppUtils.getReserve finds a value for the brand; otherwise, and when quantity is empty,
		// the hint keeps its previous visibility.
		if(paramBean.getQuantity() != null && !"".equals(paramBean.getQuantity())){
			int quantity = Integer.parseInt(paramBean.getQuantity());
			if(quantity > 0 ){
				reserve_text.setVisibility(View.GONE);
			}else{
				if(AppUtils.getReserve(paramBean.getBrandName()) != null ){
					reserve_text.setVisibility(View.VISIBLE);
					reserve_text.setText("预定到货时间："+AppUtils.getReserve(paramBean.getBrandName()));
				}
			}
		}
	}
	
	/**
	 * 初始化动画
	 */
	private void initAnim() {
		// The listener hides mAnimImageView once the cart animation ends, so addCart only needs to
		// make it visible and start the animation.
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
				mAnimImageView.clearAnimation();//清除动画
				mAnimImageView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 加入购物车
	 * @param view
	 */
	public void addCart(View view){
		// The animation starts together with the request, before the server has answered; failure
		// shows only a toast or a log line.
		if(count>0){
			mAnimImageView.setVisibility(View.VISIBLE);
			//开始动画
			mAnimImageView.startAnimation(mAnimation);
			sendAddShop();
		}else{
			Toast.makeText(this, "请至少选择一件商品加入购物车", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 跳转购物车
	 * @param view
	 */
	public void toShopCart(View view){
		// Opens MainActivity on position 1 after Application.exit and finish, so this search
		// screen does not stay underneath.
		Intent intent = new Intent(this,MainActivity.class);
		intent.putExtra("position", 1);
		startActivity(intent);
		Application.getInstance().exit();
		finish();
	}
	
	/**
	 * 显示右侧筛选
	 * @param view
	 */
	public void showFiltr(View view){
		drawerlayout.openDrawer(Gravity.RIGHT);
	}
	/**
	 * 提交订单
	 * @param view
	 */
	public void submitOrder(View view){
		// count_text is parsed for the check, and its text becomes the count of the single
		// ShopBean. payment "1" is sent here and "2" by reserve; otherwise the two methods are the
		// same.
		if(Integer.parseInt(count_text.getText().toString())>0){
			lists.get(0).setCount(count_text.getText().toString() + "");
			Intent intent = new Intent(this,ConfirmOrderActivity.class);
			intent.putExtra("list", (Serializable)lists);
			intent.putExtra("payment", "1");
			startActivity(intent);
		}else{
			Toast.makeText(this, "请至少选择一件商品结算", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 提交预定
	 * @param view
	 */
	public void reserve(View view){
		// Same flow as submitOrder but with payment "2", for a product that is out of stock and
		// cannot be customised (see checkQuantity).
		if(Integer.parseInt(count_text.getText().toString())>0){
			lists.get(0).setCount(count_text.getText().toString() + "");
			Intent intent = new Intent(this,ConfirmOrderActivity.class);
			intent.putExtra("list", (Serializable)lists);
			intent.putExtra("payment", "2");
			startActivity(intent);
		}else{
			Toast.makeText(this, "请至少选择一件商品预定", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 加入购物车
	 */
	private  void sendAddShop(){
		// Posts the device code, the head productId and count to url_add_cart, then on success
		// adds the displayed quantity to shop_count.
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.getImei());
		params.put("productId",productId + "");
		params.put("count", count + "");
		FinalHttp fh = new FinalHttp();
		fh.post(url_add_cart,params, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				boolean timeOut = ParserUtils.isTimeOut(t, SearchReusltActivity.this);
				if(timeOut){//会话超时
					login(SearchReusltActivity.this);
					// After re-login only the cart count is fetched again; the add request itself
					// is not repeated.
					setShopCount();
				}else{
					boolean ok = ParserUtils.isOK(t);
					if(ok){
						Toast.makeText(SearchReusltActivity.this, "加入成功", Toast.LENGTH_SHORT).show();
						// count_text is set from count every time count changes, so this equals
						// the count that was sent.
						int count_ = Integer.parseInt(count_text.getText().toString());
						shop_count = shop_count + count_ ;
						showShopCount(shop_count);
					}else{
						Toast.makeText(SearchReusltActivity.this, "加入失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
			}
			
		});
	}
	
	/**
	 * 减
	 * @param view
	 */
	public void reduce(View view){
		// Lower bound 1: at count 1 a tap leaves 1 and only rewrites the text.
		if(count>1 && count <=99){
			count --;
		}
		count_text.setText(count + "");
	}
	
	/**
	 * 加
	 * @param view
	 */
	public void add(View view){
		// A stock of 0 means no positive stock is known, so only the 99 ceiling applies.
		// Otherwise count cannot exceed the stock.
		if(stock >0 && stock <= count){
			Toast.makeText(this, "已是库存最大上限！", Toast.LENGTH_SHORT).show();
		}else if(count>0 && count <99){
			count++;
		}
		count_text.setText(count + "");
	}
	
	/**
	 * 定制
	 * @param view
	 */
	public void custom(View view){
		// The description reads like "Brand/Series系列18寸定制款" from the head product's fields.
		// Without a head product the activity opens with no extras.
		Intent intent = new Intent(this,OwnerInfoActivity.class);
		if(paramBean != null){
			//弹出名称
			intent.putExtra("description", paramBean.getBrandName() + "/" + paramBean.getProductSeriesName() + "系列" + paramBean.getAutosize() + "寸定制款");

			intent.putExtra("hubbrandId", paramBean.getBrandId());
			intent.putExtra("size", paramBean.getAutosize());
			intent.putExtra("hubbrandName", paramBean.getBrandName());
			intent.putExtra("hubseriesId", paramBean.getProductSeriesId());
			intent.putExtra("hubseriesName", paramBean.getProductSeriesName());
			intent.putExtra("productImageUrl", paramBean.getProductImageUrl());
			intent.putExtra("productId", paramBean.getProductId());
		}
		startActivity(intent);
	}
	private void initView() {
		// Copies every search condition from the Intent extras into fields. A missing extra leaves
		// the field null, which getActionList treats as no condition.
		fb = FinalBitmap.create(this);
		
		brandId = getIntent().getStringExtra("brandId");
		brandName = getIntent().getStringExtra("brandName");
		pcd = getIntent().getStringExtra("pcd");
		minETValue = getIntent().getStringExtra("minETValue");
		maxETValue = getIntent().getStringExtra("maxETValue");
		minUserPrice = getIntent().getStringExtra("minUserPrice");
		maxUserPrice = getIntent().getStringExtra("maxUserPrice");
		minBusPrice = getIntent().getStringExtra("minBusPrice");
		maxBusPrice = getIntent().getStringExtra("maxBusPrice");
		isSale = getIntent().getStringExtra("isSale");
		color = getIntent().getStringExtra("color");
		sizes = getIntent().getStringExtra("cc");
		carSeries = getIntent().getStringExtra("carSeries");
		stockState = getIntent().getStringExtra("stockState");
		
		// A brand list passed in the Intent builds the brand choices at once. Otherwise sendData
		// fetches them, and brandSearch does nothing until it answers.
		List<AutoBrandBean> bList = (List<AutoBrandBean>) getIntent().getSerializableExtra("brandList");
		if(bList != null){
			toSearchList(bList);
		}else{
			sendData();
		}
		// Needs the condition fields just read, so it comes after them.
		initSearchValue();
		initAnim();
		
		listView.setOnScrollEndListener(this);
		listView.setOnRefreshListener(this);
		showLoading(this, this);
		// The parameter area stays hidden and the loading view stays shown until the first
		// non-empty response in ActionHandler.onSuccess.
		param_layout.setVisibility(View.GONE);
		loading.setVisibility(View.VISIBLE);
		
		/**
		 * 分享弹出布局
		 */
		popup = LayoutInflater.from(this).inflate(R.layout.dialog_bg, null);
		((Button)popup.findViewById(R.id.photograph)).setText("分享到朋友圈");
		((Button)popup.findViewById(R.id.photo_album)).setText("分享给好友");
		setShareListener();
	}
	
	private void initSearchValue() {
		// The placeholder texts such as "请选择品牌" mean no choice and are not copied. The label then
		// keeps its layout text.
		if(brandId != null && brandName != null && !"请选择品牌".equals(brandName)){
			brand_search_all.setText(brandName);
			brand_search_all.setTag(brandName);
		}
		if(color != null && !"请选择颜色".equals(color)){
			color_search_all.setText(color);
			color_search_all.setTag(color);
		}
		if(sizes != null && !"请选择尺寸".equals(sizes)){
			size_search_all.setText(sizes);
			size_search_all.setTag(sizes);
		}
		// With a car series given, the PCD row no longer opens its panel, so the PCD from the
		// Intent cannot be changed here.
		if(carSeries != null){
			pcd_search.setOnClickListener(null);
		}
		if(pcd != null && !"请选择PCD值".equals(pcd)){
			pcd_search_all.setText(pcd);
			pcd_search_all.setTag(pcd);
		}
		// These three checks run in order and the last one that matches wins. min "10" gives
		// "10~", max "40" alone gives "0~40", and both give "10~40".
		if(!"".equals(minETValue) && minETValue != null ){
			et_search_all.setText(minETValue + "~");
			et_search_all.setTag(minETValue + "~");
		}
		if(!"".equals(maxETValue) && maxETValue != null ){
			et_search_all.setText("0~" + maxETValue);
			et_search_all.setTag("0~" + maxETValue);
		}
		if(!"".equals(minETValue) && minETValue != null && !"".equals(maxETValue) && maxETValue != null ){
			et_search_all.setText(minETValue + "~" + maxETValue);
			et_search_all.setTag(minETValue + "~" + maxETValue);
		}
	}

	private void toSearchList(List<AutoBrandBean> bList) {
		// Each brand becomes an unselected SearchBean that carries its id, which callBack later
		// collects into brandIds.
		brandList = new ArrayList<SearchBean>();
		for(int i = 0 ; i < bList.size() ; i++){
			AutoBrandBean brandBean = bList.get(i);
			SearchBean bean = new SearchBean(brandBean.getId(), brandBean.getHubBrandName(), false);
			brandList.add(bean);
		}
	}
	/**
	 * One callback object serves every search request. actionType records whether the latest
	 * request is a first page or a next page, and pageNum is the page the next request will ask
	 * for. No next page is asked while a request is on its way.
	 */
	class ActionHandler extends AjaxCallBack<String>{
		/**
		 * Type of the request in flight, read by the callbacks to tell a refresh from a
		 * loaded-more page.
		 */
		private int actionType = ACTION_FIRST_PAGE;
		/**
		 * Set by getDataFail and cleared by the next response with a body. While it is set,
		 * loadMore adds the footer back before retrying.
		 */
		private boolean isGetMoreFail = false;
		/**
		 * Reset to 1 for a first page and raised by one only after a non-empty page, so an empty
		 * or failed page asks for the same number again.
		 */
		private int pageNum = 1;
		/**
		 * Set just before a post and cleared in both callbacks. loadMore returns while it is true.
		 */
		private boolean isLoading = false;
		public ActionHandler(){
			// Each new handler starts with a fresh empty list; the activity creates one in
			// onCreate.
			list = new ArrayList<AutoParamBean>();
		}
		public void setInvalidAdapter(){
			listView.setAdapter(adapter);
		}
		public void switchActionType(){
				// Both branches hand the current adapter to the list view; before the first
				// results that adapter is still null.
				if(adapter != null){
					listView.setAdapter(adapter);
				}else{
					setInvalidAdapter();
				}
			listView.loading();
			refresh();
		}
		
		public void refresh(){
		getActionList(ACTION_FIRST_PAGE);
		}
		public void refreshComplete(){
			listView.onRefreshComplete();
		}
		public void loadMore(){
			// Ignores scroll-end events while any request, a first page included, is on its way.
			if(isLoading){
				return;
			}
			if(isGetMoreFail){
				listView.addFoot();
			}
			getActionList(ACTION_NEXT_PAGE);
		}
		public void getActionList(int actionType) {
		    // Stored so that onSuccess and onFailure know which kind of page answered. A refresh
		    // also starts again from page 1.
		    this.actionType = actionType;
		    if (actionType == ACTION_FIRST_PAGE) { 
		        pageNum = 1;
		    }
		    AjaxParams params = new AjaxParams();
		    params.put("deviceCode", Application.getImei());  
		    params.put("pagenum", pageNum + "");
		    // Page size 10, which handleActionList uses to tell a full page from the last one.
		    params.put("pagesize", "10");
		    if(brandId != null && !"".equals(brandId)){
				params.put("brandId", brandId);
			}if(pcd != null && !"请选择PCD值".equals(pcd)){
			    params.put("pcd", pcd );
			}
			if(minETValue != null && !"".equals(minETValue)){
				params.put("minETValue", minETValue);
			}if(maxETValue != null && !"".equals(maxETValue)){
				params.put("maxETValue", maxETValue);
			}if(minUserPrice != null && !"".equals(minUserPrice)){
				// Prices from the Intent are whole numbers multiplied by 100 before sending, so
				// "150" goes out as "15000". A non-numeric value makes parseInt throw.
				params.put("minUserPrice", Integer.parseInt(minUserPrice) * 100 + "");
			}if(maxUserPrice != null && !"".equals(maxUserPrice)){
				params.put("maxUserPrice", Integer.parseInt(maxUserPrice) * 100 + "");
			}if(minBusPrice != null && !"".equals(minBusPrice)){
				params.put("minBusPrice", Integer.parseInt(minBusPrice) * 100 + "");
			}if(maxBusPrice != null && !"".equals(maxBusPrice)){
				params.put("maxBusPrice", Integer.parseInt(maxBusPrice) * 100 + "");
			}
			
			// ob and jvalue come from the drawer labels, not from fields. Their "全部" text means no
			// condition.
			String ob = ob_search_all.getText().toString();
			if(ob != null && !"全部".equals(ob)){
				params.put("ob", ob );
			}
			String jvalue = jValue_search_all.getText().toString();
			if(jvalue != null && !"全部".equals(jvalue)){
				params.put("jvalue", jvalue );
			}
			
			if(stockState != null && !"".equals(stockState)){
				params.put("stockState", stockState);
			}if(isSale != null && !"".equals(isSale)){
				params.put("isSale", isSale);
			}
			
			if(color != null && !"请选择颜色".equals(color)){
				params.put("color", color);
			}if(carSeries != null && !"".equals(carSeries)){
				params.put("carSeries", carSeries);
			}if(sizes != null && !"请选择尺寸".equals(sizes)){
				params.put("autosize", sizes);
			}
		    // Set only after the parameters are built, so an exception while building them leaves
		    // isLoading false.
		    isLoading = true;
		    FinalHttp fh = new FinalHttp();
		    fh.post("http://203.0.113.10:8088/arsys/businessapp/productsearch/searchProduct.do", params, this);
		}	
		@Override
		public void onStart() {
		    super.onStart();
		}
		private void getDataFail() {
		    // Only a first-page failure ends the refresh and hides the loading view with a toast.
		    // Either kind writes the failure text into the footer.
		    if (actionType == ACTION_FIRST_PAGE) {
		        refreshComplete();
		        loading.setVisibility(View.GONE);
		        Toast.makeText(SearchReusltActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
		    }
		    isGetMoreFail = true;
		    listView.updateFoot(R.string.gethttpfailed);
		}
		
		/**
		 * The footer stays only after a full page: 10 rows keep it for another load, while 7 rows
		 * or 0 rows remove it as the last page.
		 */
		public void handleActionList(int actionType, List<AutoParamBean> actionlist) {
		    /**添加footer*/
		    if (actionlist.size() == 0) {
		    	listView.removeFoot();
		    } else if (actionlist.size() < 10) {
		    	listView.removeFoot();
		    } else {
		    	listView.addFoot();
		    }
		    /** 若进行初次请求(及刷新)则清空列表*/
		    if (actionType == ACTION_FIRST_PAGE) {
		    	// A first page replaces the whole list; a next page appends to it.
		    	refreshComplete();//刷新完毕
		        list.clear();
		        list.addAll(actionlist);
		    } else if (actionType == ACTION_NEXT_PAGE) {
		        list.addAll(actionlist);
		    }
		    //设置adapter
		    if(adapter == null){
		    	// The adapter wraps the same list object, so later pages and clears only need
		    	// notifyDataSetChanged.
		    	adapter = new AutoParamAdapter(list, SearchReusltActivity.this);
		    	listView.setAdapter(adapter);
		    } else {
		        adapter.notifyDataSetChanged();
		    }
		    // Moves to the next page number only here, after rows were received.
		    pageNum ++;
		}
		
		/**
		 * 获得listView中的数据
		 * 
		 * @return
		 */
		   public ArrayList<AutoParamBean> getActionList() {
		        return list;
		    }
		   @Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
		        // isLoading is cleared first so a later scroll can retry. The log line is written
		        // only when the previous request had not failed already.
		        isLoading = false;
		        if (!isGetMoreFail) {
		            Log.e("strMsg", "-----" + strMsg);
		        }
		        getDataFail();
		    }
		   @Override
		public void onSuccess(String t) {
		        super.onSuccess(t);
		        // A null body counts as a failure and goes through getDataFail.
		        isLoading = false;
		        if (t != null) {
		            isGetMoreFail = false;
		            Map<String, Object> map = ParserUtils.getSearchResult(t);
		            List<AutoParamBean> results = null;
		            if(map != null){
		            	// The "data" entry is read as the product rows. The "filter" entry feeds
		            	// the choice panels.
		            	results = (List<AutoParamBean>) map.get("data");
		            	// filter is taken from every parsed response. The filter panels read it
		            	// through getColorName, getAutoSize and similar getters, so they open only
		            	// after one successful search.
		            	filter = (SearchResultBean) map.get("filter");
		            }
		            if (results != null && results.size() > 0) {
		                // After every non-empty page, including a loaded-more page, the head, the
		                // selected row, the viewer's row and the cart item are reset to list.get(0).
		                handleActionList(actionType, results);
		                paramBean = list.get(0);
		                // Matches the adapter's selected row 0, and paramDetails reads the head
		                // through this position.
		                selectedPosition = 1;
                    	setHead(paramBean);
                    	productId = paramBean.getProductId();
                    	adapter.setSelectItem(0);
	                    adapter.notifyDataSetChanged();
	                    // The stock limit and the count start again for the new head product.
	                    stock = 0;
	                    count = 1;
	                    count_text.setText("1");
	                    // stock is set only from a positive parsed quantity, so an empty or zero
	                    // quantity leaves the 0 that means no limit.
	                    if(paramBean.getQuantity() != null && !"".equals(paramBean.getQuantity()) && Integer.parseInt(paramBean.getQuantity()) > 0){
	                    	stock = Integer.parseInt(paramBean.getQuantity());
	                    }
	                    checkQuantity(paramBean);
	                    addShop(paramBean);
	                    if("1".equals(paramBean.getIscustom())){
	                    	next_img.setVisibility(View.VISIBLE);
	                    	head_param_layout.setOnClickListener(SearchReusltActivity.this);
	                    }else{
	                    	head_param_layout.setOnClickListener(null);
	                    }
		                param_layout.setVisibility(View.VISIBLE);
						loading.setVisibility(View.GONE);
						no_data.setVisibility(View.GONE);
		            }else{
		            	// pageNum is 1 only when no page has come back with rows since the last
		            	// first-page request. The list is emptied and no_data is shown; a later
		            	// empty page only shows a toast.
		            	if(pageNum == 1){
		            		list.clear();
		            		if(adapter != null){
		            			adapter.notifyDataSetChanged();
		            		}
		            		param_layout.setVisibility(View.GONE);
		            		no_data.setVisibility(View.VISIBLE);
		            	}else{
		            		Toast.makeText(SearchReusltActivity.this, "没有更多的数据！", Toast.LENGTH_SHORT).show();
		            	}
		            	listView.removeFoot();
		            	loading.setVisibility(View.GONE);
		            }
		        } else {
		            getDataFail();
		        }
		        // onSuccess ends a first-page refresh here as well, and handleActionList may
		        // already have done so.
		        if (actionType == ACTION_FIRST_PAGE) {
		        	refreshComplete();
		        }
		    }
		}
	
	
	public void itemClick(AdapterView<?> arg0, View view, int position, long id){
		// The list view's position goes straight to selectItem, which treats it as one-based.
		selectItem(position);
	}
	private void selectItem(int position) {
		// The position handed in is one greater than the index into list, so selectItem(1) selects the
		// first entry and the adapter's selected row is position - 1.
		adapter.setSelectItem(position -1);
		adapter.notifyDataSetChanged();
		// Like a new search result, choosing a row resets stock, count and the order item to that
		// product.
		stock = 0;
		count = 1;
		count_text.setText("1");
		selectedPosition = position;
		paramBean = list.get(position-1);
        productId = paramBean.getProductId();
        if(paramBean.getQuantity() != null && !"".equals(paramBean.getQuantity()) && Integer.parseInt(paramBean.getQuantity()) > 0){
        	stock = Integer.parseInt(paramBean.getQuantity());
        }
        setHead(paramBean);
        checkQuantity(paramBean);
        addShop(paramBean);
	}
	private void addShop(AutoParamBean paramBean) {
		// Replaces the single order item with the chosen product. Its count is filled in only by
		// submitOrder or reserve.
		lists.clear();
		ShopBean shopBean = new ShopBean();
		shopBean.setProductId(paramBean.getProductId());//设置productId
		shopBean.setProductPrice(paramBean.getProductPrice());//设置价格
		shopBean.setProductName(paramBean.getProductName());//设置名字
		shopBean.setProductImageUrl(paramBean.getProductImageUrl());
		shopBean.setStorePromotionPrice(paramBean.getStorePromotionPrice());
		shopBean.setProductWholesalePrice(paramBean.getProductWholesalePrice());
		shopBean.setDefDiscount(paramBean.getDefDiscount());
		shopBean.setBusDiscount(paramBean.getBusDiscount());
		lists.add(shopBean);
	}
	private void checkQuantity(AutoParamBean paramBean) {
		// Quantity "5" shows the submit area and hides reserve and custom. Quantity "0" with
		// iscustom "1" hides the submit row and shows custom, and any other product shows reserve
		// and hides submit and custom. In the custom case submit_layout and reserve keep their
		// previous visibility.
		if(paramBean.getQuantity() != null && !"".equals(paramBean.getQuantity()) && Integer.parseInt(paramBean.getQuantity()) > 0 ){
        	submit_layout.setVisibility(View.VISIBLE);
        	no_custom_layout.setVisibility(View.VISIBLE);
        	reserve.setVisibility(View.GONE);
        	custom.setVisibility(View.GONE);
        }else{
        	if("1".equals(paramBean.getIscustom())){//库存为空，能定制
        		no_custom_layout.setVisibility(View.GONE);
        		custom.setVisibility(View.VISIBLE);
        	}else{//能预定
        		reserve.setVisibility(View.VISIBLE);
        		no_custom_layout.setVisibility(View.VISIBLE);
        		submit_layout.setVisibility(View.GONE);
            	custom.setVisibility(View.GONE);
        	}
        }
	}
	
	//大图
	public void paramDetails(View view){
		// The dialog fills the screen and shows one pager page per comma-separated introduction
		// image of the head product.
		final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
		View v = LayoutInflater.from(this).inflate(R.layout.param_image, null);
		final TextView selected_page = (TextView) v.findViewById(R.id.selected_page);
		pager = (ViewPager) v.findViewById(R.id.pager);
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(true);
		// selectedPosition is one-based like the list rows. The image count is the number of
		// comma-separated URLs, so "a.jpg,b.jpg" gives 2 pages. The dialog only opens when the URL
		// string is present.
		if(list.get(selectedPosition - 1).getIntroductionImage() != null){
			imageCount = list.get(selectedPosition - 1).getIntroductionImage().split(",").length;
        	selected_page.setText("1/" + imageCount);
	    	dialog.show();
        }else{
        	if (dialog != null) {
				dialog.dismiss();
			}
        	Toast.makeText(this, "暂无图片详情", Toast.LENGTH_SHORT).show();
        }
		
		// The pager adapter is set even when the dialog was not shown. Each page splits the URL
		// string again and takes the entry at its index, and tapping an image closes the dialog.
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
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView imageView = new ImageView(SearchReusltActivity.this);
				String[] imags = list.get(selectedPosition-1).getIntroductionImage().split(",");
			    fb.display(imageView,imags[position]);
			    container.addView(imageView);
			    imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (dialog != null) {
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
			public void onPageSelected(int arg0) {
				// arg0 is zero-based, so the third page shows "3/" followed by imageCount.
				selected_page.setText((arg0 + 1) + "/" + imageCount);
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
	 * 初始化
	 */
	private  void setShareListener(){
		// The three popup buttons go through onClick, which dismisses sDialog after sharing or on
		// cancel.
		popup.findViewById(R.id.photograph).setOnClickListener(this);
		popup.findViewById(R.id.photo_album).setOnClickListener(this);
		popup.findViewById(R.id.cancel).setOnClickListener(this);
		/**
		 * 单击popupWindow 外布局取消
		 */
		popup.findViewById(R.id.popup_layout).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Any touch on the popup background closes the share dialog. Returning false lets
				// the same touch still reach other listeners.
				sDialog.dismiss();
				return false;
			}
		});
		
		/**
		 * 侧滑控制
		 */
		drawerlayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int arg0) {}
			@Override
			public void onDrawerSlide(View arg0, float arg1) {}
			@Override
			public void onDrawerOpened(View arg0) {
				// Opening the drawer syncs the selected flags of the panel shown last with the
				// current row labels.
				refreshSelection();
			}
			@Override
			public void onDrawerClosed(View arg0) {}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onScrollEnd() {
		// The list view reports reaching its end, and the handler asks for the next page unless a
		// request is on its way.
		actionHandler.loadMore();
	}
	
	private List<AutoBrandBean> sendData() {
		// The post is asynchronous, so the value returned is the bList field as it stands at call
		// time. The brand choices come from the callback through toSearchList.
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.getImei());
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/hub/brand/listBrandAndSeries.do",params, new AjaxCallBack<String>() {
				
				@Override
				public void onSuccess(String t) {
					boolean timeOut = ParserUtils.isTimeOut(t, SearchReusltActivity.this);
					if(timeOut){//会话超时
						login(SearchReusltActivity.this);
						// A timed-out session is fixed by logging in and posting the request
						// again.
						sendData();
					}else{
						bList = ParserUtils.getBrands(t);
						if(bList != null){
							toSearchList(bList);
						}
					}
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					Log.e("strMsg", "-----" + strMsg);
				}	
			});
		return bList;
	}
	@Override
	public void onClick(View view) {
		// Dispatches by view id. The head layout is registered only for custom products, by
		// setHead and onSuccess.
		switch (view.getId()) {
		case R.id.head_param_layout:
			selectPic();
			break;
		case R.id.share://分享
			// The dialog is built on first use and then only shown again, so popup is attached
			// once.
			if(sDialog == null){
				showDialog();
			}else if(!sDialog.isShowing()){
				sDialog.show();
			}
			break;
		case R.id.photograph://分享到朋友圈
			share2weixin(1);
			sDialog.dismiss();
			break;
		case R.id.photo_album://分享给好友
			//分享给好友的时候跳到指定的商品界面
			share2weixin(0);
			sDialog.dismiss();
			break;
		case R.id.cancel://取消
			sDialog.dismiss();
			break;
		default:
			break;
		}
	}
	/**
	 * 显示分享选择框
	 */
	private void showDialog() {
		DisplayMetrics dm = new DisplayMetrics();
	     getWindowManager().getDefaultDisplay().getMetrics(dm);
		sDialog = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is replaced with popup and stretched to
		// the full screen width.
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
		
	public void shareWX(View view) {
		if(sDialog == null){
			showDialog();
		}else if(!sDialog.isShowing()){
			sDialog.show();
		}
	}
	
	private void share2weixin(int flag) {//0,分享给好友   1，分享到朋友圈
		// The user id defaults to "0" when none is stored. The link carries productId, that user
		// id and a share type chosen by flag, with the head product's name and image as the share
		// content.
		String user_id = SharedUtils.getString(this, "userId", "0");
		String share_type;
		if(flag == 0){
			share_type = "Wsfriends";
		}else{
			share_type = "Wsfriendster";
		}
		String click_url = "http://m.wheelshop.example/arsys/web/index.html#/product?" +
					"product_id=" + productId +"&user_id="+user_id+"&share_type="+share_type+"&user_type=8&resource_type=arapp_share";
		AppUtils.shareWX(this, productDetails, "我在Autoround发现了一套不错的轮毂，赶快来看看吧！", click_url, shareImg, 0, flag);
	}
	
	@Override
	public void onRefresh() {
		actionHandler.refresh();
	}
	public void selectPic() {
		//跳转定制图选择页面
		Intent intent = new Intent(this, IntropicActivity.class);
		// Opens the picture page for the head product's series, and is reachable only while the
		// head product is custom.
		intent.putExtra("seriesId", paramBean.getProductSeriesId());
		intent.putExtra("custom", paramBean.getProductSeriesName());
		startActivity(intent);
	}
	/**
	 * 4个排序项排序
	 */
	public void sizeSort(View view){
		// The sort runs on list in place. With b_size true the first tap sorts descending, and
		// then selectItem(1) makes the new first row the head product.
		if(!b_size){//默认
			sort_size.setImageResource(R.drawable.sort_asc);
			Collections.sort(list, new AutoComparator("size", "asc"));
		}else {//取反
			sort_size.setImageResource(R.drawable.sort_desc);
			Collections.sort(list, new AutoComparator("size", "desc"));
		}
		// The adapter is given the same sorted list, and the selection returns to the first row.
		adapter.setList(list);
		adapter.setSelectItem(0);
		selectItem(1);
		b_size = !b_size;
	}
	public void pcdSort(View view){
		// Same toggle and reselection as sizeSort, ordered by the "pcd" key.
		if(!b_pcd){//默认
			sort_pcd.setImageResource(R.drawable.sort_asc);
			Collections.sort(list, new AutoComparator("pcd", "asc"));
		}else {//取反
			sort_pcd.setImageResource(R.drawable.sort_desc);
			Collections.sort(list, new AutoComparator("pcd", "desc"));
		}
		adapter.setList(list);
		adapter.setSelectItem(0);
		selectItem(1);
		b_pcd = !b_pcd;
	}
	public void etSort(View view){
		// Same toggle and reselection as sizeSort, ordered by the "et" key.
		if(!b_et){//默认
			sort_et.setImageResource(R.drawable.sort_asc);
			Collections.sort(list, new AutoComparator("et", "asc"));
		}else {//取反
			sort_et.setImageResource(R.drawable.sort_desc);
			Collections.sort(list, new AutoComparator("et", "desc"));
		}
		adapter.setList(list);
		adapter.setSelectItem(0);
		selectItem(1);
		b_et = !b_et;
	}
	public void centerBoreSort(View view){
		// Same toggle and reselection as sizeSort, ordered by the "center_bore" key.
		if(!b_center_bore){//默认
			sort_center_bore.setImageResource(R.drawable.sort_asc);
			Collections.sort(list, new AutoComparator("center_bore", "asc"));
		}else {//取反
			sort_center_bore.setImageResource(R.drawable.sort_desc);
			Collections.sort(list, new AutoComparator("center_bore", "desc"));
		}
		adapter.setList(list);
		adapter.setSelectItem(0);
		selectItem(1);
		b_center_bore = !b_center_bore;
	}
	
	/**
	 * 清空筛选
	 * @param view
	 */
	public void sCancel(View view){
		clearSearch();
	}
	private void clearSearch() {
		// Resets only the labels and the brand, colour, size, PCD and ET fields. Price, stock,
		// sale and car series conditions stay, and no search runs until confirm.
		brand_search_all.setText("全部");
		color_search_all.setText("全部");
		size_search_all.setText("全部");
		pcd_search_all.setText("全部");
		et_search_all.setText("全部");
		ob_search_all.setText("全部");
		jValue_search_all.setText("全部");
		brand_search.setTag(null);
		// The tag on brand_search was cleared above, so a later confirm leaves brandId null as
		// well.
		brandId = null;
		color = null;
		sizes = null;
		pcd = null;
		minETValue = null;
		maxETValue = null;
		
	}
	
	/**
	 * 确定
	 * @param view
	 */
	public void confirm(View view){	
		// Every row label is copied into its tag first, so the tags record the confirmed choices.
		String brand = brand_search_all.getText().toString();
		String colorName = color_search_all.getText().toString();
		String autosize = size_search_all.getText().toString();
		String pcds = pcd_search_all.getText().toString();
		String et = et_search_all.getText().toString();
		String ob = ob_search_all.getText().toString();
		String jValue = jValue_search_all.getText().toString();
		
		brand_search_all.setTag(brand);
		color_search_all.setTag(colorName);
		size_search_all.setTag(autosize);
		pcd_search_all.setTag(pcds);
		et_search_all.setTag(et);
		ob_search_all.setTag(ob);
		jValue_search_all.setTag(jValue);
		
		// A null tag leaves brandId as it was. A tag set by the brand panel holds comma-joined
		// ids, or an empty string when nothing was checked.
		if(brand_search.getTag() != null){
			brandId = brand_search.getTag().toString();
		}
		if(!"全部".equals(colorName)){
			color = colorName;
		}else{
			color = null;
		}	
		if(!"全部".equals(autosize)){
			sizes = autosize;
		}else{
			sizes = null;
		}
		if(!"全部".equals(pcds)){
			pcd = pcds;
		}else{
			pcd = null;
		}
		// The ET label has the form min~max. "10~40" gives min 10 and max 40. "10~" splits to a
		// single element, so only minETValue is set and maxETValue is cleared.
		if(!"全部".equals(et)){
			String [] split = et.split("~");
			minETValue = split[0];
			if(split.length > 1){
				maxETValue = split[1];
			}else{
				maxETValue = null;
			}
			
		}else{
			minETValue = null;
			maxETValue = null;
		}
		
		// Runs the new first-page search with the updated fields before closing the drawer.
		actionHandler.switchActionType();
		drawerlayout.closeDrawers();
	}
	
	/**
	 * 品牌筛选
	 * @param view
	 */
	public void brandSearch(View view){
		// Returns until brands come from the Intent or from sendData.
		if(brandList == null){//品牌还没取到
			return;
		}
		hideAll();
		search_title.setText("品牌");
		if(brandList != null){
			// A new adapter wraps the same cached brandList, so earlier selected flags carry over.
			cbAdapter = new SearchCbAdapter(brandList, 0);
			search_listview.setAdapter(cbAdapter);
		}
		refreshSelection();
	}
	
	/**
	 * 颜色筛选
	 */
	public void colorSearch(View view){
		// Returns until a successful search has delivered a filter object.
		if(filter == null){//还没有搜索结果
			return;
		}
		hideAll();
		search_title.setText("颜色");
		String [] split;
		//先获取筛选数值
		split = filter.getColorName().split(",");
		// "red,black,red" gives the two choices red and black. The list is built only the first
		// time.
		if(colorList == null){
			colorList = removeDuplicate(split);
		}
		// The second argument is 0 for the panels that refreshSelection treats as single choice
		// (brand, colour, ET) and 1 for the multi-choice ones (size, PCD, centre bore, J value).
		cbAdapter = new SearchCbAdapter(colorList, 0);
		search_listview.setAdapter(cbAdapter);
		refreshSelection();
	}
	
	/**
	 * 尺寸筛选
	 */
	public void sizeSearch(View view){
		if(filter == null){//还没有搜索结果
			return;
		}
		hideAll();
		search_title.setText("尺寸");
		String [] split;
		//先获取筛选数值
		split = filter.getAutoSize().split(",");
		if(sizeList == null ){
			sizeList = removeDuplicate(split);
		}
		// refreshSelection runs here before the new adapter is set. In colorSearch and etSearch the
		// order is reversed.
		refreshSelection();
		// Multi-choice panel; its selected flags were set on sizeList before this adapter wraps
		// it.
		cbAdapter = new SearchCbAdapter(sizeList, 1);
		search_listview.setAdapter(cbAdapter);
	}
	
	/**
	 * PCD筛选
	 */
	public void pcdSearch(View view){
		if(filter == null){//还没有搜索结果
			return;
		}
		hideAll();
		search_title.setText("PCD");
		//先获取筛选数值
		String [] split = filter.getPcd().split(",");
		if(pcdList == null){
			pcdList = removeDuplicate(split);
		}
		refreshSelection();
		cbAdapter = new SearchCbAdapter(pcdList, 1);
		search_listview.setAdapter(cbAdapter);
	}
	
	/**
	 * ET筛选
	 */
	public void etSearch(View view){
		if(filter == null){//还没有搜索结果
			return;
		}
		hideAll();
		search_title.setText("ET");
		//先获取筛选数值
		String [] split = filter.getEtValue().split(",");
		if(etList == null){
			etList = removeDuplicate(split);
		}
		cbAdapter = new SearchCbAdapter(etList, 0);
		search_listview.setAdapter(cbAdapter);
		refreshSelection();
	}
	
	/**
	 * 中心孔筛选
	 */
	public void obSearch(View view){
		if(filter == null){//还没有搜索结果
			return;
		}
		hideAll();
		search_title.setText("中心孔");
		//先获取筛选数值
		String [] split = filter.getOb().split(",");
		if(obList == null){
			obList = removeDuplicate(split);
		}
		refreshSelection();
		cbAdapter = new SearchCbAdapter(obList, 1);
		search_listview.setAdapter(cbAdapter);
	}
	
	/**
	 * J值筛选
	 */
	public void jValueSearch(View view){
		if(filter == null){//还没有搜索结果
			return;
		}
		hideAll();
		search_title.setText("J值");
		//先获取筛选数值
		String [] split = filter.getJValue().split(",");
		if(jValueList == null){
			jValueList = removeDuplicate(split);
		}
		refreshSelection();
		cbAdapter = new SearchCbAdapter(jValueList, 1);
		search_listview.setAdapter(cbAdapter);
	}
	
	/**
	 * 筛选完成
	 * @param view
	 */
	public void callBack(View view){
		// Joins the names of the checked entries with commas. At the sixth checked entry it shows
		// a toast and returns without writing anything, so at most five reach a label.
		List<SearchBean> list = cbAdapter.getList();
		String searchName = "";
		String brandIds = "";
		int count = 0 ;
		for(int i = 0 ;i < list.size() ; i++){			
			if( list.get(i).isIs_selected()){
				count ++ ;
				// The check runs while counting, so entries after the sixth are never looked at.
				if(count > 5){
					Toast.makeText(this, "最多只能筛选5个，请重新选择", Toast.LENGTH_SHORT).show();
					return;
				}
				searchName = searchName + list.get(i).getSearchName() + ",";
			}
			//非全选时条件（品牌重新选择）
			if( !"".equals(list.get(i).getId()) && list.get(i).getId() != null){
				if(list.get(i).isIs_selected()){
					brandIds = brandIds + list.get(i).getId() + ",";
				}
			}
		}
		//去掉最后一个"，"
		if( searchName != null && !"".equals(searchName)){
			// Removes the trailing comma, so "16,17," becomes "16,17". With nothing checked the
			// string stays empty and the label falls back to "全部".
			searchName = searchName.substring(0, searchName.length()-1);
		}
		if( brandIds != null && !"".equals(brandIds)){
			brandIds = brandIds.substring(0, brandIds.length()-1);
		}
			
		//根据不同页面设置 textview 值
		if("品牌".equals(search_title.getText().toString())){
			// The panel title decides which row receives the result. An empty selection writes
			// "全部".
			brand_search_all.setText(searchName.equals("") ? "全部" : searchName);//如果什么都没选，则默认此项为"全部"
			// The brand row's tag holds the checked ids, and confirm reads it into brandId.
			brand_search.setTag(brandIds);
		}else if("尺寸".equals(search_title.getText().toString())){
			size_search_all.setText(searchName.equals("") ? "全部" : searchName);
		}else if("PCD".equals(search_title.getText().toString())){
			pcd_search_all.setText(searchName.equals("") ? "全部" : searchName);
		}else if("ET".equals(search_title.getText().toString())){
			et_search_all.setText(searchName.equals("") ? "全部" : searchName);
		}else if("中心孔".equals(search_title.getText().toString())){
			ob_search_all.setText(searchName.equals("") ? "全部" : searchName);
		}else if("J值".equals(search_title.getText().toString())){
			jValue_search_all.setText(searchName.equals("") ? "全部" : searchName);
		}else if("颜色".equals(search_title.getText().toString())){
			color_search_all.setText(searchName.equals("") ? "全部" : searchName);
		}
		
		// Returns the drawer from the choice panel to the list of rows.
		showAll();
		
	}
	
	private void showAll() {
		all_layout.setVisibility(View.VISIBLE);
		search_layout.setVisibility(View.GONE);
		search_listview.setVisibility(View.GONE);
	}

	private void hideAll() {
		all_layout.setVisibility(View.GONE);
		search_layout.setVisibility(View.VISIBLE);
		search_listview.setVisibility(View.VISIBLE);
	}

	/**
	 * 全部未选中(flag = 0 时同时清除单选位置)
	 * @param flag 
	 */
	public void removeSelected(List<SearchBean> list, int flag){
		// Clears every flag. With flag 0 the adapter's single-choice position is also set to -1,
		// once for each element; an empty or null list changes nothing.
		if(list != null){
			for(int i = 0; i < list.size(); i++){
				list.get(i).setIs_selected(false);
				if(flag == 0){
					if(cbAdapter != null){
						cbAdapter.setCheckPosition(-1);
					}
				}
			}
		}
	}
	
	/**
	 * 多个选中
	 * @param list
	 * @param text
	 */
	public void selectedList(List<SearchBean> list,String text){
		if(list != null){
			// Each label part must equal a choice name exactly. Label "5x112,5x120" checks those
			// two and unchecks all others.
			String [] split = text.split(",");
			for(int i = 0; i < list.size(); i++){
				boolean flag = false;
				for(int j = 0; j < split.length ; j++){
					if(split[j].equals(list.get(i).getSearchName())){
						flag = true;
					}
				}if(flag){
					list.get(i).setIs_selected(true);
				}else{
					list.get(i).setIs_selected(false);
				}
			}
		}
	}
	
	/**
	 * 单选筛选
	 */
	public void selectedSimpleList(List<SearchBean> list,String text){
		if(list != null){
			for(int i = 0; i < list.size(); i++){
				boolean flag = false;
				// Names are compared after trim. When several match, the last matching index
				// becomes the check position.
				if(text.trim().equals(list.get(i).getSearchName().trim())){
					flag = true;
				}if(flag){
					if(cbAdapter != null){
						cbAdapter.setCheckPosition(i);
						cbAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
	
	/**
	 * 去重复
	 * @param splits
	 * @return
	 */
	public List<SearchBean> removeDuplicate(String[] splits) {
		// Keeps the first occurrence in input order, so {"a","b","a"} yields unselected entries a
		// and b. Matching is exact, so "a" and " a" stay separate.
		List<SearchBean> searchLists = new ArrayList<SearchBean>();
		List<String> sList = new ArrayList<String>();
		for (int i = 0 ; i < splits.length ; i++) {
			String split = splits[i];
			if(!sList.contains(split)){
				SearchBean searchBean = new SearchBean(split, false) ;
				sList.add(split);
				searchLists.add(searchBean);
			}
		}
		return searchLists;
	}
	
	/**
	 * 刷新右侧标签
	 */
	private void refreshSelection(){
		//获取选择值
		String brand = brand_search_all.getText().toString();
		// The seven values are read before the labels are rewritten with the same text, so the
		// labels end unchanged.
		String color = color_search_all.getText().toString();
		String size = size_search_all.getText().toString();
		String pcd = pcd_search_all.getText().toString();
		String et = et_search_all.getText().toString();
		String ob = ob_search_all.getText().toString();
		String jValue = jValue_search_all.getText().toString();
		//刷新界面值，取原来的值
		brand_search_all.setText(brand);
		// Only the panel named by search_title is synced below; the other cached lists keep their
		// flags.
		color_search_all.setText(color);
		size_search_all.setText(size);
		pcd_search_all.setText(pcd);
		et_search_all.setText(et);
		ob_search_all.setText(ob);
		jValue_search_all.setText(jValue);
		//根据不同条件获取List，并set标记
		if("品牌".equals(search_title.getText().toString())){
			// The brand panel is single choice: "全部" clears it, and otherwise the entry named by
			// the label gets the check position.
			if(brand != null && "全部".equals(brand) ){
				removeSelected(brandList,0);
			}else{
				selectedSimpleList(brandList,brand);//单选
			}
		}else if("尺寸".equals(search_title.getText().toString())){
			// A size label of "全部" clears every flag. Any other text, a placeholder included,
			// checks only the entries named in it.
			if( size != null && !"请选择尺寸".equals(size) && "全部".equals(size)){
				removeSelected(sizeList,1);
			}else{
				selectedList(sizeList,size);
			}
		}else if("PCD".equals(search_title.getText().toString())){
			if( pcd != null && !"请选择PCD值".equals(pcd) && "全部".equals(pcd)){
				removeSelected(pcdList,1);
			}else{
				selectedList(pcdList,pcd);
			}
		}else if("ET".equals(search_title.getText().toString())){
			// ET is single choice like colour and brand: "全部" clears the flags and the check
			// position, and any other label picks the matching entry.
			if( et != null && "全部".equals(et) && !"".equals(et) ){
				removeSelected(etList,0);
			}else{
				selectedSimpleList(etList,et);	//单选
			}
		}else if("中心孔".equals(search_title.getText().toString())){
			if( ob != null && "全部".equals(ob)){
				removeSelected(obList,1);
			}else{
				selectedList(obList,ob);
			}
		}else if("J值".equals(search_title.getText().toString())){
			if( jValue != null && "全部".equals(jValue)){
				removeSelected(jValueList,1);
			}else{
				selectedList(jValueList,jValue);
			}
		}else if("颜色".equals(search_title.getText().toString())){
			if( color != null && !"请选择颜色".equals(color) && "全部".equals(color)){
				removeSelected(colorList,0);
			}else{
				selectedSimpleList(colorList,color);
			}
		}
	}
}
