/*
 * Robolectric tests for MainActivity that build it from the app's launcher intent and then drive
 * its static entry points and listener callbacks one at a time. The two shadows swap
 * MainActivity's outgoing status calls and MessageHelper's send calls for recorders that append
 * text to the shared heard list. Play Games is faked by stub classes: the helper signs in at
 * onStart and makes a local two-player room, and the multiplayer stub stores every message it is
 * asked to send. Each test checks heard, those stored messages or the helper's achievement state,
 * so start must reset everything and then build a fresh activity before every test.
 */
package com.renmeria.cricketmultiplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.art.game.leaderboard.PlaystoreHelper;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { MainActivityTest.ShadowMainActivity.class, MainActivityTest.ShadowMessageHelper.class })
public class MainActivityTest {
	// Static because the shadow methods are static and cannot reach the test instance; it outlives
	// each test, so start clears it.
	static final List<String> heard = new ArrayList<>();
	Intent launch;
	// Snapshot of what was recorded while the activity was being built, taken before heard is
	// cleared.
	List<String> started;
	MainActivity activity;
	// The activity's own helper, read directly to inspect the stub's room, ids and achievements.
	PlaystoreHelper helper;

	// Replaces these static MainActivity methods with recorders, so the tests see the calls the
	// activity makes instead of running the real bodies.
	@Implements(MainActivity.class)
	public static class ShadowMainActivity extends ShadowActivity {
		@Implementation protected static void internetStatus(boolean status) { heard.add("internetStatus " + status); }
		@Implementation protected static void venisoSignInStatus(boolean status) { heard.add("signIn " + status); }
		@Implementation protected static void opponentLeft() { heard.add("opponentLeft"); }
		@Implementation protected static void multiplayerConnectionSuccess() { heard.add("connected"); }
	}

	// Records MessageHelper's outgoing calls as "type msg" or "server status".
	@Implements(MessageHelper.class)
	public static class ShadowMessageHelper {
		@Implementation protected static void sendMutliplayerData(int type, String msg) { heard.add(type + " " + msg); }
		@Implementation protected static void setCanActAsServer(boolean status) { heard.add("server " + status); }
	}

	@Before
	public void start() {
		heard.clear();
		// The Games field is static too, so messages sent in earlier tests would otherwise still
		// be there.
		Games.RealTimeMultiplayer.mSentMessages.clear();
		launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.renmeria.cricketmultiplayer");
		// setup() runs the full lifecycle through resume, and the stub helper signs in during
		// onStart, so every test begins signed in.
		activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		helper = activity.venisoHelper;
		started = List.copyOf(heard);
		heard.clear();
	}

	@Test
	public void startsFromLauncherIntent() {
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		// Startup is expected to report the network first and the sign-in second, each exactly
		// once.
		assertEquals(List.of("internetStatus true", "signIn true"), started);
	}

	@Test
	public void networkCheckTellsWhetherTheActiveNetworkIsConnected() {
		ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
		// Three cases in turn: the default connected network gives true, a DISCONNECTED one gives
		// false, and no active network (null) also gives false.
		MainActivity.checkNetworkAvailability();
		shadowOf(connectivity.getActiveNetworkInfo()).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		MainActivity.checkNetworkAvailability();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity.checkNetworkAvailability();
		assertEquals(List.of("internetStatus true", "internetStatus false", "internetStatus false"), heard);
	}

	@Test
	public void signInReportsSuccessThenFailure() {
		// The stub's sign-in always succeeds, so only the explicit onSignInFailed call can produce
		// the false.
		MainActivity.signOutFromVeniso();
		MainActivity.makeVenisoSignIn();
		activity.onSignInFailed();
		assertEquals(List.of("signIn true", "signIn false"), heard);
	}

	@Test
	public void signOutKeepsNoLaterAchievement() {
		MainActivity.signOutFromVeniso();
		MainActivity.unlockAchievement("six");
		// The stub drops unlocks while signed out, so an empty set shows that sign-out really
		// reached the helper.
		assertTrue(helper.mUnlockedAchievements.isEmpty());
	}

	@Test
	public void multiplayerTellsTheRoleThenConnects() {
		MainActivity.intializeMultiplayer();
		// The expected role is derived the same way the stub chooses it: own id not above any
		// participant's id, where comparing with itself gives 0. The ids are random, so either
		// role can occur.
		boolean server = helper.mParticipants.stream().allMatch(p -> helper.mMyId.compareTo(p.getParticipantId()) <= 0);
		assertEquals(List.of("server " + server, "connected"), heard);
	}

	@Test
	public void movesGoOnlyToTheOpponentWhileInAMatch() {
		// Sent before joining and after leaving, these two must be dropped; only "2:7" should
		// reach the stub.
		MessageHelper.sendData("1:before");
		MainActivity.intializeMultiplayer();
		String room = helper.currentRoom.getRoomId();
		MessageHelper.sendData("2:7");
		MainActivity.exitMultiplayer();
		MessageHelper.sendData("3:after");
		List<String[]> sent = Games.RealTimeMultiplayer.mSentMessages;
		assertEquals(1, sent.size());
		assertEquals(room, sent.get(0)[0]);
		// The recipient must be the other participant, never this player.
		assertNotEquals(helper.mMyId, sent.get(0)[1]);
		assertEquals("2:7", sent.get(0)[2]);
	}

	@Test
	public void receivedMoveReachesTheEngineOnlyWhenWellFormed() {
		// "3:12:5" is expected to become type 3 with text 12, which drops the extra field. "3:"
		// has an empty second field and "x:1" has a non-numeric type, so neither may be forwarded.
		for (String msg : new String[] { "3:12:5", "3:", "x:1" }) {
			activity.onRealTimeMessageReceived(new RealTimeMessage(msg.getBytes()));
		}
		assertEquals(List.of("3 12"), heard);
	}

	@Test
	public void opponentLeavingIsTold() {
		activity.onDisconnect();
		assertEquals(List.of("opponentLeft"), heard);
	}

	@Test
	public void achievementsUnlockAddUpAndShow() {
		MainActivity.unlockAchievement("six");
		MainActivity.incrementAchievement("runs", 2);
		MainActivity.incrementAchievement("runs", 3);
		MainActivity.showAllAchievements();
		assertTrue(helper.mUnlockedAchievements.contains("six"));
		// Increments add up in the stub: 2 + 3 = 5.
		assertEquals(5, (int) helper.mAchievementSteps.get("runs"));
		// The stub only starts the achievements screen while signed in, so this also confirms that
		// sign-in from setup still holds.
		assertNotNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void shareOpensAChooserOverThePlayStoreLink() {
		MainActivity.shareToFriends();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals("Share This Game", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/"));
	}
}
