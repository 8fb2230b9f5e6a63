/*
 * Checks the dishes-to-cook screen: the rows for today and tomorrow come from the server,
 * switching back to a day already loaded reuses its list without a request, and pulling the list
 * down reloads it with any orders accepted in the meantime.
 */
package com.melvono.cook.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvono.cook.aunt.activity.DishesOrderActivity;
import com.melvono.cook.aunt.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Dishes to cook today / tomorrow, cached per day, pull refresh. */
public class DishesTest extends AppTest {

	/** Each row as "dish total times", times = the meal times listed under it. */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		// Rows are built through the adapter rather than read from laid-out children, so rows
		// below the screen's edge count too; with no adapter yet the result is empty.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.dish_name)).getText() + " " + ((TextView) row.findViewById(R.id.dish_count)).getText()
					+ " " + ((ViewGroup) row.findViewById(R.id.dishes_layout)).getChildCount());
		}
		return rows;
	}

	@Test
	public void dishesForTodayAndTomorrowAreCachedPerDayAndRefreshedByPulling() throws Exception {
		signIn();
		MainActivity home = open(MainActivity.class);
		click(home, R.id.need_order_layout);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(DishesOrderActivity.class.getName(), next.getComponent().getClassName());
		DishesOrderActivity a = open(DishesOrderActivity.class, next);
		ListView list = (ListView) a.findViewById(R.id.order_list);
		List<String> today = Arrays.asList("清炒时蔬 共2份 1", "红烧肉 共2份 2", "酸菜鱼 共3份 2", "糖醋排骨 共2份 2", "米饭 共3份 2", "番茄炒蛋 共1份 1");
		// Today's list loads on opening, and the wait ends only when every row matches.
		waitFor(() -> rows(list).equals(today));

		click(a, R.id.btn_tomorrow);
		waitFor(() -> !rows(list).equals(today));
		assertEquals(Arrays.asList("糖醋排骨 共2份 2", "米饭 共2份 1", "清炒时蔬 共1份 1", "红烧肉 共1份 1", "酸菜鱼 共1份 1"), rows(list));

		server.order(5001).put("orderStatusCD", "D04B04"); // accepted elsewhere: 红烧肉 1, 米饭 2 at 10:30 today
		click(a, R.id.btn_today); // the cached list, no request
		// No loading dialog showed, so no request was made.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(today, rows(list));

		pull(list);
		// The pull reloads today: the newly accepted order adds its portions and its meal time to
		// the first two rows.
		waitFor(() -> rows(list).get(0).equals("红烧肉 共3份 3"));
		assertEquals("米饭 共5份 3", rows(list).get(1));

		server.order(5002).put("orderStatusCD", "D04B04"); // 糖醋排骨, 清炒时蔬, 米饭 at 11:00
		pull(list); // a second pull works only once the first one was finished
		// The second accepted order adds one more portion and one more meal time to the rice row.
		waitFor(() -> rows(list).get(1).equals("米饭 共6份 4"));
	}
}
