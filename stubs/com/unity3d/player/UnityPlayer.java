// Stand-in for the Unity engine's player: each message to the game is logged under the tag
// "UnityPlayer" as "object method argument", so that a run can read what the game receives.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static void UnitySendMessage(String object, String method, String argument) {
		Log.i("UnityPlayer", object + " " + method + " " + argument);
	}
}
