/*
 * Relays game messages between native code and the real-time room. sendData encodes a string as
 * UTF-8 and sends it reliably to every other participant. messageRecieved decodes incoming bytes
 * in "type:payload" form and passes them to native code. The static pInstance is set by the
 * constructor, so sendData needs a MessageHelper to exist first.
 */
package com.renmeria.cricketmultiplayer;

import com.art.game.leaderboard.PlaystoreHelper;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

import java.nio.charset.Charset;

public class MessageHelper implements RealTimeMultiplayer.ReliableMessageSentCallback{
	MainActivity mainActivity;
    protected PlaystoreHelper venisoHelper;
    /**
     * Lets the static sendData reach the most recently constructed instance.
     */
    private static MessageHelper pInstance;
    
    MessageHelper(MainActivity act, PlaystoreHelper mh){
    	mainActivity = act;
    	venisoHelper = mh;
    	pInstance = this;
    }
    
    public static void sendData(String msg) {
    	System.out.println("In java Before sending msg=>"+msg);
        pInstance.sendMessage(msg.getBytes(Charset.forName("UTF-8")));
        System.out.println("In java After sending msg=>"+msg);
    }
    
    void sendMessage(byte[] message){
	    // Sends nothing when there is no helper or no participant list yet.
	    if(venisoHelper != null && venisoHelper.mParticipants != null){
			for (Participant p : venisoHelper.mParticipants) {
				// Skips the local player so the message is not sent back to its sender.
				if (p.getParticipantId().equals(venisoHelper.mMyId)) {
					continue;
				}
				// One reliable send per other participant, with this object receiving each send
				// result.
				Games.RealTimeMultiplayer.sendReliableMessage(venisoHelper.getApiClient(), this, message,
						venisoHelper.currentRoom.getRoomId(), p.getParticipantId());
			}
	    }
	}
    
	void messageRecieved(byte[] buf){
		 String str = new String(buf,Charset.forName("UTF-8"));
		 // For "3:hello" this gives type 3 and payload "hello". For "3:a:b" only "a" is passed on.
		 // For "3:" the trailing empty part is dropped, so the length is 1 and the message is
		 // ignored.
		 String[] msgSplit = str.split(":");
		 if (msgSplit.length < 2) {
			 return;
		 }
		 int type;
		 try {
			 type = Integer.parseInt(msgSplit[0]);
		 } catch (NumberFormatException e) {
			 // Messages whose type is not an integer are dropped without notice.
			 return;
		 }
	     sendMutliplayerData(type, msgSplit[1]);
	}
	
	/**
	 * Send results are ignored, so a failed delivery is not retried.
	 */
	@Override
	public void onRealTimeMessageSent(int statusCode, int tokenId,
			String participandId) {
	}
	
	void setAsServer(boolean isServer){		
		setCanActAsServer(isServer);
	}
	
	public static native void sendMutliplayerData(int type, String msg);
	public static native void setCanActAsServer(boolean status);
}
