package com.melvono.cook.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.melvono.cook.aunt.activity.HtmlActivity;
import com.melvono.cook.aunt.activity.LoginActivity;
import com.melvono.cook.aunt.activity.SettingActivity;
import com.melvono.cook.aunt.network.HttpBaseRequest;

import org.junit.Test;

public class SettingTest extends AppTest {

	@Test
	public void switchesPersistDisclaimerOpensAndLogoutEndsTheSession() throws Exception {
		LoginActivity login = signIn();
		String token = login.getAccessToken();
		shadowOf(login).getNextStartedActivity(); // MainActivity, which the menu would open settings from
		SettingActivity settings = open(SettingActivity.class);
		assertTrue(((CheckBox) settings.findViewById(R.id.cb_sound)).isChecked());
		settings.findViewById(R.id.cb_sound).performClick();
		assertFalse(login.isSound());
		assertTrue(login.isVibrator());
		SettingActivity again = open(SettingActivity.class);
		assertFalse(((CheckBox) again.findViewById(R.id.cb_sound)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.cb_vibrator)).isChecked());

		click(again, R.id.disclaimer_layout);
		Intent intent = shadowOf(again).getNextStartedActivity();
		assertEquals(HtmlActivity.class.getName(), intent.getComponent().getClassName());
		HtmlActivity html = open(HtmlActivity.class, intent);
		assertEquals("https://kitchen-service.example/res/html/merchant/clause.html",
				shadowOf((WebView) html.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals(html.getString(R.string.disclaimer), text(html, R.id.tv_top_title));

		HttpBaseRequest refresh = new HttpBaseRequest();
		refresh.setUrl("http://api.example/cook/api/v1/merchant/cooks/1001/refresh");
		refresh.setAccessToken(token);
		assertTrue(RulesTest.send(refresh).startsWith("ok: "));
		click(again, R.id.btn_log_out);
		assertEquals(LoginActivity.class.getName(), waitForStarted(again).getComponent().getClassName());
		assertTrue(again.isFinishing() && settings.isFinishing() && html.isFinishing());
		assertFalse(login.isLogin());
		assertEquals("", login.getAccessToken());
		assertEquals("error: 登录已失效，请重新登录", RulesTest.send(refresh));
	}
}
