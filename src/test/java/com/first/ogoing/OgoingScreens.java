package com.first.ogoing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.first.server.OgoingServer;
import com.first.try_flymenu.ReponsiveList;
import com.first.webservice.WebService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app's screens in Robolectric against the server replacement, started on a free port
 * for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class OgoingScreens {

	protected static final String PASSWORD = "plumb123";
	protected OgoingServer server;

	@Before
	public void startServer() {
		server = OgoingServer.start(0);
		System.setProperty("ogoing.server", "http://localhost:" + server.getPort() + "/");
		GlobalVariables.window = "start";
		ReponsiveList.jaFinal = new ArrayList<>();
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("ogoing.server");
	}

	/** Signs a member up through both registration calls and answers its ID. */
	protected int register(String userName, String fullName) throws Exception {
		int id = WebService.Webservice_UserRegistration.callWebServiceJson(userName, PASSWORD, fullName,
				userName + "@example.com", "Austin, TX", 7, "true").getInt("ID");
		WebService.Webservice_CompleteUserRegistration.callWebServiceJson(userName, PASSWORD, "http://" + userName + ".example",
				"About " + fullName, "City Hall", "5551234567", "Jo Smith", "12 Main Street", "73301", 5);
		return id;
	}

	/** Posts an update in the given update category and answers the server's status. */
	protected String post(String userName, String text, int category) throws Exception {
		Object answer = WebService.Webservice_PostUpdateJson.callWebServicexml(userName, PASSWORD, text, null, category,
				false, false, false, false, 0, "0", "bbb", "true");
		return new JSONObject(answer.toString()).getString("status");
	}

	/** Idles the main looper until the condition holds, while background tasks run. */
	protected static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Waits until the background tasks started so far have ended, then runs what they handed to the screen. */
	protected static void waitForTasks() {
		AtomicBoolean done = new AtomicBoolean();
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		waitUntil("tasks", done::get);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity started last by next(), to re-create it as the system does. */
	protected static ActivityController<? extends Activity> started;

	/** Starts the activity the given one asked for. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		started = controller;
		return controller.get();
	}

	/** Logs in through the Login screen and answers the live feed it opens. */
	protected ReponsiveList logIn(String userName, String password) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login.findViewById(R.id.login_user_name), userName);
		type(login.findViewById(R.id.login_password), password);
		login.findViewById(R.id.btn_login).performClick();
		waitUntil("login", () -> shadowOf(login).peekNextStartedActivity() != null);
		ReponsiveList app = next(login, ReponsiveList.class);
		waitUntil("live feed", () -> rowCount(app.findViewById(R.id.home_list_pull)) > 0);
		return app;
	}

	/** Taps a row of the side menu (R.id.live, R.id.home, ...) and waits for the screen it opens. */
	protected static Fragment menu(ReponsiveList app, int rowId) {
		Fragment before = shown(app);
		app.findViewById(rowId).performClick();
		waitUntil("menu row", () -> shown(app) != before);
		return shown(app);
	}

	/** The screen on top in the content frame. */
	protected static Fragment shown(ReponsiveList app) {
		shadowOf(Looper.getMainLooper()).idle();
		return app.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The message of the alert dialog shown last, or "" when none is showing. */
	protected static String alertMessage() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return alert == null || !alert.isShowing() ? "" : String.valueOf(shadowOf(alert).getMessage());
	}

	/** Taps a button (AlertDialog.BUTTON_POSITIVE, ...) of the alert dialog shown last. */
	protected static void alertButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(View field, String text) {
		((EditText) field).setText(text);
	}

	/** Types the text key by key, as a user does, and answers what the field then holds. */
	protected static String typeKeys(View field, String text) {
		for (char c : text.toCharArray())
			((EditText) field).append(String.valueOf(c));
		return ((EditText) field).getText().toString();
	}

	/** The text of every visible TextView under the view, one per line. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view == null || view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	/** The list inside a PullToRefreshListView, or the view itself. */
	protected static android.widget.AbsListView list(View view) {
		if (view instanceof com.handmark.pulltorefresh.library.PullToRefreshListView)
			return ((com.handmark.pulltorefresh.library.PullToRefreshListView) view).getRefreshableView();
		return (android.widget.AbsListView) view;
	}

	/** The list's own adapter, without the pull-to-refresh header and footer. */
	protected static Adapter adapter(View listView) {
		Adapter adapter = list(listView).getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	protected static int rowCount(View listView) {
		Adapter adapter = adapter(listView);
		return adapter == null ? 0 : adapter.getCount();
	}

	/** Row i of a list, as the adapter draws it. */
	protected static View row(View listView, int i) {
		return adapter(listView).getView(i, null, list(listView));
	}

	/** What the list does when the user pulls it up past its end: its listener loads the next page. */
	@SuppressWarnings("unchecked")
	protected static void pullUp(View pullList) throws Exception {
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<android.widget.ListView>) f.get(pullList))
				.onPullUpToRefresh((PullToRefreshBase<android.widget.ListView>) pullList);
	}

	/** The gallery's side: a picture's file path under the DATA column, as MediaStore answers it. */
	public static class Gallery extends ContentProvider {
		static final String AUTHORITY = "com.first.ogoing.test.gallery";

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { uri.getPath() });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The text of the dialog shown last. */
	protected static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
	}

	/** The texts of the update's comments, as the server lists them. */
	protected static String comments(int updateId) {
		StringBuilder out = new StringBuilder();
		for (com.first.data.GetComments c : WebService.Webservice_GetCommentsUsingUpdateID.callWebServiceJson("acmeplumb", PASSWORD, updateId))
			out.append(c.getText()).append('\n');
		return out.toString();
	}
}
