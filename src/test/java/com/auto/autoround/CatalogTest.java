package com.auto.autoround;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.auto.autoround.bean.AutoParamBean;

import org.junit.Test;

/** Jobs: brand tab, sub-series, product screen, search tab, search results, intro pictures. */
public class CatalogTest extends AppTestCase {

	private static Intent intent(Class<?> type, Object... extras) {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type);
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Integer) {
				intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
			} else {
				intent.putExtra((String) extras[i], (String) extras[i + 1]);
			}
		}
		return intent;
	}

	/** Taps a row of a list with a header (the app's rows count from 1). */
	private static void tapRow(ListView list, int row) {
		list.performItemClick(null, row, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AutoParamBean product(ListView list, int row) {
		return (AutoParamBean) list.getAdapter().getItem(row);
	}

	@Test
	public void brandTabListsBrandsWithSeriesAndOpensSubSeriesAndProducts() throws Exception {
		signIn();
		MainActivity main = start(MainActivity.class, intent(MainActivity.class, "position", 0));
		ExpandableListView brands = (ExpandableListView) main.findViewById(R.id.listView1);
		waitFor("brands", () -> brands.getExpandableListAdapter().getGroupCount() == 3);
		ExpandableListAdapter a = brands.getExpandableListAdapter();
		View group = a.getGroupView(0, false, null, brands);
		assertEquals("锐驰", ((TextView) group.findViewById(R.id.auto_brand_name)).getText().toString());
		assertEquals(2, a.getChildrenCount(0));
		assertEquals("闪电系列", a.getChild(0, 1));

		brands.expandGroup(0);
		brands.performItemClick(null, 1, 0); // 风暴系列: no sub-series
		Intent products = shadowOf(main).getNextStartedActivity();
		assertEquals(AutoParamActivity.class.getName(), products.getComponent().getClassName());
		assertEquals(11, products.getIntExtra("id", 0));
		brands.performItemClick(null, 2, 0); // 闪电系列
		Intent sub = shadowOf(main).getNextStartedActivity();
		assertEquals("闪电系列", sub.getStringExtra("title"));

		AutoDetailsActivity details = start(AutoDetailsActivity.class, sub);
		ListView rows = (ListView) details.findViewById(R.id.listView1);
		waitFor("sub-series", () -> rows.getAdapter().getCount() == 2);
		rows.performItemClick(null, 1, 0);
		Intent next = shadowOf(details).getNextStartedActivity();
		AutoParamActivity param = start(AutoParamActivity.class, next);
		ListView models = (ListView) param.findViewById(R.id.listView1);
		waitFor("models", () -> models.getAdapter().getCount() == 6); // header + 4 + footer
		assertEquals("1010", product(models, 1).getProductId());
	}

	@Test
	public void introPicturesLoadAndShowOrTheNoDataView() throws Exception {
		signIn();
		IntropicActivity pics = start(IntropicActivity.class, intent(IntropicActivity.class, "seriesId", "21", "custom", "锻造定制系列"));
		assertEquals("锻造定制系列定制产品介绍", text(pics, R.id.head_title));
		LinearLayout layout = (LinearLayout) pics.findViewById(R.id.pic_layout);
		waitFor("3 pictures", () -> layout.getChildCount() == 3);

		IntropicActivity none = start(IntropicActivity.class, intent(IntropicActivity.class, "seriesId", "11", "custom", "风暴系列"));
		waitFor("no data", () -> none.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
		assertEquals(0, ((LinearLayout) none.findViewById(R.id.pic_layout)).getChildCount());
	}
}
