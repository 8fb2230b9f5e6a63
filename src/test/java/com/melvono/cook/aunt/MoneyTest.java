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
import org.robolectric.shadows.ShadowAlertDialog;

public class MoneyTest extends AppTest {

	private static void confirmAlert() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Signs in, taps the income entry of the home menu and opens the screen it starts. */
	private CookInComeActivity openIncome() {
		MainActivity main = open(MainActivity.class, shadowOf(signIn()).getNextStartedActivity());
		GridView menu = main.findViewById(R.id.gv_menu);
		waitFor(() -> menu.getChildCount() > 1);
		assertTrue(menu.getChildAt(1).performClick());
		Intent next = waitForStarted(main);
		assertEquals(CookInComeActivity.class.getName(), next.getComponent().getClassName());
		return open(CookInComeActivity.class, next);
	}

	private MoneyOutActivity openMoneyOut() {
		signIn();
		Intent intent = new Intent().putExtra("accountBalance", String.valueOf(server.balance()));
		return open(MoneyOutActivity.class, intent);
	}

	@Test
	public void incomeShowsRevenueCallsServiceAndOpensWithdrawal() {
		CookInComeActivity income = openIncome();
		int balance = server.balance();
		waitFor(() -> text(income, R.id.tv_balance_money).equals("￥" + balance));
		assertEquals("￥579", text(income, R.id.tv_confirm_money));
		assertEquals("￥138", text(income, R.id.tv_refund_money));
		assertEquals("￥50", text(income, R.id.tv_reward_money));

		click(income, R.id.tv_customer_phone);
		assertEquals(income.getString(R.string.call_customer_phone), alert());
		confirmAlert();
		Intent call = waitForStarted(income);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());

		click(income, R.id.btn_with_drawal);
		Intent out = shadowOf(income).getNextStartedActivity();
		assertEquals(MoneyOutActivity.class.getName(), out.getComponent().getClassName());
		assertEquals(String.valueOf(balance), out.getStringExtra("accountBalance"));
	}

	@Test
	public void withdrawWithoutCardAlertsAndOffersToAddOne() {
		MoneyOutActivity out = openMoneyOut();
		waitFor(() -> text(out, R.id.tv_bank_name).equals(out.getString(R.string.add_bank_card)));
		type(out, R.id.with_drawal_money, "10");
		click(out, R.id.btn_money_out);
		assertEquals(out.getString(R.string.no_bank_card), alert());
		click(out, R.id.tv_bank_name);
		assertEquals(AddBankCradActivity.class.getName(),
				shadowOf(out).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withdrawWithinBalanceLowersItAndOverBalanceShowsServerMessage() throws Exception {
		server.banks().put(new JSONObject().put("cookUserBankID", 1).put("cookUserID", 2001).put("bankName", "中国工商银行")
				.put("bankCD", "D15B01").put("bankCardNumber", "6222020200112345").put("status", 1));
		MoneyOutActivity out = openMoneyOut();
		int balance = server.balance();
		assertEquals(out.getString(R.string.only_money_out, String.valueOf(balance)),
				((EditText) out.findViewById(R.id.with_drawal_money)).getHint().toString());
		waitFor(() -> text(out, R.id.tv_bank_name).equals("中国工商银行(2345)"));

		type(out, R.id.with_drawal_money, String.valueOf(balance + 1));
		click(out, R.id.btn_money_out);
		waitFor(() -> ("提现金额不能大于账户余额" + balance + "元").equals(alert()));
		assertEquals(balance, server.balance());

		type(out, R.id.with_drawal_money, "100");
		click(out, R.id.btn_money_out);
		waitFor(() -> out.getString(R.string.money_out_success).equals(alert()));
		assertEquals(balance - 100, server.balance());
		confirmAlert();
		waitFor(out::isFinishing);
	}
}
