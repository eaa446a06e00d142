// Stand-in for a Google Play Games match participant.
package com.google.android.gms.games.multiplayer;

public class Participant {
	private final String mId;

	public Participant(String id) {
		mId = id;
	}

	public String getParticipantId() {
		return mId;
	}
}
