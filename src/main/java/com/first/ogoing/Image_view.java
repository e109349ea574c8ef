/*
 * Shows one image attachment scaled to fit the screen, as a fragment that closes itself with
 * popBackStack when touched or tapped. The url and pixel size come from a constructor or, after
 * recreation, from the state saved in onSaveInstanceState. onCreateView converts the size by
 * screen density, then shrinks it by one factor until it fits the display minus a 20-pixel margin,
 * and hands the url to the image loader. It also shows a wait dialog for three seconds. A long
 * press offers to save the drawn bitmap to the gallery. onConfigurationChanged repeats the same
 * fit for the new display size on the view built in onCreateView.
 */
package com.first.ogoing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.first.data.FollowData;
import com.first.data.HomeData;
import com.first.try_flymenu.ReponsiveList;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class Image_view extends SherlockFragment
{
    /**
     * Stays -1 unless the activity constructor supplies a position; it is written to the saved
     * state under "mPos".
     */
    private int mPos = -1;

    //AppPrefs
    AppPrefs appPrefs;
    int userID;
    //Image
    ImageView iv;
    View v,v1;

    //DisplayImage
    DisplayImageOptions imgoptions;
    ImageLoader imageLoad;

    ImageView ivShareUpdate;

    Button leftButton;
    /**
     * url names the image; width and height are multiplied by display density before fitting, so
     * they are taken as density-independent sizes.
     */
    String url,uname,pwd;
    Activity context = null;
    int height,width;

    public PullToRefreshListView mPullRefreshListView;
    ArrayList<FollowData> arrayFollowerData = new ArrayList<FollowData>();



    final int MENU_MANUAL_REFRESH = 0;
    final int MENU_DISABLE_SCROLL = 1;
    final int MENU_SET_MODE = 2;
    final int MENU_DEMO = 3;
    private boolean isFragment;

    FragmentTransaction fragmentTransaction;
    Fragment newContent;
    int position;

    String topidd=null;
    String bottomidd=null;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment. A fragment
     * created that way gets its url and sizes back from the saved state in onCreateView.
     */
    public Image_view() {
        super();
    }


    /**
     * Sets only position, activity, user id and the isFragment flag; url stays null unless saved
     * state restores it, and imageLoad stays null, so onCreateView uses the shared ImageLoader.
     */
    public Image_view(Activity con, int pos, ImageLoader imgld, DisplayImageOptions options, int ID,boolean isFragment) {

        super();
        mPos=pos;
        this.context=con;
        this.isFragment=isFragment;
        this.userID=ID;


    }

    /**
     * Keeps loader, options, url and size; the activity and i arguments are not stored.
     */
    public Image_view(FragmentActivity activity, int i, ImageLoader imgld,
            DisplayImageOptions options,int width,int height, String url) {
        this.imgoptions=options;
        this.imageLoad=imgld;
        this.url=url;
        this.height=height;
        this.width=width;
    }

    /**
     * Same as the previous constructor, but also keeps pos in position; data is not stored.
     */
    public Image_view(FragmentActivity activity, int i, ImageLoader imgld,DisplayImageOptions options,HomeData data,int pos,int width,int height,String url) {

        this.imgoptions=options;
        this.imageLoad=imgld;
        this.url=url;
        this.height=height;
        this.width=width;
        this.position=pos;
    }

    ReponsiveList rList = new ReponsiveList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        v1= inflater.inflate(R.layout.attachment_image, null);
        // Rebuilt through the empty constructor: the image and its size come back from the saved
        // state, and the loader falls back to the shared one.
        if (url == null && savedInstanceState != null) {
            url = savedInstanceState.getString("url");
            width = savedInstanceState.getInt("width");
            height = savedInstanceState.getInt("height");
        }
        if (imageLoad == null)
            imageLoad = ImageLoader.getInstance();

        // Any touch reaching the root view pops this fragment; returning false leaves the event
        // unconsumed.
        v1.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                getFragmentManager().popBackStack();
                return false;
            }
        });

        Display display = getActivity().getWindowManager().getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);

        // Pixels kept free on each axis, so the image is fitted to (screen width − 20) by (screen
        // height − 20).
        int margin=20;

        iv = (ImageView) v1.findViewById(R.id.attachment_image);

        float scale = getResources().getDisplayMetrics().density;

        // Density conversion with truncation: height 100 at density 1.5 gives 150.2, stored as
        // 150.
        int h = (int) ((float) height*scale+0.2f);
        int w = (int) ((float) width*scale+0.2f);

        float factor;

        // Scale the image to fit within the screen minus the margin
        if(w>=size.x-margin)
        {
            if(h>size.y-margin)
            {
                // When both sides are too large, the factor is the smaller of the height and width
                // factors. The same factor is applied to w and h so the aspect ratio holds, and
                // truncating to int can drop a pixel.
                factor = (float) Math.min((size.y-margin) * 1.0/(h * 1.0), (size.x-margin)*1.0/(w*1.0));
                // Example: a 2000×4000 image on 1080×1920 has factors 1900/4000 = 0.475 and
                // 1060/2000 = 0.53; the smaller, 0.475, gives 950×1900.
                h = (int) (h * factor);
                w = (int) (w * factor);

                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                        w, h);
                iv.setLayoutParams(lp1);
                imageLoad.displayImage(url,iv, imgoptions);
            }
            else
            {
                factor = (float) ((size.x-margin)*1.0/ (w*1.0));
                h = (int) (h * factor);
                w = (int) (w * factor);

                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                        w, h);
                iv.setLayoutParams(lp1);
                imageLoad.displayImage(url,iv, imgoptions);
            }
        }
        else
        {
            // Width fits but height is at or past the limit, so the height factor alone sets both
            // sides.
            if(h >= (size.y-margin)){
                factor = (float) ((size.y-margin) * 1.0/(h * 1.0));
                h = (int) (h * factor);
                w = (int) (w * factor);

                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                        w, h);
                iv.setLayoutParams(lp1);
                imageLoad.displayImage(url,iv, imgoptions);
            }
            else
            {
                // Both sides already fit, so the density-scaled size is used unchanged; smaller
                // images are never enlarged.
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                        w, h);
                iv.setLayoutParams(lp1);
                imageLoad.displayImage(url,iv, imgoptions);
            }
        }

        // The wait dialog cannot be dismissed by the user; the timer closes it after 3000 ms
        // whatever the image load does.
        final Dialog myDialog=showDialogWithText();
        myDialog.setCancelable(false);
        myDialog.show();

        final Handler h1 = new Handler();
        Timer myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            public void run(){
                myDialog.dismiss();
            }
        }, 3000);


        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                getFragmentManager().popBackStack();

            }
        });


        iv.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {

                AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getActivity());
                myAlertDialog.setTitle("Save Image?");
                myAlertDialog.setMessage("This image will be saved in your Gallery!");

                myAlertDialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                                    // The drawing cache holds the bitmap as currently drawn, so
                                    // what is saved is the scaled view content rather than the
                                    // file behind url.
                                    iv.buildDrawingCache();
                                Bitmap bmap = iv.getDrawingCache();

                                // insertImage stores the bitmap in MediaStore with "Abc" as title
                                // and "Def" as description.
                                MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bmap, "Abc" , "Def");
                                Toast.makeText(getActivity(), "saved in your Gallery!!",Toast.LENGTH_LONG).show();
                            }
                        });

                myAlertDialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });
                AlertDialog alert =myAlertDialog.create();
                alert.show();


                // Returning true consumes the long press, so the click listener does not run on
                // release and the fragment stays while the dialog is open.
                return true;

            }
        });

        return v1;
    }

    /**
     * requestWindowFeature must come before setContentView, or the no-title request is rejected;
     * the caller shows and dismisses the returned dialog.
     */
    public Dialog showDialogWithText()
    {

        Dialog mDialog=new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_custom_wait);

        return mDialog;

    }


    /**
     * The field initializer builds the dialog through getActivity(), so an instance can only be
     * created while the fragment is attached; the dialog is shown before the background step and
     * dismissed after it.
     */
    private class getUserInfo extends AsyncTask<Void, Void, JSONObject> {

        final Dialog myDialog=showDialogWithText();


        @Override
        protected void onPreExecute() {
            myDialog.show();
            myDialog.setCancelable(false);
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            JSONObject jsonResp=null;
            return jsonResp;
        }

        @Override
        protected void onPostExecute(JSONObject jsonobj){

            myDialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mPos", mPos); // Keep the current position
        // These three values let a fragment rebuilt through the empty constructor redraw the same
        // image at the same size.
        outState.putString("url", url);
        outState.putInt("width", width);
        outState.putInt("height", height);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {



        // Uses iv and imageLoad set up in onCreateView, so this method depends on the view already
        // having been created.
        Display display = getActivity().getWindowManager().getDefaultDisplay();

        Point size = new Point();

        display.getSize(size);

        int margin=20;

        float scale = getResources().getDisplayMetrics().density;

        int h = (int) ((float) height*scale+0.2f);
        int w = (int) ((float) width*scale+0.2f);

        float factor;

        // Same four cases as in onCreateView, now measured against the new display size, so after
        // rotation the fitted size follows the new screen shape.
        if(w>=size.x-margin)
        {
            if(h>size.y-margin)
            {
                factor = (float) Math.min((size.y-margin) * 1.0/(h * 1.0), (size.x-margin)*1.0/(w*1.0));
                h = (int) (h * factor);
                w = (int) (w * factor);

                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                        w, h);
                iv.setLayoutParams(lp1);
                imageLoad.displayImage(url,iv, imgoptions);
            }
            else
            {
                factor = (float) ((size.x-margin)*1.0/ (w*1.0));
                h = (int) (h * factor);
                w = (int) (w * factor);

                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                        w, h);
                iv.setLayoutParams(lp1);
                imageLoad.displayImage(url,iv, imgoptions);
            }
        }
        else
        {
            if(h >= (size.y-margin)){
                factor = (float) ((size.y-margin) * 1.0/(h * 1.0));
                h = (int) (h * factor);
                w = (int) (w * factor);

                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                        w, h);
                iv.setLayoutParams(lp1);
                imageLoad.displayImage(url,iv, imgoptions);

            }
            else
            {
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                        w, h);
                iv.setLayoutParams(lp1);
                imageLoad.displayImage(url,iv, imgoptions);
            }
        }

    }

}
