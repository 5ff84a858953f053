/*
 * Help page that renders a fixed HTML guide in a WebView, covering buying, payment, orders, custom
 * requests and referral codes.
 */
package com.auto.autoround;

import android.os.Bundle;
import android.webkit.WebView;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 使用帮助
 */
public class StoreHelpActivity extends BaseActivity {
	@ViewInject(id = R.id.store_webview)
	WebView store_webview;

	private static final String HELP = "<html><body style='padding:8px;color:#333'>"
			+ "<h3>选购</h3><p>在“轮毂品牌”或“产品库查找”中找到产品，选择参数后加入购物车或立即购买。</p>"
			+ "<h3>付款</h3><p>可全额支付或预付定金（定金为货款的一半，尾款在备货完成后支付），支持支付宝和微信支付。</p>"
			+ "<h3>订单</h3><p>在“个人中心”查看待付款、待发货、待收货订单，收到货后请确认收货。</p>"
			+ "<h3>定制</h3><p>没有合适的产品时可提交定制需求，客服报价确认后即可下单。</p>"
			+ "<h3>推荐码</h3><p>把推荐码分享给好友，好友凭推荐码购买可享受折扣，成交的订单及返利可在“推荐成功订单”中查看。</p>"
			+ "<p>其他问题请在“设置”中联系客服或提交意见反馈。</p></body></html>";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_help);
		showBack();
		setMyTitle("使用帮助");
		hideRight();
		// The page is loaded from the inline string with no base URL and UTF-8 encoding; the HTML
		// refers to no outside resources.
		store_webview.loadDataWithBaseURL(null, HELP, "text/html", "utf-8", null);
	}
}
