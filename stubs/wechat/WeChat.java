/*
 * Plain stand-in for the WeChat app and its SDK (not served by any registry; the app itself is not
 * rebuilt): a share is taken and kept as the last request, and nothing is sent anywhere.
 */
package wechat;

public class WeChat {

	/** One web-page share: its link, to the moments (timeline) or to one friend. */
	public static class ShareRequest {
		public final String url;
		public final boolean timeline;

		ShareRequest(String url, boolean timeline) {
			this.url = url;
			this.timeline = timeline;
		}
	}

	private static volatile ShareRequest lastShare;

	public static boolean shareWebPage(String title, String description, String url, String imageUrl,
			int thumbResId, boolean timeline) {
		lastShare = new ShareRequest(url, timeline);
		return true;
	}

	public static ShareRequest getLastShare() {
		return lastShare;
	}
}
