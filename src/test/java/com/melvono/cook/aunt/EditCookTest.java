/*
 * Exercises the cook editing screens without signing in. The edit menu's two rows open the user
 * editor and the info editor. On the info editor, the delivery check boxes show or hide their
 * fields, and the distance radio buttons keep a single choice.
 */
package com.melvono.cook.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.melvono.cook.aunt.activity.EditCookActivity;
import com.melvono.cook.aunt.activity.EditCookInfoActivity;
import com.melvono.cook.aunt.activity.EditCookUserActivity;

import org.junit.Test;

public class EditCookTest extends AppTest {

	private static boolean checked(EditCookInfoActivity a, int id) {
		return ((RadioButton) a.findViewById(id)).isChecked();
	}

	/** Taps a check box or radio button (they toggle without a click listener, so performClick returns false). */
	private static void tap(EditCookInfoActivity a, int id) {
		a.findViewById(id).performClick();
	}

	@Test
	public void rowsOpenTheUserAndInfoEditors() {
		EditCookActivity edit = open(EditCookActivity.class);
		click(edit, R.id.edit_cook_user_layout);
		// The started intent is opened by hand; waitForStarted also uses it up, so the intent read
		// after the next click belongs to that click.
		EditCookUserActivity user = open(EditCookUserActivity.class, waitForStarted(edit));
		assertEquals(user.getString(R.string.edit_cook_user), text(user, R.id.tv_top_title));
		click(edit, R.id.edit_cook_info_layout);
		EditCookInfoActivity info = open(EditCookInfoActivity.class, waitForStarted(edit));
		// The courier fields start hidden until their box is ticked.
		assertEquals(View.GONE, info.findViewById(R.id.courier_layout).getVisibility());
	}

	@Test
	public void deliveryCheckboxesShowTheirFieldsAndMoreMileageExcludesTheOtherDistances() {
		EditCookInfoActivity info = open(EditCookInfoActivity.class);
		View fee = info.findViewById(R.id.et_deliver_eat), courier = info.findViewById(R.id.courier_layout);
		assertEquals(View.GONE, fee.getVisibility());
		tap(info, R.id.cb_deliver_eat);
		assertEquals(View.VISIBLE, fee.getVisibility());
		tap(info, R.id.cb_deliver_eat);
		assertEquals(View.GONE, fee.getVisibility());
		tap(info, R.id.cb_deliver_courier);
		assertEquals(View.VISIBLE, courier.getVisibility());
		assertTrue(((CheckBox) info.findViewById(R.id.cb_deliver_courier)).isChecked());

		tap(info, R.id.one_miliage);
		// Clicking this row selects the widest distance and clears the other two, even though one
		// was ticked a moment before.
		click(info, R.id.more_miliage_layout);
		assertTrue(checked(info, R.id.more_miliage));
		assertFalse(checked(info, R.id.one_miliage) || checked(info, R.id.two_miliage));
		click(info, R.id.more_miliage_layout);
		// A second click leaves it selected rather than toggling it off.
		assertTrue(checked(info, R.id.more_miliage));
		tap(info, R.id.two_miliage);
		assertTrue(checked(info, R.id.two_miliage));
		// Ticking a narrower distance clears the widest one again.
		assertFalse(checked(info, R.id.more_miliage) || checked(info, R.id.one_miliage));
		click(info, R.id.more_miliage_layout);
		assertTrue(checked(info, R.id.more_miliage));
		assertFalse(checked(info, R.id.two_miliage));

		tap(info, R.id.cb_deliver_courier);
		// Unticking hides the courier fields again.
		assertEquals(View.GONE, courier.getVisibility());
	}
}
