package com.melvono.cook.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import com.melvono.cook.aunt.activity.OrderQueryActivity;
import com.melvono.cook.aunt.activity.OrderQueryResultActivity;
import com.melvono.cook.aunt.activity.QuerySelectDateActivity;
import com.melvono.cook.aunt.domain.OrderEntity;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Order query by phone tail and / or a date picked in QuerySelectDateActivity. */
public class QueryTest extends AppTest {

	/** Taps the date field, picks the day in the date screen and hands its result back; returns that result. */
	private static Intent pickDate(OrderQueryActivity query, int year, int month, int day) {
		click(query, R.id.et_date);
		ShadowActivity.IntentForResult asked = shadowOf(query).getNextStartedActivityForResult();
		assertEquals(QuerySelectDateActivity.class.getName(), asked.intent.getComponent().getClassName());
		QuerySelectDateActivity picker = open(QuerySelectDateActivity.class, asked.intent);
		((DatePicker) picker.findViewById(R.id.vp_calendar)).updateDate(year, month - 1, day);
		click(picker, R.id.btn_sure);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		shadowOf(query).receiveResult(asked.intent, Activity.RESULT_OK, result);
		return result;
	}

	private static OrderQueryResultActivity results(OrderQueryActivity query) {
		click(query, R.id.btn_order_query);
		Intent next = shadowOf(query).getNextStartedActivity();
		assertEquals(OrderQueryResultActivity.class.getName(), next.getComponent().getClassName());
		OrderQueryResultActivity r = open(OrderQueryResultActivity.class, next);
		waitFor(() -> ((ListView) r.findViewById(R.id.order_list)).getAdapter() != null
				|| r.findViewById(R.id.no_datas).getVisibility() == View.VISIBLE);
		return r;
	}

	@Test
	public void queryByPhoneTailAndPickedDateListsTheServersMatches() {
		signIn();
		OrderQueryActivity query = open(OrderQueryActivity.class);
		LocalDate today = LocalDate.now();
		String picked = String.format("%04d/%02d/%02d", today.getYear(), today.getMonthValue(), today.getDayOfMonth());
		assertEquals(picked, pickDate(query, today.getYear(), today.getMonthValue(), today.getDayOfMonth()).getStringExtra("selectDate"));
		assertEquals(picked, text(query, R.id.et_date));
		type(query, R.id.et_phone, "0000"); // 陈同学 13555550000

		OrderQueryResultActivity r = results(query);
		assertEquals("0000", r.getIntent().getStringExtra("mobilePhone"));
		assertEquals(today.toString(), r.getIntent().getStringExtra("date"));
		ListView list = (ListView) r.findViewById(R.id.order_list);
		Set<Integer> ids = new HashSet<Integer>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			ids.add(((OrderEntity) list.getAdapter().getItem(i)).getOrderID());
		assertEquals(new HashSet<Integer>(Arrays.asList(5003, 5007, 5011, 5015, 5019)), ids);
	}

	@Test
	public void emptyOrShortInputAlertsAndADayWithoutOrdersShowsNoData() {
		signIn();
		OrderQueryActivity query = open(OrderQueryActivity.class);
		click(query, R.id.btn_order_query);
		assertEquals(query.getString(R.string.order_query_null), alert());
		type(query, R.id.et_phone, "123");
		click(query, R.id.btn_order_query);
		assertEquals(query.getString(R.string.order_query_phone_check), alert());
		assertFalse(String.valueOf(shadowOf(query).peekNextStartedActivity()).contains("OrderQueryResultActivity"));

		type(query, R.id.et_phone, "");
		assertEquals("2024/03/05", pickDate(query, 2024, 3, 5).getStringExtra("selectDate"));
		OrderQueryResultActivity r = results(query);
		assertEquals("2024-03-05", r.getIntent().getStringExtra("date"));
		assertEquals(View.GONE, r.findViewById(R.id.order_list).getVisibility());
	}
}
