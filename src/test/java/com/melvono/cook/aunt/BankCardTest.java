/*
 * Walks through the bank card screens against the server: an account without a card shows the
 * no-card row and the add entries, the add form is filled through the two picker screens and
 * saved, and the saved card is shown and then updated in place. Required fields are checked one at
 * a time on save, and a screen opened without signing in shows the server's refusal.
 */
package com.melvono.cook.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvono.cook.aunt.activity.AddBankCradActivity;
import com.melvono.cook.aunt.activity.BankCardActivity;
import com.melvono.cook.aunt.activity.BankInfoActivity;
import com.melvono.cook.aunt.activity.SettingActivity;
import com.melvono.cook.aunt.domain.BankEntity;

import org.json.JSONObject;
import org.junit.Test;

public class BankCardTest extends AppTest {

	@Test
	public void withoutCardBankScreenShowsNoCardRowAndOffersToAdd() {
		signIn();
		SettingActivity setting = open(SettingActivity.class);
		click(setting, R.id.bank_card_layout);
		// Started activities are not launched on their own, so the intent the settings screen
		// started is opened by hand.
		BankCardActivity bank = open(BankCardActivity.class, started(setting, BankCardActivity.class));
		waitFor(() -> bank.findViewById(R.id.no_bank_card).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, bank.findViewById(R.id.bank_card_info).getVisibility());
		assertEquals(bank.getString(R.string.add_bank_card), text(bank, R.id.right_text));
		click(bank, R.id.right_layout);
		// The add entry passes no bankEntity, so the form opens empty; the no-card row below opens
		// the same form.
		assertNull(started(bank, AddBankCradActivity.class).getSerializableExtra("bankEntity"));
		click(bank, R.id.no_bank_card);
		started(bank, AddBankCradActivity.class);
	}

	@Test
	public void addCardThroughPickersThenUpdateItKeepsOneCard() throws Exception {
		signIn();
		AddBankCradActivity form = open(AddBankCradActivity.class);
		click(form, R.id.right_layout);
		// Saving with nothing filled in stops at the first check, the bank name.
		assertEquals(form.getString(R.string.please_select_bank_name), alert());
		BankInfoActivity banks = pick(form, R.id.bank_name_layout, "中国建设银行");
		assertEquals(form.getString(R.string.tv_bank_name), text(banks, R.id.tv_top_title));
		// The bank picker lists five entries and the region picker four.
		assertEquals(5, ((ListView) banks.findViewById(R.id.datas_list)).getCount());
		BankInfoActivity regions = pick(form, R.id.bank_addr_layout, "上海");
		assertEquals(4, ((ListView) regions.findViewById(R.id.datas_list)).getCount());
		assertEquals("中国建设银行", text(form, R.id.tv_bank_name));
		assertEquals("上海", text(form, R.id.tv_bank_addr));
		fill(form, "徐汇支行", "6217000011112222", "张阿姨", "310101197001011234");
		click(form, R.id.right_layout);
		// A finished form means the save went through; the success alert is read afterwards.
		waitFor(form::isFinishing);
		assertEquals(form.getString(R.string.update_bank_success), alert());
		// One card per account: the server holds exactly one record, carrying the codes of the
		// picked bank and region and the number that was typed.
		assertEquals(1, server.banks().length());
		JSONObject saved = server.banks().getJSONObject(0);
		assertEquals("D15B02", saved.getString("bankCD"));
		assertEquals("D24B01", saved.getString("cityCD"));
		assertEquals("6217000011112222", saved.getString("bankCardNumber"));
		assertEquals(2001, saved.getInt("cookUserID"));

		// A fresh card screen now finds the saved record, shows every field of it and switches its
		// right entry to updating.
		BankCardActivity bank = open(BankCardActivity.class);
		waitFor(() -> bank.findViewById(R.id.bank_card_info).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, bank.findViewById(R.id.no_bank_card).getVisibility());
		assertEquals("中国建设银行", text(bank, R.id.tv_bank_name));
		assertEquals("上海", text(bank, R.id.tv_bank_addr));
		assertEquals("徐汇支行", text(bank, R.id.tv_bank_open));
		assertEquals("6217000011112222", text(bank, R.id.tv_bank_card));
		assertEquals("张阿姨", text(bank, R.id.tv_bank_open_name));
		assertEquals("310101197001011234", text(bank, R.id.tv_bank_open_idcard));
		assertEquals(bank.getString(R.string.update_bank_card), text(bank, R.id.right_text));

		click(bank, R.id.right_layout);
		Intent update = started(bank, AddBankCradActivity.class);
		// The update entry hands the card to the form, which opens with its fields already filled.
		assertEquals("6217000011112222", ((BankEntity) update.getSerializableExtra("bankEntity")).getBankCardNumber());
		AddBankCradActivity edit = open(AddBankCradActivity.class, update);
		assertEquals("徐汇支行", text(edit, R.id.et_bank_open));
		BankInfoActivity again = pick(edit, R.id.bank_name_layout, "招商银行");
		// Row 1 is the bank chosen before, and the picker marks it with the selected colour.
		TextView current = (TextView) ((ListView) again.findViewById(R.id.datas_list)).getChildAt(1).findViewById(R.id.tv_title);
		assertEquals("中国建设银行", current.getText().toString());
		assertEquals(again.getResources().getColor(R.color.tab_selected_color), current.getCurrentTextColor());
		type(edit, R.id.et_bank_card, "6225888899990000");
		click(edit, R.id.right_layout);
		waitFor(edit::isFinishing);
		// Updating replaces the record rather than adding one: the region code stays, and the new
		// bank and number are taken.
		assertEquals(1, server.banks().length());
		saved = server.banks().getJSONObject(0);
		assertEquals("D15B05", saved.getString("bankCD"));
		assertEquals("招商银行", saved.getString("bankName"));
		assertEquals("D24B01", saved.getString("cityCD"));
		assertEquals("6225888899990000", saved.getString("bankCardNumber"));
	}

	@Test
	public void saveAlertsForEachMissingFieldAndSendsNothing() {
		signIn();
		AddBankCradActivity form = open(AddBankCradActivity.class);
		pick(form, R.id.bank_name_layout, "中国银行");
		click(form, R.id.right_layout);
		assertEquals(form.getString(R.string.please_select_bank_addr), alert());
		pick(form, R.id.bank_addr_layout, "北京");
		int[] missing = { R.string.input_bank_card, R.string.input_bank_open, R.string.input_bank_open_name, R.string.input_bank_open_idcard };
		// Each row blanks one field and is matched by index with the alert expected in missing; a
		// lone space counts as blank, so input is trimmed before the check.
		String[][] forms = { { "支行", " ", "王", "1" }, { " ", "6222", "王", "1" }, { "支行", "6222", "", "1" }, { "支行", "6222", "王", "" } };
		for (int i = 0; i < forms.length; i++) {
			fill(form, forms[i][0], forms[i][1], forms[i][2], forms[i][3]);
			click(form, R.id.right_layout);
			// fill rewrites all four fields each time, so on each save only the blanked field is
			// empty.
			assertEquals(form.getString(R.string.please_input) + form.getString(missing[i]), alert());
		}
		assertFalse(form.isFinishing());
		// None of the saves reached the server.
		assertEquals(0, server.banks().length());
	}

	@Test
	public void expiredSessionShowsServerMessageAndNoCardRow() {
		// With no signIn, the request carries no valid session and the server refuses it.
		BankCardActivity bank = open(BankCardActivity.class);
		waitFor(() -> "登录已失效，请重新登录".equals(alert()));
		assertEquals(View.VISIBLE, bank.findViewById(R.id.no_bank_card).getVisibility());
		assertEquals(View.GONE, bank.findViewById(R.id.bank_card_info).getVisibility());
	}
}
