/*
 * Drives the catalogue screens in Robolectric against the server replacement that AppTestCase
 * starts for each test. Every test signs in, starts an activity from an intent built by intent(),
 * and waits on the main looper until the server's reply fills a list. It then taps rows and
 * buttons and checks the views, the intents started, the toasts, and the server's cart and follow
 * records. Product lists carry a header and a footer row, so their counts are the product count
 * plus two, and products are read from position 1. Some tests swap in server handlers with
 * server.on before starting a screen, to force empty stock or failed calls.
 */
package com.auto.autoround;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.auto.autoround.bean.AutoBrandBean;
import com.auto.autoround.bean.AutoParamBean;
import com.auto.autoround.bean.ShopBean;
import com.auto.autoround.db.AutoParamDB;
import com.auto.autoround.fragment.AutoShopFrag;
import com.auto.autoround.widget.PullListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import arsys.ArsysServer;
import wechat.WeChat;

/** Jobs: brand tab, sub-series, product screen, search tab, search results, intro pictures. */
public class CatalogTest extends AppTestCase {

	/**
	 * Reads extras as alternating key and value. Integer values go in as int extras and every
	 * other value is cast to String, so ("id", 11, "isSecond", "0") gives an int id of 11 and a
	 * string isSecond of "0". An odd count throws ArrayIndexOutOfBoundsException, and any other
	 * value type throws ClassCastException.
	 */
	private static Intent intent(Class<?> type, Object... extras) {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type);
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Integer) {
				intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
			} else {
				intent.putExtra((String) extras[i], (String) extras[i + 1]);
			}
		}
		return intent;
	}

	/** Taps a row of a list with a header (the app's rows count from 1). */
	private static void tapRow(ListView list, int row) {
		// The position counts the header row, so row 1 is the first product. The view is null and
		// the id 0, and idling runs whatever the click posted.
		list.performItemClick(null, row, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Takes the bean straight from the adapter, without going through any row view; position 0 is
	 * the header, so callers pass 1 or more.
	 */
	private static AutoParamBean product(ListView list, int row) {
		return (AutoParamBean) list.getAdapter().getItem(row);
	}

	@Test
	public void brandTabListsBrandsWithSeriesAndOpensSubSeriesAndProducts() throws Exception {
		signIn();
		MainActivity main = start(MainActivity.class, intent(MainActivity.class, "position", 0));
		ExpandableListView brands = (ExpandableListView) main.findViewById(R.id.listView1);
		// Waits because the brands arrive from the server on another thread; the seed has three
		// brands.
		waitFor("brands", () -> brands.getExpandableListAdapter().getGroupCount() == 3);
		ExpandableListAdapter a = brands.getExpandableListAdapter();
		View group = a.getGroupView(0, false, null, brands);
		assertEquals("锐驰", ((TextView) group.findViewById(R.id.auto_brand_name)).getText().toString());
		assertEquals(2, a.getChildrenCount(0));
		assertEquals("闪电系列", a.getChild(0, 1));

		// After group 0 is expanded, flat positions run 0 for the group, 1 for its first series
		// and 2 for its second, which matches getChild(0, 1) being 闪电系列.
		brands.expandGroup(0);
		brands.performItemClick(null, 1, 0); // 风暴系列: no sub-series
		// getNextStartedActivity takes the intent off the shadow's queue, so the call after the
		// second click sees only that click's intent.
		Intent products = shadowOf(main).getNextStartedActivity();
		assertEquals(AutoParamActivity.class.getName(), products.getComponent().getClassName());
		// The series id travels as an int extra, so getIntExtra with a default of 0 finds 11.
		assertEquals(11, products.getIntExtra("id", 0));
		brands.performItemClick(null, 2, 0); // 闪电系列
		Intent sub = shadowOf(main).getNextStartedActivity();
		assertEquals("闪电系列", sub.getStringExtra("title"));

		AutoDetailsActivity details = start(AutoDetailsActivity.class, sub);
		ListView rows = (ListView) details.findViewById(R.id.listView1);
		// The sub-series count is compared without the two extra rows that the product list below
		// carries.
		waitFor("sub-series", () -> rows.getAdapter().getCount() == 2);
		rows.performItemClick(null, 1, 0);
		Intent next = shadowOf(details).getNextStartedActivity();
		AutoParamActivity param = start(AutoParamActivity.class, next);
		ListView models = (ListView) param.findViewById(R.id.listView1);
		waitFor("models", () -> models.getAdapter().getCount() == 6); // header + 4 + footer
		assertEquals("1010", product(models, 1).getProductId());
	}

	/**
	 * Waits until the list has an adapter and holds rows + 2 items, so 4 products means 6. The
	 * null check covers the time before the reply sets the adapter.
	 */
	private AutoParamActivity productScreen(Intent intent, int rows) {
		AutoParamActivity param = start(AutoParamActivity.class, intent);
		ListView models = (ListView) param.findViewById(R.id.listView1);
		waitFor(rows + " models", () -> models.getAdapter() != null && models.getAdapter().getCount() == rows + 2);
		return param;
	}

	/**
	 * Resets the toasts so that a toast from an earlier step is not read as the answer. Tapping
	 * the picture either toasts (no pictures) or opens the viewer dialog, and the page label of
	 * that dialog, such as "1/2", is returned instead.
	 */
	private static String viewerPage(Activity param) {
		ShadowToast.reset();
		click(param, R.id.param_img);
		Dialog viewer = ShadowDialog.getLatestDialog();
		return ShadowToast.getTextOfLatestToast() != null ? ShadowToast.getTextOfLatestToast()
				: ((TextView) viewer.findViewById(R.id.selected_page)).getText().toString();
	}

	@Test
	public void productScreenShowsModelsSortsCountsAddsToCartBuysAndReserves() throws Exception {
		signIn();
		AutoParamActivity param = productScreen(intent(AutoParamActivity.class, "id", 11), 4);
		ListView models = (ListView) param.findViewById(R.id.listView1);
		assertEquals("锐驰/型号:F18 尺寸:18 J值:8 偏距:35 孔距:5*114.3 中心孔:73.1 颜色:亮黑", text(param, R.id.description));
		assertEquals(View.VISIBLE, param.findViewById(R.id.submit_layout).getVisibility());
		// The first product has two pictures, and the viewer opens on the first.
		assertEquals("1/2", viewerPage(param));

		// Choosing an out-of-stock row hides the buy bar, and the reserve button sends payment "2"
		// with that product in the list.
		tapRow(models, 2); // 1002, out of stock
		assertEquals(View.GONE, param.findViewById(R.id.submit_layout).getVisibility());
		assertEquals("暂无图片详情", viewerPage(param));
		click(param, R.id.reserve);
		Intent reserve = shadowOf(param).getNextStartedActivity();
		assertEquals("2", reserve.getStringExtra("payment"));
		assertEquals("1002", ((List<ShopBean>) reserve.getSerializableExtra("list")).get(0).getProductId());

		// Sorting by size puts 1005 first, and the head description follows the new first row.
		click(param, R.id.size); // largest first
		assertEquals("1005", product(models, 1).getProductId());
		assertTrue(text(param, R.id.description).contains("尺寸:19"));
		// Five taps stop the count at 5, and the last tap shows the stock-limit toast.
		for (int i = 0; i < 5; i++) {
			click(param, R.id.add_number);
		}
		assertEquals("5", text(param, R.id.count));
		assertEquals("已是库存最大上限！", ShadowToast.getTextOfLatestToast());
		// The add goes to the server, so the test waits for the success toast before reading the
		// badge and the dealer's cart, which is looked up by mobile number.
		click(param, R.id.add_cart);
		waitForToast("加入成功");
		assertEquals("5", text(param, R.id.shop_count));
		List<JSONObject> cart = server.orders.cart(server.account.dealers.get(MOBILE));
		assertEquals("1005", cart.get(0).getString("productId"));
		assertEquals("5", cart.get(0).getString("count"));
		// Buying opens the order screen with payment "1", unlike the "2" sent by reserve, and it
		// carries the chosen count.
		click(param, R.id.submit_);
		Intent buy = shadowOf(param).getNextStartedActivity();
		assertEquals(ConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("1", buy.getStringExtra("payment"));
		assertEquals("5", ((List<ShopBean>) buy.getSerializableExtra("list")).get(0).getCount());
		// The header's right image goes back to the main screen with the cart fragment showing.
		click(param, R.id.right_img);
		MainActivity main = start(MainActivity.class, shadowOf(param).getNextStartedActivity());
		assertTrue(main.getFragmentManager().findFragmentById(R.id.fragment_layout) instanceof AutoShopFrag);
	}

	@Test
	public void productFilterDrawerNarrowsTheListThroughTheLocalDatabase() throws Exception {
		signIn();
		AutoParamActivity param = productScreen(intent(AutoParamActivity.class, "id", 11), 4);
		ListView models = (ListView) param.findViewById(R.id.listView1);
		// Opens the table the screen writes its list into, so the filter's local data can be
		// checked.
		AutoParamDB db = new AutoParamDB(param, 1);
		waitFor("the local table", () -> db.getAutoParams("").size() == 4);
		AutoParamBean first = product(models, 1);
		// Waits first for a different bean at row 1, which shows that the list was rebuilt. It
		// then waits for the table to hold 4 again rather than 8, so the refresh replaced the
		// stored rows instead of adding to them.
		param.onRefresh(); // saves the list again, in place of the old one
		waitFor("the refreshed list", () -> product(models, 1) != first);
		waitFor("the local table", () -> db.getAutoParams("").size() == 4);
		// Picking row 2 before filtering lets the last check show that the head follows the
		// filtered list, not this old pick.
		tapRow(models, 2);
		click(param, R.id.right_filtr);
		click(param, R.id.jValue_search);
		ListView choices = (ListView) param.findViewById(R.id.search_listview);
		// The choices are the distinct J values of the four stored products; index 2 picks 8.5.
		assertEquals(3, choices.getAdapter().getCount()); // 8, 7.5, 8.5
		choices.getAdapter().getView(2, null, choices).performClick();
		click(param, R.id.s_back);
		assertEquals("8.5", text(param, R.id.jValue_search_all));
		click(param, R.id.confirm);
		// Idles for a second of looper time so that work posted with a delay by confirm also runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A count of 3 is one product plus header and footer.
		assertEquals(3, models.getAdapter().getCount());
		assertEquals("1005", product(models, 1).getProductId());
		assertTrue(text(param, R.id.description).contains("尺寸:19"));
		assertEquals("暂无图片详情", viewerPage(param)); // the head's product, not an old row
	}

	@Test
	public void customSeriesOffersCustomAndItsIntroPictures() throws Exception {
		signIn();
		// With isSecond "0" this series offers custom instead of buy, and it has two products.
		AutoParamActivity param = productScreen(intent(AutoParamActivity.class, "id", 211, "isSecond", "0"), 2);
		assertEquals("锻造定制 R19", text(param, R.id.description));
		assertEquals(View.VISIBLE, param.findViewById(R.id.custom_layout).getVisibility());
		assertEquals(View.GONE, param.findViewById(R.id.buy_layout).getVisibility());
		click(param, R.id.head_param_layout);
		Intent intro = shadowOf(param).getNextStartedActivity();
		assertEquals(IntropicActivity.class.getName(), intro.getComponent().getClassName());
		// The intro screen gets its series id as a string, while this screen was started with an
		// int id.
		assertEquals("21", intro.getStringExtra("seriesId"));
		click(param, R.id.custom);
		Intent custom = shadowOf(param).getNextStartedActivity();
		assertEquals(OwnerInfoActivity.class.getName(), custom.getComponent().getClassName());
		assertEquals("1003", custom.getStringExtra("productId"));
		assertEquals("锻造定制系列", custom.getStringExtra("hubseriesName"));
	}

	@Test
	public void productRowFollowsSharesAndOpensItsFittingCars() throws Exception {
		signIn();
		// Starts the screen from a single product id instead of a series id, giving one row.
		AutoParamActivity param = productScreen(intent(AutoParamActivity.class, "productId", "1001"), 1);
		ListView models = (ListView) param.findViewById(R.id.listView1);
		// Builds the row view from the adapter directly; its buttons act on the activity.
		View row = models.getAdapter().getView(1, null, models);
		row.findViewById(R.id.ll_menu).performClick();
		waitForToast("添加成功！");
		List<JSONObject> follows = server.orders.followed(server.account.dealers.get(MOBILE));
		// Follows are appended, so the newest one is the last entry.
		assertEquals("1001", follows.get(follows.size() - 1).getString("productId"));

		click(param, R.id.share_layout);
		// The photograph button shares to the timeline, and its link type is Wsfriendster.
		ShadowDialog.getLatestDialog().findViewById(R.id.photograph).performClick();
		WeChat.ShareRequest share = WeChat.getLastShare();
		assertTrue(share.timeline);
		assertTrue(share.url.contains("product_id=1001&user_id=1&share_type=Wsfriendster"));

		row.findViewById(R.id.select_car_type).performClick();
		Intent cars = shadowOf(param).getNextStartedActivity();
		// The fitting cars are checked without waitFor, so the list is filled by the time setup
		// returns.
		CarTypeActivity carType = start(CarTypeActivity.class, cars);
		ListView list = (ListView) carType.findViewById(R.id.listView1);
		assertEquals(1, list.getAdapter().getCount());
		View car = list.getAdapter().getView(0, null, list);
		assertEquals("凯美瑞", ((TextView) car.findViewById(R.id.type_name)).getText().toString());
	}

	/** Picks an item of the latest chooser dialog (the search form's brand, size, PCD, colour). */
	private static void choose(int item) {
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_brand_listview)).performItemClick(null, item, 0);
		// Idles so that the dialog's pick reaches the form before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void searchTabTakesACarSeriesParametersAndPriceBoundsAndOpensTheResults() throws Exception {
		signIn();
		MainActivity main = start(MainActivity.class, intent(MainActivity.class, "position", 0));
		click(main, R.id.auto_search_layout);
		assertEquals("产品库查找", text(main, R.id.head_title));
		// An empty form is refused with a toast before any search starts.
		click(main, R.id.ac_serach_bt);
		assertEquals("至少选择或输入一项", ShadowToast.getTextOfLatestToast());

		click(main, R.id.car_brand_series);
		Intent pick = shadowOf(main).getNextStartedActivity();
		BrandInfoActivity cars = start(BrandInfoActivity.class, pick);
		ExpandableListView carList = (ExpandableListView) cars.findViewById(R.id.listView1);
		waitFor("car brands", () -> carList.getExpandableListAdapter().getGroupCount() == 3);
		carList.expandGroup(0);
		carList.performItemClick(null, 1, 0); // 丰田 / 凯美瑞
		assertTrue(cars.isFinishing());
		// The picker and the main screen are built separately, so the picker's result is handed
		// back by hand. It fills the car label, the PCD and the minimum ET.
		shadowOf(main).receiveResult(pick, shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());
		assertEquals("丰田/凯美瑞", text(main, R.id.car_tv_brand));
		assertEquals("114.3", text(main, R.id.ac_serach_tv_pcd));
		assertEquals("35", text(main, R.id.ac_min_et));

		// Retries the size tap until it no longer toasts, that is, until the brands and parameters
		// have loaded. Each try resets the toast, and the last try leaves the size dialog open for
		// choose(2).
		waitFor("brands and parameters", () -> {
			ShadowToast.reset();
			click(main, R.id.ac_serach_size);
			return ShadowToast.getTextOfLatestToast() == null;
		});
		choose(2);
		assertEquals("18", text(main, R.id.ac_serach_tv_size));
		click(main, R.id.ac_serach_brand);
		choose(0);
		assertEquals("锐驰", text(main, R.id.ac_serach_tv_brand));

		// The checks run in order: ET bounds, retail price bounds, then dealer price bounds. Each
		// one is fixed in turn, for example a minimum ET of 35 against a maximum of 30 is refused.
		type(main, R.id.ac_max_et, "30");
		click(main, R.id.ac_serach_bt);
		assertEquals("最小ET值不能大于最大ET值，请重新输入", ShadowToast.getTextOfLatestToast());
		type(main, R.id.ac_max_et, "45");
		type(main, R.id.ac_min_price, "2500");
		type(main, R.id.ac_max_price, "2000");
		click(main, R.id.ac_serach_bt);
		assertEquals("零售价最低价格不能大于最高价格，请重新输入", ShadowToast.getTextOfLatestToast());
		type(main, R.id.ac_min_price, "1000");
		type(main, R.id.ac_min_ar_price, "1500");
		type(main, R.id.ac_max_ar_price, "1000");
		click(main, R.id.ac_serach_bt);
		assertEquals("店家价最低价格不能大于最高价格，请重新输入", ShadowToast.getTextOfLatestToast());
		// An empty dealer minimum next to a maximum of 2000 passes, so an empty bound is not
		// compared.
		type(main, R.id.ac_min_ar_price, "");
		type(main, R.id.ac_max_ar_price, "2000");
		click(main, R.id.ac_serach_bt);
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchReusltActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("101", search.getStringExtra("carSeries"));

		SearchReusltActivity results = start(SearchReusltActivity.class, search);
		ListView rows = (ListView) results.findViewById(R.id.listView1);
		// Two matches plus header and footer make 4.
		waitFor("results", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);
		assertEquals("1001", product(rows, 1).getProductId()); // 18", 114.3, ET 35..45, fits the Camry
		assertEquals("1004", product(rows, 2).getProductId());
	}

	/**
	 * Supplies the drawer's brand choices through the intent: index 0 is 锐驰 with id 1, index 1 is
	 * 匠心 with id 2, and index 2 is 飞轮 with id 3.
	 */
	private static ArrayList<AutoBrandBean> brandList() {
		ArrayList<AutoBrandBean> list = new ArrayList<AutoBrandBean>();
		for (String[] b : new String[][] { { "1", "锐驰" }, { "2", "匠心" }, { "3", "飞轮" } }) {
			AutoBrandBean bean = new AutoBrandBean();
			bean.setId(b[0]);
			bean.setHubBrandName(b[1]);
			list.add(bean);
		}
		return list;
	}

	/** Picks the drawer panel's item, goes back to the panel list and confirms. */
	private static void refine(SearchReusltActivity results, int panel, int item) {
		// Opens the panel, picks the item from its list, and returns to the panel list before
		// confirming, which starts a new search.
		click(results, panel);
		ListView choices = (ListView) results.findViewById(R.id.search_listview);
		choices.getAdapter().getView(item, null, choices).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		click(results, R.id.s_back);
		click(results, R.id.confirm);
	}

	@Test
	public void searchResultsPageByTenRefineAndSelectBuyReserveCustomAndShare() throws Exception {
		signIn();
		Intent intent = intent(SearchReusltActivity.class, "brandId", "1", "brandName", "锐驰", "stockState", "0", "isSale", "0");
		intent.putExtra("brandList", brandList());
		SearchReusltActivity results = start(SearchReusltActivity.class, intent);
		PullListView rows = (PullListView) results.findViewById(R.id.listView1);
		// The first page holds ten products, making 12 rows, and the loading footer shows that
		// more may follow.
		waitFor("page 1", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 12);
		assertEquals(View.VISIBLE, results.findViewById(R.id.tvLoading).getVisibility());
		tapRow(rows, 2); // 1002, out of stock
		// Moving the selection near the end and reporting an idle scroll makes the list fetch page
		// 2, which brings the count to 14 and hides the footer.
		rows.setSelection(10);
		shadowOf(Looper.getMainLooper()).idle();
		rows.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("page 2", () -> rows.getAdapter().getCount() == 14);
		assertEquals(View.GONE, results.findViewById(R.id.tvLoading).getVisibility());
		assertEquals("1001", product(rows, 1).getProductId());
		assertEquals("1/2", viewerPage(results));

		tapRow(rows, 1);
		click(results, R.id.add_number);
		click(results, R.id.add_number);
		tapRow(rows, 2);
		// Picking another row resets the count that was raised on the first row.
		assertEquals("1", text(results, R.id.count)); // another pick starts again at one
		click(results, R.id.reserve);
		assertEquals("2", shadowOf(results).getNextStartedActivity().getStringExtra("payment"));
		tapRow(rows, 1);
		click(results, R.id.add_cart);
		waitForToast("加入成功");
		assertEquals("1001", server.orders.cart(server.account.dealers.get(MOBILE)).get(0).getString("productId"));
		click(results, R.id.submit_);
		assertEquals("1", shadowOf(results).getNextStartedActivity().getStringExtra("payment"));
		click(results, R.id.share_layout);
		ShadowDialog.getLatestDialog().findViewById(R.id.photo_album).performClick();
		// The trailing & keeps Wsfriends from matching the Wsfriendster link of the other share
		// button.
		assertTrue(WeChat.getLastShare().url.contains("product_id=1001&user_id=1&share_type=Wsfriends&"));

		click(results, R.id.jValue_search);
		ListView jValues = (ListView) results.findViewById(R.id.search_listview);
		// Six picks exceed the limit, and the refusal comes when leaving the panel.
		for (int i = 0; i < 6; i++) {
			jValues.getAdapter().getView(i, null, jValues).performClick();
		}
		click(results, R.id.s_back);
		assertEquals("最多只能筛选5个，请重新选择", ShadowToast.getTextOfLatestToast());

		refine(results, R.id.brand_search, 1); // 匠心
		// Brand 2 has four products, making 6 rows; its first is 1003, which offers custom.
		waitFor("brand 2", () -> rows.getAdapter().getCount() == 6 && "2".equals(product(rows, 1).getBrandId()));
		assertEquals(View.VISIBLE, results.findViewById(R.id.custom).getVisibility()); // 1003
		click(results, R.id.custom);
		assertEquals("1003", shadowOf(results).getNextStartedActivity().getStringExtra("productId"));
		refine(results, R.id.color_search, 2); // 枪灰, 哑光黑, 银色, 香槟金
		// Silver leaves one product, 1015, making 3 rows.
		waitFor("silver", () -> rows.getAdapter().getCount() == 3 && "1015".equals(product(rows, 1).getProductId()));
		refine(results, R.id.brand_search, 2); // 飞轮 has no silver rim
		waitFor("no data", () -> results.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
		// No match shows the no-data view and clears the list down to header and footer.
		assertEquals(2, rows.getAdapter().getCount()); // the old rows are gone
	}

	@Test
	public void searchResultsShowNoDataAndTheEndOfTheList() throws Exception {
		signIn();
		SearchReusltActivity none = start(SearchReusltActivity.class, intent(SearchReusltActivity.class, "color", "紫色", "stockState", "0", "isSale", "0"));
		waitFor("no data", () -> none.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);

		// With stockState "1" exactly ten products remain, so the next page brings nothing new and
		// the count stays at 12.
		SearchReusltActivity results = start(SearchReusltActivity.class, intent(SearchReusltActivity.class, "brandId", "1", "stockState", "1", "isSale", "0"));
		PullListView rows = (PullListView) results.findViewById(R.id.listView1);
		waitFor("ten in stock", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 12);
		rows.setSelection(10);
		shadowOf(Looper.getMainLooper()).idle();
		rows.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitForToast("没有更多的数据！");
		assertEquals(12, rows.getAdapter().getCount());
		assertEquals(View.GONE, results.findViewById(R.id.tvLoading).getVisibility());
		ListView choices = (ListView) results.findViewById(R.id.search_listview);
		// Retries the brand panel until the brands that the screen fetched itself have arrived.
		waitFor("the brands the screen fetched", () -> {
			click(results, R.id.brand_search);
			return choices.getAdapter() != null && choices.getAdapter().getCount() == 3;
		});
	}

	@Test
	public void aProductWithAnEmptyStockQuantityOffersReserve() throws Exception {
		signIn();
		// Empties the stock quantity of 1001 and serves only that product to both the product list
		// and the search. The search reply also carries an empty filter object.
		JSONObject p = server.catalog.product("1001");
		p.put("quantity", "");
		JSONArray one = new JSONArray();
		one.add(p);
		server.on("/arsys/businessapp/hub/product/listProducts.do", call -> ArsysServer.ok("listProducts", one));
		JSONObject found = ArsysServer.ok("data", one);
		found.put("filter", new JSONObject());
		server.on("/arsys/businessapp/productsearch/searchProduct.do", call -> found);
		AutoParamActivity param = productScreen(intent(AutoParamActivity.class, "id", 11), 1);
		assertEquals(View.VISIBLE, param.findViewById(R.id.reserve).getVisibility());
		SearchReusltActivity results = start(SearchReusltActivity.class, intent(SearchReusltActivity.class, "brandId", "1"));
		waitFor("the product", () -> results.findViewById(R.id.param_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, results.findViewById(R.id.reserve).getVisibility());
	}

	@Test
	public void failedRequestsEndTheLoadingWithAMessage() throws Exception {
		signIn();
		// Makes all four catalogue calls throw, so each screen must end its loading with the
		// failure toast.
		for (String call : new String[] { "hub/brand/listBrandAndSeries.do", "productsearch/selectCarBrand.do", "hub/product/listProducts.do", "productsearch/searchProduct.do" }) {
			server.on("/arsys/businessapp/" + call, c -> { throw new IllegalStateException("down"); });
		}
		String failed = "网络请求失败，请稍后重试";
		MainActivity main = start(MainActivity.class, intent(MainActivity.class, "position", 0));
		waitForToast(failed);
		assertEquals(View.GONE, main.findViewById(R.id.loading_layout).getVisibility());
		// The toast text is the same on every screen, so it is reset before each new screen;
		// otherwise waitForToast would pass on the previous one.
		ShadowToast.reset();
		BrandInfoActivity cars = start(BrandInfoActivity.class, intent(BrandInfoActivity.class));
		waitForToast(failed);
		assertEquals(View.GONE, cars.findViewById(R.id.loading).getVisibility());
		ShadowToast.reset();
		AutoParamActivity param = start(AutoParamActivity.class, intent(AutoParamActivity.class, "id", 11));
		waitForToast(failed);
		assertEquals(View.GONE, param.findViewById(R.id.loading).getVisibility());
		ShadowToast.reset();
		SearchReusltActivity results = start(SearchReusltActivity.class, intent(SearchReusltActivity.class, "brandId", "1"));
		waitForToast(failed);
		assertEquals(View.GONE, results.findViewById(R.id.loading).getVisibility());
		// With neither a search reply nor brands, tapping the panels leaves the drawer hidden.
		click(results, R.id.color_search); // no search reply, no brands: the panels stay shut
		click(results, R.id.brand_search);
		assertEquals(View.GONE, results.findViewById(R.id.search_layout).getVisibility());
	}

	@Test
	public void aSeriesWithoutSubSeriesShowsNoData() throws Exception {
		signIn();
		// Series 11 has no sub-series, so the reply leaves the no-data view showing.
		AutoDetailsActivity details = start(AutoDetailsActivity.class, intent(AutoDetailsActivity.class, "title", "风暴系列", "seriesId", "11"));
		waitFor("no data", () -> details.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
	}

	@Test
	public void introPicturesLoadAndShowOrTheNoDataView() throws Exception {
		signIn();
		IntropicActivity pics = start(IntropicActivity.class, intent(IntropicActivity.class, "seriesId", "21", "custom", "锻造定制系列"));
		// The title is the custom series name with a fixed suffix.
		assertEquals("锻造定制系列定制产品介绍", text(pics, R.id.head_title));
		LinearLayout layout = (LinearLayout) pics.findViewById(R.id.pic_layout);
		// Each picture is added as its own child, three for series 21.
		waitFor("3 pictures", () -> layout.getChildCount() == 3);

		IntropicActivity none = start(IntropicActivity.class, intent(IntropicActivity.class, "seriesId", "11", "custom", "风暴系列"));
		waitFor("no data", () -> none.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
		// Series 11 has no pictures, so no child is added and the no-data view shows.
		assertEquals(0, ((LinearLayout) none.findViewById(R.id.pic_layout)).getChildCount());
	}
}
