/*
 * Billing stand-in for the WeChat pay SDK (not served by any registry; beside the share stand-in
 * WeChat): no money moves and nothing is sent anywhere. sendReq takes the pay request the app's
 * server prepared and answers the callback at once with an error code as the SDK does: always -2
 * (cancelled by the user, not paid) unless a test has called setAnswerPaid(true), then 0 (paid).
 */
package wechat;

public class WeChatPay {
	public static final int ERR_OK = 0;

	/** The SDK's PayReq fields. */
	public static class PayReq {
		public String appId;
		public String partnerId;
		public String prepayId;
		public String nonceStr;
		public String timeStamp;
		public String packageValue;
		public String sign;
	}

	public interface Callback {
		void onResp(int errCode);
	}

	private static volatile boolean answerPaid;
	private static volatile PayReq lastRequest;

	public static void sendReq(PayReq req, Callback callback) {
		lastRequest = req;
		callback.onResp(answerPaid ? ERR_OK : -2);
	}

	/** For tests only: whether the next payments answer paid. */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	/** The last pay request, or null. */
	public static PayReq getLastRequest() {
		return lastRequest;
	}
}
