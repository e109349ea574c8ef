/*
 * Stand-in for the SlidingMenu library's SlidingMenu (the library is not served by any registry).
 * A small working sliding menu: the content view fills the screen; the menu (the behind view)
 * is shown over the content from the left, leaving the behind offset of the content visible.
 * Only the members the app calls are here.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SlidingMenu extends FrameLayout {

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout mContent;
	private final LinearLayout mBehind;
	private final FrameLayout mMenu;
	private final View mShadow;
	private final GestureDetector mGestures;
	private boolean mSlidingEnabled = true;
	private int mTouchMode = TOUCHMODE_MARGIN;
	private float mFadeDegree;

	public SlidingMenu(Context context) {
		super(context);
		mContent = new FrameLayout(context);
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mBehind = new LinearLayout(context);
		mMenu = new FrameLayout(context);
		mMenu.setBackgroundColor(0xFFFFFFFF);
		mShadow = new View(context);
		mBehind.addView(mMenu, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		mBehind.addView(mShadow, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
		mBehind.setVisibility(View.GONE);
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (Math.abs(velocityX) <= Math.abs(velocityY))
					return false;
				if (velocityX > 0 && !isMenuShowing() && startsInTouchArea(e1))
					showMenu();
				else if (velocityX < 0 && isMenuShowing())
					showContent();
				else
					return false;
				return true;
			}
		});
	}

	/** The above view: the activity's content. */
	public void setContent(View view) {
		mContent.removeAllViews();
		mContent.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The behind view: the menu. */
	public void setMenu(View view) {
		mMenu.removeAllViews();
		mMenu.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public View getMenu() {
		return mMenu;
	}

	public boolean isMenuShowing() {
		return mBehind.getVisibility() == View.VISIBLE;
	}

	/**
	 * Shows the menu at once, over the content; the SlidingMenu library instead scrolls the
	 * content aside with an animation to uncover the menu behind it.
	 */
	public void showMenu() {
		mBehind.setVisibility(View.VISIBLE);
		mContent.setAlpha(1f - mFadeDegree);
	}

	public void showContent() {
		mBehind.setVisibility(View.GONE);
		mContent.setAlpha(1f);
	}

	public void toggle() {
		if (isMenuShowing())
			showContent();
		else
			showMenu();
	}

	public void setSlidingEnabled(boolean b) {
		mSlidingEnabled = b;
	}

	public void setTouchModeAbove(int mode) {
		mTouchMode = mode;
	}

	/** How much of the content stays visible beside the open menu. */
	public void setBehindOffsetRes(int resID) {
		((LayoutParams) mBehind.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(resID);
		mBehind.requestLayout();
	}

	public void setShadowWidthRes(int resID) {
		mShadow.getLayoutParams().width = getResources().getDimensionPixelSize(resID);
		mShadow.requestLayout();
	}

	public void setShadowDrawable(int resID) {
		mShadow.setBackgroundResource(resID);
	}

	/** The menu does not scroll behind the content here; it is shown over it. */
	public void setBehindScrollScale(float f) {
	}

	/** How far the content fades while the menu is open. */
	public void setFadeDegree(float f) {
		mFadeDegree = f;
	}

	private boolean startsInTouchArea(MotionEvent e) {
		if (mTouchMode == TOUCHMODE_FULLSCREEN)
			return true;
		return mTouchMode == TOUCHMODE_MARGIN && e != null
				&& e.getX() < 48 * getResources().getDisplayMetrics().density;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mSlidingEnabled && mTouchMode != TOUCHMODE_NONE)
			return mGestures.onTouchEvent(ev);
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mSlidingEnabled && mGestures.onTouchEvent(ev) || super.onTouchEvent(ev);
	}
}
