// Stand-in for the maker's Play Games helper and Google's servers: a match is a room on this device.
package com.art.game.leaderboard;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;

import java.util.*;

/**
 * Fakes sign-in and matchmaking on the device: onStart calls beginUserInitiatedSignIn, which
 * always reports success, unlike Google Play Games sign-in, which can fail; achievements are only
 * recorded in local collections while signed in, and registerRealtimeMultiplayer makes up both
 * participant IDs and picks the server by comparing them.
 */
public class PlaystoreHelper {
	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
		void multiplayerConnected();
		void onRealTimeMessageReceived(RealTimeMessage msg);
		void onDisconnect();
		void setAsServer(boolean isServer);
	}

	public Room currentRoom;
	public List<Participant> mParticipants;
	public String mMyId;
	public final Set<String> mUnlockedAchievements = new HashSet<>();
	public final Map<String, Integer> mAchievementSteps = new HashMap<>();
	private final Activity mActivity;
	private final GoogleApiClient mGoogleApiClient = new GoogleApiClient();
	private GameHelperListener mListener;
	private boolean mSignedIn;

	public PlaystoreHelper(Activity activity, int clientsToUse) {
		mActivity = activity;
	}

	public void enableDebugLog(boolean enabled) {
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
	}

	public void onStart(Activity activity) {
		beginUserInitiatedSignIn();
	}

	public void beginUserInitiatedSignIn() {
		mSignedIn = true;
		mListener.onSignInSucceeded();
	}

	public void onStop() {
		mSignedIn = false;
	}

	public void signOut() {
		mSignedIn = false;
	}

	public void onActivityResult(int request, int response, Intent data) {
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public void unlockAchievement(String achievementId) {
		if (mSignedIn) {
			mUnlockedAchievements.add(achievementId);
		}
	}

	public void incrementAchievement(String achievementId, int steps) {
		if (mSignedIn) {
			mAchievementSteps.merge(achievementId, steps, Integer::sum);
		}
	}

	public void showAllAchievements() {
		if (mSignedIn) {
			mActivity.startActivity(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
		}
	}

	public void registerRealtimeMultiplayer() {
		if (mSignedIn) {
			String opponentId = UUID.randomUUID().toString();
			mMyId = UUID.randomUUID().toString();
			mParticipants = List.of(new Participant(mMyId), new Participant(opponentId));
			currentRoom = new Room(UUID.randomUUID().toString());
			mListener.setAsServer(mMyId.compareTo(opponentId) < 0);
			mListener.multiplayerConnected();
		}
	}

	public void quitMultiplayer() {
		currentRoom = null;
		mParticipants = null;
	}
}
