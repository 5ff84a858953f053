/*
 * Robolectric tests that drive the custom-rim flow: the owner request form, the wheel spec screen,
 * the request list, the details and order confirmation, and the custom order with its deposit,
 * balance and tracking, plus failure and frozen-account cases. Every test works against the
 * in-memory `server` that the base class provides. Each test seeds state through `server` helpers
 * or direct `post` calls, starts a screen, waits for its asynchronous loads, and then asserts on
 * views and on the records the server keeps. A screen opened by a click is not started on its own
 * here: the test reads the next started intent and starts the target itself, and a result is
 * handed back with `receiveResult`.
 */
package com.auto.autoround;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.auto.autoround.alipay.OrderInfo;
import com.auto.autoround.bean.ConsigneeBean;
import com.auto.autoround.widget.CustomDialog;
import com.auto.autoround.widget.PullListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Jobs: custom request, wheel spec, custom list, details and order, custom order. */
public class CustomTest extends AppTestCase {
	/**
	 * The dialog text that the request form and the spec screen both show after a successful
	 * submit; `confirm` matches it exactly.
	 */
	private static final String SENT = "提交成功，我们会在72小时内有专人联系您！";

	@Test
	public void requestACustomRim() throws Exception {
		OwnerInfoActivity owner = submitRequest();
		// Only one request exists at this point, so the first value in the map is the one just
		// submitted.
		JSONObject r = server.custom.requests.values().iterator().next();
		// All the fields are joined with "/" so one assertion checks them together. The brand and
		// series ids 1 and 101 come from the letter picker. The year comes from the date dialog.
		// The flags 1/0/1/0 come from switch1 and switch3 being checked. A new request has state
		// 0.
		assertEquals("1003/21/锻造定制系列/1/101/凯美瑞/RS/2018年/张三/13900000000/1/0/1/0/0", String.join("/", r.getString("productId"),
				r.getString("hubseriesId"), r.getString("hubseriesName"), r.getString("carbrandId"), r.getString("carseriesId"),
				r.getString("carseriesName"), r.getString("carModelName"), r.getString("carVintage"), r.getString("carUserName"),
				r.getString("carMobile"), r.getString("isrotor"), r.getString("issuspension"), r.getString("isbodykit"),
				r.getString("istpc"), r.getString("state")));
		// Once the request is sent, the form stays open and its submit button now leads to the
		// spec screen.
		assertEquals("填写产品定制清单", text(owner, R.id.submit));
		// Leaving at this point asks for a confirmation, and confirming finishes the form.
		click(owner, R.id.backs);
		confirm("是否确认不填写？");
		assertTrue(owner.isFinishing());
	}

	@Test
	public void wheelSpec() throws Exception {
		OwnerInfoActivity owner = submitRequest();
		click(owner, R.id.submit);
		// The owner form's click started the spec screen; it is started here from that intent, so
		// it gets the request id and size the form passed.
		CustomManifestActivity spec = start(CustomManifestActivity.class, waitForStart(owner));
		assertEquals("19", text(spec, R.id.size));
		type(spec, R.id.ql_et, "35");
		type(spec, R.id.ql_pcd, "5x112");
		type(spec, R.id.ql_other, "加急");
		((ToggleButton) spec.findViewById(R.id.switch1)).setChecked(true);
		assertEquals(View.GONE, spec.findViewById(R.id.rear_layout).getVisibility());
		click(spec, R.id.submit);
		confirm(SENT);
		assertTrue(spec.isFinishing());
		JSONObject r = server.custom.requests.values().iterator().next();
		assertEquals("19 35 35 5x112 5x112 加急", String.join(" ", r.getString("autosize"), r.getString("fetValue"),
				r.getString("betValue"), r.getString("fpcd"), r.getString("bpcd"), r.getString("otherdetail")));

		// The details row opens the series intro, keyed by the series id 21 and series name that
		// the request carried.
		click(spec, R.id.custom_details_layout);
		Intent intro = shadowOf(spec).getNextStartedActivity();
		assertEquals(IntropicActivity.class.getName(), intro.getComponent().getClassName());
		assertEquals("21", intro.getStringExtra("seriesId"));
		assertEquals("锻造定制系列", intro.getStringExtra("custom"));
	}

	@Test
	public void specRules() throws Exception {
		signIn();
		String id = newRequest();
		// The spec screen is started directly with the request id and size, the same extras the
		// owner form passes.
		Intent intent = new Intent().putExtra("bcid", id).putExtra("size", "19");
		CustomManifestActivity spec = start(CustomManifestActivity.class, intent);
		type(spec, R.id.ql_et, "35");
		// The toggle is left off here, so the rear offset is sent on its own and the server stores
		// 20 rather than copying the front 35.
		type(spec, R.id.hl_et, "20");
		click(spec, R.id.submit);
		confirm(SENT);
		assertEquals("20", server.custom.requests.get(id).getString("betValue"));
		// Once the request is priced, the server refuses spec changes, and the screen shows the
		// server's message as a toast.
		server.custom.price(id, 2, 2, 800000);
		spec = start(CustomManifestActivity.class, intent);
		click(spec, R.id.submit);
		waitForToast("该定制产品已确认，不能修改"); // the server's status body
	}

	@Test
	public void customList() throws Exception {
		signIn();
		String waiting = newRequest();
		String priced = newRequest();
		// `price` marks the request as confirmed with 800000 in cents, which the list shows as
		// ￥8000.0.
		server.custom.price(priced, 2, 2, 800000);
		CustomListActivity list = start(CustomListActivity.class, null);
		Adapter rows = rows(list);
		waitFor("the requests", () -> rows.getCount() == 2);
		// The priced request, created second, sits in row 0, and the waiting one sits in row 1; an
		// unpriced row shows the pending text in place of an amount.
		assertEquals("编号: " + priced + " 已确认 ￥8000.0元 匠心/锻造定制系列系列", row(rows, 0));
		assertEquals("编号: " + waiting + " 待确认 待确认 匠心/锻造定制系列系列", row(rows, 1));
		// Only a priced row offers the confirm button that leads to ordering.
		assertEquals(View.VISIBLE, rows.getView(0, null, null).findViewById(R.id.confirm).getVisibility());

		// Cancelling the waiting row posts to the server, reloads the list, and leaves the request
		// in state -1.
		rows.getView(1, null, null).findViewById(R.id.cancel_order).performClick();
		confirm("是否取消该定制产品？");
		waitForToast("取消成功");
		waitFor("the list reloaded", () -> row(rows, 1).contains("取消预定"));
		assertEquals("-1", server.custom.requests.get(waiting).getString("state"));

		// The details row hands the request id to the details screen.
		rows.getView(0, null, null).findViewById(R.id.custom_details).performClick();
		Intent details = waitForStart(list);
		assertEquals(CustomDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(priced, details.getStringExtra("id"));
	}

	@Test
	public void detailsAndOrder() throws Exception {
		signIn();
		String id = newRequest();
		// Front and rear PCD differ here, so the details screen's two PCD fields can be told
		// apart.
		post("buycustom/updateBuyCustomInfo.do", "deviceCode=" + DEVICE + "&bcid=" + id + "&autosize=19&fpcd=5x112&bpcd=5x120&flag=0");
		server.custom.price(id, 2, 2, 800000);
		CustomDetailsActivity details = start(CustomDetailsActivity.class, new Intent().putExtra("id", id));
		// The quantity is the last field to arrive, so waiting on it means the details load has
		// finished.
		waitFor("the details", () -> text(details, R.id.quantity).equals("数量: 4"));
		assertEquals("总额: 8000.0元 5x112 5x120 19", String.join(" ", text(details, R.id.amount),
				text(details, R.id.pcd), text(details, R.id.b_pcd), text(details, R.id.size)));
		// Submitting from the details screen orders the custom rims with a deposit, which is
		// payment type 2.
		click(details, R.id.submit);
		Intent next = waitForStart(details);
		assertEquals("2", next.getStringExtra("payment"));
		ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, next);
		// The deposit is half of the total: 8000.0 / 2 = 4000.0.
		assertEquals("数量: 4 4000.0", text(confirm, R.id.count) + " " + text(confirm, R.id.money));
		pickAddress(confirm);
		click(confirm, R.id.submit);
		Intent pay = waitForStart(confirm);
		assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
		OrderInfo info = (OrderInfo) pay.getSerializableExtra("info");
		// The pay amount is in cents: half of 800000 is 400000.
		assertEquals("400000", info.getPayAmount());
		JSONObject order = server.orders.orders.get(info.getOrderId());
		// The order records the custom flag, the deposit payment type, the full payable total and
		// the request it came from.
		assertEquals("1 2 800000 " + id + " 李四", String.join(" ", order.getString("iscustom"), order.getString("payment"),
				order.getString("totalPayable"), order.getString("customId"), order.getString("addressee")));
		// Placing the order moves the request itself to state 2.
		assertEquals("2", server.custom.requests.get(id).getString("state"));
	}

	@Test
	public void customOrder() throws Exception {
		signIn();
		String orderId = newOrder();
		UserAllOrderActivity orders = start(UserAllOrderActivity.class, null);
		// The list view belongs to a fragment that is created asynchronously, so the lookup may
		// return null before the fragment exists.
		waitFor("the order listed", () -> orders.findViewById(R.id.listView1) != null && rows(orders).getCount() == 1);
		View row = rows(orders).getView(0, null, null);
		// The dz_img marker appears only on custom orders.
		assertEquals(View.VISIBLE, row.findViewById(R.id.dz_img).getVisibility());
		row.findViewById(R.id.details_layout).performClick();
		Intent open = waitForStart(orders);
		assertEquals(CustomOrderActivity.class.getName() + " " + orderId, open.getComponent().getClassName() + " "
				+ open.getStringExtra("orderId"));
		CustomOrderActivity detail = openOrder(orderId);
		// The total comes from the 800033 cents priced in `newOrder`; an unpaid custom order shows
		// the deposit payment type and can still be cancelled.
		assertEquals("李四 北京市东城区长安街1号 待付款 预付定金 8000.33 5x112", String.join(" ", text(detail, R.id.user_name),
				text(detail, R.id.user_address), text(detail, R.id.order_status), text(detail, R.id.payment_type),
				text(detail, R.id.money), text(detail, R.id.pcd)));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.cancel_order).getVisibility());
		click(detail, R.id.confirm_order);
		OrderInfo deposit = (OrderInfo) waitForStart(detail).getSerializableExtra("info");
		// The deposit is half of 800033 cents, which is 400016.5; the 4000.16 asserted shows that
		// the half cent is dropped.
		assertEquals(orderId + " 4000.16", deposit.getOrderId() + " " + deposit.getTotal_fee());

		// After `markPaid`, the detail shows the balance-due status, and the money field shows the
		// total followed by the part already paid.
		server.orders.markPaid(orderId); // the deposit is paid, the rims are made
		detail = openOrder(orderId);
		assertEquals("待付尾款 8000.33  已付:￥4000.16", text(detail, R.id.order_status) + " " + text(detail, R.id.money));
		click(detail, R.id.pay_w);
		OrderInfo balance = (OrderInfo) waitForStart(detail).getSerializableExtra("info");
		// The balance is the total minus the deposit: 8000.33 − 4000.16 = 4000.17, so the dropped
		// half cent is paid here.
		assertEquals(orderId + " 4000.17", balance.getOrderId() + " " + balance.getTotal_fee()); // what is still owed, in yuan

		// The second `markPaid` settles the balance, and `ship` gives the order a tracking number
		// and carrier code, which the logistics row passes on unchanged.
		server.orders.markPaid(orderId);
		server.orders.ship(orderId, "SF1001", "shunfeng");
		detail = openOrder(orderId);
		click(detail, R.id.logistics_layout);
		Intent track = waitForStart(detail);
		assertEquals(OrderTrackActivity.class.getName(), track.getComponent().getClassName());
		assertEquals("SF1001 shunfeng", track.getStringExtra("postid") + " " + track.getStringExtra("type"));
	}

	@Test
	public void customOrderCancelWhenUnpaid() throws Exception {
		signIn();
		String orderId = newOrder();
		CustomOrderActivity detail = openOrder(orderId);
		// Only an unpaid order shows cancel; confirming posts the cancel, shows a toast, finishes
		// the screen and sets the server state to -1.
		click(detail, R.id.cancel_order);
		confirm("是否取消该订单？");
		waitForToast("取消成功");
		assertTrue(detail.isFinishing());
		assertEquals("-1", server.orders.orders.get(orderId).getString("state"));
	}

	@Test
	public void customScreensWhenTheNetworkFails() {
		server.stop(); // no call gets an answer
		// The id does not matter here, because no request reaches the server.
		CustomDetailsActivity details = start(CustomDetailsActivity.class, new Intent().putExtra("id", "1"));
		waitForToast("网络请求失败，请稍后重试");
		// The loading view must be hidden even when the load fails, or the screen would stay
		// covered.
		assertEquals(View.GONE, details.findViewById(R.id.loading).getVisibility());
		click(details, R.id.submit); // nothing to order: the screen stays, nothing opens
		assertNull(shadowOf(details).getNextStartedActivity());

		CustomListActivity list = start(CustomListActivity.class, null);
		((PullListView) list.findViewById(R.id.listView1)).loading(); // and a pull to refresh
		list.onRefresh();
		// Three toasts are expected in total: the failed details load, the list's first load and
		// the pull refresh.
		waitFor("both loads failed", () -> ShadowToast.shownToastCount() == 3);
		assertEquals(View.GONE, list.findViewById(R.id.loading_layout).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.head_progressBar).getVisibility());
	}

	@Test
	public void lockedDealerSeesTheNotice() throws Exception {
		signIn();
		newRequest();
		// The lock is applied after a request exists, so an empty list shows the account state
		// rather than a lack of data.
		server.account.lock(MOBILE); // a frozen dealer sees the notice, the empty list stays
		CustomListActivity list = start(CustomListActivity.class, null);
		waitFor("the frozen notice", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
		assertEquals(0, rows(list).getCount());
	}

	// The custom product 1003 of the catalogue, as AutoParamActivity.custom() opens the request.
	private OwnerInfoActivity submitRequest() throws Exception {
		// Builds the extras the form reads from catalog product 1003. Each pair maps an extra name
		// to a catalog field, for six fields, and the description and size are added as literal
		// strings.
		signIn();
		JSONObject p = server.catalog.product("1003");
		Intent intent = new Intent().putExtra("description", "匠心/锻造定制系列系列19寸定制款").putExtra("size", "19");
		for (String[] k : new String[][] { { "hubbrandId", "brandId" }, { "hubbrandName", "brandName" },
				{ "hubseriesId", "productSeriesId" }, { "hubseriesName", "productSeriesName" },
				{ "productImageUrl", "productImageUrl" }, { "productId", "productId" } }) {
			intent.putExtra(k[0], p.getString(k[1]));
		}
		OwnerInfoActivity owner = start(OwnerInfoActivity.class, intent);
		// The first, empty submit must be refused with the incomplete-form toast before anything
		// is sent.
		click(owner, R.id.submit);
		waitForToast("您的资料未填完整！");

		click(owner, R.id.brand_layout);
		LetterSortActivity letters = start(LetterSortActivity.class, waitForStart(owner));
		ListView list = (ListView) letters.findViewById(R.id.list);
		// The brand list loads asynchronously, and three rows mean it has arrived.
		waitFor("the car brands", () -> list.getAdapter().getCount() == 3);
		// The brand and the series are picked in the same list: picking the brand reloads it with
		// that brand's series, and picking the series sets the result.
		pick(list, "丰田");
		pick(list, "凯美瑞");
		assertEquals(Activity.RESULT_OK, shadowOf(letters).getResultCode());
		// Delivers the picker's result intent as if the form had started it for a result, which
		// fills in the brand text.
		shadowOf(owner).receiveResult(new Intent(owner, LetterSortActivity.class), Activity.RESULT_OK,
				shadowOf(letters).getResultIntent());
		assertEquals("丰田/凯美瑞", text(owner, R.id.brand_text));

		click(owner, R.id.auto_year_layout);
		AlertDialog year = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) year.findViewById(R.id.end_date)).updateDate(2018, 5, 1);
		year.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog's positive click posts its update, and idling runs it before the next fields
		// are typed.
		idle();
		type(owner, R.id.model_layout, "RS");
		type(owner, R.id.user_name, "张三");
		type(owner, R.id.user_phone, "13900000000");
		((ToggleButton) owner.findViewById(R.id.switch1)).setChecked(true);
		((ToggleButton) owner.findViewById(R.id.switch3)).setChecked(true);
		click(owner, R.id.submit);
		confirm(SENT);
		return owner;
	}

	/**
	 * Builds each row fresh from the adapter and clicks the first whose title matches. It idles so
	 * the click's reload finishes, and throws if no row has that name.
	 */
	private static void pick(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) row.findViewById(R.id.column_title)).getText().toString())) {
				list.performItemClick(row, i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** Waits for the dialog with this text and taps its confirm button. */
	private static void confirm(String content) {
		// A one-element array lets the lambda keep the dialog it matched, so the button is clicked
		// on that same dialog.
		Dialog[] d = new Dialog[1];
		waitFor("dialog " + content, () -> (d[0] = ShadowDialog.getLatestDialog()) instanceof CustomDialog && d[0].isShowing()
				&& content.equals(((TextView) d[0].findViewById(R.id.textView_content)).getText().toString()));
		// button_true is the confirm button of this app's `CustomDialog`.
		d[0].findViewById(R.id.button_true).performClick();
		idle();
	}

	private static Adapter rows(Activity list) {
		// These lists carry a header, so their adapter is a `HeaderViewListAdapter`; unwrapping it
		// gives the data rows only, with index 0 as the first item.
		return ((HeaderViewListAdapter) ((ListView) list.findViewById(R.id.listView1)).getAdapter()).getWrappedAdapter();
	}

	private static String row(Adapter rows, int i) {
		// A new row view is built on each call, so it always reflects the adapter's current data.
		// Four fields are joined with spaces: id, state, total and description.
		View v = rows.getView(i, null, null);
		return String.join(" ", ((TextView) v.findViewById(R.id.order_id)).getText(), ((TextView) v.findViewById(R.id.state)).getText(),
				((TextView) v.findViewById(R.id.goods_total)).getText(), ((TextView) v.findViewById(R.id.description)).getText());
	}

	/** A request for product 1003, as OwnerInfoActivity sends it; returns its id. */
	private String newRequest() throws Exception {
		// The server answers with the new request's id in the data field.
		return JSON.parseObject(post("buycustom/createBuyCustom.do", "deviceCode=" + DEVICE + "&productId=1003&hubbrandId=2"
				+ "&hubbrandName=匠心&hubseriesId=21&hubseriesName=锻造定制系列&carbrandId=2&carbrandName=本田&carseriesId=201"
				+ "&carseriesName=思域&carModelName=325Li&carVintage=2016年&carUserName=张三&carMobile=13900000000"
				+ "&isrotor=0&issuspension=0&isbodykit=0&istpc=0")).getString("data");
	}

	/** A priced request with its spec, ordered as ConfirmOrderActivity sends it; returns the orderId. */
	private String newOrder() throws Exception {
		String id = newRequest();
		// The spec is added before pricing so that the custom order detail has a PCD to show.
		post("buycustom/updateBuyCustomInfo.do", "deviceCode=" + DEVICE + "&bcid=" + id + "&autosize=19&fpcd=5x112&flag=1");
		// The odd cent makes the deposit and the balance differ, at 4000.16 and 4000.17.
		server.custom.price(id, 2, 2, 800033);
		// The new order's id comes back under buyPayinfo.
		return JSON.parseObject(post("buycustom/createOrderBuyCustominfo.do", "deviceCode=" + DEVICE + "&id=" + id
				+ "&totalPayable=800033&addressee=李四&receiptPhone=13700000000&receiptAddress=北京市东城区长安街1号"
				+ "&provinceId=110000&cityId=110100&districtId=110101&invoiceTitle=&payment=2")).getJSONObject("buyPayinfo")
				.getString("orderId");
	}

	private static CustomOrderActivity openOrder(String orderId) {
		CustomOrderActivity detail = start(CustomOrderActivity.class, new Intent().putExtra("orderId", orderId));
		// content_layout becomes visible once the order has loaded, so later reads see loaded
		// data.
		waitFor("the order", () -> detail.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
		return detail;
	}

	/** The address picked on ConsigneeActivity, handed back as it does. */
	private static void pickAddress(ConfirmOrderActivity confirm) {
		ConsigneeBean address = new ConsigneeBean();
		address.setAddressee("李四");
		address.setReceiptPhone("13700000000");
		address.setDetailAddress("北京市东城区长安街1号");
		address.setProvinceId("110000");
		address.setCityId("110100");
		address.setDistrictId("110101");
		// The click starts the consignee screen, and its intent is the one the result is delivered
		// against, with result code 0.
		click(confirm, R.id.update_address_layout);
		shadowOf(confirm).receiveResult(waitForStart(confirm), 0, new Intent().putExtra("consigneeBean", address));
	}

	private static void idle() {
		// Runs every task queued on the main looper, so work posted by clicks and callbacks is
		// done before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
