/*
 * Tests the home screen after a real sign-in. The title, counters and both grids come from the
 * server's refresh, and the kitchen button asks before it changes the server's open state. Menu
 * cells open their screens, and a refused session shows the server's message and hides the order
 * area. The home screen is opened from the intent the login started, and loaded waits for the menu
 * grid before anything reads it.
 */
package com.melvono.cook.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.melvono.cook.aunt.activity.CookInComeActivity;
import com.melvono.cook.aunt.activity.MainActivity;
import com.melvono.cook.aunt.activity.OrderActivity;
import com.melvono.cook.aunt.activity.SettingActivity;
import com.melvono.cook.aunt.util.NewOrderService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** A phone tall enough to show both rows of the menu grid (the default 470dp shows one). */
@Config(qualifiers = "h800dp")
public class MainTest extends AppTest {
	private static final String LOGGED_OUT = "登录已失效，请重新登录";

	/** Signs in and opens the home screen the login starts, once its refresh has arrived. */
	private MainActivity home() {
		// Uses the intent the login itself started rather than a bare one.
		Intent next = shadowOf(signIn()).getNextStartedActivity();
		return loaded(open(MainActivity.class, next));
	}

	private static MainActivity loaded(MainActivity main) {
		// Six menu cells show that the grid has been laid out after the refresh; the taller screen
		// qualifier makes all six visible children.
		waitFor(() -> ((GridView) main.findViewById(R.id.gv_menu)).getChildCount() == 6);
		return main;
	}

	/** The texts of a grid's cells, "title:counts" or the menu title. */
	private static List<String> cells(MainActivity main, int grid, int... ids) {
		GridView g = (GridView) main.findViewById(grid);
		List<String> out = new ArrayList<String>();
		// Only laid-out children are read, so each cell must be on screen.
		for (int i = 0; i < g.getChildCount(); i++) {
			List<String> texts = new ArrayList<String>();
			for (int id : ids)
				texts.add(((TextView) g.getChildAt(i).findViewById(id)).getText().toString());
			// Texts are joined with a colon, so a cell whose texts are empty comes out as a bare
			// colon.
			out.add(String.join(":", texts));
		}
		return out;
	}

	/** Confirms (or cancels) the kitchen button's dialog; returns the dialog's question. */
	private static String answerKitchen(MainActivity main, boolean sure) {
		click(main, R.id.btn_cook_open);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The question is read before answering, since answering closes the dialog and alert()
		// then returns null.
		String question = alert();
		dialog.getButton(sure ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		return question;
	}

	private String openStatus() {
		return server.cook().optString("openStatusCD");
	}

	@Test
	public void homeShowsTheCookTheServersCountsAndGridsAndStartsTheAlertService() {
		MainActivity main = home();
		assertEquals("张阿姨", text(main, R.id.tv_top_title));
		// refresh: 16 orders to act on today and tomorrow, 21 orders today, 6 dishes to cook today
		assertEquals("16", text(main, R.id.new_order_counts));
		assertEquals("21", text(main, R.id.today_order_counts));
		assertEquals("6", text(main, R.id.need_order_counts));
		assertEquals(View.VISIBLE, main.findViewById(R.id.order_layout).getVisibility());
		assertEquals("开启厨房", text(main, R.id.btn_cook_open)); // the seed's kitchen is closed (D03B02)
		// The sixth business cell is blank, leaving only the separator.
		assertEquals(Arrays.asList("今日营业额:489", "累计营业额:1091", "星级:40", "就餐人次:9", "菜品数量:19", ":"),
				cells(main, R.id.gv_business_counts, R.id.tv_business_title, R.id.tv_business_counts));
		assertEquals(Arrays.asList("订单", "收入", "编辑厨房", "厨房管理", "评价", "设置"), cells(main, R.id.gv_menu, R.id.menu_title));
		// The home screen starts the new-order alert service as it opens.
		Intent service = shadowOf(main).getNextStartedService();
		assertEquals(NewOrderService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void kitchenButtonAsksThenFlipsTheServersStateAndItsText() throws Exception {
		MainActivity main = home();
		// Cancelling changes nothing on the server or on the button.
		assertEquals("确定要开启厨房吗？", answerKitchen(main, false));
		assertEquals("D03B02", openStatus());
		assertEquals("开启厨房", text(main, R.id.btn_cook_open));

		answerKitchen(main, true);
		// Confirming sends the change; the button text turns only once the reply has been handled.
		waitFor(() -> text(main, R.id.btn_cook_open).equals("关闭厨房"));
		assertEquals("D03B01", openStatus());

		// ten orders still wait to be taken, so closing warns about them
		assertEquals("还有未处理的订单，确定要关闭厨房吗？", answerKitchen(main, true));
		waitFor(() -> text(main, R.id.btn_cook_open).equals("开启厨房"));
		assertEquals("D03B02", openStatus());

		// a kitchen opened elsewhere shows as open on the next home screen
		server.cook().put("openStatusCD", "D03B01");
		// The button follows the server's state when a new home screen loads.
		assertEquals("关闭厨房", text(loaded(open(MainActivity.class)), R.id.btn_cook_open));
	}

	@Test
	public void menuOpensOrdersIncomeAndSettingsAndEntriesWithoutAScreenNothing() {
		MainActivity main = home();
		GridView menu = (GridView) main.findViewById(R.id.gv_menu);
		Class<?>[] screens = { OrderActivity.class, CookInComeActivity.class, null, null, null, SettingActivity.class };
		for (int i = 0; i < screens.length; i++) {
			// Each click's intent is taken out right away, so an entry that starts nothing leaves
			// nothing behind for the next.
			menu.getChildAt(i).performClick();
			Intent next = shadowOf(main).getNextStartedActivity();
			if (screens[i] == null)
				assertNull("entry " + i, next);
			else
				assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
	}

	@Test
	public void aSessionTheServerRefusesAlertsKeepsTheKitchenAndHidesTheOrders() {
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
				shadowOf(signIn()).getNextStartedActivity()).setup();
		MainActivity main = loaded(screen.get());
		// A token the server will not accept replaces the saved one, so the next request is
		// refused.
		main.getSharedPreferences("cook_cache", Context.MODE_PRIVATE).edit().putString("accessToken", "stale").commit();
		answerKitchen(main, true);
		waitFor(() -> LOGGED_OUT.equals(alert()));
		assertEquals("开启厨房", text(main, R.id.btn_cook_open));
		// The refused request leaves both the server's state and the button as they were.
		assertEquals("D03B02", openStatus());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// Pausing and resuming the same activity repeats its refresh, this time with the stale
		// token.
		screen.pause().resume(); // back on the home screen, its refresh is refused too
		waitFor(() -> main.findViewById(R.id.order_layout).getVisibility() == View.GONE);
		// The refused refresh hides the order area and the kitchen button and shows the message
		// again.
		assertEquals(View.GONE, main.findViewById(R.id.btn_cook_open).getVisibility());
		assertEquals(LOGGED_OUT, alert());
	}
}
