// Stand-in for Google Play Games' real-time match server: keeps each message sent as room, recipient, text.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.common.api.GoogleApiClient;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RealTimeMultiplayer {
	public interface ReliableMessageSentCallback {
		void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
	}

	public final List<String[]> mSentMessages = new ArrayList<>();

	/**
	 * Only records the message and calls back at once; Play Games sends asynchronously.
	 */
	public int sendReliableMessage(GoogleApiClient apiClient, ReliableMessageSentCallback callback,
			byte[] messageData, String roomId, String recipientParticipantId) {
		mSentMessages.add(new String[] { roomId, recipientParticipantId,
				new String(messageData, StandardCharsets.UTF_8) });
		int token = mSentMessages.size();
		callback.onRealTimeMessageSent(0, token, recipientParticipantId);
		return token;
	}
}
