/*
 * A plain WebView subclass; the AttributeSet constructor is the one layout inflation calls.
 */
package com.first.ogoing;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view the Url_view screens declare for video pages.
 */
public class HTML5WebView extends WebView {

	public HTML5WebView(Context context) {
		super(context);
	}

	public HTML5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
