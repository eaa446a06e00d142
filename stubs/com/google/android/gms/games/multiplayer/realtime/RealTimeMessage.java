// Stand-in for a message that Google Play Games' real-time server delivers.
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMessage {
	private final byte[] mData;

	public RealTimeMessage(byte[] data) {
		mData = data;
	}

	public byte[] getMessageData() {
		return mData;
	}
}
