package com.auto.autoround;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.auto.autoround.bean.ShopBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import arsys.AccountApi;

/** Jobs: cart, follows, order confirmation, addresses, payment, orders, rebates. */
public class OrderTest extends AppTestCase {

	@Test
	public void cart() throws Exception {
		signIn();
		call("cart/addCart.do", "productId=1001&count=2");
		call("cart/addCart.do", "productId=1002&count=1");
		MainActivity main = start(MainActivity.class, new Intent().putExtra("position", 1));
		ListView list = (ListView) main.findViewById(R.id.listView1);
		waitFor("cart rows", () -> rows(list) == 2);
		assertEquals("编辑", text(main, R.id.right_text));

		row(list, 0).findViewById(R.id.goods_ck).performClick();
		idle();
		assertEquals("￥2160.0", text(main, R.id.money));
		row(list, 0).findViewById(R.id.add_number).performClick();
		waitFor("count 3 on the server", () -> "3".equals(server.orders.cart(dealer()).get(0).getString("count")));
		assertEquals("￥3240.0", text(main, R.id.money));
		click(main, R.id.checkbox_all);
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

		server.orders.cart(dealer()).clear();
		row(list, 0).findViewById(R.id.reduce_number).performClick();
		waitForToast("修改数量失败");
		assertEquals("3", ((TextView) row(list, 0).findViewById(R.id.count)).getText().toString());

		list.findViewById(R.id.head_contentLayout).performClick();
		waitFor("the empty cart", () -> main.findViewById(R.id.go_index).getVisibility() == View.VISIBLE);
		click(main, R.id.go_index);
		assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("position", -1));
	}

	// ---- helpers

	private AccountApi.Dealer dealer() {
		return server.account.dealers.get(MOBILE);
	}

	/** A call to the server replacement from this device. */
	private static JSONObject call(String path, String form) throws Exception {
		return JSON.parseObject(post(path, form + "&deviceCode=" + DEVICE));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row view of the list's item (after its header). */
	private static View row(ListView list, int item) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(list.getHeaderViewsCount() + item - list.getFirstVisiblePosition());
	}

	private static void confirmDialog() {
		ShadowDialog.getLatestDialog().findViewById(R.id.button_true).performClick();
		idle();
	}
}
