/*
 * Robolectric tests for the shopping side of the dealer app: the cart, followed products, order
 * confirmation with addresses and invoices, payment, order lists by state with the user-centre
 * badges, order details and recommendation rebates. Each test signs in and seeds the in-memory
 * `server` through `call`, `order` or its helper methods. It then starts a screen, waits for its
 * asynchronous load, works its views and checks both the views and the server's records. Several
 * tests end by making one server path fail, either with a throwing handler or null, to check the
 * failure toast and that the loading views are hidden. Amounts travel to and from the server in
 * cents and are shown in yuan, so 216000 appears as 2160.00.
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
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.auto.autoround.alipay.OrderInfo;
import com.auto.autoround.bean.ConsigneeBean;
import com.auto.autoround.bean.ShopBean;
import com.auto.autoround.utils.ParserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import alipay.sdk.PayTask;
import wechat.WeChatPay;

import arsys.AccountApi;

/** Jobs: cart, follows, order confirmation, addresses, payment, orders, rebates. */
public class OrderTest extends AppTestCase {
	/**
	 * A second, non-default address; with isDefault=0 the seeded address stays the default, which
	 * the later assertions rely on.
	 */
	private static final String BEIJING = "addressee=李娜&receiptPhone=13900000000&receiptAddress=建国路1号"
			+ "&detailAddress=北京市北京市朝阳区建国路1号&provinceId=110000&cityId=110100&districtId=110105&isDefault=0";

	@Test
	public void cart() throws Exception {
		signIn();
		call("cart/addCart.do", "productId=1001&count=2");
		call("cart/addCart.do", "productId=1002&count=1");
		MainActivity main = start(MainActivity.class, new Intent().putExtra("position", 1));
		ListView list = (ListView) main.findViewById(R.id.listView1);
		// `rows` leaves out the pull header, so 2 means both cart lines have loaded.
		waitFor("cart rows", () -> rows(list) == 2);
		assertEquals("编辑", text(main, R.id.right_text));
		// Item positions count the header, so position 1 is the first cart line, product 1001.
		list.performItemClick(row(list, 0), 1, 1);
		Intent product = shadowOf(main).getNextStartedActivity();
		assertEquals(AutoParamActivity.class.getName() + " 1001", product.getComponent().getClassName() + " "
				+ product.getStringExtra("productId"));

		row(list, 0).findViewById(R.id.goods_ck).performClick();
		idle();
		assertEquals("￥2160.0", text(main, R.id.money));
		row(list, 0).findViewById(R.id.add_number).performClick();
		// The plus button first updates the count on the server, and the shown sum follows: 3 ×
		// 1080.0 = 3240.0.
		waitFor("count 3 on the server", () -> "3".equals(server.orders.cart(dealer()).get(0).getString("count")));
		assertEquals("￥3240.0", text(main, R.id.money));
		click(main, R.id.checkbox_all);
		// Check-all adds the second line: 3240.0 + 900.0 = 4140.0. The next click unchecks
		// everything, so the submit is refused.
		assertEquals("￥4140.0", text(main, R.id.money));
		click(main, R.id.checkbox_all);
		click(main, R.id.submit);
		assertEquals("请选择至少一款商品结算", ShadowToast.getTextOfLatestToast());
		row(list, 1).findViewById(R.id.goods_ck).performClick();
		click(main, R.id.submit);
		Intent confirm = shadowOf(main).getNextStartedActivity();
		assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
		List<?> lines = (List<?>) confirm.getSerializableExtra("list");
		assertEquals("1002", ((ShopBean) lines.get(0)).getProductId());
		assertEquals(1, lines.size());

		click(main, R.id.right_text);
		assertEquals("删除", text(main, R.id.submit));
		click(main, R.id.submit);
		confirmDialog();
		waitForToast("删除成功");
		assertEquals(1, server.orders.cart(dealer()).size());
		assertEquals("1001", server.orders.cart(dealer()).get(0).getString("productId"));
		click(main, R.id.right_text);
		assertEquals("￥0.0", text(main, R.id.money));

		// Emptying the server cart makes the minus call fail; the shown count must stay at 3
		// rather than change locally.
		server.orders.cart(dealer()).clear();
		row(list, 0).findViewById(R.id.reduce_number).performClick();
		waitForToast("修改数量失败");
		assertEquals("3", text(row(list, 0), R.id.count));

		// Clicking the pull header reloads the cart, which is now empty, and the empty view's
		// button leads to tab 0.
		list.findViewById(R.id.head_contentLayout).performClick();
		waitFor("the empty cart", () -> main.findViewById(R.id.go_index).getVisibility() == View.VISIBLE);
		click(main, R.id.go_index);
		assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("position", -1));
	}

	@Test
	public void cartEmptiedAndReloaded() throws Exception {
		signIn();
		call("cart/addCart.do", "productId=1001&count=2");
		MainActivity main = start(MainActivity.class, new Intent().putExtra("position", 1));
		ListView list = (ListView) main.findViewById(R.id.listView1);
		waitFor("the cart row", () -> rows(list) == 1);
		row(list, 0).findViewById(R.id.goods_ck).performClick();
		idle();
		assertEquals("￥2160.0", text(main, R.id.money));
		list.findViewById(R.id.head_contentLayout).performClick();
		// A reload clears the checked lines, and the sum drops back to 0.0.
		waitFor("the pick and its sum cleared by the refresh", () -> "￥0.0".equals(text(main, R.id.money)));

		click(main, R.id.checkbox_all);
		click(main, R.id.right_text);
		click(main, R.id.submit);
		confirmDialog();
		waitFor("the empty cart", () -> main.findViewById(R.id.go_index).getVisibility() == View.VISIBLE);
		call("cart/addCart.do", "productId=1002&count=1");
		// The app reloads the cart on this broadcast; the reloaded cart must leave edit mode and
		// show the normal labels again.
		main.sendBroadcast(new Intent("com.auto.refresh")); // as a placed order does
		View cart = main.findViewById(R.id.shop_layout);
		waitFor("the cart again", () -> cart.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, cart.findViewById(R.id.linearLayout1).getVisibility());
		assertEquals("编辑 结算 ￥0.0", text(main, R.id.right_text) + " " + text(main, R.id.submit) + " " + text(main, R.id.money));

		// A handler that throws makes the cart call fail; the pull header must go back to its
		// tap-to-refresh text.
		server.on("/arsys/businessapp/cart/listCarts.do", c -> {
			throw new IllegalStateException("no answer");
		});
		list.findViewById(R.id.head_contentLayout).performClick();
		waitForToast("网络请求失败，请稍后重试");
		assertEquals("点击刷新", text(list, R.id.head_tipsTextView));

		click(main, R.id.auto_user_layout);
		// Switching to the user tab must unregister the refresh receiver, so no receiver for that
		// action is left.
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(r -> r.getIntentFilter().hasAction("com.auto.refresh")).count());

		ShadowToast.reset();
		// The cart call still fails, so this screen's first load fails; the list must stay shown
		// so that it can be pulled.
		MainActivity offline = start(MainActivity.class, new Intent().putExtra("position", 1)); // the first load fails
		waitForToast("网络请求失败，请稍后重试");
		assertTrue("a list to pull", offline.findViewById(R.id.listView1).isShown());
	}

	@Test
	public void follows() throws Exception {
		signIn();
		call("userfocus/addFocus.do", "productId=1001");
		// The first followed product, 1002, gets an empty stock so that its row shows 0.
		server.orders.followed(dealer()).get(0).put("quantity", ""); // 1002, no stock given
		AttentionActivity att = start(AttentionActivity.class, null);
		ListView list = (ListView) att.findViewById(R.id.listView1);
		waitFor("followed rows", () -> list.getCount() == 3);
		View first = row(list, 0);
		assertEquals("进货价:¥ 900.0", text(first, R.id.price));
		// An empty stock value is shown as 0.
		assertEquals("库存数量: 0", text(first, R.id.quantity));
		// The row shows how far the price has dropped since the product was followed.
		assertEquals("比关注时降50.0元", text(first, R.id.depreciate));
		click(att, R.id.reserve);
		// Reserving orders with a deposit, which is payment type 2.
		assertEquals("2", shadowOf(att).getNextStartedActivity().getStringExtra("payment"));

		// Selecting row 1 makes the bottom buttons act on that product; its custom button opens
		// the owner request form.
		list.performItemClick(row(list, 1), 1, 1);
		click(att, R.id.custom);
		assertEquals(OwnerInfoActivity.class.getName(), next(att));

		list.performItemClick(row(list, 2), 2, 2);
		assertEquals("库存数量: 20", text(row(list, 2), R.id.quantity));
		// Stock 20 allows the count to rise from 1 to 3; the cart then receives 3, and the badge
		// shows 3.
		click(att, R.id.add_number);
		click(att, R.id.add_number);
		click(att, R.id.add_cart);
		waitForToast("加入成功");
		assertEquals("3", text(att, R.id.shop_count));
		assertEquals("3", server.orders.cart(dealer()).get(0).getString("count"));
		// Buying now orders in full, which is payment type 1, and passes the selected product with
		// its count.
		click(att, R.id.submit_);
		Intent buy = shadowOf(att).getNextStartedActivity();
		assertEquals("1", buy.getStringExtra("payment"));
		ShopBean line = (ShopBean) ((List<?>) buy.getSerializableExtra("list")).get(0);
		assertEquals("1001 3", line.getProductId() + " " + line.getCount());
		row(list, 2).findViewById(R.id.select_car_type).performClick();
		assertEquals(CarTypeActivity.class.getName(), next(att));

		// Deletion removes row 0 (1002), and the server list then starts with 1003.
		row(list, 0).findViewById(R.id.ll_menu).performClick();
		confirmDialog();
		waitForToast("取消成功！");
		waitFor("two rows", () -> list.getCount() == 2);
		assertEquals("1003", server.orders.followed(dealer()).get(0).getString("productId"));
		// The row view built for position 0 is reused for position 1, as a scrolling list does.
		// Its menu must delete the item at position 1 (1001), so 1003 is kept.
		View reused = list.getAdapter().getView(0, null, list); // a row view scrolled off, shown again for the next item
		list.getAdapter().getView(1, reused, list).findViewById(R.id.ll_menu).performClick();
		confirmDialog();
		waitFor("one row", () -> list.getCount() == 1);
		assertEquals("1003", server.orders.followed(dealer()).get(0).getString("productId"));
	}

	@Test
	public void confirmOrder() throws Exception {
		signIn();
		call("cart/addCart.do", "productId=1001&count=2");
		call("consignee/addUserConsignee.do", BEIJING);
		// The cart is read through the app's own parser, so the extras match what the cart screen
		// sends.
		List<ShopBean> cart = ParserUtils.getListCarts(post("cart/listCarts.do", "deviceCode=" + DEVICE));
		ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, new Intent().putExtra("list", (Serializable) cart));
		// The seeded default address loads first.
		waitFor("the default address", () -> "王磊".equals(text(confirm, R.id.user_name)));
		// Two of product 1001 at 1080.0 each; the total is 2160.0.
		assertEquals("￥1080.0 * 2", text(confirm, R.id.shop_price));
		assertEquals("2160.0", text(confirm, R.id.money));

		click(confirm, R.id.update_address_layout);
		Intent pick = shadowOf(confirm).getNextStartedActivity();
		ConsigneeActivity consignees = start(ConsigneeActivity.class, pick);
		ListView list = (ListView) consignees.findViewById(R.id.listView1);
		waitFor("two addresses", () -> list.getCount() == 2);
		list.performItemClick(row(list, 1), 1, 1);
		// Hands the chosen address back to the confirm screen, which then shows the second
		// address's full text.
		shadowOf(confirm).receiveResult(pick, shadowOf(consignees).getResultCode(), shadowOf(consignees).getResultIntent());
		assertEquals("北京市北京市朝阳区建国路1号", text(confirm, R.id.user_address));

		click(confirm, R.id.details_layout);
		Intent goodsIntent = shadowOf(confirm).getNextStartedActivity();
		OrderDetailActivity goods = start(OrderDetailActivity.class, goodsIntent);
		waitFor("the goods list", () -> "共1件".equals(text(goods, R.id.right_text)));
		assertEquals("数量：2", text(row((ListView) goods.findViewById(R.id.listView1), 0), R.id.goods_number));
		// A null handler makes the goods call fail; the loading layout must still be hidden.
		server.on("/arsys/businessapp/order/getProductModel.do", null); // the goods list call fails
		OrderDetailActivity noGoods = start(OrderDetailActivity.class, goodsIntent);
		waitForToast("网络请求失败，请稍后重试");
		assertEquals(View.GONE, noGoods.findViewById(R.id.loading_layout).getVisibility());

		click(confirm, R.id.invoice_type_layout);
		Intent invoiceIntent = shadowOf(confirm).getNextStartedActivity();
		OrderInvoiceActivity invoice = start(OrderInvoiceActivity.class, invoiceIntent);
		// radio2 needs an invoice title, so saving with an empty title is refused with a toast.
		click(invoice, R.id.radio2);
		click(invoice, R.id.right_text);
		assertEquals("发票抬头不能为空", ShadowToast.getTextOfLatestToast());
		type(invoice, R.id.invoice_t, "星驰轮毂店");
		click(invoice, R.id.right_text);
		shadowOf(confirm).receiveResult(invoiceIntent, shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());
		assertEquals("星驰轮毂店", text(confirm, R.id.invoice_info));

		// The expired session makes the first submit fail; the screen logs in and sends the order
		// again, and only one order results.
		server.account.expireSession(DEVICE); // the submit logs in and is sent again
		click(confirm, R.id.submit);
		OrderInfo info = (OrderInfo) waitForStart(confirm).getSerializableExtra("info");
		JSONObject order = server.orders.orders.get(info.getOrderId());
		// The order amounts are in cents: 2 × 108000 = 216000, and a full payment pays all of it.
		// `total_fee` is the same amount in yuan, and `total_feew` keeps it in cents.
		assertEquals("216000 216000 216000", order.getString("totalAmount") + " " + order.getString("totalPayable") + " " + info.getPayAmount());
		assertEquals("2160.00 216000", info.getTotal_fee() + " " + info.getTotal_feew());
		// Neither submit may leave its progress dialog showing.
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)); // the first submit's too
		assertEquals("李娜 110000 110105 星驰轮毂店", order.getString("addressee") + " " + order.getString("provinceId") + " "
				+ order.getString("districtId") + " " + order.getString("invoiceTitle"));
		// Ordering from cart lines removes them from the cart.
		assertTrue(server.orders.cart(dealer()).isEmpty());
	}

	@Test
	public void confirmDepositOrder() throws Exception {
		signIn();
		// With no addresses, the screen shows the add-address row in place of an address.
		server.orders.consignees(dealer()).clear();
		ShopBean line = JSON.toJavaObject(server.catalog.product("1002"), ShopBean.class);
		line.setCount("2");
		ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, new Intent().putExtra("payment", "2")
				.putExtra("list", (Serializable) Collections.singletonList(line)));
		waitFor("the add-address row", () -> confirm.findViewById(R.id.address_layout).getVisibility() == View.VISIBLE);
		// Deposit ordering: 2 × 900.0 = 1800.0, shown as a half of 900.0.
		assertEquals("预付定金 900.0", text(confirm, R.id.payment_type) + " " + text(confirm, R.id.money));
		click(confirm, R.id.submit);
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		click(confirm, R.id.payment_layout);
		assertEquals(ReserveExplainActivity.class.getName(), next(confirm));

		click(confirm, R.id.address_layout);
		Intent add = shadowOf(confirm).getNextStartedActivity();
		assertEquals(AddConsigneeActivity.class.getName(), add.getComponent().getClassName());
		call("consignee/addUserConsignee.do", BEIJING);
		// Result code 2 from the add screen makes the confirm screen load the default address
		// again, which now returns the new address.
		shadowOf(confirm).receiveResult(add, 2, new Intent());
		waitFor("the new default address", () -> "李娜".equals(text(confirm, R.id.user_name)));

		click(confirm, R.id.submit);
		OrderInfo info = (OrderInfo) waitForStart(confirm).getSerializableExtra("info");
		JSONObject order = server.orders.orders.get(info.getOrderId());
		// The total and payable stay at the full 180000 cents, while the pay amount is the half,
		// 90000.
		assertEquals("2 180000 180000 90000", order.getString("payment") + " " + order.getString("totalAmount") + " "
				+ order.getString("totalPayable") + " " + info.getPayAmount());

		// When the address call fails, the form must still become visible with the loading view
		// hidden.
		server.on("/arsys/businessapp/consignee/getDefaultConsignee.do", null); // the address call fails
		ConfirmOrderActivity offline = start(ConfirmOrderActivity.class, new Intent().putExtra("payment", "2")
				.putExtra("list", (Serializable) Collections.singletonList(line)));
		waitForToast("网络请求失败，请稍后重试");
		assertEquals(View.VISIBLE, offline.findViewById(R.id.scrollView1).getVisibility());
		assertEquals(View.GONE, offline.findViewById(R.id.loading).getVisibility());
	}

	@Test
	public void confirmCustomOrder() throws Exception {
		signIn();
		// A request with only the fields this test needs; its id is the response's data.
		String id = JSON.parseObject(post("buycustom/createBuyCustom.do", "deviceCode=" + DEVICE + "&productId=1003"
				+ "&carbrandId=2&carseriesId=201&carModelName=325Li&carVintage=2016年&carUserName=张三&carMobile=13900000000"))
				.getString("data");
		server.custom.price(id, 2, 2, 800005);
		ShopBean custom = new ShopBean();
		custom.setPrice("800005");
		// A custom order passes the request id, a fixed count of 4 and one line whose price is the
		// priced total in cents.
		Intent intent = new Intent().putExtra("id", id).putExtra("count", 4).putExtra("list", (Serializable) Collections.singletonList(custom));
		ConfirmOrderActivity full = start(ConfirmOrderActivity.class, new Intent(intent).putExtra("payment", "1"));
		// Full payment shows the total: 800005 cents is 8000.05.
		assertEquals("全额支付 8000.05 ￥8000.05", text(full, R.id.payment_type) + " " + text(full, R.id.money) + " " + text(full, R.id.shop_price));
		ConfirmOrderActivity deposit = start(ConfirmOrderActivity.class, intent.putExtra("payment", "2"));
		// Deposit: 800005 / 2 = 400002.5; the shown 4000.02 shows that the half cent is dropped.
		assertEquals("预付定金 4000.02", text(deposit, R.id.payment_type) + " " + text(deposit, R.id.money));
		waitFor("the default address", () -> "王磊".equals(text(deposit, R.id.user_name)));
		server.account.expireSession(DEVICE); // the submit logs in and is sent again
		click(deposit, R.id.submit);
		OrderInfo info = (OrderInfo) waitForStart(deposit).getSerializableExtra("info");
		// The pay amount and `total_feew` are in cents, and `total_fee` is in yuan.
		assertEquals("400002 4000.02 400002", info.getPayAmount() + " " + info.getTotal_fee() + " " + info.getTotal_feew());
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)); // the first submit's too
	}

	@Test
	public void addresses() throws Exception {
		signIn();
		ConsigneeActivity consignees = start(ConsigneeActivity.class, null);
		ListView list = (ListView) consignees.findViewById(R.id.listView1);
		waitFor("the seeded address", () -> list.getCount() == 1);
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.default_address).getVisibility());
		click(consignees, R.id.button1);
		Intent addIntent = shadowOf(consignees).getNextStartedActivity();
		AddConsigneeActivity add = start(AddConsigneeActivity.class, addIntent);
		// Each step is the toast expected from save, then the field to fill and its value. The id
		// is kept as text so that one array holds it all; a null field means the step only checks
		// the toast.
		String[][] steps = { { "收件人不能为空", "" + R.id.user_name, "李娜" }, { "手机号码不能为空", "" + R.id.user_phone, "13900000000" },
				{ "详细地址不能为空", "" + R.id.details_address, "科技园1号" }, { "请选择省市区", null, null } };
		for (String[] step : steps) {
			click(add, R.id.save);
			assertEquals(step[0], ShadowToast.getTextOfLatestToast());
			if (step[1] != null) {
				type(add, Integer.parseInt(step[1]), step[2]);
			}
		}
		click(add, R.id.address);
		Intent none = shadowOf(add).getNextStartedActivity();
		CityInfoActivity back = start(CityInfoActivity.class, none);
		// Backing out without a pick returns no region, so save is still refused.
		click(back, R.id.back); // nothing picked
		shadowOf(add).receiveResult(none, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
		click(add, R.id.save);
		assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
		pickRegion(add);
		assertEquals("广东省深圳市南山区", text(add, R.id.address_text));
		// Marking the new address as default clears the flag on the old one, giving isDefault 0
		// for the old and 1 for the new.
		click(add, R.id.ck_default);
		click(add, R.id.save);
		waitForToast("保存成功");
		List<JSONObject> saved = server.orders.consignees(dealer());
		assertEquals("0 1", saved.get(0).getString("isDefault") + " " + saved.get(1).getString("isDefault"));
		// The saved detail address is the region text followed by the typed street.
		assertEquals("440000 440300 440305 广东省深圳市南山区科技园1号", saved.get(1).getString("provinceId") + " "
				+ saved.get(1).getString("cityId") + " " + saved.get(1).getString("districtId") + " " + saved.get(1).getString("detailAddress"));

		waitFor("two addresses", () -> list.getCount() == 2);
		row(list, 0).findViewById(R.id.compile).performClick();
		AddConsigneeActivity edit = start(AddConsigneeActivity.class, shadowOf(consignees).getNextStartedActivity());
		// The edit form opens with the first address's stored region.
		assertEquals("广东省广州市天河区", text(edit, R.id.address_text));
		type(edit, R.id.user_phone, "13700000000");
		pickRegion(edit);
		click(edit, R.id.save);
		waitFor("the edit saved", () -> "13700000000".equals(saved.get(0).getString("receiptPhone")));
		// Picking a region while editing must replace the stored district.
		assertEquals("440305", saved.get(0).getString("districtId")); // the picked region, not the old one

		AddConsigneeActivity delete = start(AddConsigneeActivity.class, new Intent().putExtra("is_delete", 1)
				.putExtra("consigneeBean", JSON.toJavaObject(saved.get(1), ConsigneeBean.class)));
		click(delete, R.id.right_text);
		confirmDialog();
		waitForToast("删除成功");
		assertEquals(1, saved.size());
		// Once the default address is deleted, the remaining address becomes the default.
		assertEquals("1", saved.get(0).getString("isDefault"));
		// the second address was edited, then deleted: back hands on no address
		shadowOf(consignees).receiveResult(addIntent, Activity.RESULT_FIRST_USER, new Intent().putExtra("position", "1"));
		// Both results arrive, and the list must reload to the single remaining address.
		shadowOf(consignees).receiveResult(addIntent, shadowOf(delete).getResultCode(), shadowOf(delete).getResultIntent());
		waitFor("one address", () -> list.getCount() == 1);
		click(consignees, R.id.back);
		assertTrue(consignees.isFinishing());

		CityInfoActivity city = start(CityInfoActivity.class, null);
		ListView cities = (ListView) city.findViewById(R.id.listView1);
		waitFor("the provinces", () -> cities.getCount() > 1);
		// The province list has loaded; this handler makes the next level's load fail.
		server.on("/arsys/city/listCitys.do", c -> {
			throw new IllegalStateException("no answer");
		});
		cities.performItemClick(row(cities, 1), 1, 1);
		waitForToast("网络请求失败，请稍后重试");
		// After the failure the list stays visible, and the first item's text is empty.
		assertEquals(View.VISIBLE + " ", cities.getVisibility() + " " + text(city, R.id.city_info));
	}

	/** Picks 广东省 / 深圳市 / 南山区 in CityInfoActivity and hands the result back to the address screen. */
	private static void pickRegion(AddConsigneeActivity screen) throws Exception {
		click(screen, R.id.address);
		Intent cityIntent = shadowOf(screen).getNextStartedActivity();
		CityInfoActivity city = start(CityInfoActivity.class, cityIntent);
		ListView cities = (ListView) city.findViewById(R.id.listView1);
		for (String name : new String[] { "广东省", "深圳市", "南山区" }) {
			// Each level reloads the list asynchronously; the wait lasts until item 1 shows the
			// next name, and then that item is clicked.
			waitFor(name, () -> cities.getCount() > 1 && name.equals(text(row(cities, 1), R.id.city_info)));
			cities.performItemClick(row(cities, 1), 1, 1);
		}
		// Delivers the picked region back to the address screen, which shows it as one string.
		shadowOf(screen).receiveResult(cityIntent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
	}

	@Test
	public void payment() throws Exception {
		signIn();
		// A deposit order for 2 of product 1002; trailing commas end each list, as `orderForm`
		// sends them.
		String orderId = order("1002,", "2,", "2");
		OrderInfo info = new OrderInfo();
		info.setOrderId(orderId);
		// The given fee is deliberately wrong; the screen must show the 900.00 due that the server
		// reports.
		info.setTotal_fee("450.0");
		PaymentActivity pay = start(PaymentActivity.class, new Intent().putExtra("info", info));
		waitFor("the amount due", () -> "900.00".equals(text(pay, R.id.money)));
		// the screen's second getPayinfo.do brings the trade number
		waitFor("the trade number", () -> ((OrderInfo) ReflectionHelpers.getField(pay, "info")).getOutTradeNo() != null);
		click(pay, R.id.pay_alipay_layout);
		waitForToast("支付失败");
		// The Alipay order string carries the order id as out_trade_no and the amount due as
		// total_fee.
		assertTrue(PayTask.getLastOrder(), PayTask.getLastOrder().contains("out_trade_no=\"" + orderId + "\"&"));
		assertTrue(PayTask.getLastOrder().contains("total_fee=\"900.00\""));
		ShadowToast.reset();
		click(pay, R.id.pay_weixin_layout);
		waitForToast("支付失败");
		WeChatPay.PayReq req = WeChatPay.getLastRequest();
		assertTrue(req.prepayId.contains(orderId));
		JSONObject order = server.orders.orders.get(orderId);
		// Failed payments leave the order unpaid, with state 1 and nothing paid.
		assertEquals("1 0", order.getString("state") + " " + order.getString("hasAmount"));
		// `setAnswerPaid` is a static flag, so it is reset in finally to keep it out of other
		// tests.
		PayTask.setAnswerPaid(true);
		try {
			click(pay, R.id.pay_alipay_layout);
			waitForToast("支付成功");
			assertTrue(pay.isFinishing());
		} finally {
			PayTask.setAnswerPaid(false);
		}
	}

	@Test
	public void ordersByStateAndTheUserCentreBadges() throws Exception {
		signIn();
		// Seeds four orders: one paid and shipped, one unpaid, one paid, and one unpaid deposit.
		String shipped = order("1001,", "1,", "1");
		server.orders.markPaid(shipped);
		server.orders.ship(shipped, "SF1234567890", "shunfeng");
		String unpaid = order("1001,", "2,", "1");
		server.orders.markPaid(order("1001,", "1,", "1"));
		order("1002,", "1,", "2");

		MainActivity main = start(MainActivity.class, new Intent().putExtra("position", 0));
		click(main, R.id.auto_user_layout);
		// The badges count two orders to pay (the unpaid and the deposit), one to ship and one to
		// receive.
		waitFor("the badges", () -> "2".equals(text(main, R.id.count_1)) && "1".equals(text(main, R.id.count_2))
				&& "1".equals(text(main, R.id.count_3)));

		server.account.expireSession(DEVICE); // the tabs log in again (BaseFragActivity.login)
		UserAllOrderActivity orders = start(UserAllOrderActivity.class, null);
		ListView[] tabs = new ListView[4];
		// The four tabs are fragments whose views are created asynchronously; each fragment's
		// position argument tells which tab it is.
		waitFor("four tabs", () -> orders.getSupportFragmentManager().getFragments().stream().filter(f -> f.getView() != null).count() == 4);
		for (android.support.v4.app.Fragment f : orders.getSupportFragmentManager().getFragments()) {
			tabs[f.getArguments().getInt("position")] = (ListView) f.getView().findViewById(R.id.listView1);
		}
		// The expected rows per tab are: all 4, to pay 2, to ship 1, to receive 1.
		int[] sizes = { 4, 2, 1, 1 };
		for (int i = 0; i < 4; i++) {
			ListView tab = tabs[i];
			int size = sizes[i];
			waitFor("tab " + i, () -> rows(tab) == size);
		}
		assertEquals("订单号：" + unpaid, text(row(tabs[1], 1), R.id.order_id));
		assertEquals("待付款", text(row(tabs[1], 1), R.id.is_deliver));
		row(tabs[1], 1).findViewById(R.id.pay).performClick();
		OrderInfo info = (OrderInfo) shadowOf(orders).getNextStartedActivity().getSerializableExtra("info");
		assertEquals(unpaid + " 2160.00", info.getOrderId() + " " + info.getTotal_fee());

		// Confirming receipt moves the shipped order to state 8 and empties the to-receive tab.
		row(tabs[3], 0).findViewById(R.id.confirm).performClick();
		confirmDialog();
		waitForToast("操作成功");
		assertEquals("8", server.orders.orders.get(shipped).getString("state"));
		waitFor("the to-receive tab emptied", () -> rows(tabs[3]) == 0);
		tabs[3].findViewById(R.id.head_contentLayout).performClick();
		// Refreshing the tab updates the user-centre badges, so the to-receive badge hides.
		waitFor("the user centre updated", () -> main.findViewById(R.id.count_layout_3).getVisibility() == View.GONE);

		server.on("/arsys/businessapp/order/listMyOrders.do", null); // the order lists fail to load
		tabs[0].findViewById(R.id.head_contentLayout).performClick();
		waitForToast("网络请求失败，请稍后重试");
		// `state` is a private field of the pull list; 0 means the pull refresh has ended despite
		// the failure.
		assertEquals(0, (int) ReflectionHelpers.getField(tabs[0], "state")); // the pull refresh is done
		UserAllOrderActivity offline = start(UserAllOrderActivity.class, null);
		// Each of the four tabs must hide its loading layout after its failed load.
		waitFor("the loading views hidden", () -> offline.getSupportFragmentManager().getFragments().stream().filter(f -> f.getView() != null
				&& f.getView().findViewById(R.id.loading_layout).getVisibility() == View.GONE).count() == 4);
	}

	@Test
	public void orderDetails() throws Exception {
		signIn();
		String unpaid = order("1001,", "2,", "1");
		OrderDetailsActivity details = start(OrderDetailsActivity.class, new Intent().putExtra("orderId", unpaid));
		waitFor("the order", () -> "待付款".equals(text(details, R.id.order_status)));
		assertEquals("王磊 广东省广州市天河区天河路88号 星驰轮毂店 全额支付 2160.00", text(details, R.id.user_name) + " "
				+ text(details, R.id.user_address) + " " + text(details, R.id.invoiceTitle) + " "
				+ text(details, R.id.payment_type) + " " + text(details, R.id.money));
		// The order time is shown in yyyy-MM-dd HH:mm:ss form.
		assertTrue(text(details, R.id.order_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		ExpandableListView goods = (ExpandableListView) details.findViewById(R.id.manifest_listview);
		// The goods group starts expanded, and its amount is the order total.
		assertTrue(goods.isGroupExpanded(0));
		assertEquals("2160.00", text(goods.getExpandableListAdapter().getGroupView(0, true, null, goods), R.id.order_group_amount));
		click(details, R.id.confirm_order);
		assertEquals("2160.00", ((OrderInfo) shadowOf(details).getNextStartedActivity().getSerializableExtra("info")).getTotal_fee());
		click(details, R.id.cancel_order);
		confirmDialog();
		waitForToast("取消成功");
		assertEquals("-1", server.orders.orders.get(unpaid).getString("state"));

		String deposit = order("1002,", "2,", "2");
		server.orders.markPaid(deposit);
		OrderDetailsActivity balance = start(OrderDetailsActivity.class, new Intent().putExtra("orderId", deposit));
		waitFor("the deposit order", () -> "待付尾款".equals(text(balance, R.id.order_status)));
		// The deposit order shows its total followed by the part already paid: 1800.00 and 900.00.
		assertEquals("1800.00  已付:￥900.00", text(balance, R.id.money));
		click(balance, R.id.pay_w);
		Intent payIntent = shadowOf(balance).getNextStartedActivity();
		// The balance is 1800.00 − 900.00 = 900.00, and the payment screen shows the same amount.
		assertEquals("900.00", ((OrderInfo) payIntent.getSerializableExtra("info")).getTotal_fee());
		PaymentActivity pay = start(PaymentActivity.class, payIntent);
		waitFor("the balance due", () -> "900.00".equals(text(pay, R.id.money)));

		String shipped = order("1001,", "1,", "1");
		server.orders.markPaid(shipped);
		server.orders.ship(shipped, "SF1234567890", "shunfeng");
		OrderDetailsActivity track = start(OrderDetailsActivity.class, new Intent().putExtra("orderId", shipped));
		waitFor("the tracking row", () -> track.findViewById(R.id.logistics_layout).getVisibility() == View.VISIBLE);
		click(track, R.id.logistics_layout);
		OrderTrackActivity page = start(OrderTrackActivity.class, shadowOf(track).getNextStartedActivity());
		// The tracking page loads a URL that carries the tracking number and carrier code of the
		// shipped order.
		assertEquals("http://m.kuaidi100.com/index_all.html?postid=SF1234567890&type=shunfeng",
				shadowOf(page.webView).getLastLoadedUrl());

		server.on("/arsys/businessapp/order/getOrder.do", null); // the order call fails
		OrderDetailsActivity offline = start(OrderDetailsActivity.class, new Intent().putExtra("orderId", shipped));
		waitForToast("网络请求失败，请稍后重试");
		assertEquals(View.GONE, offline.findViewById(R.id.loading).getVisibility());
	}

	@Test
	public void rebates() throws Exception {
		signIn();
		// Built with a controller so that it can be destroyed; the destroy must unregister the
		// checkbox broadcast receiver.
		ActivityController<RecomSuccessActivity> screen = Robolectric.buildActivity(RecomSuccessActivity.class).setup();
		RecomSuccessActivity rebates = screen.get();
		ListView list = (ListView) rebates.findViewById(R.id.listView1);
		waitFor("the paid recommended orders", () -> list.getCount() == 2);
		assertEquals("￥129.60", text(row(list, 0), R.id.rebate_price));
		row(list, 0).findViewById(R.id.goods_ck).performClick();
		idle();
		// Only row 0 is checked, so the sum is its rebate; check-all adds the second row's 64.80
		// for 194.40.
		assertEquals("129.60", text(rebates, R.id.money));
		click(rebates, R.id.checkbox_all);
		assertEquals("194.40", text(rebates, R.id.money));
		click(rebates, R.id.submit);
		confirmDialog();
		assertEquals(ContactActivity.class.getName(), next(rebates));
		screen.destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.auto.recom_listview_checkbox")).isEmpty());

		server.on("/arsys/businessapp/order/listOrders.do", null); // the rebate list call fails
		RecomSuccessActivity offline = start(RecomSuccessActivity.class, null);
		waitForToast("网络请求失败，请稍后重试");
		assertEquals(View.GONE, offline.findViewById(R.id.loading_layout).getVisibility());
	}

	// ---- helpers

	private AccountApi.Dealer dealer() {
		return server.account.dealers.get(MOBILE);
	}

	/** A call to the server replacement from this device. */
	private static JSONObject call(String path, String form) throws Exception {
		// Adds the device code to every form, so the server can tie the call to the signed-in
		// dealer.
		return JSON.parseObject(post(path, form + "&deviceCode=" + DEVICE));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Creates an order of this dealer to the seeded address; returns its id. */
	private static String order(String productIds, String counts, String payment) throws Exception {
		// The new order's id comes back under buyPayinfo.
		return call("order/createOrder.do", orderForm(productIds, counts, payment)).getJSONObject("buyPayinfo").getString("orderId");
	}

	private static String orderForm(String productIds, String counts, String payment) {
		// Every list in the form ends with a comma, so callers pass ids and counts as "1001," and
		// "2,".
		return "productId=" + productIds + "&cartId=null,&quantity=" + counts + "&payment=" + payment + "&addressee=王磊"
				+ "&receiptPhone=13800000000&receiptAddress=广东省广州市天河区天河路88号&proviceId=440000&cityId=440100"
				+ "&districtId=440106&invoiceTitle=星驰轮毂店&invoiceBody=&version=1.0";
	}

	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static int rows(ListView list) {
		// Counts only the data rows, leaving out the pull header and any footer.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row view of the list's item (after its header). */
	private static View row(ListView list, int item) {
		// Measuring and laying out the list at a fixed 480 × 4000 size creates its child views, so
		// the rows can be read with `getChildAt`.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		// Children are indexed from the first visible position, and the header comes before item
		// 0.
		return list.getChildAt(list.getHeaderViewsCount() + item - list.getFirstVisiblePosition());
	}

	private static void confirmDialog() {
		// Confirms whatever dialog was shown last, then idles so that the work its confirm button
		// posted has run.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_true).performClick();
		idle();
	}
}
