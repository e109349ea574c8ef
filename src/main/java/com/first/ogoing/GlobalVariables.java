/*
 * Static fields shared by all screens for the life of the process. They are read and written
 * directly, without synchronisation, and return to their initial values when the process restarts.
 */
package com.first.ogoing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Values shared by the screens. window is "start" when the featured-member popup may show and
 * "end" right after the app comes back from another screen or app.
 */
public class GlobalVariables {

	public static String window = "start";

	public static boolean isConnected = false;

	/** Keys of the "Pref" preferences that SearchCategories reads. */
	public static String UserName = "UserName";
	public static String Password = "Password";

	/** Follows the connectivity broadcasts, so isConnected falls back to false when the network goes. */
	public static BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// EXTRA_NO_CONNECTIVITY defaults to false, so any broadcast that does not report a
			// total loss sets isConnected to true.
			isConnected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
		}
	};
}
