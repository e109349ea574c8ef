/*
 * Receives Google Cloud Messaging broadcasts and turns each one into an on-screen alert. onReceive
 * stores the context in ctx, reads the message type and picks one of two sendNotification
 * overloads, so ctx must be set before either runs. Send-error and deleted types post a plain
 * notification built from the extras dump. Any other type shows its "message" extra, either as a
 * NotificationAlertDialog when a com.first.try_flymenu activity is on top, or as an auto-cancel
 * notification with sound, vibration and lights. Both overloads post under NOTIFICATION_ID, so a
 * newer notification replaces an older one instead of stacking.
 */
package com.first.ogoing;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.first.try_flymenu.ReponsiveList;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.List;

public class GcmBroadcastReceiver extends BroadcastReceiver {

    static final String TAG = "GCMDemo";
    /**
     * One fixed id for every post, so the notification area holds at most one notification from
     * this receiver.
     */
    public static final int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    PendingIntent contentIntent;
    Intent it;
    Context ctx;


    @Override
    public void onReceive(Context context, Intent intent) {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
        // Kept in a field because the sendNotification overloads take no context argument and read
        // ctx for system services and intents.
        ctx = context;

        String messageType = gcm.getMessageType(intent);

        // Only send-error and deleted types use the plain notification that opens the inbox
        // (ReponsiveList with New "Notify"). Every other type is treated as a chat message.
        if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
            sendNotification("Send error: " + intent.getExtras().toString());
        } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
            sendNotification("Deleted messages on server: " + intent.getExtras().toString());
        } else {
            String string = "Received: " + intent.getExtras().toString();
            // getStringExtra returns null when the payload has no "message" key, and that null is
            // passed on as the text to show.
            String m = intent.getStringExtra("message");
            Log.i("string1", "string1" + m);
            sendNotification(string, m);
        }

        // A result code only has effect when the broadcast was sent as an ordered broadcast.
        setResultCode(Activity.RESULT_OK);
    }

    private void sendNotification(String msg) {
        mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent inbox = new Intent(ctx, ReponsiveList.class);
        inbox.putExtra("New", "Notify");
        inbox.putExtra("windo", "Login");
        // Request code 0 with no flags, so any live PendingIntent whose intent matches this one is
        // returned as it is.
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0,
                inbox, 0);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx)
                .setSmallIcon(R.drawable.ogoinglogo)
                .setContentTitle("oGoing Notification")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setContentText(msg);
        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    private void sendNotification(String msg, String msg1) {
        mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only msg1, the "message" extra, is shown in this path; the extras dump in msg is only
        // passed in.
        String strMessagePush = msg1;
        Log.i("msg", "msg" + msg1);
        it = new Intent(ctx, ReponsiveList.class);

        it.putExtra("New", "Notify");
        it.putExtra("windo", "Login");

        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);

        // get the info from the currently running task

        List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
        // getRunningTasks(1) returns at most the top task; an empty list gives "", which contains
        // no package prefix, so control goes to the notification branch.
        String topClassName = taskInfo.isEmpty() ? "" : taskInfo.get(0).topActivity.getClassName();

        Log.d("topActivity", "CURRENT Activity ::"
                + topClassName);

        if(topClassName.contains("com.first.try_flymenu"))
        {
            Intent newIntent = new Intent(ctx.getApplicationContext(),NotificationAlertDialog.class);
            newIntent.putExtra("MSG",msg1);
            // Needed because ctx is a receiver context rather than an activity, and starting an
            // activity from it requires a new task.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(newIntent);
        }
        else
        {
            contentIntent = PendingIntent.getActivity(ctx, 0,it, 0);

            ComponentName componentInfo = taskInfo.isEmpty() ? null : taskInfo.get(0).topActivity;
            String packageName = componentInfo == null ? null : componentInfo.getPackageName();
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx)
                    .setSmallIcon(R.drawable.ogoinglogo)
                    .setContentTitle("oGoing Notification")
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(strMessagePush))
                    .setTicker(strMessagePush)
                    .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND)
                    .setContentText(strMessagePush);
            // The notification is removed as soon as the user taps it.
            mBuilder.setAutoCancel(true);
            mBuilder.setContentIntent(contentIntent);

            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }
}
