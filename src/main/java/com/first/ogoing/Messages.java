/*
 * Shows the signed-in user's inbox or outbox as a pull-to-refresh list. Pages are loaded from
 * WebService.Webservice_GetUserInbox by getInboxMessages, and each box's rows are kept in their
 * own list. messageData points at whichever of inboxData or outboxData is on screen, and InboxAdap
 * draws from it, so changes go through the box list and then grid.notifyDataSetChanged(). Tapping
 * a row opens a detail fragment over this one, the handlers read arg1 as a row position, and the
 * delete task calls deleteMessage once the server confirms.
 */
package com.first.ogoing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.MessageData;
import com.first.try_flymenu.MessageDetailFirst;
import com.first.try_flymenu.ReponsiveList;
import com.first.try_flymenu.adapter.HomeAdap;
import com.first.try_flymenu.adapter.UpdateDetailMessage;
import com.first.webservice.WebService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Messages extends SherlockFragment
{

	SampleItem view;
	InboxAdap grid;
	ListView lv;
	Button leftButton, inbox, outbox;
	RelativeLayout rl_row;
	Activity context;
	/**
	 * -1 means no position was given; onCreateView then takes it from savedInstanceState under
	 * "mPos" when a saved state exists.
	 */
	private int mPos = -1;
	/**
	 * Chooses the left button's role: true opens HomeAdap through ReponsiveList, false turns it
	 * into a Back button that pops the back stack.
	 */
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
	/**
	 * Not a copy: assignment makes it refer to the same list object as inboxData or outboxData, so
	 * appends and removals made through those lists show up here without reassigning it.
	 */
	ArrayList<MessageData> messageData = new ArrayList<MessageData>();
	View v;
	/**
	 * Number of the next inbox page to request; callers pass it with a post-increment, so it is 2
	 * right after the first request, and getInboxMessages reads the value 2 as "first page
	 * loading".
	 */
	private int pageIndexForInbox = 1;
	private int pageIndexForOutbox = 1;
	/**
	 * Box on screen, INBOX (1, the start value) or OUTBOX (0); every handler and task that edits a
	 * list reads it to pick which list.
	 */
	int inboxValue = 1;

	/**
	 * Used when the framework re-creates the fragment; context and imgoptions then stay null,
	 * imageLoad is taken from ImageLoader.getInstance() in onCreateView and isFragment stays false.
	 */
	public Messages()
	{
	};

	public Messages(Activity con, int pos, ImageLoader imgld,
			DisplayImageOptions options, boolean isFragment)
	{
		mPos = pos;
		context = con;
		imageLoad = imgld;
		imgoptions = options;
		this.isFragment = isFragment;
	}

	public static final Messages newInstance(int title, String message)
	{
		return null;
	}

	/**
	 * Removes the row at position from the box on screen and re-points messageData at that list;
	 * called by delete after the server reports "true". The list is chosen by the box selected
	 * when this runs.
	 */
	public void deleteMessage(int position)
	{
		if (inboxValue == INBOX)
		{
			inboxData.remove(position);
			messageData = inboxData;
		} else {
			outboxData.remove(position);
			messageData = outboxData;
		}
		grid.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}

	@Override
	public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
		// execute() runs onPreExecute right away, before the view exists. onPostExecute is posted
		// to the main thread, so it cannot run until this method has returned and
		// mPullRefreshListView is assigned. doInBackground reads appPrefs, so it is set first.
		appPrefs = new AppPrefs(getActivity());
		if (imageLoad == null)
			imageLoad = ImageLoader.getInstance();
		// Requests page 1 of the inbox; the post-increment leaves pageIndexForInbox at 2, which
		// makes onPreExecute show the wait dialog and onPostExecute build the adapter.
		new getInboxMessages().execute(pageIndexForInbox++);
		
		// A position already given by the constructor is kept; only -1 is replaced from the saved
		// state.
		if (mPos == -1 && savedInstanceState != null)
		{
			mPos = savedInstanceState.getInt("mPos");
		}

		v = inflater.inflate(R.layout.my_messages, null);
		leftButton = (Button) v.findViewById(R.id.menu_for_left);
		if (!isFragment)
		{
			leftButton.setBackgroundResource(R.drawable.back_button);
			leftButton.setText("Back");
		}

		inbox = (Button) v.findViewById(R.id.btn_inbox_messages);
		outbox = (Button) v.findViewById(R.id.btn_outbox_messages);
		mPullRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.pull_refresh_list_message);

		// Keeps the soft keyboard hidden while this screen shows.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		inbox.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (inboxValue == OUTBOX)
				{
					// inboxValue must change before a task is created, because getInboxMessages
					// copies it into box at construction and files its results by that copy.
					inboxValue = INBOX;
					inbox.setBackgroundResource(R.drawable.blank_box1);
					outbox.setBackgroundResource(R.drawable.blank_box21);

					if (pageIndexForOutbox == 1)
					{
						new getInboxMessages()
								.execute(pageIndexForInbox++);
					} else
					{
						// Shows the inbox rows already held instead of fetching them again.
						messageData = inboxData;
						grid.notifyDataSetChanged();
						mPullRefreshListView.onRefreshComplete();
					}
				}
			}
		});

		outbox.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (inboxValue == INBOX)
				{
					inboxValue = OUTBOX;
					inbox.setBackgroundResource(R.drawable.blank_box21);
					outbox.setBackgroundResource(R.drawable.blank_box1);

					// Example: on the first outbox visit the index is 1, so page 1 is requested
					// and the index becomes 2, which shows the wait dialog and builds the adapter;
					// later visits reuse outboxData.
					if (pageIndexForOutbox == 1)
					{
						new getInboxMessages()
								.execute(pageIndexForOutbox++);
					} else
					{
						messageData = outboxData;
						grid.notifyDataSetChanged();
						mPullRefreshListView.onRefreshComplete();
					}

				}
			}
		});

		leftButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				if (isFragment)
				{
					Fragment newContent = new HomeAdap(getActivity(), 0,
							imageLoad, imgoptions);
					// With any other host activity the click does nothing.
					if (getActivity() instanceof ReponsiveList)
					{
						ReponsiveList ra = (ReponsiveList) getActivity();
						ra.switchToMenu(newContent);
					}

				} else
				{
					// Returns to the fragment this one was added over.
					getFragmentManager().popBackStack();
				}

			}
		});

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// grid is assigned in getInboxMessages.onPostExecute, which sets it on the list again when
		// a box's first page arrives.
		mPullRefreshListView.setAdapter(grid);

		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
				{

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
					{

					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
					{
						// Example: with three inbox pages loaded the index is 4, so page 4 is
						// requested and the index becomes 5.
						if (inboxValue == INBOX)
						{
							new getInboxMessages()
									.execute(pageIndexForInbox++);
						} else
						{
							new getInboxMessages()
									.execute(pageIndexForOutbox++);
						}
					}
				});
	}

	/**
	 * Adapter over the outer messageData; it keeps its own image loader and display options, used
	 * for row avatars and handed to the screens opened from a row.
	 */
	private class InboxAdap extends BaseAdapter
	{

		DisplayImageOptions imgoptions;
		private ImageLoader imageLoad;

		public InboxAdap(ImageLoader imgld, DisplayImageOptions options)
		{
			this.imageLoad = imgld;
			this.imgoptions = options;
		}

		@Override
		public int getCount()
		{

			// Reads messageData on every call, so re-pointing that field and notifying is enough
			// to switch boxes.
			return messageData.size();
		}

		@Override
		public Object getItem(int position)
		{

			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			LayoutInflater LayoutInf = getActivity().getLayoutInflater();

			// Inflates a row and its holder once; recycled rows reuse the holder stored in their
			// tag. The outer field view is only scratch space for the row being bound.
			if (convertView == null)
			{
				view = new SampleItem();
				convertView = LayoutInf.inflate(R.layout.row_message, null);

				view.user_icon = (ImageView) convertView
						.findViewById(R.id.user_image_message);
				view.full_name = (TextView) convertView
						.findViewById(R.id.full_name_message);
				view.user_name = (TextView) convertView
						.findViewById(R.id.user_name_message);
				view.text = (TextView) convertView
						.findViewById(R.id.text_message);
				view.created_text = (TextView) convertView
						.findViewById(R.id.CreatedText_message);
				view.delete = (TextView) convertView
						.findViewById(R.id.delete_message);
				view.rl_row = (LinearLayout) convertView
						.findViewById(R.id.mesg_row_click);
				view.reply = (TextView) convertView
						.findViewById(R.id.reply_messsage);

				convertView.setTag(view);

			} else
			{
				view = (SampleItem) convertView.getTag();
				convertView.setTag(view);
			}

			// Only inbox rows show unread state: isRead equal to "false" in any letter case gives
			// the silver background, anything else the normal one.
			if (inboxValue == INBOX)
			{
				if (messageData.get(position).getIsRead()
						.equalsIgnoreCase("false"))
				{
					view.rl_row.setBackgroundColor(getActivity()
							.getResources().getColor(R.color.silver_metallic));
				} else
				{
					view.rl_row.setBackgroundResource(R.drawable.menu_bg);
				}
			} else
			{
				view.rl_row.setBackgroundResource(R.drawable.menu_bg);
			}

			// The Reply action appears only for action type "1".
			if(messageData.get(position).getNotificationActionTypeID().equalsIgnoreCase("1"))
            {
                view.reply.setVisibility(View.VISIBLE);
            }else
            {
                view.reply.setVisibility(View.GONE);
            }
			
			// Each bind sets new listeners, so every listener captures the position of the row as
			// it is now bound.
			view.reply.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Hides the fragment in content_frame and adds the reply screen over it with a
					// back-stack entry, so Back removes SendMessage and shows this list again with
					// its loaded rows.
					FragmentManager fm = getFragmentManager();
		            FragmentTransaction transaction = fm.beginTransaction();
		            transaction.hide(fm.findFragmentById(R.id.content_frame));

		            SendMessage shareScreen = new SendMessage(getActivity(),messageData.get(position), imageLoad, imgoptions);
		            			            
		            transaction.add(R.id.content_frame, shareScreen, "UpdateDetail");

		            transaction.addToBackStack("UpdateDetail");

		            transaction.commit();
					
				}
			});
			
			view.full_name
					.setText(messageData.get(position).getFullName());
			view.user_name
					.setText(messageData.get(position).getUserName());
			view.text.setText(messageData.get(position).getText());
			view.created_text.setText(messageData.get(position)
					.getCreatedText());

			// A non-empty URL is loaded by the image loader; an empty one shows a bundled icon
			// instead.
			if (!messageData.get(position).getImageURL().equals(""))
			{
				imageLoad.displayImage(messageData.get(position)
						.getImageURL(), view.user_icon, imgoptions);
			} else

			{
				view.user_icon.setImageResource(R.drawable.twitter_new);
			}

			view.rl_row.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{

					Log.i("", "Row Clicked");
					// action types 2 to 6 refer to an update rather than a plain message
					if (messageData
							.get(position)
							.getNotificationActionTypeID()
							.equals("2")
							|| messageData
									.get(position)
									.getNotificationActionTypeID()
									.equals("3")
							|| messageData
									.get(position)
									.getNotificationActionTypeID()
									.equals("4")
							|| messageData
									.get(position)
									.getNotificationActionTypeID()
									.equals("6")
							|| messageData
									.get(position)
									.getNotificationActionTypeID()
									.equals("5"))
					{
						// An update id of "0" gives nothing to open, so only an alert is shown.
						if (messageData.get(position).getUserPostUpdateID()
								.equals("0"))
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setMessage(
									"Whoops ! This update no longer exists on oGoing.")
									.setCancelable(false)
									.setPositiveButton("Ok",
											new DialogInterface.OnClickListener()
											{
												public void onClick(
														DialogInterface dialog,
														int id)
												{
													dialog.dismiss();
												}
											});
							AlertDialog alert = builder
									.create();
							alert.show();
						} else
						{
							FragmentManager fm = getFragmentManager();
							FragmentTransaction transaction = fm
									.beginTransaction();
							transaction
									.hide(fm
											.findFragmentById(R.id.content_frame));

							// mHandler reads arg1 as a row position in the current box's list,
							// which is why the position is passed along with it.
							UpdateDetailMessage shareScreen = new UpdateDetailMessage(
									getActivity(), 2, imageLoad,
									imgoptions, messageData
											.get(position),
									position, mHandler);
							transaction.add(R.id.content_frame,
									shareScreen, "UpdateDetail");

							transaction.addToBackStack("UpdateDetail");

							transaction.commit();
						}
					} else
					{
						FragmentManager fm = getFragmentManager();
						FragmentTransaction transaction = fm
								.beginTransaction();
						transaction
								.hide(fm.findFragmentById(R.id.content_frame));

						// Plain messages also get lHandler, which removes the row at arg1 from the
						// current box.
						MessageDetailFirst frginf = new MessageDetailFirst(
								getActivity(), 2, imageLoad,
								imgoptions,
								messageData.get(position),
								position, mHandler, lHandler);
						transaction.add(R.id.content_frame, frginf,
								"UpdateDetail");

						transaction.addToBackStack("UpdateDetail");

						transaction.commit();
					}

					// Marks the row read locally after opening it; "True" does not match "false",
					// so the next bind paints the normal background.
					if (messageData
							.get(position)
							.getIsRead()
							.equalsIgnoreCase(
									"false"))
					{
						messageData.get(position)
								.setIsRead("True");
						grid.notifyDataSetChanged();
						mPullRefreshListView
									.onRefreshComplete();

					}
				}
			});

			// Asks for confirmation first; only Yes starts the delete task, No just closes the
			// dialog.
			view.delete.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle("oGoing");
					builder.setMessage(
							"Do you want to delete this message?")
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener()
									{
										public void onClick(
												DialogInterface dialog,
												int id)
										{
											// The id is read from the current box's list and
											// passed twice; doInBackground parses only the execute
											// argument, so it must be a decimal integer string.
											if (inboxValue == INBOX)
												new delete(
														inboxData
																.get(position)
																.getID(),
														position)
														.execute(inboxData
																.get(position)
																.getID());
											else
												new delete(
														outboxData
																.get(position)
																.getID(),
														position)
														.execute(outboxData
																.get(position)
																.getID());
										}

									})
							.setNegativeButton(
									"No",
									new DialogInterface.OnClickListener()
									{
										public void onClick(
												DialogInterface dialog,
												int id)
										{

										}
									});
					AlertDialog dialog = builder.create();
					dialog.show();

				}
			});
			return convertView;
		}


	}

	/**
	 * arg1 is a row position in the box on screen. obj "Comment" adds arg2 to that row's comment
	 * count, kept as a string (example: "4" with arg2 2 gives "6"); any other obj removes the row.
	 * messageData needs no reassignment when that box is on screen, as it refers to the changed
	 * list.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			int position = msg.arg1;
			if (inboxValue == INBOX)
			{
				if (msg.obj.toString().equals("Comment"))
				{
					inboxData
							.get(position)
							.setCommentsCount(
									(Integer.parseInt(inboxData
											.get(position)
											.getCommentsCount())
											+ msg.arg2) + "");
				} else
				{
					inboxData.remove(position);
				}
			} else
			{
				if (msg.obj.toString().equals("Comment"))
				{
					outboxData
							.get(position)
							.setCommentsCount(
									(Integer.parseInt(outboxData
											.get(position)
											.getCommentsCount())
											+ msg.arg2) + "");
				} else
				{
					outboxData.remove(position);
				}
			}
			grid.notifyDataSetChanged();
		}
	};

	/**
	 * View holder for one row, stored as the row view's tag.
	 */
	private class SampleItem
	{
		ImageView user_icon, arrow_indicator;
		TextView full_name, user_name, text, created_text;
		TextView comment, like1, share, comment1, delete, reply;
		public LinearLayout rl_row;
	}

	private class GetDataTaskbottom extends
			AsyncTask<Integer, Void, ArrayList<MessageData>>
	{

		@Override
		protected ArrayList<MessageData> doInBackground(
				Integer... params)
		{
			int pageIndex = params[0];

			ArrayList<MessageData> arrya_inbox_data = WebService.Webservice_GetUserInbox
					.callWebServiceJson(appPrefs.getUser_name(),
							appPrefs.getUser_password(), inboxValue,
							pageIndex);

			return arrya_inbox_data;
		}

		@Override
		protected void onPostExecute(ArrayList<MessageData> result)
		{
			if (result != null)
			{
				if (inboxValue == INBOX)
				{
					inboxData.addAll(result);
					messageData = inboxData;
				} else
				{
					outboxData.addAll(result);
					messageData = outboxData;
				}
				grid.notifyDataSetChanged();
			}
			mPullRefreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	/**
	 * Loads one page of a box. Results go to the box that was asked for, even if the user switches
	 * tabs before they arrive. Construction also builds the wait dialog, so it needs an attached
	 * activity.
	 */
	private class getInboxMessages extends
			AsyncTask<Integer, Void, ArrayList<MessageData>>
	{
		final Dialog myDialog = showDialogWithText();
		final int box = inboxValue;

		@Override
		protected ArrayList<MessageData> doInBackground(
				Integer... params)
		{
			int pageIndex = params[0];

			ArrayList<MessageData> arrayMessageData = WebService.Webservice_GetUserInbox
					.callWebServiceJson(appPrefs.getUser_name(),
							appPrefs.getUser_password(), box,
							pageIndex);

			return arrayMessageData;
		}

		@Override
		protected void onPreExecute()
		{
			// inboxValue still equals box here, since execute runs this before it returns. The
			// index is 2 only right after a box's first request, so only the first page shows the
			// blocking dialog.
			if (((inboxValue == INBOX) && (pageIndexForInbox == 2)) || ((inboxValue == OUTBOX) && (pageIndexForOutbox == 2)))
			{
				myDialog.show();
				myDialog.setCancelable(false);
			}
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ArrayList<MessageData> result)
		{

			if (result != null)
			{
				if (box == INBOX)
				{
					inboxData.addAll(result);
					// messageData is re-pointed only if this box is still on screen, so a late
					// result does not replace the other box's rows.
					if (box == inboxValue)
						messageData = inboxData;
				} else
				{
					outboxData.addAll(result);
					if (box == inboxValue)
						messageData = outboxData;
				}
			}

			// True right after a box's first request, whether or not that page loaded: the list
			// switches to pull-up mode and gets a fresh adapter over messageData.
			if (((box == INBOX) && (pageIndexForInbox == 2)) || ((box == OUTBOX) && (pageIndexForOutbox == 2)))
			{
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
				mPullRefreshListView.setShowIndicator(false);
				mPullRefreshListView.setBackgroundResource(android.R.color.white);
				// Now update the ListView
				grid = new InboxAdap(imageLoad, imgoptions);
				mPullRefreshListView.setAdapter(grid);
				mPullRefreshListView.getRefreshableView();

				myDialog.dismiss();
			} else
			{
				// A page that could not be loaded is requested again on the next pull.
				if (result == null)
				{
					if (box == INBOX)
						pageIndexForInbox--;
					else
						pageIndexForOutbox--;
				}
				grid.notifyDataSetChanged();
				mPullRefreshListView.onRefreshComplete();
			}

			super.onPostExecute(result);
		}

	}

	
	/**
	 * Builds an untitled wait dialog from dialog_custom_wait without showing it; callers show and
	 * dismiss it. Needs an attached activity.
	 */
	public Dialog showDialogWithText()
	{
		final Dialog mDialog = new Dialog(getActivity());
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_custom_wait);
		return mDialog;

	}

	/**
	 * Deletes one message on the server while a non-cancelable wait dialog blocks the screen; the
	 * row leaves the list only when the reply's status is exactly the string "true".
	 */
	private class delete extends AsyncTask<String, Void, String>
	{
		final Dialog myDialog = showDialogWithText();
		String rowid;
		int position;
		String deleteStatus;

		public delete(String id, int pos)
		{
			this.rowid = id;
			this.position = pos;
		}

		@Override
		protected String doInBackground(String... params1)
		{
			// A non-numeric id makes parseInt throw here.
			int updateid = Integer.parseInt(params1[0]);
			JSONObject jObj = WebService.Webservice_DeleteMessage.callWebServiceJson(
					appPrefs.getUser_ID(), updateid);
			try
			{
				deleteStatus = jObj.getString("status");
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPreExecute()
		{
			myDialog.setCancelable(false);
			myDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result)
		{
			if ("true".equals(deleteStatus))
				deleteMessage(position);
			else
				Toast.makeText(getActivity(), "Message not deleted. Please try again!", Toast.LENGTH_LONG).show();
			myDialog.dismiss();
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Removes the row at arg1 from the box on screen, then re-points messageData and refreshes, in
	 * the same steps as deleteMessage.
	 */
	Handler lHandler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			int position = msg.arg1;
			if (inboxValue == INBOX)
			{	
				inboxData.remove(position);
				messageData = inboxData;
			} else
			{
				outboxData.remove(position);
				messageData = outboxData;
			}
			grid.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
		}
	};

}
