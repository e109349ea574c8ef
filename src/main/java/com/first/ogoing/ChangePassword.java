/*
 * Checks the three password fields on the UI thread, then sends the stored user name with the old
 * and new passwords in a background task behind a wait dialog. Only a reply whose status is
 * exactly "true" updates AppPrefs, so later requests that read the password from there keep
 * matching the server.
 */
package com.first.ogoing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * Changes the member's password on the server and, when it agrees, in AppPrefs. It is shown over
 * the profile editor; back and a successful save pop it.
 */
public class ChangePassword extends SherlockFragment {

	/**
	 * v is inflated in onCreateView, and onActivityCreated, which the framework runs after it,
	 * finds every field on it.
	 */
	View v;
	EditText edit_old_password, edit_new_password, edit_confirm_password;
	AppPrefs appPrefs;

	public ChangePassword() {
	}

	/**
	 * Every argument is ignored, so this builds the same fragment as the no-arg constructor and
	 * nothing is lost when the framework recreates it.
	 */
	public ChangePassword(FragmentActivity con, int pos, ImageLoader imgld, DisplayImageOptions options) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, layout parameters on the XML root are not applied.
		v = inflater.inflate(R.layout.change_password, null);
		// Consume touches so they don't reach the screen underneath
		v.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		appPrefs = new AppPrefs(getActivity());
		edit_old_password = (EditText) v.findViewById(R.id.edit_old_password);
		edit_new_password = (EditText) v.findViewById(R.id.edit_new_password);
		edit_confirm_password = (EditText) v.findViewById(R.id.edit_confirm_password);
		Button back = (Button) v.findViewById(R.id.menu_for_left);
		Button save = (Button) v.findViewById(R.id.btn_save_password);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String oldPassword = edit_old_password.getText().toString();
				String newPassword = edit_new_password.getText().toString();
				// Empty fields are checked first, then the match, and only input that passes both
				// reaches the server. For example, new "b" with confirm "c" shows the mismatch
				// message and sends nothing.
				if (oldPassword.length() == 0 || newPassword.length() == 0
						|| edit_confirm_password.getText().length() == 0) {
					showMessage("All fields are required.", false);
				} else if (!newPassword.equals(edit_confirm_password.getText().toString())) {
					showMessage("New passwords do not match.", false);
				} else {
					new savePassword(oldPassword, newPassword).execute();
				}
			}
		});
	}

	/**
	 * The alert cannot be cancelled, so Ok is the only way out. close pops this fragment after Ok;
	 * only the success path asks for that, so after an error the form stays open for corrections.
	 */
	private void showMessage(String message, final boolean close) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(message).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						if (close)
							getFragmentManager().popBackStack();
					}
				});
		builder.create().show();
	}

	public Dialog showDialogWithText() {
		Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);
		return mDialog;
	}

	private class savePassword extends AsyncTask<Void, Void, JSONObject> {
		final String oldPassword, newPassword;
		/**
		 * Built together with the task object, which happens in the click handler on the UI
		 * thread, so the fragment is attached at that point.
		 */
		final Dialog myDialog = showDialogWithText();

		savePassword(String oldPassword, String newPassword) {
			this.oldPassword = oldPassword;
			this.newPassword = newPassword;
		}

		@Override
		protected void onPreExecute() {
			myDialog.setCancelable(false);
			myDialog.show();
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			// The user name comes from AppPrefs, not from a field on this form.
			return WebService.Webservice_ChangePassword.callWebServiceJson(appPrefs.getUser_name(), oldPassword, newPassword);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			myDialog.dismiss();
			// optString gives "" for a missing status, so any reply without the exact text "true"
			// counts as a failure.
			if ("true".equals(result.optString("status"))) {
				// Saved before the message appears, so the new password is stored even if the user
				// never taps Ok.
				appPrefs.setUser_password(newPassword);
				showMessage("Your password has been changed.", true);
			} else {
				showMessage(result.optString("Message", "Password was not changed."), false);
			}
		}
	}
}
