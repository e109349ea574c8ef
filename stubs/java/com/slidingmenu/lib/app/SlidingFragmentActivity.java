/*
 * Stand-in for the SlidingMenu library's SlidingFragmentActivity (ActionBarSherlock flavour; the
 * library is not served by any registry). The activity's content view goes into the above view of
 * a SlidingMenu, the behind content view into its menu; both are in the window, so findViewById
 * finds views of either. Only the members the app calls are here.
 */
package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends SherlockFragmentActivity {

	private SlidingMenu mSlidingMenu;
	private boolean mAttached;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
	}

	/**
	 * Nothing checks that both views were set; the library's activity throws IllegalStateException
	 * after onCreate when setBehindContentView was not called.
	 */
	private void attach() {
		if (!mAttached) {
			mAttached = true;
			super.setContentView(mSlidingMenu);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		mSlidingMenu.setContent(view);
		attach();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		setContentView(view);
	}

	public void setBehindContentView(int layoutResID) {
		setBehindContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	public void setBehindContentView(View view) {
		mSlidingMenu.setMenu(view);
		attach();
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	public void toggle() {
		mSlidingMenu.toggle();
	}
}
