/*
 * Drives the app's push handling from end to end. Each test seeds two members and one message
 * through the web service and logs one member in. It then simulates a push arriving and checks
 * what the user sees. For GCM, the test forges the RECEIVE broadcast and fakes the running task.
 * The receiver then either shows NotificationAlertDialog over the app in front or posts a
 * notification, whose saved intent is replayed as a tap. Both paths must end on the Messages inbox
 * holding the seeded message, or on Login once logged out. For Pushwoosh, the library's receive
 * action is broadcast straight to the feed activity.
 */
package com.first.ogoing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.first.try_flymenu.ReponsiveList;
import com.first.webservice.WebService;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Push: the GCM receiver in front and in the background, and the Pushwoosh dialog. */
public class NotificationsTest extends OgoingScreens {

	/**
	 * Robolectric's application; its shadowed activity and notification services are where the
	 * fake task list is installed and the posted notification is read back.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Acme and Bolt sign up, Acme posts an update, Bolt sends Acme a message; Acme logs in. */
	private ReponsiveList acmeWithAMessage() throws Exception {
		// Acme's member ID is kept because the message below addresses its recipient by ID, passed
		// as a string.
		int acme = register("acmeplumb", "Acme Plumbing");
		register("boltelec", "Bolt Electric");
		post("acmeplumb", "Water heaters fixed today", 101);
		// The message is sent through the service directly, so the server already holds the one
		// inbox row that showsTheInbox expects; the trailing "1" and "0" are passed as they stand.
		WebService.Webservice_SendMsg.callWebServiceJson("boltelec", PASSWORD, "Can you fix a leak?", "" + acme, "1", "0");
		return logIn("acmeplumb", PASSWORD);
	}

	/** The activity on top of the running task, as the receiver asks for it. */
	private void inFront(String packageName, String className) {
		// A single task is installed, so the top activity that is read is exactly this component;
		// tests pass the app's ReponsiveList to mean in front and a launcher class to mean in the
		// background.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, className);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	/** A GCM message as the push service broadcasts it to GcmBroadcastReceiver. */
	private void gcm(String messageType, String message) {
		// The RECEIVE action, with the app's package as category, mirrors a GCM delivery; the text
		// travels under the "message" extra.
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.putExtra("message", message);
		// A null type leaves message_type out altogether, as for an ordinary message; "send_error"
		// passes a type and no text instead.
		if (messageType != null)
			intent.putExtra("message_type", messageType);
		app.sendBroadcast(intent);
		// Idling the main looper runs the receiver, and whatever it posts, before the test looks
		// for dialogs or notifications.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Notification posted() {
		// Notifications posted under the same ID replace each other, so this answers the latest
		// one the receiver posted.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(GcmBroadcastReceiver.NOTIFICATION_ID);
	}

	/** Opens what the notification opens, as a tap on it does. */
	private ReponsiveList tap(Notification notification) {
		// The content PendingIntent's saved intent is replayed by building ReponsiveList with it,
		// which stands in for the system sending it on a tap.
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		return Robolectric.buildActivity(ReponsiveList.class, intent).setup().get();
	}

	private static void showsTheInbox(ReponsiveList screen) {
		// The inbox counts as shown once Messages fills the content frame and its list holds
		// exactly the one seeded message.
		waitUntil("inbox", () -> shown(screen) instanceof Messages && rowCount(screen.findViewById(R.id.pull_refresh_list_message)) == 1);
		assertTrue(texts(row(screen.findViewById(R.id.pull_refresh_list_message), 0)).contains("Can you fix a leak?"));
	}

	@Test
	public void aPushWithTheAppInFrontShowsItsAlertThenTheInbox() throws Exception {
		ReponsiveList feed = acmeWithAMessage();
		// With the app's own feed on top, the push must surface as an in-app alert activity
		// started from the feed, not as a notification.
		inFront(app.getPackageName(), ReponsiveList.class.getName());
		gcm(null, "Bolt Electric sent you a message");

		NotificationAlertDialog alert = next(feed, NotificationAlertDialog.class);
		assertEquals("Bolt Electric sent you a message", ((TextView) alert.findViewById(R.id.txt_Comments)).getText().toString());
		// OK on the alert starts ReponsiveList again, and that new instance must open the inbox.
		alert.findViewById(R.id.btn_OK).performClick();
		showsTheInbox(next(alert, ReponsiveList.class));
	}

	@Test
	public void aPushInTheBackgroundPostsANotificationThatOpensTheInbox() throws Exception {
		acmeWithAMessage();
		// A launcher on top stands for the app being in the background, so the push must become a
		// system notification.
		inFront("com.android.launcher3", "com.android.launcher3.Launcher");
		gcm(null, "Bolt Electric sent you a message");

		Notification notification = posted();
		assertEquals("oGoing Notification", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Bolt Electric sent you a message", notification.extras.getString(Notification.EXTRA_TEXT));
		showsTheInbox(tap(notification));

		// A send error's notification opens the inbox the same way.
		gcm("send_error", null);
		// A send error carries no message, so only the fixed prefix of the built text is pinned.
		assertTrue(posted().extras.getString(Notification.EXTRA_TEXT).startsWith("Send error: "));
		showsTheInbox(tap(posted()));
	}

	@Test
	public void aNotificationOpenedAfterLogoutOpensLogin() throws Exception {
		ReponsiveList feed = acmeWithAMessage();
		// Logout finishes the feed and starts other activities; the loop below drains every queued
		// start so the only one left later is what the tapped notification's screen starts.
		feed.findViewById(R.id.logout).performClick();
		waitUntil("logout", () -> feed.isFinishing());
		while (shadowOf(app).getNextStartedActivity() != null)
			;
		inFront("com.android.launcher3", "com.android.launcher3.Launcher");
		gcm(null, "Bolt Electric sent you a message");

		ReponsiveList opened = tap(posted());
		// With nobody logged in, the screen opened from the notification finishes at once and
		// hands over to Login.
		assertTrue(opened.isFinishing());
		assertEquals(Login.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPushwooshMessageShowsThePushDialog() throws Exception {
		ReponsiveList feed = acmeWithAMessage();
		// The payload arrives as a JSON string under pw_data_json_string, and its title field is
		// what the dialog must show as its message.
		feed.sendBroadcast(new Intent(feed.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE")
				.putExtra("pw_data_json_string", "{\"title\":\"Spring sale at Acme\"}"));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("oGoing Push", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		assertEquals("Spring sale at Acme", alertMessage());
		// The positive button must dismiss the dialog, which alertMessage then reports as the
		// empty string.
		alertButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("", alertMessage());
	}
}
