/*
 * Stand-in for the Pushwoosh SDK's BasePushMessageReceiver (not served by any registry): a
 * receiver for the "<package>.action.PUSH_MESSAGE_RECEIVE" broadcast that hands the intent on.
 */
package com.arellomobile.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BasePushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		onMessageReceive(intent);
	}

	protected abstract void onMessageReceive(Intent intent);
}
