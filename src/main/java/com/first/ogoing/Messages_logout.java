/*
 * Stands in for the messages screen once the user is logged out. Building its view finishes the
 * host activity and starts Login. The view it returns is the same my_messages layout, with the
 * left button styled as Back when isFragment is false.
 */
package com.first.ogoing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.MessageData;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Messages_logout extends SherlockFragment
{

	ListView lv;
	Button leftButton, inbox, outbox;
	RelativeLayout rl_row;
	Activity context;
	private int mPos = -1;
	private boolean isFragment;
	private DisplayImageOptions imgoptions;
	private ImageLoader imageLoad;
	FragmentTransaction fragmentTransaction;
	AppPrefs appPrefs;
	private static final int OUTBOX = 0;
	private static final int INBOX = 1;
	private PullToRefreshListView mPullRefreshListView;

	ArrayList<MessageData> inboxData = new ArrayList<MessageData>();
	ArrayList<MessageData> outboxData = new ArrayList<MessageData>();
	ArrayList<MessageData> messageData = new ArrayList<MessageData>();
	View v;
	private int pageIndexForInbox = 1;
	private int pageIndexForOutbox = 1;
	int inboxValue = 1;

	public Messages_logout()
	{
	};

	/**
	 * Of these arguments only isFragment changes what onCreateView builds.
	 */
	public Messages_logout(Activity con, int pos, ImageLoader imgld,
			DisplayImageOptions options, boolean isFragment)
	{
		mPos = pos;
		context = con;
		imageLoad = imgld;
		imgoptions = options;
		this.isFragment = isFragment;
	}

	public static final Messages_logout newInstance(int title, String message)
	{
		return null;
	}

	@Override
	public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
		appPrefs = new AppPrefs(getActivity());

		v = inflater.inflate(R.layout.my_messages, null);
		leftButton = (Button) v.findViewById(R.id.menu_for_left);
		// As in Messages, a non-fragment use shows the left button as Back.
		if (!isFragment)
		{
			leftButton.setBackgroundResource(R.drawable.back_button);
			leftButton.setText("Back");
		}
		
		// logged out: close this screen and go to the login screen
		getActivity().finish();
		// finish() only asks the activity to close, so getActivity() still returns it here and can
		// start Login.
		Intent i  = new Intent(getActivity(),Login.class);
		startActivity(i);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

}
