/*
 * Shows a pull-to-refresh list of updates fetched from the web service for category 113, with
 * per-row actions such as like, share, delete, comment and reply. onCreateView wires the header
 * buttons, starts needsAsync for the first page and builds GridAdapter. onActivityCreated attaches
 * the adapter and a listener that runs GetDataTasktop on pull-down or GetDataTaskbottom on
 * pull-up. All tasks, the adapter, click handlers and the two Handlers share new_array_home_data,
 * change it on the main thread and then call grid.notifyDataSetChanged. Child fragments opened
 * from a row receive mHandler and lHandler and post back a row position to update or remove.
 */
package com.first.try_flymenu.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.HomeData;
import com.first.ogoing.AppPrefs;
import com.first.ogoing.Comment;
import com.first.ogoing.GlobalVariables;
import com.first.ogoing.Image_view;
import com.first.ogoing.R;
import com.first.ogoing.Reply;
import com.first.ogoing.ShareUpdateUsingUpdateID;
import com.first.ogoing.Url_view;
import com.first.ogoing.Url_view_message;
import com.first.ogoing.UserDetails_withUpdates;
import com.first.try_flymenu.ReponsiveList;
import com.first.webservice.WebService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NeedsAdap extends SherlockFragment {
    /**
     * Row position given by the constructor; -1 means none was given, so onCreateView restores it
     * from saved state and onSaveInstanceState writes it back.
     */
    private int mPos = -1;
    AppPrefs appPrefs;
    Activity context = null;
    String uname;
    String pwd;
    Context context1 = null;
    /**
     * Holder of the row bound most recently; getView reassigns it on each call, so code that runs
     * later, such as a span click, reads whichever row was bound last.
     */
    SampleItem view;
    View v;
    Fragment newContent;
    FragmentTransaction fragmentTransaction;
    ImageView ivShareUpdate;
    Button iv;
    /**
     * Assigned in onCreateView; every task's onPostExecute calls onRefreshComplete on it, so no
     * task may finish before the view exists.
     */
    public PullToRefreshListView mPullRefreshListView;
    public GridAdapter grid;
    /**
     * The tasks declare their own local categoryid with the same value instead of reading this
     * field.
     */
    int categoryid = 113;
    /**
     * Single backing list for the adapter. Its first row's ID anchors pull-down reloads and its
     * last row's ID anchors pull-up appends, so its order decides which page is fetched next.
     */
    ArrayList<HomeData> new_array_home_data = new ArrayList<HomeData>();
    /**
     * Written only by the @ span click handler, which resets it to the text "null" and then to the
     * last word in the text that passes checkEmail.
     */
    String sentence_email = "null";

    final int MENU_MANUAL_REFRESH = 0;
    final int MENU_DISABLE_SCROLL = 1;
    final int MENU_SET_MODE = 2;
    final int MENU_DEMO = 3;
    public final Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\."
                    + "[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9]"
                    + "(?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9]"
                    + "(?:[a-zA-Z0-9-]*[a-zA-Z0-9])?$");

    /**
     * Only logs; the list is not reloaded when the fragment resumes.
     */
    @Override
    public void onResume() {
        Log.i("HomeAdap", "HomeAdap Resume");
        super.onResume();
    }

    public static final NeedsAdap newInstance(int title, String message) {
        return null;
    }

    /**
     * Leaves mPos at -1 so onCreateView takes it from saved state; imageLoad and imgoptions stay
     * null with this constructor.
     */
    public NeedsAdap() {
    }

    /**
     * Sets position and activity but leaves imageLoad and imgoptions null, and those are the
     * values GridAdapter and the opened fragments receive.
     */
    public NeedsAdap(Activity con, int pos) {
        mPos = pos;
        context = con;

    }

    ImageLoader imageLoad;
    DisplayImageOptions imgoptions;

    /**
     * Main constructor; the image loader and options are passed on to GridAdapter and to every
     * fragment opened from this list.
     */
    public NeedsAdap(Activity con, int pos, ImageLoader imgld,
                     DisplayImageOptions options) {
        mPos = pos;
        context = con;
        imageLoad = imgld;
        imgoptions = options;
    }

    String UserSearch_profile;

    /**
     * Replaces the comment count text of the row at list index idd (an index, not an update ID)
     * and redraws. grid and mPullRefreshListView are only set in onCreateView, so this must not
     * run before it.
     */
    public void setcomments(String stt, int idd) {
        new_array_home_data.get(idd).setCommentsCount(stt);

        grid.notifyDataSetChanged();
        mPullRefreshListView.onRefreshComplete();
    }

    /**
     * Inflates the layout, wires the share and menu buttons, starts the first load and creates the
     * adapter; onActivityCreated then attaches the adapter and refresh listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Saved state is used only when no constructor supplied a position, so a constructor value
        // wins.
        if (mPos == -1 && savedInstanceState != null) {
            mPos = savedInstanceState.getInt("mPos");
        }

        appPrefs = new AppPrefs(getActivity());
        v = inflater.inflate(R.layout.need_list, null);
        mPullRefreshListView = (PullToRefreshListView) v
                .findViewById(R.id.home_list_pull);
        iv = (Button) v.findViewById(R.id.menu_for_left);
        ivShareUpdate = (ImageView) v.findViewById(R.id.img_home_share_update);

        // The share button is forced visible. Its click hides the fragment in content_frame
        // instead of replacing it, so this list keeps its rows, and adds the new-update fragment
        // on the back stack so Back returns here.
        ivShareUpdate.setVisibility(View.VISIBLE);
        ivShareUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.hide(fm.findFragmentById(R.id.content_frame));
                transaction.add(R.id.content_frame,
                        new RespShareNewUpdate_new(getActivity(), 3, "Needs",
                                imageLoad, imgoptions), "ShareUpdate");
                transaction.addToBackStack("ShareUpdate");
                transaction.commit();
            }
        });

        // Builds a HomeAdap and hands it to switchToMenu only when the host activity is a
        // ReponsiveList; in any other activity the click does nothing.
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Fragment newContent = new HomeAdap(getActivity(), 0, imageLoad,
                        imgoptions);

                if (getActivity() instanceof ReponsiveList) {
                    ReponsiveList ra = (ReponsiveList) getActivity();

                    ra.switchToMenu(newContent);

                }
            }
        });

        // The task is started before grid is created, which is safe because onPostExecute is
        // posted to the main thread and runs only after onCreateView has returned.
        new needsAsync().execute();

        // The same adapter instance is attached in onActivityCreated and again in
        // needsAsync.onPostExecute.
        grid = new GridAdapter(imageLoad, imgoptions);

        return v;
    }

    /**
     * Initial load. The wait dialog is built in a field initializer, so it is created on the
     * thread calling new needsAsync() and needs an attached activity at that moment.
     */
    private class needsAsync extends
            AsyncTask<Void, Void, ArrayList<HomeData>> {
        final Dialog myDialog = showDialogWithText();

        protected ArrayList<HomeData> doInBackground(
                Void... params) {
            // Anchor 0 with "getall" requests the first page; GetDataTasktop uses the same request
            // when it has no anchor.
            int userupdate = 0;
            String pagetype = "getall";
            int categoryid = 113;
            // Runs on the background thread with the stored user name and password; a null result
            // is handled in onPostExecute.
            ArrayList<HomeData> arrya_home_data = WebService.Webservice_home.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(),
                    userupdate, pagetype, categoryid);
            return arrya_home_data;

        }

        /**
         * The dialog cannot be cancelled, so it blocks the screen until onPostExecute dismisses
         * it.
         */
        protected void onPreExecute() {
            myDialog.show();
            myDialog.setCancelable(false);
            super.onPreExecute();
        }

        protected void onPostExecute(
                ArrayList<HomeData> result) {
            // Mode BOTH enables both pull-down and pull-up, which the listener from
            // onActivityCreated maps to the top and bottom tasks.
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            mPullRefreshListView.setShowIndicator(false);
            mPullRefreshListView.setBackgroundResource(android.R.color.white);

            // Rows are added to whatever the list already holds; on a null result the list stays
            // as it was, but the adapter is still attached and the dialog closed.
            if (result != null) {
                new_array_home_data.addAll(result);
            }
            mPullRefreshListView.setAdapter(grid);

            mPullRefreshListView.getRefreshableView();
            myDialog.dismiss();
            super.onPostExecute(result);
        }
    }

    /**
     * Attaches the adapter while the list may still be empty and registers OnRefreshListener2,
     * which gives separate callbacks for pull-down and pull-up.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mPullRefreshListView.setAdapter(grid);

        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    // Uses the first row's ID as the anchor. With an empty list it passes the
                    // previous topidd, which stays null until a pull found rows, and
                    // GetDataTasktop turns null into anchor 0.
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (new_array_home_data != null
                                && new_array_home_data.size() > 0) {
                            topidd = new_array_home_data.get(0).getID();
                            new GetDataTasktop().execute(topidd);
                        } else {
                            new GetDataTasktop().execute(topidd);
                        }
                    }

                    // Uses the last row's ID as the anchor. With an empty list it passes
                    // bottomidd; if that is null, GetDataTaskbottom makes no request and only ends
                    // the refresh.
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (new_array_home_data != null
                                && new_array_home_data.size() > 0) {
                            int arr_size = new_array_home_data.size();
                            bottomidd = new_array_home_data.get(arr_size - 1)
                                    .getID();
                            new GetDataTaskbottom().execute(bottomidd);
                        } else {
                            new GetDataTaskbottom().execute(bottomidd);
                        }
                    }
                });

    }

    /**
     * Stores mPos under the key that onCreateView reads back when no constructor value was given.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mPos", mPos);
        Log.i("onSaveInstanceState", "HomeAdap onSaveInstanceState");

    }

    /**
     * Builds a title-less wait dialog with the custom layout but does not show it; each task shows
     * and dismisses its own instance. getActivity must be non-null when this is called.
     */
    public Dialog showDialogWithText() {
        Dialog mDialog;
        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_custom_wait);
        return mDialog;
    }

    /**
     * Wraps the URL in an iframe player. htmlEncode escapes quotes and ampersands so the URL stays
     * inside the src attribute, and "?fs=0" is appended directly, so a URL that already has a
     * query string ends up with two question marks.
     */
    public String getHTML(String url) {
        String html1 = "<iframe class=\"youtube-player\" style=\"border: 0; width: 100%; height: 95%; padding:0px; margin:0px\" id=\"ytplayer\" type=\"text/html\" src=\"" + TextUtils.htmlEncode(url) + "?fs=0\" frameborder=\"0\">\n"
                + "</iframe>\n";

        return html1;
    }

    /**
     * Appends the argument after the Vimeo player video path, so it expects a bare video ID. The
     * video touch handler in getView builds the same player address from the same stored value.
     */
    public String getHTMLvim(String url) {
        String embedHTML = "<iframe src=\"http://player.vimeo.com/video/"
                + TextUtils.htmlEncode(url)
                + "\" width=\"100%\" height=\"100%\" frameborder=\"0\" webkitAllowFullScreen mozallowfullscreen allowFullScreen></iframe> ";

        return embedHTML;
    }

    /**
     * Pull-up task: requests the "getlast" page anchored at the last row's ID and appends the
     * result.
     */
    private class GetDataTaskbottom extends
            AsyncTask<String, Void, ArrayList<HomeData>> {

        protected ArrayList<HomeData> doInBackground(
                String... params) {
            ArrayList<HomeData> arrya_home_data = null;

            // A null anchor skips the request and returns null. A non-numeric ID makes
            // Integer.parseInt throw NumberFormatException on the background thread.
            if (params[0] != null) {
                String bottomid = params[0];
                int userupdate = Integer.parseInt(bottomid);
                String pagetype = "getlast";
                int categoryid = 113;
                arrya_home_data = WebService.Webservice_home.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(),
                        userupdate, pagetype, categoryid);
            }

            return arrya_home_data;

        }

        protected void onPostExecute(
                ArrayList<HomeData> result) {
            if (result != null) {
                // New rows go after the existing ones in the order returned, and the adapter is
                // redrawn only when something was returned.
                new_array_home_data.addAll(result);
                grid.notifyDataSetChanged();
            }
            // Runs on every outcome, including null, so the pull indicator always stops.
            mPullRefreshListView.onRefreshComplete();
            super.onPostExecute(result);

        }
    }

    /**
     * Last anchors sent by the refresh listener; each stays null until a pull happens while the
     * list has rows.
     */
    String topidd = null;
    String bottomidd = null;

    /**
     * Pull-down task: fetches a fresh page and, on success, replaces the whole list with it.
     */
    private class GetDataTasktop extends
            AsyncTask<String, Void, ArrayList<HomeData>> {
        ArrayList<HomeData> fetched = new ArrayList<HomeData>();

        protected ArrayList<HomeData> doInBackground(
                String... params) {
            // Only params[0] is read; the listener always passes exactly one anchor.
            String topid = params[0];
            // A null anchor requests the first page, as the initial load does.
            int userupdate = topid != null ? Integer.parseInt(topid) : 0;
            String pagetype = "getall";
            int categoryid = 113;
            fetched = WebService.Webservice_home.callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(),
                    userupdate, pagetype, categoryid);
            return fetched;

        }

        protected void onPostExecute(
                ArrayList<HomeData> result) {
            if (result != null) {
                // Clearing first means that inserting at index 0 behaves like a plain addAll. A
                // non-null but empty result therefore empties the list, while a null result keeps
                // the old rows.
                new_array_home_data.clear();
                new_array_home_data.addAll(0, result);
                grid.notifyDataSetChanged();
            }
            mPullRefreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Binds each HomeData row to the row layout, using a SampleItem holder stored as the view's
     * tag. Click handlers capture the final position and read the list again when they fire.
     */
    private class GridAdapter extends BaseAdapter {
        ImageLoader imageLoadAdapter;
        DisplayImageOptions imgoptionsAdapter;

        public GridAdapter(ImageLoader imageLoader,
                           DisplayImageOptions option) {
            imageLoadAdapter = imageLoader;
            imgoptionsAdapter = option;

        }

        /**
         * Each branch below sets visibility in both directions, because a recycled row keeps the
         * state left by the row it showed before.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // On a fresh view every child is looked up once and kept in the holder; a recycled
            // view takes its holder from the tag, so no findViewById happens.
            if (convertView == null) {
                Log.i("array data", "array data" + new_array_home_data);

                view = new SampleItem();

                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.row, null);
                view.user_icon = (ImageView) convertView
                        .findViewById(R.id.user_image);
                view.full_name = (TextView) convertView
                        .findViewById(R.id.full_name);
                view.rating_bar = (RatingBar) convertView
                        .findViewById(R.id.ratingBar_row);
                view.user_name = (TextView) convertView
                        .findViewById(R.id.user_name);
                view.twitter = (ImageView) convertView
                        .findViewById(R.id.twitter);
                view.text = (TextView) convertView.findViewById(R.id.text);
                view.attachment_image = (ImageView) convertView
                        .findViewById(R.id.attachment_image);
                view.attachment = (WebView) convertView
                        .findViewById(R.id.attachment);
                view.video = (WebView) convertView.findViewById(R.id.video);
                view.created_text = (TextView) convertView
                        .findViewById(R.id.CreatedText);
                view.sharedby_text = (TextView) convertView
                        .findViewById(R.id.sharedText);
                view.like = (TextView) convertView.findViewById(R.id.like);
                view.like1 = (TextView) convertView.findViewById(R.id.like1);
                view.share = (TextView) convertView.findViewById(R.id.share);
                view.comment = (TextView) convertView
                        .findViewById(R.id.Comment);
                view.comment1 = (TextView) convertView
                        .findViewById(R.id.Comment1);

                view.delete = (TextView) convertView.findViewById(R.id.Delete);
                view.reply = (TextView) convertView.findViewById(R.id.Reply);

                view.rl_row = (LinearLayout) convertView
                        .findViewById(R.id.row_layout_all);
                view.post = (TextView) convertView.findViewById(R.id.right_post);
                view.layoutNowFollowing = (LinearLayout) convertView.findViewById(R.id.layout_is_now_following);
                view.layoutConnectShare = (LinearLayout) convertView.findViewById(R.id.layout_connect_share);
                view.textNowFollowing = (TextView) convertView.findViewById(R.id.text_follower);
                view.textConnectShare = (TextView) convertView.findViewById(R.id.text_connect_share);


                view.category = (TextView) convertView.findViewById(R.id.row_category_value);
                view.categorytext = (TextView) convertView.findViewById(R.id.row_category_text);

                view.within = (TextView) convertView.findViewById(R.id.row_within_value);
                view.withintext = (TextView) convertView.findViewById(R.id.row_within_text);
                view.dayweek = (TextView) convertView.findViewById(R.id.row_day_week_value);
                // LinkMovementMethod is what makes the ClickableSpans from addClickablePart
                // respond to taps.
                view.text.setMovementMethod(LinkMovementMethod.getInstance());

                convertView.setTag(view);
            } else {
                view = (SampleItem) convertView.getTag();
                convertView.setTag(view);
            }

            // The category label and value show only for a non-empty category name.
            if (!new_array_home_data.get(position).getCategoryNameNeeds().equals("")) {
                view.category.setVisibility(View.VISIBLE);
                view.categorytext.setVisibility(View.VISIBLE);
                view.category.setText(new_array_home_data.get(position).getCategoryNameNeeds());
            } else {
                view.category.setVisibility(View.GONE);
                view.categorytext.setVisibility(View.GONE);
            }


            // Shown as "Shared By :" followed by the name; a click opens ShareUpdateUsingUpdateID,
            // wired further down.
            if (!new_array_home_data.get(position).getSharedByText().equals("")) {
                view.sharedby_text.setVisibility(View.VISIBLE);
                view.sharedby_text.setText("Shared By :"
                        + new_array_home_data.get(position).getSharedByText());
            } else {
                view.sharedby_text.setVisibility(View.GONE);
            }
            // Shown when the time is non-empty and not "0"; the period shows only if it is
            // non-empty and not a single quote. For example, time "3" and period "week" display "3
            // " then "week".
            if (new_array_home_data.get(position).getNeedsTime().length() > 0 && !new_array_home_data.get(position).getNeedsTime().equals("0")) {
                view.within.setVisibility(View.VISIBLE);
                view.withintext.setVisibility(View.VISIBLE);
                view.within.setText(new_array_home_data.get(position).getNeedsTime() + " ");

                if (new_array_home_data.get(position).getNeedsPeriod().length() > 0 && !new_array_home_data.get(position).getNeedsPeriod().equals("'")) {
                    view.dayweek.setVisibility(View.VISIBLE);
                    view.dayweek.setText(new_array_home_data.get(position).getNeedsPeriod());
                } else {
                    view.dayweek.setVisibility(View.GONE);
                }
            } else {
                view.within.setVisibility(View.GONE);
                view.withintext.setVisibility(View.GONE);
                view.dayweek.setVisibility(View.GONE);
            }
            // The poster, matched by user name, sees Delete and no Reply; everyone else sees
            // Reply.
            if (appPrefs.getUser_name().equals(new_array_home_data.get(position).getUserName())) {
                view.reply.setVisibility(View.GONE);
                view.delete.setVisibility(View.VISIBLE);
            } else {
                view.reply.setVisibility(View.VISIBLE);
                view.delete.setVisibility(View.GONE);
            }
            if (!new_array_home_data.get(position).getFullName().equals("")) {
                view.full_name.setVisibility(View.VISIBLE);
                view.full_name.setText(new_array_home_data.get(position)
                        .getFullName());
            } else {
                view.full_name.setVisibility(View.GONE);
            }

            if (!new_array_home_data.get(position).getUserName().equals("")) {
                view.user_name.setVisibility(View.VISIBLE);
                view.user_name.setText(new_array_home_data.get(position)
                        .getUserName());
            } else {
                view.user_name.setVisibility(View.GONE);
            }
            // The literal text "null" hides the bar; any other value goes to Float.parseFloat, so
            // "4.5" shows four and a half stars and a non-numeric value throws.
            if (!new_array_home_data.get(position).getUserRating()
                    .equals("null")) {
                view.rating_bar.setVisibility(View.VISIBLE);
                view.rating_bar.setRating(Float.parseFloat(new_array_home_data
                        .get(position).getUserRating()));
            } else {
                view.rating_bar.setVisibility(View.GONE);
            }

            // The Twitter badge is shown only for rows whose source is exactly "twitter".
            if (new_array_home_data.get(position).getSource().equals("twitter")) {
                view.twitter.setVisibility(View.VISIBLE);
            } else {
                view.twitter.setVisibility(View.GONE);
            }

            // Follow rows, those with a non-empty follow user ID, replace the text with two "Full
            // Name (username)" labels. Both labels open UserDetails_withUpdates for the followed
            // user ID with the flag true.
            if (new_array_home_data.get(position).getFollowUserID().length() > 0) {
                view.layoutNowFollowing.setVisibility(View.VISIBLE);
                view.layoutConnectShare.setVisibility(View.VISIBLE);
                view.text.setVisibility(View.GONE);

                view.textNowFollowing.setText(new_array_home_data.get(position).getFollowUserFullName() + " (" + new_array_home_data.get(position).getFollowUserName() + ")");
                view.textNowFollowing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.hide(fm.findFragmentById(R.id.content_frame));
                        transaction.add(R.id.content_frame,
                                new UserDetails_withUpdates(getActivity(), 2,
                                        imageLoad, imgoptions, new_array_home_data.get(position).getFollowUserID(), true),
                                "HomeAdap");
                        transaction.addToBackStack("HomeAdap");
                        transaction.commit();
                    }
                });

                view.textConnectShare.setText(new_array_home_data.get(position).getFollowUserFullName() + " (" + new_array_home_data.get(position).getFollowUserName() + ")");
                view.textConnectShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.hide(fm.findFragmentById(R.id.content_frame));
                        transaction.add(R.id.content_frame,
                                new UserDetails_withUpdates(getActivity(), 2,
                                        imageLoad, imgoptions, new_array_home_data.get(position).getFollowUserID(), true),
                                "HomeAdap");
                        transaction.addToBackStack("HomeAdap");
                        transaction.commit();
                    }
                });

            } else if (!new_array_home_data.get(position).getText().equals("")) {
                // Plain text rows: addClickablePart supplies the spans for @names, #tags and
                // links, then Linkify adds more links over the same text.
                view.layoutNowFollowing.setVisibility(View.GONE);
                view.layoutConnectShare.setVisibility(View.GONE);
                view.text.setVisibility(View.VISIBLE);

                view.text.setText(addClickablePart(new_array_home_data
                        .get(position), position), TextView.BufferType.SPANNABLE);
                view.text.setMovementMethod(LinkMovementMethod.getInstance());

                // Accepts every match; together with the three transform filters below, which
                // return the URL unchanged, these filters only log.
                Linkify.MatchFilter matchFilter = new Linkify.MatchFilter() {
                    @Override
                    public final boolean acceptMatch(CharSequence s, int start,
                                                     int end) {

                        Log.i("CharSequence", "CharSequence" + s);
                        Log.i("start", "start" + start);
                        Log.i("end", "end" + end);
                        return true;
                    }
                };
                Linkify.TransformFilter transformFilter = new Linkify.TransformFilter() {
                    public String transformUrl(final Matcher match, String url) {
                        Log.i("match", "match" + match);
                        Log.i("url", "url" + url);
                        return url;
                    }
                };
                Linkify.TransformFilter transformFiltername = new Linkify.TransformFilter() {
                    public String transformUrl(final Matcher match, String url) {
                        Log.i("match", "match" + match);
                        Log.i("url", "url" + url);
                        return url;
                    }
                };
                Linkify.TransformFilter transformFilterhash = new Linkify.TransformFilter() {
                    public String transformUrl(final Matcher match, String url) {
                        Log.i("match", "match" + match);
                        Log.i("url", "url" + url);
                        return url;
                    }
                };
                // @ and # runs stop at the first character outside letters, digits, underscore
                // (and hyphen for tags). Links accept http or https in any letter case, and their
                // last character cannot be a full stop, so a sentence-ending period is left out.
                Pattern screenNamePattern = Pattern
                        .compile("(@[a-zA-Z0-9_]+)");
                Pattern hashTagsPattern = Pattern.compile("(#[a-zA-Z0-9_-]+)");
                Pattern hyperLinksPattern = Pattern
                        .compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])");
                String scheme = "http://";
                Linkify.addLinks(view.text, screenNamePattern, scheme,
                        matchFilter, transformFiltername);
                Linkify.addLinks(view.text, hashTagsPattern, scheme,
                        matchFilter, transformFilterhash);
                Linkify.addLinks(view.text, hyperLinksPattern, scheme,
                        matchFilter, transformFilter);
                // The built-in mask adds mailto links for e-mail addresses.
                Linkify.addLinks(view.text, Linkify.EMAIL_ADDRESSES);
            } else {
                view.text.setVisibility(View.GONE);
            }

            // The width allowed for attachment images is the display width in pixels minus 150;
            // for example, a 1080-pixel display gives 930.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int widthScreen = size.x;
            widthScreen = widthScreen - ((int) (150));

            // The extension test is case-sensitive substring matching in all-lower or all-upper
            // case only, so a thumbnail ending in ".Png" takes the else branch.
            if (new_array_home_data.get(position).getAttachmentThumb()
                    .contains(".jpeg")
                    || new_array_home_data.get(position).getAttachmentThumb()
                    .contains(".jpg")
                    || new_array_home_data.get(position).getAttachmentThumb()
                    .contains(".png")
                    || new_array_home_data.get(position).getAttachmentThumb()
                    .contains(".gif")
                    || new_array_home_data.get(position).getAttachmentThumb()
                    .contains(".bmp")
                    || new_array_home_data.get(position).getAttachmentThumb()
                    .contains(".tif")
                    || new_array_home_data.get(position).getAttachmentThumb()
                    .contains(".JPEG")
                    || new_array_home_data.get(position).getAttachmentThumb()
                    .contains(".JPG")
                    || new_array_home_data.get(position).getAttachmentThumb()
                    .contains(".PNG")
                    || new_array_home_data.get(position).getAttachmentThumb()
                    .contains(".GIF")
                    || new_array_home_data.get(position).getAttachmentThumb()
                    .contains(".BMP")
                    || new_array_home_data.get(position).getAttachmentThumb()
                    .contains(".TIF")) {
                // Sizing and loading need both original dimensions; Integer.parseInt throws if
                // either is non-numeric.
                if (!new_array_home_data.get(position).getAttachmentHeight()
                        .equals("")
                        && !new_array_home_data.get(position)
                        .getAttachmentWidth().equals("")) {
                    view.attachment_image.setVisibility(View.VISIBLE);
                    int height = Integer.parseInt(new_array_home_data.get(
                            position).getAttachmentHeight());
                    int width = Integer.parseInt(new_array_home_data.get(
                            position).getAttachmentWidth());
                    float scale = getActivity().getResources()
                            .getDisplayMetrics().density;
                    Log.i("scale", scale + "");
                    // Converts the original size from dp to pixels with rounding; for example, 200
                    // by 100 at density 2 gives 400 by 200. The params set below replace these.
                    view.attachment_image
                            .setLayoutParams(new LinearLayout.LayoutParams(
                                    (int) (width * scale + 0.5f),
                                    (int) (height * scale + 0.5f)));

                    // The 300-size dimensions replace the original ones when present and not
                    // "null", so they match the 300 image that is actually loaded.
                    if (new_array_home_data.get(position)
                            .getAttachment300Height().length() > 0
                            && !new_array_home_data.get(position)
                            .getAttachment300Height()
                            .equalsIgnoreCase("null")) {
                        height = Integer.parseInt(new_array_home_data.get(
                                position).getAttachment300Height());
                    }

                    if (new_array_home_data.get(position)
                            .getAttachment300Width().length() > 0
                            && !new_array_home_data.get(position)
                            .getAttachment300Width().equalsIgnoreCase(
                                    "null")) {
                        width = Integer.parseInt(new_array_home_data.get(
                                position).getAttachment300Width());
                    }

                    // Shrink images wider than the available width, keeping the aspect ratio
                    if (width >= widthScreen) {
                        // For example, width 1200 and widthScreen 930 give 0.775; a height of 600
                        // becomes 465, because the compound assignment truncates back to int.
                        float scalepercentage = (float) ((widthScreen * 1.0) / (width * 1.0));
                        height *= scalepercentage;
                        int newwidth = (int) (width * scalepercentage);
                        view.attachment_image
                                .setLayoutParams(new LinearLayout.LayoutParams(
                                        widthScreen, height));

                    } else {
                        // Narrower images keep the raw 300-size numbers as pixels, without the
                        // density scaling used above.
                        view.attachment_image
                                .setLayoutParams(new LinearLayout.LayoutParams(
                                        width, height));

                    }

                    // Loads the 300-size image, not the full attachment; the full one is shown
                    // only by the click handler below.
                    imageLoad.displayImage(
                            new_array_home_data.get(position).getAttachment300(),
                            view.attachment_image, imgoptions);

                }

                // Image rows never show the document preview.
                view.attachment.setVisibility(View.GONE);
            } else {
                view.attachment_image.setVisibility(View.GONE);
                if (new_array_home_data.get(position).getAttachment()
                        .contains(".pdf")
                        || new_array_home_data.get(position).getAttachment()
                        .contains(".txt")
                        || !new_array_home_data.get(position).getAttachment()
                        .equals("")) {
                    view.attachment.setVisibility(View.VISIBLE);
                    view.attachment.loadDataWithBaseURL("file:///android_asset/", "<img src='" + "doc.png" + "' />", "text/html", "utf-8", null);
                } else {
                    view.attachment.setVisibility(View.GONE);
                }
            }
            // Consumes every touch so the WebView itself does not react; only ACTION_UP opens the
            // Google Docs viewer, with the raw attachment URL appended, inside Url_view_message.
            // The listener is set on every row, even when the view is hidden.
            view.attachment.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() != MotionEvent.ACTION_UP) return true;
                    String url = "http://docs.google.com/gview?embedded=true&url=" + new_array_home_data.get(position).getAttachment().toString();

                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.hide(fm.findFragmentById(R.id.content_frame));
                    transaction.add(R.id.content_frame,
                            new Url_view_message(getActivity(), 2, imageLoad, imgoptions, 1, url), "Comment");
                    transaction.addToBackStack("Comment");
                    transaction.commit();

                    return true;
                }
            });

            // YouTube URLs have "/v/" rewritten to "/embed/" before going into the iframe; any
            // other URL is treated as a Vimeo video and goes to getHTMLvim.
            if (!new_array_home_data.get(position).getYoutubeURL().equals("")) {
                view.video.setVisibility(View.VISIBLE);
                String url = new_array_home_data.get(position).getYoutubeURL();

                Log.i("", "URL = " + url);
                String html = "";
                if (url.contains("youtube")) {
                    url = url.replace("/v/", "/embed/");
                    String[] temp = url.split("http://www.youtube.com/embed/");
                    view.urlcode = temp[0];
                    html = getHTML(url);
                } else {
                    html = getHTMLvim(url);
                }


                // JavaScript is enabled so the embedded player can run, and the HTML is loaded
                // with an empty base URL.
                view.video.getSettings().setJavaScriptEnabled(true);
                view.video.setHorizontalScrollBarEnabled(false);
                view.video.setVerticalScrollBarEnabled(false);
                view.video.setWebChromeClient(new WebChromeClient() {
                });


                view.video.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
            } else {
                view.video.setVisibility(View.GONE);
            }
            // Returns false so the WebView still receives the touches and the inline player stays
            // usable. On ACTION_UP, YouTube URLs open Url_view; anything else sets
            // GlobalVariables.window to "end" and opens the Vimeo player in an external browser.
            view.video.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() != MotionEvent.ACTION_UP) return false;
                    String url = new_array_home_data.get(position).getYoutubeURL();
                    if (url.contains("youtube")) {
                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.hide(fm.findFragmentById(R.id.content_frame));
                        transaction.add(R.id.content_frame,
                                new Url_view(getActivity(), 2, imageLoad, imgoptions, 1, "null", url), "Comment");
                        transaction.addToBackStack("Comment");
                        transaction.commit();
                    } else {
                        GlobalVariables.window = "end";
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://player.vimeo.com/video/" + url));
                        startActivity(browserIntent);
                    }

                    return false;
                }
            });
            if (!new_array_home_data.get(position).getCreatedText().equals("")) {
                view.created_text.setVisibility(View.VISIBLE);
                view.created_text.setText(new_array_home_data.get(position)
                        .getCreatedText());
            } else {
                view.created_text.setVisibility(View.GONE);
            }

            // Rows without an avatar URL fall back to the bundled twitter_new drawable.
            if (!new_array_home_data.get(position).getImageURL().equals("")) {
                imageLoadAdapter.displayImage(new_array_home_data.get(position)
                        .getImageURL(), view.user_icon, imgoptionsAdapter);
            } else {
                view.user_icon.setImageResource(R.drawable.twitter_new);
            }
            // Counts are shown in parentheses, so "5" becomes "(5)"; the exact text "0" hides
            // them.
            if (!new_array_home_data.get(position).getLikedCount().equals("0")) {

                view.like1.setVisibility(View.VISIBLE);
                view.like1.setText("("
                        + new_array_home_data.get(position).getLikedCount()
                        + ")");
            } else {
                view.like1.setVisibility(View.GONE);
            }

            if (!new_array_home_data.get(position).getCommentsCount()
                    .equals("0")) {

                view.comment1.setVisibility(View.VISIBLE);
                view.comment1.setText("("
                        + new_array_home_data.get(position).getCommentsCount()
                        + ")");
            } else {
                view.comment1.setVisibility(View.GONE);
            }

            // A needs time above zero turns the comment button into "Reply" and hides its count.
            // Reply is also hidden when the user name differs from the row's full name.
            // Integer.parseInt throws on a non-numeric time.
            if ((new_array_home_data.get(position).getNeedsTime().length() > 0) && (Integer.parseInt(new_array_home_data.get(position).getNeedsTime()) > 0)) {
                view.comment.setText("Reply");
                view.comment1.setVisibility(View.GONE);
                if (!appPrefs.getUser_name().equals(new_array_home_data.get(position).getFullName()))
                    view.reply.setVisibility(View.GONE);
            } else
                view.comment.setText("Comment");

            // Passes both the update ID for the request and the list position where the returned
            // count is stored.
            view.like.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new Likeasync(new_array_home_data.get(position).getID(),
                            position).execute(getActivity());
                }
            });

            // The shared-by label opens ShareUpdateUsingUpdateID with the row's ID parsed to int
            // and the flag false.
            view.sharedby_text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.hide(fm.findFragmentById(R.id.content_frame));
                    transaction.add(R.id.content_frame,
                            new ShareUpdateUsingUpdateID(getActivity(), 2, imageLoad, imgoptions, Integer.parseInt(new_array_home_data.get(position).getID()), false),
                            "Comment");
                    transaction.addToBackStack("Comment");
                    transaction.commit();
                }
            });

            // Shares by update ID; Shareasync reports the outcome but does not change the list.
            view.share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new Shareasync().execute(new_array_home_data.get(position)
                            .getID());
                }
            });

            // Asks for confirmation first. Yes runs the delete task with the position captured
            // when the row was bound; No only closes the dialog.
            view.delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            getActivity());

                    builder.setTitle("oGoing");
                    builder.setMessage("Do you want to delete this update?")
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int id) {

                                            new delete(
                                                    new_array_home_data.get(position).getID(), position)
                                                    .execute(new_array_home_data
                                                            .get(position)
                                                            .getID());
                                        }
                                    })
                            .setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int id) {
                                        }
                                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();

                }
            });

            // Passes the 300-size dimensions when present and not "null", otherwise the original
            // ones, together with the full attachment URL, to Image_view.
            view.attachment_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    String height300 = new_array_home_data.get(position).getAttachment300Height();
                    String width300 = new_array_home_data.get(position).getAttachment300Width();
                    int height = Integer.parseInt(height300.length() > 0 && !height300.equalsIgnoreCase("null")
                            ? height300 : new_array_home_data.get(position).getAttachmentHeight());
                    int width = Integer.parseInt(width300.length() > 0 && !width300.equalsIgnoreCase("null")
                            ? width300 : new_array_home_data.get(position).getAttachmentWidth());

                    String url = new_array_home_data.get(position)
                            .getAttachment();

                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.hide(fm.findFragmentById(R.id.content_frame));
                    transaction
                            .add(R.id.content_frame, new Image_view(
                                            getActivity(), 2, imageLoad, imgoptions,
                                            width, height, url), "LiveAdap");
                    transaction.addToBackStack("LiveAdap");
                    transaction.commit();

                }
            });

            // Follow rows open the profile of the row's own UserID. Other rows open UpdateDetail
            // with the row object, its position and both Handlers, so the detail screen can report
            // comment or like changes or a removal.
            view.rl_row.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Log.i("", "Row Clicked");

                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.hide(fm.findFragmentById(R.id.content_frame));
                    if (new_array_home_data.get(position).getFollowUserName().length() > 0)
                        transaction
                                .add(R.id.content_frame,
                                        new UserDetails_withUpdates(
                                                getActivity(), 2, imageLoad, imgoptions,
                                                new_array_home_data.get(position).getUserID(), true),
                                        "NeedsAdap");
                    else
                        transaction
                                .add(R.id.content_frame,
                                        new UpdateDetail(getActivity(), 2,
                                                imageLoad, imgoptions,
                                                new_array_home_data.get(position), position, mHandler, lHandler),
                                        "NeedsAdap");
                    transaction.addToBackStack("NeedsAdap");
                    transaction.commit();
                }
            });

            // Opens Reply with the update ID parsed to int and the poster's user name.
            view.reply.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Log.i("", "Row Clicked");
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.hide(fm.findFragmentById(R.id.content_frame));
                    transaction
                            .add(R.id.content_frame,
                                    new Reply(getActivity(), 2, imageLoad, imgoptions, Integer.parseInt(new_array_home_data.get(position).getID()), new_array_home_data.get(position).getUserName()),
                                    "UpdateDetail");
                    transaction.addToBackStack("UpdateDetail");
                    transaction.commit();
                }
            });

            // The button's current label, "Comment" or "Reply" as set above, is passed to Comment
            // together with mHandler, which adds the new comments to this row's count.
            view.comment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.hide(fm.findFragmentById(R.id.content_frame));
                    transaction.add(R.id.content_frame, new Comment(
                                    getActivity(), 2, imageLoad, imgoptions,
                                    Integer.parseInt(new_array_home_data.get(
                                            position).getID()), position,
                                    ((TextView) v).getText().toString(),
                                    mHandler), "Commentogoing");

                    transaction.addToBackStack("Commentogoing");
                    transaction.commit();

                }
            });

            return convertView;
        }

        // Makes @names, #tags and links in the update text clickable
        private SpannableStringBuilder addClickablePart(
                final HomeData homeDataObj, final int position) {
            // Spans cover the original text positions, so the indices from indexOf on str line up
            // with ssb.
            final String str = homeDataObj.getText();
            SpannableStringBuilder ssb = new SpannableStringBuilder(str);

            // Each '@' starts a span that ends at the next space or at the end of the text. For
            // "hi @bob and @amy" this gives "@bob" at 3 to 7 and "@amy" at 12 to 16. The next
            // search starts at that end.
            int idx1 = str.indexOf("@");
            int idx2;
            while (idx1 != -1) {
                idx2 = str.indexOf(" ", idx1);
                if (idx2 == -1)
                    idx2 = str.length();
                final String clickString = str.substring(idx1, idx2);

                ClickableSpan span = new ClickableSpan() {
                    public void onClick(View widget) {
                        // At click time every word of the whole text is checked; the last word
                        // that passes checkEmail wins, and clickString1 becomes its part from '@'
                        // to the end.
                        String sentence = str;

                        sentence_email = "null";
                        String clickString1 = "null";

                        String[] words = sentence.split(" ");

                        for (int i = 0; i < words.length; i++) {
                            if (checkEmail(words[i])) {
                                sentence_email = words[i];
                                int email = sentence_email.indexOf("@");

                                clickString1 = sentence_email
                                        .substring(
                                                email,
                                                sentence_email
                                                        .length());

                            }
                        }

                        if (checkEmail(sentence_email)
                                && clickString1.equals(clickString
                                .substring(0))) {
                            GlobalVariables.window = "end";
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri data = Uri.parse("mailto:"
                                    + sentence_email);
                            intent.setData(data);
                            startActivity(intent);

                        } else {
                            // Otherwise, non-Twitter rows look up the name without '@'.
                            // UserSearch_profile must be set before getUserProfile runs, because
                            // that task reads the field.
                            if (!homeDataObj.getSource().equals("twitter")) {

                                UserSearch_profile = clickString
                                        .substring(1);
                                new getUserProfile().execute();
                            } else {
                                view.attachment.getSettings()
                                        .setJavaScriptEnabled(true);

                                // Twitter rows open the Twitter profile page for the name in an
                                // external browser.
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://twitter.com/"
                                                + clickString
                                                .substring(1))));

                            }
                        }
                    }
                };

                ssb.setSpan(span, idx1, idx2, 0);

                idx1 = str.indexOf("@", idx2);
            }
            // Hashtags end only at a space, so trailing punctuation stays in the tag; "#food!"
            // searches for "food!".
            idx1 = str.indexOf("#");
            while (idx1 != -1) {
                idx2 = str.indexOf(" ", idx1);

                if (idx2 == -1)
                    idx2 = str.length();
                final String clickString = str.substring(idx1, idx2);
                ClickableSpan span = new ClickableSpan() {
                    public void onClick(View widget) {

                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.hide(fm.findFragmentById(R.id.content_frame));
                        transaction
                                .add(R.id.content_frame,
                                        new SearchAdap(getActivity(), 2,
                                                imageLoad, imgoptions,
                                                clickString.substring(1)),
                                        "Comment");
                        transaction.addToBackStack("Comment");
                        transaction.commit();

                    }
                };
                ssb.setSpan(span, idx1, idx2, 0);
                idx1 = str.indexOf("#", idx2);
            }
            idx1 = str.indexOf("htt");
            while (idx1 != -1) {
                idx2 = str.indexOf(" ", idx1);
                if (idx2 == -1)
                    idx2 = str.length();
                final String clickString = str.substring(idx1, idx2);
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.hide(fm.findFragmentById(R.id.content_frame));
                        Log.i("profile name value for # ", clickString.substring(1));
                        // Passes the full span text, the row object, both Handlers and the
                        // position, so the link screen can report changes back for this row.
                        transaction.add(R.id.content_frame, new Url_view(getActivity(), 2, imageLoad, imgoptions, 1, clickString.substring(0), homeDataObj, "", mHandler, lHandler, position), "Comment");
                        transaction.addToBackStack("Comment");
                        transaction.commit();
                    }
                };
                ssb.setSpan(span, idx1, idx2, 0);
                idx1 = str.indexOf("http://", idx2);
            }
            return ssb;

        }

        /**
         * Reads the shared list on every call, so the count follows any change made by tasks or
         * Handlers.
         */
        @Override
        public int getCount() {
            Log.i("array data",
                    "array data" + new_array_home_data.size());

            return new_array_home_data.size();
        }

        /**
         * Returns the position rather than the HomeData; callers must read new_array_home_data
         * themselves.
         */
        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }
    }

    /**
     * View holder kept in each row's tag, so getView looks up child views only when a row is first
     * inflated.
     */
    private class SampleItem {
        ImageView attachment_image;
        ImageView user_icon;
        TextView full_name;
        TextView user_name;
        TextView text;
        WebView attachment;
        WebView video;
        ImageView twitter;
        TextView created_text;
        public TextView sharedby_text;
        TextView like;
        TextView like1;
        TextView share;
        TextView comment;
        TextView comment1;
        TextView delete;
        TextView reply;
        protected String urlcode;
        LinearLayout rl_row;
        RatingBar rating_bar;
        LinearLayout layoutNowFollowing;
        LinearLayout layoutConnectShare;
        TextView textNowFollowing;
        TextView textConnectShare;
        TextView category;
        TextView categorytext;
        TextView within;
        TextView withintext;
        TextView dayweek;
        public TextView post;

    }

    /**
     * Shares an update by ID. shareStatus stays "NULL" if the JSON has no status, and any value
     * other than "true" shows the already-shared toast.
     */
    private class Shareasync extends AsyncTask<String, Void, String> {

        final Dialog myDialog = showDialogWithText();
        String shareStatus = "NULL";

        protected String doInBackground(String... params) {
            // params[0] is the update ID string; a non-numeric ID throws in Integer.parseInt.
            int updateid = Integer.parseInt(params[0]);

            JSONObject object = WebService.Webservice_ShareUpdate
                    .callWebServiceJson(appPrefs.getUser_name(), appPrefs.getUser_password(), updateid);

            try {

                shareStatus = object.getString("status");

            } catch (JSONException e) {

                e.printStackTrace();
            }
            return null;
        }

        protected void onPreExecute() {
            myDialog.show();
            myDialog.setCancelable(false);
            super.onPreExecute();
        }

        /**
         * The wait dialog is dismissed in both branches, after the result alert is created.
         */
        protected void onPostExecute(String result) {
            if (shareStatus.equals("true")) {
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setMessage("Your Update has been shared to the Network");

                alertDialog.setButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                alertDialog.dismiss();
                            }

                        });

                alertDialog.show();
                myDialog.dismiss();
            } else {
                Toast.makeText(getActivity(),
                        "Already shared this update", Toast.LENGTH_LONG)
                        .show();
                myDialog.dismiss();
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Likes an update, then compares the count returned by the server with the row's current count
     * to decide between updating it and a toast.
     */
    private class Likeasync extends AsyncTask<Context, Void, String> {
        String LikedCount = "null";

        int myposition;
        final Dialog myDialog = showDialogWithText();
        String likestatus = "null";
        String updateid;

        public Likeasync(String st, int pos) {
            myposition = pos;
            updateid = st;
        }

        /**
         * Both fields are read in separate try blocks, so a missing LikedCount keeps "null" while
         * the status can still be read.
         */
        protected String doInBackground(Context... params) {
            JSONObject ja = null;

            ja = WebService.Webservice_LikeUpdate.callWebServiceJson(appPrefs.getUser_name(),
                    appPrefs.getUser_password(), Integer.parseInt(updateid));

            try {
                likestatus = ja.getString("status");
            } catch (JSONException e) {

                e.printStackTrace();
            }

            try {
                LikedCount = ja.getString("LikedCount");
            } catch (JSONException e) {

                e.printStackTrace();
            }
            return null;

        }

        protected void onPreExecute() {
            myDialog.show();
            myDialog.setCancelable(false);
            super.onPreExecute();
        }

        protected void onPostExecute(String result) {

            // With no status read, nothing changes except a redraw. Otherwise an unchanged count
            // means the like was not counted again; for example, current "4" and returned "5"
            // store "5" and show "(5)".
            if (likestatus.equals("null")) {
                grid.notifyDataSetChanged();
                mPullRefreshListView.onRefreshComplete();

            } else {
                if (new_array_home_data.get(myposition).getLikedCount()
                        .equals(LikedCount)) {
                    Toast.makeText(getActivity(),
                            "You have already liked this update",
                            Toast.LENGTH_LONG).show();

                } else {
                    new_array_home_data.get(myposition).setLikedCount(
                            LikedCount);
                }

                grid.notifyDataSetChanged();
                mPullRefreshListView.onRefreshComplete();
            }
            myDialog.dismiss();
            super.onPostExecute(result);
        }
    }

    /**
     * Deletes an update by ID and removes the row at the position captured when the row was bound.
     */
    private class delete extends AsyncTask<String, Void, String> {

        final Dialog myDialog = showDialogWithText();
        String deleteStatus = "NULL";
        int position;

        public delete(String s, int pos) {
            position = pos;
        }

        protected String doInBackground(String... params) {
            int updateid = Integer.parseInt(params[0]);

            JSONObject object = WebService.Webservice_DeleteUpdate
                    .callWebServiceJson(appPrefs.getUser_name(), appPrefs
                            .getUser_password(), updateid);
            try {

                deleteStatus = object.getString("status");

            } catch (JSONException e) {

                e.printStackTrace();
            }
            return null;
        }

        protected void onPreExecute() {
            myDialog.show();
            myDialog.setCancelable(false);
            super.onPreExecute();
        }

        /**
         * With "true" the row is removed. Any other status shows the toast, and if no status was
         * read at all (still "NULL") the second check then removes the row as well.
         */
        protected void onPostExecute(String result) {

            if (deleteStatus.equals("true")) {
                new_array_home_data.remove(position);
                grid.notifyDataSetChanged();

            } else {
                Toast.makeText(getActivity(),
                        "Update not deleted. Please try again!",
                        Toast.LENGTH_LONG).show();
                grid.notifyDataSetChanged();
            }

            if (deleteStatus.equals("NULL")) {
                new_array_home_data.remove(position);
                grid.notifyDataSetChanged();
            }
            myDialog.dismiss();
            super.onPostExecute(result);

        }
    }

    /**
     * Resolves the name in UserSearch_profile to a user ID; any exception, including a missing
     * "ID", leaves Iduser as "null".
     */
    private class getUserProfile extends
            AsyncTask<Void, Void, ArrayList<HomeData>> {
        String username;
        final Dialog myDialog = showDialogWithText();
        String Iduser = "null";

        protected ArrayList<HomeData> doInBackground(
                Void... params) {
            try {
                JSONObject ja = WebService.Webservice_GetUserInfoByUserName
                        .callWebServiceJson(UserSearch_profile);
                Iduser = ja.getString("ID");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;

        }

        protected void onPreExecute() {
            myDialog.setCancelable(false);
            myDialog.show();

        }

        protected void onPostExecute(
                ArrayList<HomeData> result) {
            myDialog.dismiss();
            // IDs "0" and "null" show a not-found alert; any other ID opens
            // UserDetails_withUpdates with the flag false.
            if (Iduser.equals("0") || Iduser.equals("null")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());

                builder.setTitle("oGoing");
                builder.setMessage("This business does not exist on oGoing")
                        .setCancelable(false)
                        .setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.dismiss();
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {

                FragmentManager fm = getFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.hide(fm.findFragmentById(R.id.content_frame));
                transaction.add(R.id.content_frame,
                        new UserDetails_withUpdates(getActivity(), 2,
                                imageLoad, imgoptions, Iduser, false),
                        "Comment");
                transaction.addToBackStack("Comment");
                transaction.commit();
            }
        }
    }

    /**
     * Whole-string match, so text around an address makes it fail; checkEmail("null") is false.
     */
    private boolean checkEmail(String email) {

        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }

    ReponsiveList rList = new ReponsiveList();

    /**
     * Bound to the looper of the thread that creates the fragment. arg1 is a list position. For
     * obj "Comment", arg2 is added to the count, so "3" plus 2 stores "5"; any other obj removes
     * that row.
     */
    Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            int position = msg.arg1;
            if(msg.obj.toString().equals("Comment")){
                new_array_home_data.get(position).setCommentsCount(Integer.parseInt(new_array_home_data.get(position)
                        .getCommentsCount())+msg.arg2+"");
            }
            else{
                new_array_home_data.remove(position);
            }
            grid.notifyDataSetChanged();
        }
    };

    /**
     * Same position convention as mHandler; any obj other than "Like" removes the row at arg1, and
     * every message ends with a redraw.
     */
    Handler lHandler = new Handler(){
        public void handleMessage(Message msg) {
            int position = msg.arg1;
            if(msg.obj.toString().equals("Like")){
                new_array_home_data.get(position).setLikedCount(Integer.parseInt(new_array_home_data.get(position)
                        .getLikedCount())+"");
            }
            else{
                new_array_home_data.remove(position);
            }
            grid.notifyDataSetChanged();
        }
    };
}
