/*
 * Runs the launcher SplashActivity in Robolectric and prints a plain-text rendering of what each
 * screen shows. It first steps the ViewPager through every guide page, printing that page's views.
 * It then clicks the last page, builds the activity named in the intent that the click started,
 * and prints its whole window. Each rendering is built by the recursive print, which walks a view
 * tree depth-first into one shared StringBuilder before the text goes to standard output.
 */
package com.auto.autoround;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * The program's start (README): the server replacement, then the launcher SplashActivity in
 * Robolectric, printing what each screen shows: the guide's pages, then the login screen.
 * Run with: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
public class Start extends AppTestCase {

	@Test
	public void start() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ViewPager pager = (ViewPager) splash.findViewById(R.id.pager);
		// The page views are read from SplashActivity's private "views" list by reflection; entry
		// N is assumed to be the view for pager position N.
		Field views = SplashActivity.class.getDeclaredField("views");
		views.setAccessible(true);
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			pager.setCurrentItem(page);
			// Idling the main looper lets the page change and any work it posted run before the
			// page is printed.
			shadowOf(Looper.getMainLooper()).idle();
			StringBuilder sb = new StringBuilder("==== guide page " + (page + 1) + "/" + pager.getAdapter().getCount() + "\n");
			print((View) ((List<?>) views.get(splash)).get(page), sb);
			System.out.print(sb);
		}
		lastPage(pager).performClick();
		// The intent comes from the click; if nothing was started it is null and the next line
		// fails.
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The intent is passed to the builder so the new activity receives its extras.
		Activity login = Robolectric.buildActivity(loginClass(next), next).setup().get();
		// Advancing the clock one second runs delayed posts before the window is printed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		show("login screen", login);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> loginClass(Intent intent) {
		try {
			// The cast is unchecked because the component name is not verified to name an
			// Activity.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static void show(String title, Activity activity) {
		StringBuilder sb = new StringBuilder("==== " + title + " (" + activity.getClass().getSimpleName() + ")\n");
		// Starting from the decor view covers everything in the window, not just the content
		// layout.
		print(activity.getWindow().getDecorView(), sb);
		System.out.print(sb);
		System.out.flush();
	}

	private static void print(View view, StringBuilder sb) {
		// isShown is false when this view or any ancestor is not visible, and returning here also
		// skips all children.
		if (!view.isShown()) {
			return;
		}
		// EditText is tested before TextView because it is a TextView; an empty field with hint
		// "Password" prints "  [input] (Password)".
		if (view instanceof EditText) {
			EditText e = (EditText) view;
			sb.append("  [input] ").append(e.getText().length() > 0 ? e.getText() : "(" + e.getHint() + ")").append('\n');
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Clickable text is labelled as a button.
			String kind = view.isClickable() ? "  [button] " : "  ";
			sb.append(kind).append(((TextView) view).getText()).append('\n');
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			// Drawables without an intrinsic size report -1, printed as "[picture -1x-1]".
			sb.append("  [picture ").append(((ImageView) view).getDrawable().getIntrinsicWidth()).append('x')
					.append(((ImageView) view).getDrawable().getIntrinsicHeight()).append("]\n");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Children print in index order, with no indentation for depth.
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), sb);
			}
		}
	}
}
