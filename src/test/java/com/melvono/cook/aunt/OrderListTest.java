/*
 * Tests today's-order and history-order screens that share four status tabs. list finds a tab's
 * fragment by the tag FragmentPagerAdapter gives it, and ids reads order ids only while that list
 * is visible. counts joins the four tab badges, and reload clicks a control and waits for the
 * loading dialog it opened to close. The today test adds five delivery orders for tonight so the
 * pending delivery tab needs two pages, then checks badges per dining filter, a recycled row and
 * the refund tab. The history test compares the completed tab with sets computed from the server's
 * raw orders for the all, month and week filters.
 */
package com.melvono.cook.aunt;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvono.cook.aunt.activity.MainActivity;
import com.melvono.cook.aunt.activity.OrderActivity;
import com.melvono.cook.aunt.activity.OrderDetailActivity;
import com.melvono.cook.aunt.activity.OrderQueryActivity;
import com.melvono.cook.aunt.activity.TodayOrderActivity;
import com.melvono.cook.aunt.domain.OrderEntity;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Today's and history orders, four status tabs in a ViewPager. */
public class OrderListTest extends AppTest {

	/** The order list of a status tab (0..3), as FragmentPagerAdapter tags its fragments. */
	private static ListView list(FragmentActivity a, int tab) {
		// The tag has the form android:switcher:<viewpager id>:<position>, the name
		// FragmentPagerAdapter gives each page it creates.
		return (ListView) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab)
				.getView().findViewById(R.id.order_list);
	}

	/** Order ids of the rows the list shows (the loading footer left out). */
	private static List<Integer> ids(ListView list) {
		List<Integer> ids = new ArrayList<Integer>();
		ListAdapter adapter = list.getAdapter();
		// A hidden list, such as one swapped for an empty view, counts as showing no orders.
		if (adapter != null && list.getVisibility() == View.VISIBLE)
			for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++)
				ids.add(((OrderEntity) adapter.getItem(i)).getOrderID());
		return ids;
	}

	private static String counts(Activity a) {
		return text(a, R.id.not_finish_order_counts) + "," + text(a, R.id.finish_order_counts) + ","
				+ text(a, R.id.refund_ing_counts) + "," + text(a, R.id.finish_refund_counts);
	}

	/** Clicks a filter or tab and waits for the reload it starts (its loading dialog closes). */
	private static void reload(Activity a, int id) {
		click(a, id);
		// The dialog must be read right after the click, while it is still the latest one shown.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
	}

	@Test
	public void todayOrdersShowTabCountsPerDiningTypeAndPageOnTheirOwn() throws Exception {
		// LocalDate prints as yyyy-MM-dd, so this builds a meal time of today at 20:00.
		String tonight = LocalDate.now() + " 20:00:00";
		for (int id = 5041; id <= 5045; id++) // 13 delivery orders to take today: more than one page of 10
			server.order(id).put("mealTS", tonight).put("deliverTypeCD", "D02B01").put("orderStatusCD", "D04B02");
		signIn();
		MainActivity home = open(MainActivity.class);
		click(home, R.id.today_order_layout);
		TodayOrderActivity a = open(TodayOrderActivity.class, started(home, TodayOrderActivity.class));

		waitFor(() -> ids(list(a, 0)).size() == 13); // page 1, then page 2 loaded by the full first page
		// A set the same size as the list shows that page 2 repeated no order from page 1.
		assertEquals(13, new HashSet<Integer>(ids(list(a, 0))).size());
		// The badges read pending, completed, refunding, refunded.
		assertEquals("13,1,1,1", counts(a));
		// a delivery order without an address takes over another order's row
		ListView pending = list(a, 0);
		BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) pending.getAdapter()).getWrappedAdapter();
		OrderEntity bare = (OrderEntity) adapter.getItem(1);
		bare.setUserAddress(null);
		// As in the new-order list, row 0's view is reused for row 1 to show that a missing
		// address clears the old text.
		View reused = adapter.getView(1, adapter.getView(0, null, pending), pending);
		assertEquals("", text(reused, R.id.order_address));

		reload(a, R.id.btn_order_invite);
		assertEquals("3,1,0,1", counts(a));
		assertEquals(Arrays.asList(5003, 5006, 5014), ids(list(a, 0)));
		reload(a, R.id.btn_order_delivery); // back to delivery: the full first page pages on again
		waitFor(() -> ids(list(a, 0)).size() == 13);

		reload(a, R.id.btn_order_eatin);
		assertEquals("3,1,1,0", counts(a));
		// The refunding-tab control also reloads, and its list is tab 2.
		reload(a, R.id.refund_ing_layout);
		ListView refunding = list(a, 2);
		assertEquals(Arrays.asList(5010), ids(refunding));
		View row = refunding.getAdapter().getView(0, null, refunding);
		assertEquals("退单处理中", ((TextView) row.findViewById(R.id.order_status)).getText().toString());
		row.findViewById(R.id.order_detail).performClick();
		assertEquals("5010", started(a, OrderDetailActivity.class).getStringExtra("orderID"));
	}

	/** Ids of the server's completed orders whose meal day passes the filter. */
	private Set<Integer> completed(Predicate<LocalDate> day) throws Exception {
		Set<Integer> ids = new HashSet<Integer>();
		// Scans the fixed id range 5001–5049 and skips ids the server has no order for.
		for (int id = 5001; id < 5050; id++) {
			JSONObject o = server.order(id);
			// The first 10 characters of mealTS are its yyyy-MM-dd date.
			if (o != null && o.getString("orderStatusCD").equals("D04B05") && day.test(LocalDate.parse(o.getString("mealTS").substring(0, 10))))
				ids.add(id);
		}
		return ids;
	}

	@Test
	public void historyOrdersPageThroughATabAndFilterByMonthOrWeek() throws Exception {
		signIn();
		MainActivity home = open(MainActivity.class);
		GridView menu = (GridView) home.findViewById(R.id.gv_menu);
		waitFor(() -> menu.getAdapter() != null); // set once home's refresh answers
		menu.getAdapter().getView(0, null, menu).performClick(); // 订单
		OrderActivity a = open(OrderActivity.class, started(home, OrderActivity.class));

		// 19 pending orders: the full first page of 10 makes the list ask for page 2 (9 more)
		waitFor(() -> ids(list(a, 0)).size() == 19);
		assertEquals(19, new HashSet<Integer>(ids(list(a, 0))).size());
		assertEquals("19,9,4,4", counts(a));

		reload(a, R.id.finish_order_layout);
		assertEquals(completed(d -> true), new HashSet<Integer>(ids(list(a, 1))));

		// The week filter is expected to cover Monday of the current week through the following
		// Sunday.
		LocalDate today = LocalDate.now(), monday = today.with(DayOfWeek.MONDAY);
		reload(a, R.id.btn_order_month);
		Set<Integer> month = completed(d -> YearMonth.from(d).equals(YearMonth.from(today)));
		assertEquals(month, new HashSet<Integer>(ids(list(a, 1))));
		assertEquals(String.valueOf(month.size()), text(a, R.id.finish_order_counts));

		reload(a, R.id.btn_order_weekend);
		assertEquals(completed(d -> !d.isBefore(monday) && d.isBefore(monday.plusDays(7))), new HashSet<Integer>(ids(list(a, 1))));

		reload(a, R.id.btn_current_order);
		// The current filter brings the completed tab back to the 9 its badge first showed.
		assertEquals(9, ids(list(a, 1)).size());

		click(a, R.id.not_finish_order_layout); // back to the first tab: one load, whose dialog closes
		// The dialog check makes sure returning to the first tab left no second loading dialog
		// showing.
		waitFor(() -> ids(list(a, 0)).size() == 19
				&& ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));

		click(a, R.id.right_text);
		// The right-hand text opens the order query screen; started checks that activity was
		// launched.
		started(a, OrderQueryActivity.class);
	}
}
