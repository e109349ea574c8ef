/*
 * Shows the contact layout and hands control back to the sliding menu when the header button is
 * tapped. The new menu fragment receives the image loader and options this fragment was built
 * with.
 */
package com.first.ogoing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.try_flymenu.ReponsiveList;
import com.first.try_flymenu.adapter.HomeAdap;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * How to reach the oGoing team. The header button opens the menu again.
 */
public class Contactus extends SherlockFragment {

	/**
	 * Only the four-argument constructor sets these. After the framework recreates the fragment
	 * through the no-arg one, both are null and reach HomeAdap as null.
	 */
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;

	public Contactus() {
	}

	public Contactus(FragmentActivity con, int pos, ImageLoader imgld, DisplayImageOptions options) {
		imageLoad = imgld;
		imgoptions = options;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.contact_us, null);
		Button iv = (Button) v.findViewById(R.id.menu_for_left);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment newContent = new HomeAdap(getActivity(), 0, imageLoad, imgoptions);
				// When the fragment is detached or its host is not a ReponsiveList, the tap does
				// nothing.
				if (getActivity() == null || !(getActivity() instanceof ReponsiveList))
					return;
				((ReponsiveList) getActivity()).switchToMenu(newContent);
			}
		});
		return v;
	}
}
