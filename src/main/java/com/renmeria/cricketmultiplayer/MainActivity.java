/*
 * Connects a Cocos2d-x game to Google Play Games services. onCreate stores the activity in a
 * static field, sets up the helper, builds the message relay and reports network status to native
 * code. Static methods called from native code reach this activity through that field, so they
 * depend on onCreate having run. Lifecycle events and activity results are passed to the helper.
 * Its callbacks for sign-in, connection, disconnection, server role and incoming messages are
 * passed back to native code, with message bytes going through MessageHelper.
 */
package com.renmeria.cricketmultiplayer;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.art.game.leaderboard.PlaystoreHelper;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MainActivity extends Cocos2dxActivity implements PlaystoreHelper.GameHelperListener {
	/**
	 * Assigned in onCreate and read by the static methods below; until then it is null and those
	 * methods would throw NullPointerException.
	 */
	static MainActivity mActivity;

	// Game services
	protected PlaystoreHelper venisoHelper;
	MessageHelper messageHelper;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;	
		registerVenisoServieces();
		// Created after the helper is registered so it receives the non-null helper instance.
		messageHelper = new MessageHelper(this, venisoHelper);		
		checkNetworkAvailability();
	}
	
	/**
	 * The first call creates the helper, turns on debug logging and sets it up. Any later call,
	 * such as through makeVenisoSignIn, starts an interactive sign-in on the existing helper
	 * instead.
	 */
	void registerVenisoServieces(){
		if(venisoHelper == null){
			venisoHelper = new PlaystoreHelper(this, 1);
			venisoHelper.enableDebugLog(true);
			venisoHelper.setup(this);
		}else{
			venisoHelper.beginUserInitiatedSignIn();
		}
	}
	
	static void signOutFromVeniso(){
		if(mActivity.venisoHelper != null){
			mActivity.venisoHelper.signOut();
		}		
	}
	/**
	 * Returns true only when an active network exists and reports itself connected; no active
	 * network gives false.
	 */
	private boolean inInternetAvailable() {
	    ConnectivityManager conMgr =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

	    if (activeNetwork != null && activeNetwork.isConnected()) {
	        return true;
	    }
	    return false;
	}

	void intializeVenisoMultiplayer(){
		if(venisoHelper != null){
			venisoHelper.registerRealtimeMultiplayer();
		}
	}
	/**
	 * Does nothing if the helper was never created.
	 */
	static void exitMultiplayer(){
		if(mActivity.venisoHelper != null){
			mActivity.venisoHelper.quitMultiplayer();
		}
	}
	public static void shareToFriends(){
		// Builds a plain-text send intent and shows it through a chooser so the user picks the
		// target app.
		Intent in = new Intent();
		in.setAction(Intent.ACTION_SEND);
		in.putExtra(Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id=com.veniso.cricket");
		in.setType("text/plain");
		mActivity.startActivity(Intent.createChooser(in, "Share This Game"));
	}
	/**
	 * Sends the current connectivity state to native code once; later network changes are not
	 * reported here.
	 */
	static void checkNetworkAvailability(){
		internetStatus(mActivity.inInternetAvailable());
	}
	@Override
	protected void onStart() {
		super.onStart();		
		if(venisoHelper != null){
			venisoHelper.onStart(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(venisoHelper != null){
			venisoHelper.onStop();
		}
	}
	/**
	 * Passes results on to the helper, which the sign-in flow it started needs in order to finish.
	 */
	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		if(venisoHelper != null){
			venisoHelper.onActivityResult(request, response, data);
		}
	}
	


	// Game services callbacks
	
	@Override
	public void onSignInFailed() {
		venisoSignInStatus(false);		
	}

	@Override
	public void onSignInSucceeded() {
		venisoSignInStatus(true);
	}
	
	@Override
	public void multiplayerConnected() {
		multiplayerConnectionSuccess();		
	}
	
	/**
	 * Raw bytes are handed to MessageHelper, which parses them before anything reaches native
	 * code.
	 */
	@Override
	public void onRealTimeMessageReceived(RealTimeMessage msg) {
		messageHelper.messageRecieved(msg.getMessageData());
	}

	@Override
	public void onDisconnect() {	
		opponentLeft();
	}
	@Override
	public void setAsServer(boolean isServer) {
		messageHelper.setAsServer(isServer);
	}

	//Methods called from cocos
	public static void makeVenisoSignIn(){		
		 mActivity.registerVenisoServieces();
	}
	public static void intializeMultiplayer(){
		mActivity.intializeVenisoMultiplayer();
	}
	public static void unlockAchievement(String achievementId){
		if(mActivity.venisoHelper != null){
			mActivity.venisoHelper.unlockAchievement(achievementId);
		}
	}
	public static  void incrementAchievement(String achievementId, int size){		
		if(mActivity.venisoHelper != null){
			mActivity.venisoHelper.incrementAchievement(achievementId, size);
		}
	}
	
	public static void showAllAchievements(){
		if(mActivity.venisoHelper != null){
			mActivity.venisoHelper.showAllAchievements();
		}
	}
	
	// Cocos Interface methods
		public static native void venisoSignInStatus(boolean status);
		public static native void onIncomingMsg(float x, float y);
		public static native void opponentLeft();
		public static native void multiplayerConnectionSuccess();
		/**
		 * Declared to be implemented in the native game library; each call crosses into native
		 * code.
		 */
		public static native void sendMessage(String x, int index);
		public static native void internetStatus(boolean status);
}
