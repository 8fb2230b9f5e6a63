package com.melvono.cook.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.melvono.cook.aunt.activity.MealAddressMapActivity;
import com.melvono.cook.aunt.network.UserServiceHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class MapTest extends AppTest {

	/** Hands a location fix to the listener the screen registered on its location client. */
	private static void locate(MealAddressMapActivity map, double lat, double lon) {
		BDLocation fix = new BDLocation();
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		BDLocationListener listener = ReflectionHelpers.getField(map, "myLocationListenner");
		listener.onReceiveLocation(fix);
	}

	private static void assertAt(double lat, double lon, GeoPoint p) {
		assertEquals(lat * 1e6, p.getLatitudeE6(), 1);
		assertEquals(lon * 1e6, p.getLongitudeE6(), 1);
	}

	@Test
	public void addressShowsPopViewCentredThereAndLocateRecentresOnTheFix() throws Exception {
		// The order row puts the address it parsed from the order list (order 5001: 王先生).
		String list = new JSONObject().put("orders", new JSONArray().put(server.order(5001))).toString();
		Intent intent = new Intent().putExtra("userAddress", UserServiceHelper.getOrders(list).getOrders().get(0).getUserAddress());
		MealAddressMapActivity map = open(MealAddressMapActivity.class, intent);
		MapView view = map.findViewById(R.id.map_view);
		assertEquals(1, view.getChildCount());
		View pop = view.getChildAt(0);
		assertEquals("王先生", ((TextView) pop.findViewById(R.id.tv_cook_name)).getText().toString());
		assertEquals("世纪大道100号", ((TextView) pop.findViewById(R.id.tv_cook_address)).getText().toString());
		assertAt(31.2353, 121.5063, ((MapView.LayoutParams) pop.getLayoutParams()).point);
		assertAt(31.2353, 121.5063, view.getMapCenter());

		assertTrue(((LocationClient) ReflectionHelpers.getField(map, "mLocClient")).isStarted());
		locate(map, 31.2, 121.4);
		assertAt(31.2353, 121.5063, view.getMapCenter());
		click(map, R.id.img_location);
		assertAt(31.2, 121.4, view.getMapCenter());
	}

	@Test
	public void withoutAddressFirstFixCentresAndLaterOnesWaitForLocate() {
		MealAddressMapActivity map = open(MealAddressMapActivity.class, new Intent());
		MapView view = map.findViewById(R.id.map_view);
		assertTrue(((LocationClient) ReflectionHelpers.getField(map, "mLocClient")).isStarted());
		assertEquals(0, view.getChildCount());
		assertNull(view.getMapCenter());
		click(map, R.id.img_location);
		assertNull(view.getMapCenter());

		locate(map, 31.19, 121.43);
		assertAt(31.19, 121.43, view.getMapCenter());
		locate(map, 31.25, 121.47);
		assertAt(31.19, 121.43, view.getMapCenter());
		click(map, R.id.img_location);
		assertAt(31.25, 121.47, view.getMapCenter());
	}
}
