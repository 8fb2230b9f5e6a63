/*
 * Checks the alert side of NewOrderService, the background poller that MainActivity starts after
 * login. Setup registers a one-second media entry for the new-order sound, records every
 * MediaPlayer the shadow creates, and signs in. startServiceFromHome opens home with the intent
 * login started, takes the service intent home issued, and drives create and startCommand by hand.
 * The tests then wait in real time for the first tick: with pending orders it plays the sound and
 * vibrates, and after destroy or with both switches off it does neither.
 */
package com.melvono.cook.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.melvono.cook.aunt.activity.LoginActivity;
import com.melvono.cook.aunt.activity.MainActivity;
import com.melvono.cook.aunt.util.NewOrderService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class NewOrderServiceTest extends AppTest {
	/**
	 * Collects every MediaPlayer created during a test. The copy-on-write list lets waitFor
	 * iterate while the create listener appends.
	 */
	private final List<MediaPlayer> players = new CopyOnWriteArrayList<MediaPlayer>();
	private LoginActivity login;

	@Before
	public void signInWithPendingOrders() {
		// ShadowMediaPlayer needs media info registered for the raw resource's URI before it can
		// prepare it: 1000 ms long with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.melvono.cook.aunt/" + R.raw.anyi_new_order),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		login = signIn();
	}

	/** Opens home as the login did and starts the service it asks for; the first tick comes after 1 s. */
	private ServiceController<NewOrderService> startServiceFromHome() {
		Intent home = shadowOf(login).getNextStartedActivity();
		open(MainActivity.class, home);
		Application app = RuntimeEnvironment.getApplication();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(NewOrderService.class.getName(), service.getComponent().getClassName());
		// Flags 0 and start id 1; the second test adds start id 2 to this same service.
		return Robolectric.buildService(NewOrderService.class, service).create().startCommand(0, 1);
	}

	private static Vibrator vibrator() {
		return (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Test
	public void aTickWithPendingOrdersPlaysTheSoundAndVibrates() {
		startServiceFromHome();
		// Sound and vibration both come from the tick, so the test waits until both are seen
		// rather than assuming an order.
		waitFor(() -> !players.isEmpty() && shadowOf(vibrator()).isVibrating());
		ShadowMediaPlayer player = shadowOf(players.get(0));
		assertEquals(R.raw.anyi_new_order, player.getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		// The vibration lasts 1000 ms.
		assertEquals(1000, shadowOf(vibrator()).getMilliseconds());
	}

	@Test
	public void aServiceStartedTwiceThenStoppedAlertsNoMore() {
		// A second start command, then destroy, must stop every timer the two starts set up, not
		// just the latest.
		startServiceFromHome().startCommand(0, 2).destroy();
		long end = System.currentTimeMillis() + 2500; // past the first tick of either timer
		waitFor(() -> System.currentTimeMillis() > end);
		// No player was ever created, so no sound was started at all.
		assertTrue(players.isEmpty());
		assertFalse(shadowOf(vibrator()).isVibrating());
	}

	@Test
	public void withBothSwitchesOffATickDoesNeither() throws Exception {
		// The switches are set on the login screen before the service starts, so the first tick
		// already sees them off.
		login.isSound(false);
		login.isVibrator(false);
		startServiceFromHome();
		long end = System.currentTimeMillis() + 3000; // past the first tick and its reply
		waitFor(() -> System.currentTimeMillis() > end);
		assertTrue(players.isEmpty());
		assertFalse(shadowOf(vibrator()).isVibrating());
	}
}
