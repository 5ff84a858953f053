/*
 * Billing stand-in for the Alipay payment SDK (not served by any registry): no money moves and
 * nothing is sent anywhere. Like the SDK's PayTask, pay(order) blocks and answers a result text
 * "resultStatus={..};memo={..};result={..}". It always answers 6001 (cancelled by the user, not
 * paid) unless a test has called setAnswerPaid(true), which makes it answer 9000 (paid).
 */
package alipay.sdk;

import android.app.Activity;

public class PayTask {
	private static volatile boolean answerPaid;
	private static volatile String lastOrder;

	public PayTask(Activity activity) {
	}

	/** Pays the order text; run it off the main thread, as the SDK asks. */
	public String pay(String orderInfo) {
		lastOrder = orderInfo;
		String status = answerPaid ? "9000" : "6001";
		return "resultStatus={" + status + "};memo={" + (answerPaid ? "" : "用户取消") + "};result={}";
	}

	/** For tests only: whether the next payments answer paid. */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	/** The order text of the last payment asked, or null. */
	public static String getLastOrder() {
		return lastOrder;
	}
}
