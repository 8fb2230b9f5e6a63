/*
 * Opens OrderDetailActivity directly for one order at a time. It waits for the scroll layout to
 * become visible as the sign the detail has loaded, then checks the fields and the status-driven
 * buttons against the fake server's stored order. dishRows flattens each dish row into four texts
 * joined by pipes, so fee and payment rows show empty price and quantity columns. The tests cover
 * accepting and then applying for delivery, rejecting with a chosen reason, agreeing to a cancel,
 * and the server's refusal when the status changed after the screen loaded. Each test signs in
 * first.
 */
package com.melvono.cook.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvono.cook.aunt.activity.OrderDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Order detail, opened as the list rows open it (String extra orderID). */
public class OrderDetailTest extends AppTest {

	private static OrderDetailActivity detail(int orderID) {
		// The id is passed as a String extra, the same way the list rows pass it.
		OrderDetailActivity a = open(OrderDetailActivity.class, new Intent().putExtra("orderID", String.valueOf(orderID)));
		waitFor(() -> a.findViewById(R.id.scroll_layout).getVisibility() == View.VISIBLE);
		return a;
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Each dish row as "name|unit price|quantity|amount". */
	private static List<String> dishRows(Activity a) {
		List<String> rows = new ArrayList<String>();
		ViewGroup layout = (ViewGroup) a.findViewById(R.id.dish_layout);
		for (int i = 0; i < layout.getChildCount(); i++) {
			View row = layout.getChildAt(i);
			StringBuilder s = new StringBuilder();
			for (int id : new int[] { R.id.tv_dish_name, R.id.tv_dish_price, R.id.tv_dish_unit, R.id.tv_total_money })
				s.append(s.length() > 0 ? "|" : "").append(((TextView) row.findViewById(id)).getText());
			rows.add(s.toString());
		}
		return rows;
	}

	@Test
	public void detailShowsTheOrderThenAcceptAndApplyDeliveryChangeIt() throws Exception {
		signIn();
		OrderDetailActivity a = detail(5001);
		assertEquals("待接单", text(a, R.id.order_status));
		assertEquals(server.order(5001).getString("orderNum"), text(a, R.id.tv_order_number));
		assertEquals("小王", text(a, R.id.cook_name));
		// The total checks out against the rows: 38×1 + 2×2 + 5 delivery = 47.
		assertEquals(Arrays.asList("红烧肉|￥38|x1|￥38", "米饭|￥2|x2|￥4", "配送费|||￥5", "微信支付|||￥47"), dishRows(a));
		assertEquals("￥47", text(a, R.id.order_total_money));
		assertEquals("用户备注：", text(a, R.id.tv_order_remark));
		assertEquals("少放辣", text(a, R.id.order_remark));
		assertEquals("抢单", text(a, R.id.btn_order_finish));
		// The refuse controls are shown while the order waits to be taken; after acceptance they
		// are hidden.
		assertTrue(shown(a, R.id.order_refund_layout));

		click(a, R.id.btn_order_tel);
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13912345678", call.getDataString());

		click(a, R.id.btn_order_finish); // accept
		waitFor(() -> text(a, R.id.order_status).equals("待服务"));
		assertEquals("D04B04", server.order(5001).getString("orderStatusCD"));
		assertEquals("申请配送", text(a, R.id.btn_order_finish));
		assertEquals(View.GONE, a.findViewById(R.id.order_refund_layout).getVisibility());

		// The same button is relabelled after acceptance, so a second click applies for delivery
		// instead.
		click(a, R.id.btn_order_finish); // apply delivery
		waitFor(() -> shown(a, R.id.need_confirm_order));
		assertEquals("已申请配送", text(a, R.id.need_confirm_order));
		assertEquals(View.GONE, a.findViewById(R.id.order_finish_layout).getVisibility());
		assertTrue(server.order(5001).getBoolean("isApply"));
	}

	@Test
	public void rejectSendsTheFirstReasonAndAgreeRefundsACancelAsked() throws Exception {
		signIn();
		OrderDetailActivity a = detail(5002);
		click(a, R.id.btn_order_refund);
		AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
		// Choosing 取消 sends nothing: no new dialog appears, and the server status stays at its
		// original value.
		shadowOf(reasons).clickOnItem(2); // 取消: nothing is sent
		assertSame(reasons, ShadowDialog.getLatestDialog());
		assertEquals("D04B02", server.order(5002).getString("orderStatusCD"));

		click(a, R.id.btn_order_refund);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> text(a, R.id.order_status).equals("已拒单"));
		assertEquals("D04B08", server.order(5002).getString("orderStatusCD"));
		// The server stores the chosen reason text, the first entry of the refuse_order array, as
		// the order's dealInfo.
		assertEquals(a.getResources().getStringArray(R.array.refuse_order)[0], server.order(5002).getString("dealInfo"));
		assertEquals(View.GONE, a.findViewById(R.id.btn_order_finish).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.btn_order_refund).getVisibility());

		OrderDetailActivity b = detail(5009); // cancel asked
		assertEquals("退款原因：", text(b, R.id.tv_order_remark));
		assertEquals("临时有事，不需要了", text(b, R.id.order_remark));
		assertEquals("同意取消", text(b, R.id.btn_order_finish));
		click(b, R.id.btn_order_finish);
		waitFor(() -> text(b, R.id.order_status).equals("已退款"));
		assertEquals("D04B07", server.order(5009).getString("orderStatusCD"));
		assertEquals(View.GONE, b.findViewById(R.id.order_finish_layout).getVisibility());
	}

	@Test
	public void anActionTheStatusNoLongerAllowsShowsTheServersMessage() throws Exception {
		signIn();
		OrderDetailActivity a = detail(5003);
		assertEquals("抢单", text(a, R.id.btn_order_finish));
		// meanwhile the customer asks to cancel
		server.order(5003).put("orderStatusCD", "D04B06").put("orderStatusName", "退单处理中");
		click(a, R.id.btn_order_finish);
		waitFor(() -> !shown(a, R.id.btn_order_finish)); // hidden after the alert is up
		// The message comes from the server, and the server keeps its cancel-asked status.
		assertEquals("订单退单处理中，不能进行此操作", alert());
		assertEquals("D04B06", server.order(5003).getString("orderStatusCD"));
		assertEquals(View.GONE, a.findViewById(R.id.btn_order_refund).getVisibility());
	}
}
