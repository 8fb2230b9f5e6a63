package com.melvono.cook.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvono.cook.aunt.domain.LoginEntity;
import com.melvono.cook.aunt.domain.MainRefreshEntity;
import com.melvono.cook.aunt.domain.RootOrderEntity;
import com.melvono.cook.aunt.domain.VersionEntity;
import com.melvono.cook.aunt.network.HttpBaseRequest;
import com.melvono.cook.aunt.network.ResponseException;
import com.melvono.cook.aunt.network.ResponseHandler;
import com.melvono.cook.aunt.network.Sender;
import com.melvono.cook.aunt.network.UserServiceHelper;
import com.melvono.cook.aunt.util.CommonUtil;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class RulesTest extends AppTest {

	/** Sends through Sender and returns "ok: body" or "error: message". */
	static String send(HttpBaseRequest request) throws Exception {
		CompletableFuture<String> result = new CompletableFuture<String>();
		new Sender().send(request, new ResponseHandler() {
			@Override
			public void onSuccess(String responseJson, HttpBaseRequest r) {
				result.complete("ok: " + responseJson);
			}

			@Override
			public void onError(HttpBaseRequest r, ResponseException e) {
				result.complete("error: " + e.getMessage());
			}
		});
		return result.get(5, TimeUnit.SECONDS);
	}

	@Test
	public void objectParsersKeepTheKeysReadBeforeABadOne() {
		MainRefreshEntity refresh = UserServiceHelper.refresh(
				"{\"todayTurnover\":5,\"turnover\":\"lots\",\"pendingOrder\":3,\"cook\":{\"openStatusCD\":\"D03B01\"}}");
		assertEquals(5, refresh.getTodayTurnover());
		assertEquals(0, refresh.getPendingOrder());
		assertNull(refresh.getOpenStatus());
		refresh = UserServiceHelper.refresh("{\"pendingOrder\":2,\"cook\":\"D03B01\"}");
		assertEquals(2, refresh.getPendingOrder());
		assertNull(refresh.getOpenStatus());
		assertEquals(0, UserServiceHelper.refresh("not json").getPendingOrder());

		LoginEntity login = UserServiceHelper.login(
				"{\"accessToken\":\"t1\",\"accessExpiredIn\":7200,\"cookUser\":{\"cookUserID\":9,\"cook\":{\"cookID\":\"x\"}}}");
		assertEquals("t1", login.getAccessToken());
		assertEquals(7200, login.getAccessExpiredIn());
		assertNull(login.getCook());
		assertEquals("42", UserServiceHelper.login("{\"cookUser\":{\"cook\":{\"cookID\":42}}}").getCook().getCookID());

		VersionEntity version = UserServiceHelper.getNewVersion(
				"{\"downloadUrl\":\"http://d.example/a.apk\",\"isUpgrade\":\"maybe\",\"isForceUpgrade\":true}");
		assertEquals("http://d.example/a.apk", version.getDownloadUrl());
		assertFalse(version.isUpgrade() || version.isForceUpgrade());

		RootOrderEntity orders = UserServiceHelper.getOrders(
				"{\"orderHeader\":{\"pendingCount\":4},\"orders\":[{\"orderID\":1},{\"orderID\":2,\"isApply\":\"no\"}]}");
		assertEquals(4, orders.getOrderHead().getPendingCount());
		assertNull(orders.getOrders());
	}

	@Test
	public void listParsersReturnNullOnBadJsonWhileDishesKeepThePartRead() {
		assertNull(UserServiceHelper.getMasterDatas("{\"dataCode\":\"D15B01\"}"));
		assertTrue(UserServiceHelper.getMasterDatas("[]").isEmpty());
		assertEquals("中国银行", UserServiceHelper.getMasterDatas("[{\"dataCode\":\"D15B04\",\"dataName\":\"中国银行\"}]").get(0).getDataName());
		assertEquals("D24B01", UserServiceHelper.getCityList("[{\"cityCode\":\"D24B01\",\"cityName\":\"上海\"}]").get(0).getDataCode());
		assertNull(UserServiceHelper.getCityList("[{\"cityCode\":\"D24B01\"}, 7]"));
		assertNull(UserServiceHelper.getBankList("[{\"cookUserBankID\":1,\"bankName\":\"招商银行\"},{\"cookUserBankID\":\"one\"}]"));
		assertEquals(1, UserServiceHelper.dishes("[{\"dishName\":\"红烧肉\"},{\"dishName\":\"米饭\",\"orderDishes\":[5]}]").size());
	}

	@Test
	public void senderReportsTheServersMessageAndAStoppedServerAsErrors() throws Exception {
		HttpBaseRequest request = new HttpBaseRequest();
		request.setUrl("http://api.example/cook/api/v1/merchant/cooks/1001/refresh");
		request.setAccessToken("no-such-token");
		assertEquals("error: 登录已失效，请重新登录", send(request));
		request.setAccessToken(server.newToken());
		assertTrue(send(request).startsWith("ok: {"));
		server.stop();
		assertTrue(send(request).startsWith("error: "));
	}

	@Test
	public void isNullAndGetDateFormat() {
		assertTrue(CommonUtil.isNull(null) && CommonUtil.isNull("") && CommonUtil.isNull(" \t"));
		assertFalse(CommonUtil.isNull("a") || CommonUtil.isNull(0) || CommonUtil.isNull(new StringBuilder("x")));
		assertEquals("03-05 08:07", CommonUtil.getDateFormat("2024-03-05 08:07:09"));
		assertEquals("2024/03/05", CommonUtil.getDateFormat("2024/03/05"));
		assertNull(CommonUtil.getDateFormat(null));
	}
}
