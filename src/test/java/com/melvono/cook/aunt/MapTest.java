/*
 * Tests the meal-address map screen under Robolectric. hostFix grants the location permission and
 * puts a last known GPS fix into the shadow LocationManager. Each test then opens
 * MealAddressMapActivity, with or without a user address, and checks the popup view and the map
 * centre. The first test builds its address by running a fake-server order through
 * UserServiceHelper.getOrders, so the extra is the same entity an order row would pass. The second
 * shows that locate does nothing until a fix exists, and that destroying the activity swaps the
 * application's shared map manager for a new one. hostFix must run before the locate click it
 * serves.
 */
package com.melvono.cook.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.melvono.cook.aunt.activity.CookApplication;
import com.melvono.cook.aunt.activity.MealAddressMapActivity;
import com.melvono.cook.aunt.network.UserServiceHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MapTest extends AppTest {

	/** The host's location service holds a last known GPS fix, and the app may read it. */
	private static void hostFix(double lat, double lon) {
		Application app = RuntimeEnvironment.getApplication();
		// Without the granted permission the app could not read the stored fix, so locate would
		// behave as in the no-fix case.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/**
	 * GeoPoint keeps integer micro-degrees, so the expected degrees are scaled by 1e6 and allowed
	 * one unit of slack. For example, 31.2353 becomes about 31235300, and floating rounding on
	 * either side still passes.
	 */
	private static void assertAt(double lat, double lon, GeoPoint p) {
		assertEquals(lat * 1e6, p.getLatitudeE6(), 1);
		assertEquals(lon * 1e6, p.getLongitudeE6(), 1);
	}

	@Test
	public void addressShowsPopViewCentredThereAndLocateRecentresOnTheHostFix() throws Exception {
		hostFix(31.2, 121.4);
		// The order row puts the address it parsed from the order list (order 5001: 王先生).
		String list = new JSONObject().put("orders", new JSONArray().put(server.order(5001))).toString();
		// The extra is the address object taken from the first parsed order, not one built by
		// hand, so parsing and the map screen are tested together.
		Intent intent = new Intent().putExtra("userAddress", UserServiceHelper.getOrders(list).getOrders().get(0).getUserAddress());
		MealAddressMapActivity map = open(MealAddressMapActivity.class, intent);
		MapView view = map.findViewById(R.id.map_view);
		// An address gives the map exactly one child, the popup. Its MapView.LayoutParams anchor
		// it to the address coordinates checked below.
		assertEquals(1, view.getChildCount());
		View pop = view.getChildAt(0);
		assertEquals("王先生", ((TextView) pop.findViewById(R.id.tv_cook_name)).getText().toString());
		assertEquals("世纪大道100号", ((TextView) pop.findViewById(R.id.tv_cook_address)).getText().toString());
		assertAt(31.2353, 121.5063, ((MapView.LayoutParams) pop.getLayoutParams()).point);
		// A condition that is already true turns waitFor into a single pass, used as a pause so
		// work queued by opening the screen can finish before the centre is read.
		waitFor(() -> true);
		assertAt(31.2353, 121.5063, view.getMapCenter());
		click(map, R.id.img_location);
		// Locate moves the centre away from the address (31.2353, 121.5063) to the host fix set at
		// the start (31.2, 121.4).
		assertAt(31.2, 121.4, view.getMapCenter());
	}

	@Test
	public void withoutAddressLocateWaitsForAHostFixThenCentresOnIt() {
		ActivityController<MealAddressMapActivity> visit = Robolectric.buildActivity(MealAddressMapActivity.class, new Intent()).setup();
		MealAddressMapActivity map = visit.get();
		MapView view = map.findViewById(R.id.map_view);
		// An empty intent carries no address, so no popup is added.
		assertEquals(0, view.getChildCount());
		click(map, R.id.img_location);
		waitFor(() -> true);
		// No fix has been stored yet, so locate leaves the centre unset and it stays null.
		assertNull(view.getMapCenter());

		hostFix(31.19, 121.43);
		click(map, R.id.img_location);
		// Centring on the fix can arrive later than the click, so the test polls until a centre
		// exists rather than asserting at once.
		waitFor(() -> view.getMapCenter() != null);
		assertAt(31.19, 121.43, view.getMapCenter());

		// leaving destroys the map manager this visit made; the next visit makes a live one
		CookApplication app = (CookApplication) RuntimeEnvironment.getApplication();
		BMapManager first = app.mBMapManager;
		visit.pause().stop().destroy();
		open(MealAddressMapActivity.class, new Intent());
		assertNotNull(app.mBMapManager);
		// Identity is compared, not equality: a new instance must have replaced the one the first
		// visit made.
		assertNotSame(first, app.mBMapManager);
	}
}
