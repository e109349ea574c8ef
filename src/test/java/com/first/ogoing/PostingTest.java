/*
 * Exercises the update composer from start to end. Each test seeds a member with one update, logs
 * in, opens the composer from the menu, a feed icon or a featured-member popup, and picks a
 * category in a list dialog. It then types text, may attach a picture through the Gallery content
 * provider, and posts. The new update must appear at the top of the feed the app lands on. The
 * steps are shared: pick reads the last showing dialog with a filled listView1, so a list dialog
 * must be on screen before it is called, and postAndConfirm dismisses the success alert.
 */
package com.first.ogoing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.first.data.MessageData;
import com.first.try_flymenu.ReponsiveList;
import com.first.try_flymenu.adapter.GetCategory;
import com.first.try_flymenu.adapter.HomeAdap;
import com.first.webservice.WebService;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Posting: an update with category and picture, into a given category, a need, a mention. */
public class PostingTest extends OgoingScreens {

	/** A small JPEG in the gallery, as the content URI the picker answers. */
	private static Uri photo(Activity app) throws Exception {
		// Registers the Gallery provider under its authority so the composer can open the URI this
		// method answers; it is set up again on each call.
		Robolectric.setupContentProvider(Gallery.class, Gallery.AUTHORITY);
		File file = new File(app.getCacheDir(), "shop.jpg");
		// A 64 by 48 red bitmap compressed as JPEG at quality 90 gives a small but real image file
		// in the app's cache directory.
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The URI is the authority followed by the file's absolute path, so the path part of the
		// URI is the file's own path.
		return Uri.parse("content://" + Gallery.AUTHORITY + file.getAbsolutePath());
	}

	/** Taps the image icon, chooses Gallery and picks the picture. */
	private static void attach(ReponsiveList app, Uri picture) {
		// Tapping the gallery icon raises a choice of source; the positive button must lead to a
		// chooser started for a result.
		app.findViewById(R.id.img_gallery_share).performClick();
		assertEquals("From where to select Image?", alertMessage());
		alertButton(AlertDialog.BUTTON_POSITIVE);
		IntentForResult gallery = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
		// The result is fed back as RESULT_OK with the photo URI as data, as a picker answers a
		// selection.
		shadowOf(app).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
	}

	/** The list of the dialog showing last, once it has rows. */
	private static ListView dialogList() {
		// A one-slot array because the lambda may only capture effectively final locals.
		ListView[] found = new ListView[1];
		waitUntil("a list to pick from", () -> {
			// Every shown dialog is scanned and the last one in getShownDialogs' order that is
			// showing with a non-empty listView1 wins; dialogs already dismissed are skipped.
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				ListView list = d.isShowing() ? (ListView) d.findViewById(R.id.listView1) : null;
				if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0)
					found[0] = list;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Picks the row showing the given name from the list dialog. */
	private static void pick(String name) {
		ListView list = dialogList();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is drawn fresh from the adapter without a convert view, and the click goes
			// through performItemClick with the position as id, the call a tap on the row makes.
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(name)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		// On no match the failure lists every row's text, so the missing category can be seen.
		fail(name + " not in " + texts(list));
	}

	/** Taps Post and confirms "Posted Successfully!!!". */
	private static void postAndConfirm(ReponsiveList app) {
		// The alert is awaited because posting ends asynchronously; dismissing it lets the app
		// move to the feed.
		app.findViewById(R.id.btn_post_share).performClick();
		waitUntil("posted", () -> alertMessage().equals("Posted Successfully!!!"));
		alertButton(AlertDialog.BUTTON_POSITIVE);
	}

	/** The top row of the feed on screen, once it shows the text. */
	private static View waitForRow(ReponsiveList app, String text) {
		// Right after posting the screen may be between fragments, so the view is checked for null
		// before its feed is read. The wait ends once row 0, the newest, contains text.
		waitUntil("the new row", () -> shown(app).getView() != null && rowCount(feed(app)) > 0
				&& texts(row(feed(app), 0)).contains(text));
		return row(feed(app), 0);
	}

	private static View feed(ReponsiveList app) {
		return shown(app).getView().findViewById(R.id.home_list_pull);
	}

	/**
	 * Picks News, checks the composer's prompt and its blocked-word filtering, attaches a picture
	 * and posts. The new row must be on HomeAdap with a visible attachment loaded from the
	 * server's pictures path. The stored file itself must be a JPEG.
	 */
	@Test
	public void postAnUpdateWithAPicture() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		post("acmeplumb", "Water heaters fixed today", 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		menu(app, R.id.share_new_updates);
		pick("News");
		assertEquals("Share your news", texts(app.findViewById(R.id.textview1)).trim());
		// "assist ass " leaves "assist  ": the standalone blocked word goes, the longer word
		// stays.
		assertEquals("assist  ", typeKeys(app.findViewById(R.id.text_value_share_update), "assist ass "));
		type(app.findViewById(R.id.text_value_share_update), "Open house Saturday");
		attach(app, photo(app));
		assertEquals(View.VISIBLE, app.findViewById(R.id.img_selected_image).getVisibility());
		postAndConfirm(app);

		ImageView picture = (ImageView) waitForRow(app, "Open house Saturday").findViewById(R.id.attachment_image);
		assertTrue(shown(app) instanceof HomeAdap);
		assertEquals(View.VISIBLE, picture.getVisibility());
		String url = ImageLoader.getInstance().getLoadingUriForView(picture);
		// The ogoing.server system property holds the server's base address; a prefix match allows
		// anything after the file name.
		assertTrue(url, url.startsWith(System.getProperty("ogoing.server") + "pictures/1.jpg"));
		try (InputStream in = new URL(System.getProperty("ogoing.server") + "pictures/1.jpg").openStream()) {
			byte[] jpeg = in.readAllBytes();
			// Java bytes are signed, so each is masked with 0xff before shifting. FF D8, the JPEG
			// start-of-image marker, gives (0xFF << 8) | 0xD8 = 0xFFD8.
			assertEquals(0xFFD8, (jpeg[0] & 0xff) << 8 | (jpeg[1] & 0xff));
		}
	}

	/**
	 * Row 1 of What's going on opens a GetCategory feed titled Events. Its share icon opens the
	 * composer with that category's prompt and no category to pick. Removing the attached picture
	 * hides the preview, the posted row has no attachment, and the app stays on the Events feed.
	 */
	@Test
	public void postIntoACategoryWithoutTheRemovedPicture() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		post("acmeplumb", "Water heaters fixed today", 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		menu(app, R.id.whats_going_on);
		View categories = app.findViewById(R.id.listView_whatsgoing);
		waitUntil("categories", () -> rowCount(categories) > 0);
		// Row 1 is the second category; the title checked at the end shows which feed it opened.
		row(categories, 1).performClick();
		waitUntil("Events feed", () -> shown(app) instanceof GetCategory);
		app.findViewById(R.id.img_home_share_update).performClick();
		waitUntil("composer", () -> texts(app.findViewById(R.id.textview1)).equals("Announce an event\n"));
		type(app.findViewById(R.id.text_value_share_update), "Open house Saturday at noon");
		attach(app, photo(app));
		app.findViewById(R.id.txt_remove_share_update).performClick();
		assertEquals(View.GONE, app.findViewById(R.id.img_selected_image).getVisibility());
		postAndConfirm(app);

		View row = waitForRow(app, "Open house Saturday at noon");
		assertEquals(View.GONE, row.findViewById(R.id.attachment_image).getVisibility());
		assertTrue(shown(app) instanceof GetCategory);
		assertEquals("Events", ((TextView) shown(app).getView().findViewById(R.id.textView1)).getText());
	}

	/**
	 * The Needs category first asks for a time frame. An empty value is refused with a toast and 0
	 * with an alert. 3 with a unit chosen closes the dialog and leads to a sub-category pick, and
	 * the posted row shows the sub-category and the number.
	 */
	@Test
	public void postANeedWithATimeFrame() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		post("acmeplumb", "Water heaters fixed today", 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		menu(app, R.id.share_new_updates);
		pick("Needs");
		// The time-frame dialog is the latest right after the Needs pick; holding it lets later
		// steps reach its fields after the alert has shown.
		Dialog timeFrame = ShadowDialog.getLatestDialog();
		timeFrame.findViewById(R.id.btn_next_time_frame).performClick();
		assertEquals("All fields are required!! ", ShadowToast.getTextOfLatestToast());
		type(timeFrame.findViewById(R.id.time_frame), "0");
		timeFrame.findViewById(R.id.btn_next_time_frame).performClick();
		assertEquals("Enter valid need time", alertMessage());
		alertButton(AlertDialog.BUTTON_POSITIVE);
		type(timeFrame.findViewById(R.id.time_frame), "3");
		timeFrame.findViewById(R.id.radio_month).performClick();
		timeFrame.findViewById(R.id.btn_next_time_frame).performClick();
		assertFalse(timeFrame.isShowing());
		pick("Electrician");
		type(app.findViewById(R.id.text_value_share_update), "Need an electrician for a shop fit-out");
		postAndConfirm(app);

		String row = texts(waitForRow(app, "Need an electrician for a shop fit-out"));
		assertTrue(row, row.contains("Electrician") && row.contains("3 \nWeek(s)"));
	}

	/**
	 * The logged-in member follows a second member and waits for the featured list, jaFinal, to
	 * fill. A pause and resume then raises a popup for that member. Its Mention button opens a new
	 * composer activity with "@" plus the user name and a space already typed. Posting notifies
	 * the mentioned member's inbox.
	 */
	@Test
	public void mentionAFeaturedMember() throws Exception {
		int me = register("acmeplumb", "Acme Plumbing");
		int caterer = register("bluesky", "Blue Sky Catering");
		WebService.Webservice_FollowUser.callWebServiceJson(me, caterer, true);
		post("acmeplumb", "Water heaters fixed today", 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);
		waitUntil("featured members", () -> !ReponsiveList.jaFinal.isEmpty());

		// the app goes to the background and comes back: the popup shows on that resume
		Instrumentation system = ReflectionHelpers.getField(app, "mInstrumentation");
		system.callActivityOnPause(app);
		system.callActivityOnResume(app);
		waitUntil("featured member popup", () -> dialogText().contains("Blue Sky Catering"));
		// The popup's button has the id unfollow but must read Mention.
		Button mention = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.unfollow);
		assertEquals("Mention", mention.getText());
		mention.performClick();
		// Mention starts a second ReponsiveList; the rest of the test drives that one, not app.
		ReponsiveList composer = next(app, ReponsiveList.class);
		pick("News");
		EditText text = (EditText) composer.findViewById(R.id.text_value_share_update);
		assertEquals("@bluesky ", text.getText().toString());
		text.append("thanks for the lunch!");
		postAndConfirm(composer);

		waitForRow(composer, "@bluesky thanks for the lunch!");
		assertTrue(shown(composer) instanceof LiveAdap);
		// The notice names the poster and carries the full update text.
		ArrayList<MessageData> notices = WebService.Webservice_GetUserInbox.callWebServiceJson("bluesky", PASSWORD, 1, 1);
		assertEquals("Acme Plumbing mentioned you in an update.", notices.get(0).getText());
		assertEquals("@bluesky thanks for the lunch!", notices.get(0).getUserPostText());
	}

	/**
	 * Text of spaces only is refused locally with a toast. Text equal to an update the member
	 * already posted is refused with an alert, which is awaited.
	 */
	@Test
	public void aBlankOrRepeatedUpdateIsRefused() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		post("acmeplumb", "Water heaters fixed today", 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		app.findViewById(R.id.img_home_share_update).performClick();
		pick("Tips");
		type(app.findViewById(R.id.text_value_share_update), "   ");
		app.findViewById(R.id.btn_post_share).performClick();
		assertEquals("Field should not be Blank!", ShadowToast.getTextOfLatestToast());

		type(app.findViewById(R.id.text_value_share_update), "Water heaters fixed today");
		app.findViewById(R.id.btn_post_share).performClick();
		waitUntil("refused", () -> alertMessage().equals("Whoops ! you already said that. \n Please post a new Update\t"));
	}
}
