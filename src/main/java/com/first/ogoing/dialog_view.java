/*
 * Shows a text, kept in the url field, in the notificationalertdialog layout with OK and Cancel
 * buttons whose click handlers are empty. The text is saved under the key "url" in
 * onSaveInstanceState, and onCreateView reads it back when the fragment is rebuilt through the
 * empty constructor. The image loader and options parameters of the constructors are not stored.
 */
package com.first.ogoing;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.FollowData;
import com.first.try_flymenu.ReponsiveList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class dialog_view extends SherlockFragment {	
	
	private int mPos = -1;
	private boolean isFragment;
	
	
	Activity context = null;
	ArrayList<FollowData> arrayFollowerData = new ArrayList<FollowData>();
	private DisplayImageOptions options;
	/**
	 * Uses the ImageLoader singleton instance.
	 */
	private ImageLoader imageLd = ImageLoader.getInstance();
	ImageView iv;
	View v;
	View v1;
	int position;
	int userID;
	
	TextView txtComments;
	Button btnOK;
	Button btnCancel;
	public static final dialog_view newInstance(int title, String message) {
		return null;
	}

	String url;
	int height;
	int width;
	DisplayImageOptions imgoptions;
	ImageLoader imageLoad; 
	/**
	 * This constructor and the one with a size store url. With the empty one url comes back from
	 * the saved state after a re-creation, or stays null, and setText(null) shows an empty text.
	 */
	public dialog_view(ReponsiveList actvityString, int RESPONSIVE, ImageLoader imageLd2,
			DisplayImageOptions options2, boolean isFragment2, String homeData2) {
		url = homeData2;
	}
	
	public dialog_view() {
	}
	public dialog_view(FragmentActivity activity, int i, ImageLoader imageLd2,
			DisplayImageOptions options2, int width2, int height2, String homeData2) {
		url = homeData2;
		width = width2;
		height = height2;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		v1 = inflater.inflate(R.layout.notificationalertdialog, null);
		txtComments=(TextView) v1.findViewById(R.id.txt_Comments);
		
		btnOK = (Button) v1.findViewById(R.id.btn_OK);
		btnCancel = (Button) v1.findViewById(R.id.btn_Cancel);
		// Rebuilt through the empty constructor: the text comes back from the saved state.
		if (url == null && savedInstanceState != null)
			url = savedInstanceState.getString("url");
		txtComments.setText(url);
		
		btnOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		return v1;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key must match the one read in onCreateView. Saving a null url stores null, and the
		// text is then shown empty.
		outState.putString("url", url);
	}
    
}
