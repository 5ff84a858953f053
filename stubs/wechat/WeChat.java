/*
 * Plain stand-in for the WeChat app and its SDK (not served by any registry; the app itself is not
 * rebuilt): a share is taken and kept as the last request, and nothing is sent anywhere.
 */
package wechat;

public class WeChat {

	/** One web-page share: to the moments (timeline) or to one friend. */
	public static class ShareRequest {
		public final String title;
		public final String description;
		public final String url;
		public final String imageUrl;
		public final int thumbResId;
		public final boolean timeline;

		ShareRequest(String title, String description, String url, String imageUrl, int thumbResId,
				boolean timeline) {
			this.title = title;
			this.description = description;
			this.url = url;
			this.imageUrl = imageUrl;
			this.thumbResId = thumbResId;
			this.timeline = timeline;
		}
	}

	private static volatile ShareRequest lastShare;

	public static boolean shareWebPage(String title, String description, String url, String imageUrl,
			int thumbResId, boolean timeline) {
		lastShare = new ShareRequest(title, description, url, imageUrl, thumbResId, timeline);
		return true;
	}

	public static ShareRequest getLastShare() {
		return lastShare;
	}
}
