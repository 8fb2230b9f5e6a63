/*
 * Tests the login screen against the server. Signing in with the code the server sent opens home
 * and stores the session. Validation alerts come in a fixed order, and the code button counts down
 * for sixty seconds. A newer app version reported when the screen opens offers a download, which
 * can be made mandatory.
 */
package com.melvono.cook.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.melvono.cook.aunt.activity.LoginActivity;
import com.melvono.cook.aunt.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginTest extends AppTest {

	/** Opens the login screen and dismisses the update alert the seed's newer version brings. */
	static LoginActivity openLogin() {
		LoginActivity login = open(LoginActivity.class);
		// takeAlert waits for that alert and dismisses it, so later alerts are not confused with
		// it.
		takeAlert();
		return login;
	}

	@Test
	public void signInWithTheSmsCodeOpensHomeAndKeepsTheSession() {
		LoginActivity login = signIn();
		// signIn leaves the started home intent unread, so it is still there to inspect.
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The session values are read back through the login screen: cook id, phone and a
		// non-empty token.
		assertTrue(login.isLogin());
		assertEquals("1001", login.getCookID());
		assertEquals(PHONE, login.getMobilePhone());
		assertFalse(login.getAccessToken().isEmpty());
	}

	@Test
	public void aCodeWithALeadingZeroSignsInAsTyped() {
		// The server's code is set to 0123, checking that a code starting with zero still matches.
		assertTrue(signIn("0123").isLogin());
	}

	@Test
	public void getCodeCountsDownSixtySecondsWithTheButtonDisabled() {
		LoginActivity login = openLogin();
		Button getCode = login.findViewById(R.id.btn_get_code);
		type(login, R.id.et_phone_number, PHONE);
		click(login, R.id.btn_get_code);
		waitFor(() -> !getCode.isEnabled());
		assertTrue(server.lastCode(PHONE) != null);
		// Two virtual seconds into the countdown, the button shows a number in the fifties
		// followed by the seconds unit.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("5\\d" + login.getString(R.string.miao)));
		assertFalse(login.findViewById(R.id.et_phone_number).isEnabled());
		// Sixty more seconds carry past the end of the countdown, which restores the button text
		// and both controls.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(getCode.isEnabled());
		assertEquals(login.getString(R.string.btn_get_code), getCode.getText().toString());
		assertTrue(login.findViewById(R.id.et_phone_number).isEnabled());
	}

	@Test
	public void emptyFieldsAndAWrongCodeAlertAndStayOnTheLoginScreen() {
		LoginActivity login = openLogin();
		click(login, R.id.btn_get_code);
		// The phone number is checked before any code is requested, so the server never made one.
		assertEquals(login.getString(R.string.input_phone_number), takeAlert());
		assertNull(server.lastCode(PHONE));
		click(login, R.id.btn_login);
		assertEquals(login.getString(R.string.input_phone_number), takeAlert());
		type(login, R.id.et_phone_number, PHONE);
		click(login, R.id.btn_login);
		// With a phone but no code, login stops at the code check.
		assertEquals(login.getString(R.string.input_val_code), takeAlert());
		type(login, R.id.et_val_code, "0000");
		click(login, R.id.btn_login);
		// A wrong code reaches the server, and its message is shown as sent.
		assertEquals("验证码错误", takeAlert());
		assertFalse(login.isFinishing());
		assertFalse(login.isLogin());
	}

	@Test
	public void aNewerVersionOffersTheDownloadAndAForcedOneClosesLogin() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog) && alert() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("1.1版：新订单提醒更及时。" + login.getString(R.string.new_version_download), alert());
		// An optional update keeps the cancel button; the download button starts a view intent and
		// leaves login open.
		assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://downloads.example/cook.apk", view.getDataString());
		assertFalse(login.isFinishing());

		// With forceBelow set to 1.1 the update becomes mandatory: the next login screen hides
		// cancel and finishes once the download starts.
		server.version().put("forceBelow", "1.1");
		LoginActivity forced = open(LoginActivity.class);
		// The wait skips the earlier dialog, which stays the latest until the new one appears.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog) && alert() != null);
		AlertDialog forcedDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(forcedDialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		forcedDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Intent.ACTION_VIEW, shadowOf(forced).getNextStartedActivity().getAction());
		assertTrue(forced.isFinishing());
	}
}
