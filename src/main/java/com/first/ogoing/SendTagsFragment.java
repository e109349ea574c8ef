/*
 * submitTags builds the tag map and starts one SendTags task. That task calls PushManager.sendTags
 * off the UI thread and reports start, status and end to the host activity. The host is looked up
 * at every callback, so each callback goes to whichever activity holds the fragment at that
 * moment, or nowhere if that activity does not implement SendTagsCallBack.
 */
package com.first.ogoing;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.arellomobile.android.push.PushManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Headless, retained fragment that sends the push tags in the background and reports to the
 * host through SendTagsCallBack.
 */
public class SendTagsFragment extends Fragment {

	private SendTags mTask;

	public SendTagsFragment() {
	}

	/** True while no send is running. */
	public boolean canSendTags() {
		// mTask is set by submitTags and cleared in onPostExecute, on the UI thread.
		return mTask == null;
	}

	public void submitTags(Context context, String intTags, String stringTags) {
		Map<String, Object> tags = new HashMap<String, Object>();
		// A non-numeric or null intTags throws NumberFormatException, so intTag is left out and
		// the tags go with stringTag alone. For example, "12" sends intTag 12, while "abc" sends
		// no intTag.
		try {
			tags.put("intTag", Integer.valueOf(intTags));
		} catch (NumberFormatException e) {
			Log.i("SendTagsFragment", "intTag is not a number: " + intTags);
		}
		tags.put("stringTag", stringTags);
		// The application context outlives any activity, so the running task never holds on to the
		// host.
		mTask = new SendTags(context.getApplicationContext());
		mTask.execute(tags);
	}

	private SendTagsCallBack callBack() {
		return getActivity() instanceof SendTagsCallBack ? (SendTagsCallBack) getActivity() : null;
	}

	/** Status 0 means the tags were sent, 1 that sending failed. */
	private class SendTags extends AsyncTask<Map<String, Object>, Void, Integer> {
		final Context context;

		SendTags(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			if (callBack() != null)
				callBack().onTaskStarts();
		}

		@Override
		protected Integer doInBackground(Map<String, Object>... tags) {
			try {
				PushManager.sendTags(context, tags[0]);
				return 0;
			} catch (Exception e) {
				// Any failure becomes status 1, and the exception itself is not kept.
				return 1;
			}
		}

		@Override
		protected void onPostExecute(Integer status) {
			mTask = null;
			if (callBack() != null) {
				callBack().onStatusChange(status);
				callBack().onTaskEnds();
			}
		}
	}
}
