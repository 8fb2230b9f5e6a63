/*
 * Tests the new-order list screen against the fake server. newOrders reaches it the way a user
 * does, through home's new-order row. ids reads order ids from the adapter without the loading
 * footer, and row scrolls a position into view and returns its child view. drawn renders a view to
 * a canvas and reads back its text draw calls, which is how the pull-to-refresh header text is
 * checked. The tests cover row content and actions, paging ten at a time, pull refresh, recycled
 * rows, expired sessions, status-driven buttons and stale rows. Two tests hold the server's
 * monitor to hold back replies while they act.
 */
package com.melvono.cook.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.melvono.cook.aunt.activity.MainActivity;
import com.melvono.cook.aunt.activity.MealAddressMapActivity;
import com.melvono.cook.aunt.activity.NewOrderActivity;
import com.melvono.cook.aunt.activity.OrderDetailActivity;
import com.melvono.cook.aunt.domain.AddressEntity;
import com.melvono.cook.aunt.domain.OrderEntity;
import com.melvono.cook.aunt.weight.listview.EasyListView;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

public class NewOrderTest extends AppTest {

	/** Signs in, then taps the home screen's new-order row and opens the screen it starts. */
	private NewOrderActivity newOrders() {
		// signIn returns the login activity, and the intent it started opens home.
		MainActivity main = open(MainActivity.class, shadowOf(signIn()).getNextStartedActivity());
		click(main, R.id.new_order_layout);
		Intent next = waitForStarted(main);
		assertEquals(NewOrderActivity.class.getName(), next.getComponent().getClassName());
		return open(NewOrderActivity.class, next);
	}

	private static EasyListView list(NewOrderActivity screen) {
		return (EasyListView) screen.findViewById(R.id.order_list);
	}

	private static List<Integer> ids(NewOrderActivity screen) {
		EasyListView l = list(screen);
		List<Integer> ids = new ArrayList<Integer>();
		// Before the first load the adapter is null and the list is empty. Subtracting the footer
		// keeps the loading row from being cast to OrderEntity: 12 orders plus one footer give a
		// count of 13 and ids for positions 0 to 11.
		for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount() - l.getFooterViewsCount(); i++)
			ids.add(((OrderEntity) l.getItemAtPosition(i)).getOrderID());
		return ids;
	}

	/** Scrolls the list to that row and returns its view once laid out. */
	private static View row(NewOrderActivity screen, int position) {
		EasyListView l = list(screen);
		l.setSelection(position);
		waitFor(() -> l.getFirstVisiblePosition() <= position && position <= l.getLastVisiblePosition());
		// Children are indexed from the first visible row: with position 11 and first visible 8,
		// the row is child 3.
		return l.getChildAt(position - l.getFirstVisiblePosition());
	}

	/** The texts the view draws, in order. */
	private static List<String> drawn(View view) {
		// The bitmap takes the view's laid-out size, so this works only on a view that has been
		// measured and laid out.
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		ShadowCanvas shadow = shadowOf(canvas);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < shadow.getTextHistoryCount(); i++)
			texts.add(shadow.getDrawnTextEvent(i).text);
		return texts;
	}

	@Test
	public void todaysOrdersAcceptDetailAddressCallAndTomorrowTab() {
		NewOrderActivity screen = newOrders();
		// Twelve orders mean one full page of 10 plus a second page of 2.
		waitFor(() -> ids(screen).size() == 12);
		View first = row(screen, 0); // 5001: today 10:30, delivery to 世纪大道100号, to be taken
		assertEquals("待接单(配送)", text(first, R.id.order_status));
		assertEquals("地址：世纪大道100号", text(first, R.id.order_address));
		assertEquals("￥47", text(first, R.id.tv_order_price));
		assertEquals("抢单", text(first, R.id.btn_update));

		first.findViewById(R.id.btn_update).performClick();
		// The row is looked up again on each poll, since the list rebinds after the accept reply.
		waitFor(() -> text(row(screen, 0), R.id.btn_update).equals("申请配送"));
		assertEquals("D04B04", server.order(5001).optString("orderStatusCD"));
		assertEquals("待服务(配送)", text(row(screen, 0), R.id.order_status));

		row(screen, 0).findViewById(R.id.order_detail).performClick();
		// getNextStartedActivity takes each intent off the queue, so the detail, map and call
		// intents below are read in the order their clicks started them.
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("5001", detail.getStringExtra("orderID"));
		row(screen, 0).findViewById(R.id.order_address).performClick();
		Intent map = shadowOf(screen).getNextStartedActivity();
		assertEquals(MealAddressMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("世纪大道100号", ((AddressEntity) map.getSerializableExtra("userAddress")).getAddress());
		row(screen, 0).findViewById(R.id.btn_order_tel).performClick();
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13912345678", call.getDataString());

		click(screen, R.id.btn_tomorrow);
		waitFor(() -> ids(screen).equals(Arrays.asList(5031, 5032, 5033, 5034)));
		// Tomorrow is computed at run time and formatted MM-dd, as the row shows it, so the
		// expectation holds on any run day.
		String tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("MM-dd"));
		assertEquals("就餐时间：" + tomorrow + " 11:00", text(row(screen, 0), R.id.order_time));
	}

	@Test
	public void aFullFirstPageLoadsTheNextAndAPullAtTheTopReloadsFromPageOne() throws Exception {
		NewOrderActivity screen = newOrders();
		EasyListView l = list(screen);
		// 12 orders to act on today: the full first page of 10 asks for page 2 at once
		waitFor(() -> ids(screen).size() == 12);
		assertEquals(Arrays.asList(5001, 5002, 5003, 5004, 5005, 5006, 5007, 5008, 5009, 5010, 5011, 5012), ids(screen));
		// reaching the last row asks for page 3; the loading bar shows at the end until the
		// (empty) answer, which the server holds back while the test keeps its lock
		View bar;
		// While the test holds this lock the fake server cannot answer the page-3 request, which
		// keeps the loading bar on screen to be measured.
		synchronized (server) {
			row(screen, 11);
			// Scrolls in 200-pixel steps until position 12, the footer after the 12 orders,
			// becomes visible.
			waitFor(() -> { l.scrollListBy(200); return l.getLastVisiblePosition() == 12; });
			bar = l.getChildAt(l.getChildCount() - 1);
			assertTrue(bar.getHeight() > 0);
		}
		// The empty page-3 answer collapses the bar to zero height and adds no rows.
		waitFor(() -> bar.getHeight() == 0);
		assertEquals(12, ids(screen).size());

		server.order(5003).put("orderStatusCD", "D04B03"); // taken meanwhile on another device
		row(screen, 0);
		pull(l);
		// The pull opens a loading dialog, and the header draws its refreshing text while the
		// reload is in flight.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertTrue(drawn(l).contains("正在刷新"));
		// 5003 is no longer waiting to be taken, so the reload from page one returns 11 orders
		// instead of 12.
		waitFor(() -> !loading.isShowing() && ids(screen).size() == 11);
		assertFalse(ids(screen).contains(5003));
		assertTrue(drawn(l).contains("刷新成功"));
		// After a second of idle time the header's success text is gone, so no text containing 刷新
		// is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(drawn(l).stream().anyMatch(t -> t.contains("刷新")));
	}

	@Test
	public void shownRowsStayBoundAndARecycledRowShowsOnlyItsOwnOrder() {
		NewOrderActivity screen = newOrders();
		waitFor(() -> ids(screen).size() == 12);
		EasyListView l = list(screen);
		BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
		// A one-element array lets the anonymous observer count changes in a local the test can
		// read.
		int[] changes = {0};
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		row(screen, 11); // binds the rows scrolled in
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Scrolling to the last row binds new rows without any notifyDataSetChanged call.
		assertEquals(0, changes[0]);

		// 5002 (delivery) without address, user, dishes or meal time takes over 5001's row
		OrderEntity bare = (OrderEntity) adapter.getItem(1);
		bare.setUserAddress(null);
		bare.setUserEntity(null);
		bare.setOrderDetails(null);
		bare.setMealTS(null);
		// The row is first bound to 5001 and then reused as the convertView for 5002. Any field
		// the adapter fails to reset would still show 5001's value.
		View row = adapter.getView(1, adapter.getView(0, null, l), l);
		assertEquals("", text(row, R.id.order_address));
		assertEquals("", text(row, R.id.order_phone));
		assertEquals("", text(row, R.id.order_time));
		// With no order details, no dish views remain in the recycled row.
		assertEquals(0, ((ViewGroup) row.findViewById(R.id.dish_layout)).getChildCount());
	}

	@Test
	public void aFailedNextPageKeepsTheRowsAndIsAskedAgain() {
		signIn();
		// The session token lives in the cook_cache preferences; the test keeps the real one to
		// restore it later.
		SharedPreferences cache = RuntimeEnvironment.getApplication().getSharedPreferences("cook_cache", Context.MODE_PRIVATE);
		String token = cache.getString("accessToken", "");
		NewOrderActivity screen;
		synchronized (server) { // page 1 goes out with the session; page 2, asked when it comes, will not
			screen = open(NewOrderActivity.class);
			// The token is replaced while the lock is held, so the page-2 request that page 1's
			// arrival triggers carries the stale token.
			cache.edit().putString("accessToken", "stale").commit();
		}
		assertEquals("登录已失效，请重新登录", takeAlert());
		// The failed page 2 leaves page 1's 10 rows visible, unlike a failed first page.
		assertEquals(View.VISIBLE, list(screen).getVisibility());
		assertEquals(10, ids(screen).size());

		cache.edit().putString("accessToken", token).commit();
		EasyListView l = list(screen);
		row(screen, 9);
		// With the real token restored, scrolling to the end asks for page 2 again, and the two
		// missing orders arrive.
		waitFor(() -> { l.scrollListBy(200); return ids(screen).size() == 12; });
		assertEquals(Arrays.asList(5011, 5012), ids(screen).subList(10, 12));
	}

	@Test
	public void rowButtonsFollowTheStatusAndAStaleRowShowsTheServersMessage() {
		NewOrderActivity screen = newOrders();
		waitFor(() -> ids(screen).size() == 12);
		// 5009 asks to cancel: agreeing refunds it and the button goes
		View cancel = row(screen, 8);
		assertEquals("退单处理中", text(cancel, R.id.order_status));
		cancel.findViewById(R.id.btn_update).performClick();
		// Agreeing to the cancel hides the button rather than relabelling it.
		waitFor(() -> row(screen, 8).findViewById(R.id.btn_update).getVisibility() == View.GONE);
		assertEquals("D04B07", server.order(5009).optString("orderStatusCD"));
		// 5011 waits to be served by delivery: applying marks it and disables the button
		row(screen, 10).findViewById(R.id.btn_update).performClick();
		waitFor(() -> text(row(screen, 10), R.id.btn_update).equals("已申请配送"));
		assertFalse(row(screen, 10).findViewById(R.id.btn_update).isEnabled());
		assertTrue(server.order(5011).optBoolean("isApply"));
		// 5004 is eaten at the cook's: no address, the customer's own phone
		View eatIn = row(screen, 3);
		assertEquals(View.GONE, eatIn.findViewById(R.id.order_address).getVisibility());
		assertEquals("电话：18600001111", text(eatIn, R.id.order_phone));

		// a second screen accepts 5001 first; this one's row is stale
		NewOrderActivity other = open(NewOrderActivity.class);
		waitFor(() -> !ids(other).isEmpty());
		row(other, 0).findViewById(R.id.btn_update).performClick();
		waitFor(() -> "D04B04".equals(server.order(5001).optString("orderStatusCD")));
		row(screen, 0).findViewById(R.id.btn_update).performClick();
		waitFor(() -> "订单待服务，不能进行此操作".equals(alert()));
		// The stale row is not updated by the refusal; it still offers to take the order.
		assertEquals("抢单", text(row(screen, 0), R.id.btn_update));
	}

	@Test
	public void aRefusedSessionShowsNoOrdersAndTheServersMessage() {
		signIn();
		Context app = RuntimeEnvironment.getApplication();
		// The token goes stale before the screen opens, so page 1 itself is refused. The list is
		// hidden and the empty view shown, unlike the partial failure above.
		app.getSharedPreferences("cook_cache", Context.MODE_PRIVATE).edit().putString("accessToken", "stale").commit();
		NewOrderActivity screen = open(NewOrderActivity.class);
		waitFor(() -> "登录已失效，请重新登录".equals(alert()));
		assertEquals(View.GONE, list(screen).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.no_datas).getVisibility());
	}
}
