// Stand-in for a Google Play Games real-time room.
package com.google.android.gms.games.multiplayer.realtime;

public class Room {
	private final String mId;

	public Room(String id) {
		mId = id;
	}

	public String getRoomId() {
		return mId;
	}
}
