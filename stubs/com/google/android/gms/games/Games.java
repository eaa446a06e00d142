// Stand-in for Google Play Games' entry point: only its real-time multiplayer service.
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

public final class Games {
	public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();
}
