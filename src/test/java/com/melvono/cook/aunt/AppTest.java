/*
 * Base for the app's Robolectric tests: every test gets a fresh CookServer on a free port, whose
 * address goes into the cook.server property, and the helpers drive screens by view id. Server
 * answers arrive on another thread, so every helper that depends on one polls with waitFor, which
 * runs the main looper between checks. signIn strings these helpers into a full login against the
 * server, and subclasses call it first when a screen needs a session.
 */
package com.melvono.cook.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvono.cook.aunt.activity.AddBankCradActivity;
import com.melvono.cook.aunt.activity.BankInfoActivity;
import com.melvono.cook.aunt.activity.LoginActivity;

import cookserver.CookServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the backend replacement for each test and drives the app's screens against it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static final String PHONE = "13800138000";
	protected CookServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, so runs never clash over a fixed one.
		server = CookServer.start(0);
		System.setProperty("cook.server", server.url());
	}

	@After
	public void stopServer() {
		server.stop(); // cook.server stays on this machine for any timer still running
	}

	/** Idles the main looper until the condition holds (Sender answers on its own thread). */
	protected static void waitFor(BooleanSupplier condition) {
		// A five-second deadline; the assertion below fails the wait once it has passed.
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			// Running the queued main-thread work on each pass lets replies posted from the
			// sender's thread reach the views before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The short sleep gives the background thread time; an interrupt is rethrown unchecked
			// because the helper declares no exceptions.
			try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	protected static <T extends Activity> T open(Class<T> clazz, Intent intent) {
		// setup() takes the activity through create, start, post-create and resume and makes it
		// visible.
		ActivityController<T> controller = Robolectric.buildActivity(clazz, intent).setup();
		return controller.get();
	}

	protected static <T extends Activity> T open(Class<T> clazz) {
		return open(clazz, null);
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// Requires a click listener: performClick returns false without one, which fails the
		// assertion.
		assertTrue(view.performClick());
	}

	/** The message of the newest alert dialog once one is showing, else null. */
	protected static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
	}

	/** Waits for an alert that is not a loading dialog, dismisses it and returns its message. */
	protected static String takeAlert() {
		// Progress dialogs are alert dialogs too, so the wait skips them until a real message is
		// on top.
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog) && alert() != null);
		String message = alert();
		// Once dismissed, the dialog no longer counts as showing, so alert() returns null until
		// another one appears.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		return message;
	}

	protected static Intent waitForStarted(Activity activity) {
		final Intent[] next = new Intent[1];
		// The lambda cannot assign a local, so the one-element array carries the intent out; the
		// shadow hands each started intent out only once, so the first one found must be kept.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Waits for the next screen the activity starts and checks which it is. */
	protected static Intent started(Activity from, Class<?> to) {
		Intent next = waitForStarted(from);
		assertEquals(to.getName(), next.getComponent().getClassName());
		return next;
	}

	/** A finger pulling the list 300px down from its top and letting go. */
	protected static void pull(ListView list) {
		// Down at y 20, a move to y 320 after 50 ms and the release 50 ms later, all at x 100: one
		// 300px drag in the list's own coordinates.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 320, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 320, 0));
	}

	/** Taps a picker row of the form, picks the named entry in BankInfoActivity and hands the result back. */
	protected static BankInfoActivity pick(AddBankCradActivity form, int row, String name) {
		click(form, row);
		// The row must have started an activity for result; that request's intent both opens the
		// picker and identifies the result handed back below.
		ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		BankInfoActivity info = open(BankInfoActivity.class, request.intent);
		ListView list = info.findViewById(R.id.datas_list);
		// The list fills asynchronously, so the wait lasts until the adapter is set and at least
		// one row is laid out.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
		int i = 0;
		// Only the laid-out children are searched, by their title text, so the name must be among
		// them.
		while (!((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals(name))
			i++;
		list.performItemClick(list.getChildAt(i), i, i);
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
		// The two activities were built separately, so the picker's result is passed to the form
		// by hand, paired with the original request.
		shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(info).getResultIntent());
		return info;
	}

	protected static void fill(AddBankCradActivity form, String open, String card, String name, String id) {
		type(form, R.id.et_bank_open, open);
		type(form, R.id.et_bank_card, card);
		type(form, R.id.et_bank_open_name, name);
		type(form, R.id.et_bank_idcard, id);
	}

	/** Signs in through the login screen with the code the server made; returns the login screen. */
	protected LoginActivity signIn() {
		return signIn(null);
	}

	/** Signs in as above; a code that is not null is made the server's code for the phone first. */
	protected LoginActivity signIn(String code) {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.et_phone_number, PHONE);
		click(login, R.id.btn_get_code);
		// A disabled button marks the start of the countdown, so the code is read only after the
		// reply has been handled on screen.
		waitFor(() -> server.lastCode(PHONE) != null && !login.findViewById(R.id.btn_get_code).isEnabled());
		// Overriding the code before it is typed lets a caller choose its digits.
		if (code != null)
			server.setCode(PHONE, code);
		type(login, R.id.et_val_code, server.lastCode(PHONE));
		click(login, R.id.btn_login);
		// A successful login finishes the screen; a failed one makes this wait time out.
		waitFor(login::isFinishing);
		return login;
	}
}
