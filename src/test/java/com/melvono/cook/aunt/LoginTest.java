package com.melvono.cook.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melvono.cook.aunt.activity.LoginActivity;
import com.melvono.cook.aunt.activity.MainActivity;

import org.junit.Test;

public class LoginTest extends AppTest {

	@Test
	public void signInWithTheSmsCodeOpensHomeAndKeepsTheSession() {
		LoginActivity login = signIn();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isLogin());
		assertEquals("1001", login.getCookID());
		assertEquals(PHONE, login.getMobilePhone());
		assertFalse(login.getAccessToken().isEmpty());
	}
}
