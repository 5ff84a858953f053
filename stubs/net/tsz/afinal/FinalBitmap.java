/*
 * Stand-in for the afinal library's FinalBitmap (not served by any registry): display loads the
 * URL's picture into the view, handed on to universal-image-loader (which Application sets up).
 */
package net.tsz.afinal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class FinalBitmap {

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	public void display(View imageView, String url) {
		if (imageView instanceof ImageView && ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(url, (ImageView) imageView);
		}
	}
}
