/*
 * Logs the user out: when its view is created, a task shows a wait dialog and calls the logout web
 * service with the stored user ID in the background. Once the call returns, the stored user name,
 * password and ID are cleared, the host activity finishes and the Login screen starts. Exceptions
 * from the call are only printed, so the null result still leads to the local logout.
 */
package com.first.ogoing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.try_flymenu.ReponsiveList;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class Logout extends SherlockFragment {
	private int mImgRes;
	private int mPos = -1;
	View v;
	Activity context = null;
	LinearLayout ll_message;
	AppPrefs appPrefs;
	
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;

	public static final Logout newInstance(int title, String message) {
		return null;
	}

	public Logout() {
		
	}

	public Logout(Activity con, int pos, ImageLoader il,
			DisplayImageOptions o ) {

		mPos = pos;
		context = con;
		imageLoad = il;
		imgoptions = o;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		appPrefs = new AppPrefs(getActivity());
		
		new getUserInfo().execute();
	
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		
	}
	
	/**
	 * Does nothing when detached or when the host is not a ReponsiveList.
	 */
	private void switchFragment(Fragment fragment) {
		if (getActivity() == null)
			return;

		if (getActivity() instanceof ReponsiveList) {

			ReponsiveList ra = (ReponsiveList) getActivity();
			ra.switchContent(fragment);
		}
	}
	
	public Dialog showDialogWithText() {
		final Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);

		return mDialog;
	}
	
	private class getUserInfo extends AsyncTask<Void, Void, JSONObject>
	{
		final Dialog myDialog = showDialogWithText();
		/**
		 * The activity is kept when the task is built, while attached, so onPostExecute can use it
		 * after the fragment is detached.
		 */
		final Activity host = getActivity();
		
		@Override
		protected void onPreExecute() {
			myDialog.show();
			myDialog.setCancelable(false);
		}


		@Override
		protected JSONObject doInBackground(Void... params) {

			JSONObject jsonobj = null;

			
			try {
				jsonobj = WebService.Webservice_LogoutUser.callWebServiceJson(appPrefs.getUser_ID());
			
			} catch (Exception e) {
				e.printStackTrace();
			}

			return jsonobj;
		}

		@Override
		protected void onPostExecute(JSONObject jsonobj) {
			
			// The response is not inspected; the credentials are cleared whether the call
			// succeeded or not.
			myDialog.dismiss();
			
			Context context = host;
			AppPrefs appPrefs = new AppPrefs(context);
			
			appPrefs.setUser_name("");
			appPrefs.setUser_password("");
			appPrefs.setUser_ID(0);
			// Finishing the host first removes the logged-in screen, so Back from Login does not
			// return to it.
			host.finish();
			Intent i = new Intent (host,Login.class);
			host.startActivity(i);
			
		}
	}


}
