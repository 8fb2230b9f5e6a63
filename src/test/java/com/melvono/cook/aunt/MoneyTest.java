/*
 * Drives the income and withdrawal screens against the fake server held by AppTest. openIncome
 * follows the real path: sign in, open home from the intent login started, tap the second menu
 * cell, then open the activity that tap started. The tests check the revenue figures, the alert
 * that guards the customer-service call, and the balance handed to MoneyOutActivity as a String
 * extra. They also add a bank card partway through a withdrawal by pausing and restarting its
 * controller, and check that the server refuses an amount above the balance. Expected figures come
 * from server.balance(), read before each withdrawal.
 */
package com.melvono.cook.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.melvono.cook.aunt.activity.AddBankCradActivity;
import com.melvono.cook.aunt.activity.CookInComeActivity;
import com.melvono.cook.aunt.activity.MainActivity;
import com.melvono.cook.aunt.activity.MoneyOutActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MoneyTest extends AppTest {

	/**
	 * Presses the positive button of the most recent alert, so it must be called right after the
	 * action that raised the alert it is meant to accept.
	 */
	private static void confirmAlert() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Signs in, taps the income entry of the home menu and opens the screen it starts. */
	private CookInComeActivity openIncome() {
		MainActivity main = open(MainActivity.class, shadowOf(signIn()).getNextStartedActivity());
		GridView menu = main.findViewById(R.id.gv_menu);
		// The menu fills in after sign-in data arrives, so the second cell exists only once at
		// least two children are laid out.
		waitFor(() -> menu.getChildCount() > 1);
		// performClick returns true only when a click listener ran, so this also fails if the cell
		// has no handler.
		assertTrue(menu.getChildAt(1).performClick());
		Intent next = waitForStarted(main);
		assertEquals(CookInComeActivity.class.getName(), next.getComponent().getClassName());
		return open(CookInComeActivity.class, next);
	}

	@Test
	public void incomeShowsRevenueCallsServiceAndOpensWithdrawal() {
		CookInComeActivity income = openIncome();
		int balance = server.balance();
		// The balance is shown as "￥" followed by the server's integer, for example ￥1000 for a
		// balance of 1000, so the wait ends only once the income reply has been bound.
		waitFor(() -> text(income, R.id.tv_balance_money).equals("￥" + balance));
		assertEquals("￥579", text(income, R.id.tv_confirm_money));
		assertEquals("￥138", text(income, R.id.tv_refund_money));
		assertEquals("￥50", text(income, R.id.tv_reward_money));

		click(income, R.id.tv_customer_phone);
		assertEquals(income.getString(R.string.call_customer_phone), alert());
		confirmAlert();
		// The call intent is started only after the confirmation alert is accepted, not by the tap
		// on the phone text itself.
		Intent call = waitForStarted(income);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());

		click(income, R.id.btn_with_drawal);
		Intent out = shadowOf(income).getNextStartedActivity();
		assertEquals(MoneyOutActivity.class.getName(), out.getComponent().getClassName());
		// The balance travels as a String extra, and MoneyOutActivity later shows it in its amount
		// hint.
		assertEquals(String.valueOf(balance), out.getStringExtra("accountBalance"));
	}

	@Test
	public void cardAddedFromWithdrawalIsUsedOnReturnAndWithdrawalLowersBalance() {
		signIn();
		int balance = server.balance();
		// Built through a controller rather than open, so the test can pause, stop and later
		// restart this same instance around the card form.
		ActivityController<MoneyOutActivity> controller = Robolectric.buildActivity(MoneyOutActivity.class,
				new Intent().putExtra("accountBalance", String.valueOf(balance))).setup();
		MoneyOutActivity out = controller.get();
		assertEquals(out.getString(R.string.only_money_out, String.valueOf(balance)),
				((EditText) out.findViewById(R.id.with_drawal_money)).getHint().toString());
		// With no card on the server the bank row shows the add-card prompt, and a withdrawal is
		// refused with the no_bank_card alert.
		waitFor(() -> text(out, R.id.tv_bank_name).equals(out.getString(R.string.add_bank_card)));
		type(out, R.id.with_drawal_money, "100");
		click(out, R.id.btn_money_out);
		assertEquals(out.getString(R.string.no_bank_card), takeAlert());

		click(out, R.id.tv_bank_name);
		Intent add = started(out, AddBankCradActivity.class);
		// Stopping mirrors leaving the screen for the form. restart().resume() below is what makes
		// the screen fetch the new card.
		controller.pause().stop();
		AddBankCradActivity form = open(AddBankCradActivity.class, add);
		pick(form, R.id.bank_name_layout, "中国工商银行");
		pick(form, R.id.bank_addr_layout, "上海");
		fill(form, "徐汇支行", "6222020200112345", "张阿姨", "310101197001011234");
		click(form, R.id.right_layout);
		waitFor(form::isFinishing);
		controller.restart().resume();
		// The row shows the bank name with the card number's last four digits: 6222020200112345
		// gives (2345).
		waitFor(() -> text(out, R.id.tv_bank_name).equals("中国工商银行(2345)"));

		click(out, R.id.btn_money_out);
		waitFor(() -> out.getString(R.string.money_out_success).equals(alert()));
		// The server balance drops by exactly the typed amount, 100.
		assertEquals(balance - 100, server.balance());
		confirmAlert();
		waitFor(out::isFinishing);
	}

	@Test
	public void withdrawalOverBalanceShowsServerMessageAndKeepsIt() throws Exception {
		// The card is seeded before sign-in, so the withdrawal screen lists it on its first load
		// without going through the form.
		server.banks().put(new JSONObject().put("cookUserBankID", 1).put("cookUserID", 2001).put("bankName", "中国工商银行")
				.put("bankCD", "D15B01").put("bankCardNumber", "6222020200112345").put("status", 1));
		signIn();
		int balance = server.balance();
		MoneyOutActivity out = open(MoneyOutActivity.class, new Intent().putExtra("accountBalance", String.valueOf(balance)));
		waitFor(() -> text(out, R.id.tv_bank_name).equals("中国工商银行(2345)"));
		// One more than the balance is the smallest amount over it.
		type(out, R.id.with_drawal_money, String.valueOf(balance + 1));
		click(out, R.id.btn_money_out);
		// The refusal text comes from the server and embeds the balance, so the test rebuilds it
		// from the same number.
		waitFor(() -> ("提现金额不能大于账户余额" + balance + "元").equals(alert()));
		assertEquals(balance, server.balance());
	}
}
