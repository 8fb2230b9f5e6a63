package com.melvono.cook.aunt;

import static com.melvono.cook.aunt.LoginTest.openLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melvono.cook.aunt.activity.LoginActivity;
import com.melvono.cook.aunt.activity.UpdatePassActivity;

import org.junit.Test;

public class PasswordTest extends AppTest {

	@Test
	public void forgottenPasswordAsksForACodeBeforeCheckingTheFields() {
		LoginActivity login = openLogin();
		click(login, R.id.tv_forgetpass);
		Intent intent = waitForStarted(login);
		assertEquals(UpdatePassActivity.class.getName(), intent.getComponent().getClassName());
		UpdatePassActivity pass = open(UpdatePassActivity.class, intent);

		click(pass, R.id.btn_next_setup);
		assertEquals(pass.getString(R.string.input_get_code), takeAlert());
		// an unregistered phone gets the server's message and still counts as no code asked
		type(pass, R.id.et_phone_number, "13900000000");
		click(pass, R.id.btn_get_code);
		assertEquals("该手机号未注册", takeAlert());
		assertNull(server.lastCode("13900000000"));
		assertTrue(pass.findViewById(R.id.btn_get_code).isEnabled());
		click(pass, R.id.btn_next_setup);
		assertEquals(pass.getString(R.string.input_get_code), takeAlert());

		type(pass, R.id.et_phone_number, PHONE);
		click(pass, R.id.btn_get_code);
		waitFor(() -> !pass.findViewById(R.id.btn_get_code).isEnabled());
		assertTrue(server.lastCode(PHONE) != null);
		click(pass, R.id.btn_next_setup);
		assertEquals(pass.getString(R.string.input_val_code), takeAlert());
		type(pass, R.id.et_phone_number, "");
		click(pass, R.id.btn_next_setup);
		assertEquals(pass.getString(R.string.input_phone_number), takeAlert());
	}
}
