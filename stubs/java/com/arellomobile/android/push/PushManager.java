/*
 * Stand-in for the Pushwoosh push service's PushManager (the SDK is not served by any registry
 * and the service can't be reached here). It keeps the tags sent to it on this device; no push
 * service is contacted. Only the members the app calls are here.
 */
package com.arellomobile.android.push;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;

public class PushManager {

	public interface GetTagsListener {
		void onTagsReceived(Map<String, Object> tags);

		void onError(Exception e);
	}

	private static final Map<String, Object> sTags = new HashMap<String, Object>();

	/** Stores the tags; the real service would attach them to this device. */
	public static void sendTags(Context context, Map<String, Object> tags) {
		synchronized (sTags) {
			sTags.putAll(tags);
		}
	}
}
