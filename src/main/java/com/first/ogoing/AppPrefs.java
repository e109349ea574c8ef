/*
 * Wraps the private SharedPreferences file "oGoingPrefs", which every screen that needs the
 * signed-in member reads and writes. Each setter uses commit(), which writes to disk synchronously
 * before returning, so any AppPrefs built afterwards sees the value.
 */
package com.first.ogoing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored login. Logged out means user name and password "unkown" (spelled as the code
 * compares it), user ID 0 and notification count "0".
 */
public class AppPrefs {

	private static final String PREFS = "oGoingPrefs";
	private final SharedPreferences prefs;

	public AppPrefs(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public String getUser_name() {
		return prefs.getString("user_name", "unkown");
	}

	public void setUser_name(String user_name) {
		prefs.edit().putString("user_name", user_name).commit();
	}

	public String getUser_password() {
		return prefs.getString("user_password", "unkown");
	}

	public void setUser_password(String user_password) {
		prefs.edit().putString("user_password", user_password).commit();
	}

	/**
	 * Login stores only IDs of 1 or more, so 0 is the one value that marks no signed-in member.
	 */
	public int getUser_ID() {
		return prefs.getInt("user_ID", 0);
	}

	public void setUser_ID(int user_ID) {
		prefs.edit().putInt("user_ID", user_ID).commit();
	}

	public String getUser_IDnotification() {
		return prefs.getString("user_IDnotification", "0");
	}

	public void setUser_IDnotification(String user_IDnotification) {
		prefs.edit().putString("user_IDnotification", user_IDnotification).commit();
	}
}
