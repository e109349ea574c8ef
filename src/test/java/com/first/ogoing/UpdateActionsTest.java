package com.first.ogoing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.first.try_flymenu.ReponsiveList;
import com.first.try_flymenu.adapter.SearchAdap;
import com.first.try_flymenu.adapter.UpdateDetail;
import com.first.webservice.WebService;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Acting on an update: detail and comments, like, share, comment, reply, delete, links, attachments. */
public class UpdateActionsTest extends OgoingScreens {

	/** The feed list of the screen shown. */
	private static View feed(ReponsiveList app) {
		// Looked up on each call because the shown fragment changes after every navigation.
		return shown(app).getView().findViewById(R.id.home_list_pull);
	}

	/** Row i of the feed shown, drawn afresh. */
	private static View feedRow(ReponsiveList app, int i) {
		return row(feed(app), i);
	}

	/**
	 * Joined texts of the whole shown screen, used for contains checks.
	 */
	private static String screen(ReponsiveList app) {
		return texts(shown(app).getView());
	}

	/** Clicks the view and waits for the screen it opens. */
	private static Fragment open(ReponsiveList app, View view) {
		// Compared by identity with the fragment shown before the click, so any new screen ends
		// the wait; that screen is answered.
		Fragment before = shown(app);
		assertEquals("offered", View.VISIBLE, view.getVisibility());
		view.performClick();
		waitUntil("next screen", () -> shown(app) != before);
		return shown(app);
	}

	/** Clicks the view and waits for the toast. */
	private static void clickForToast(View view, String toast) {
		// Resetting first stops a toast from an earlier step with the same text from ending the
		// wait at once.
		ShadowToast.reset();
		assertEquals("offered", View.VISIBLE, view.getVisibility());
		view.performClick();
		waitUntil(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Clicks the view and waits for the alert. */
	private static void clickForAlert(View view, String message) {
		assertEquals("offered", View.VISIBLE, view.getVisibility());
		view.performClick();
		waitUntil(message, () -> message.equals(alertMessage()));
	}

	/** Taps the link that starts at the word in the text view, as LinkMovementMethod does. */
	private static void tapLink(View text, String word) {
		Spanned spanned = (Spanned) ((TextView) text).getText();
		// The word must be where a clickable span starts; the empty range at that offset selects
		// it, and the first span found is clicked as a tap would.
		int at = spanned.toString().indexOf(word);
		spanned.getSpans(at, at, ClickableSpan.class)[0].onClick(text);
	}

	/** Touches a view (the web views of a row take touches, not clicks). */
	private static void touch(View view) {
		assertEquals("offered", View.VISIBLE, view.getVisibility());
		// Down and up 50 ms apart at (1,1), both with down time 0, make one tap.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	private static void back(ReponsiveList app) {
		// popBackStack only queues the pop; shown is called after it, and its answer is not used.
		app.getSupportFragmentManager().popBackStack();
		shown(app);
	}

	private static String lastUrl(ReponsiveList app) {
		// The web view's Robolectric shadow records the last URL passed to loadUrl.
		return shadowOf((WebView) shown(app).getView().findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	/** The HTML the page screen shown loaded as data, or "". */
	private static String lastData(ReponsiveList app) {
		// Null when the page loaded a URL rather than data.
		ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) shown(app).getView().findViewById(R.id.webView1))
				.getLastLoadDataWithBaseURL();
		return data == null ? "" : data.data;
	}

	/**
	 * Posts a need straight through the service, with "3" and "Day(s)" as its time frame, and
	 * answers the status field of the JSON reply; replyToANeed expects "true".
	 */
	private static String postNeed(String userName, String text) throws Exception {
		Object answer = WebService.Webservice_PostUpdateJson.callWebServicexml(userName, PASSWORD, text, null, 113,
				false, false, false, false, 207, "3", "Day(s)", "true");
		return new JSONObject(answer.toString()).getString("status");
	}

	/**
	 * The server started by page, kept so stopPages can stop it; null when a test starts none.
	 */
	private HttpServer pages;

	/** A web page on this machine; answers its address. */
	private String page() throws Exception {
		// Port 0 lets the system choose a free port, read back from getAddress for the answered
		// address. Every path gets the same small HTML page with status 200.
		HttpServer web = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		web.createContext("/", ex -> {
			byte[] body = "<html><body>Spring offers</body></html>".getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		web.start();
		pages = web;
		return "http://localhost:" + web.getAddress().getPort() + "/";
	}

	@After
	public void stopPages() {
		// stop(0) closes the server without waiting for open exchanges.
		if (pages != null)
			pages.stop(0);
	}

	/**
	 * Another member comments on update id 1, the first and only update. Opening the row shows
	 * UpdateDetail with the update, the commenter and a count of 1. Opening the comment row leads
	 * to the commenter's profile.
	 */
	@Test
	public void openAnUpdateWithItsComments() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		register("bobsparks", "Bob Sparks");
		post("acmeplumb", "Water heaters fixed today", 101);
		WebService.Webservice_PostCommentUsingUpdateID.callWebServiceJson("bobsparks", PASSWORD, 1, "Great work");
		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		open(app, feedRow(app, 0).findViewById(R.id.row_layout_all));
		waitUntil("comments", () -> shown(app) instanceof UpdateDetail && screen(app).contains("Great work"));
		String detail = screen(app);
		assertTrue(detail, detail.contains("Water heaters fixed today") && detail.contains("Bob Sparks"));
		assertEquals("1", ((TextView) shown(app).getView().findViewById(R.id.comment_update_detail)).getText().toString());

		open(app, row(shown(app).getView().findViewById(R.id.pull_refresh_list_message), 0));
		waitUntil("profile", () -> screen(app).contains("bobsparks's Profile"));
	}

	/**
	 * A like from the row shows (1). A second like from the row or from the detail screen is
	 * refused with a toast, and the detail count stays 1. Back on the feed the row still shows
	 * (1). Rows are looked up again after each action rather than held.
	 */
	@Test
	public void likeTwice() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		register("bobsparks", "Bob Sparks");
		post("acmeplumb", "Water heaters fixed today", 101);
		ReponsiveList app = logIn("bobsparks", PASSWORD);

		View like = feedRow(app, 0).findViewById(R.id.like);
		assertEquals(View.VISIBLE, like.getVisibility());
		like.performClick();
		waitUntil("(1)", () -> texts(feedRow(app, 0)).contains("(1)"));
		clickForToast(feedRow(app, 0).findViewById(R.id.like), "You have already liked this update");

		open(app, feedRow(app, 0).findViewById(R.id.row_layout_all));
		TextView likes = shown(app).getView().findViewById(R.id.like_update_detail);
		assertEquals("1", likes.getText().toString());
		clickForToast(shown(app).getView().findViewById(R.id.img_like_update_detail), "You have already liked this update");
		assertEquals("1", likes.getText().toString());
		back(app);
		assertTrue(texts(feedRow(app, 0)).contains("(1)"));
	}

	/**
	 * Two other members like the update. The likers list shows the later liker first, each row as
	 * full name and then the user name in parentheses. Row 1 opens the earlier liker's profile.
	 */
	@Test
	public void seeWhoLiked() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		register("bobsparks", "Bob Sparks");
		register("carlpaint", "Carl Painters");
		post("acmeplumb", "Water heaters fixed today", 101);
		WebService.Webservice_LikeUpdate.callWebServiceJson("bobsparks", PASSWORD, 1);
		WebService.Webservice_LikeUpdate.callWebServiceJson("carlpaint", PASSWORD, 1);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		open(app, feedRow(app, 0).findViewById(R.id.row_layout_all));
		open(app, shown(app).getView().findViewById(R.id.likeText));
		waitUntil("likers", () -> rowCount(feed(app)) == 2);
		assertEquals("Carl Painters\n(\ncarlpaint\n)\n", texts(feedRow(app, 0)));
		assertEquals("Bob Sparks\n(\nbobsparks\n)\n", texts(feedRow(app, 1)));

		open(app, feedRow(app, 1));
		waitUntil("profile", () -> screen(app).contains("bobsparks's Profile"));
	}

	/**
	 * The sharer follows member id 1, the first registered, so the update is in their feed.
	 * Sharing from the row gives an alert and a repeat gives a toast. A second update in the News
	 * category feed, row 0 as the newest, gives that screen's own alert text.
	 */
	@Test
	public void shareTwice() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		int bob = register("bobsparks", "Bob Sparks");
		post("acmeplumb", "Water heaters fixed today", 101);
		WebService.Webservice_FollowUser.callWebServiceJson(bob, 1, true);
		ReponsiveList app = logIn("bobsparks", PASSWORD);

		clickForAlert(feedRow(app, 0).findViewById(R.id.share), "Update is shared with network!!");
		alertButton(AlertDialog.BUTTON_POSITIVE);
		clickForToast(feedRow(app, 0).findViewById(R.id.share), "Already shared this update");

		post("acmeplumb", "Boilers serviced this week", 101);
		menu(app, R.id.whats_going_on);
		waitUntil("categories", () -> screen(app).contains("News"));
		open(app, row(shown(app).getView().findViewById(R.id.listView_whatsgoing), 0).findViewById(R.id.layout_whatsgoing_row));
		waitUntil("News feed", () -> rowCount(feed(app)) == 2);
		clickForAlert(feedRow(app, 0).findViewById(R.id.share), "Your Update has been shared to the Network");
	}

	/**
	 * A third member follows only the sharer, so their Home feed's one row is the shared update
	 * labelled with the sharer's name. Tapping that label lists the one sharer.
	 */
	@Test
	public void seeWhoShared() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		int bob = register("bobsparks", "Bob Sparks");
		int carl = register("carlpaint", "Carl Painters");
		post("acmeplumb", "Water heaters fixed today", 101);
		WebService.Webservice_ShareUpdate.callWebServiceJson("bobsparks", PASSWORD, 1);
		WebService.Webservice_FollowUser.callWebServiceJson(carl, bob, true);
		ReponsiveList app = logIn("carlpaint", PASSWORD);

		menu(app, R.id.home);
		waitUntil("home feed", () -> rowCount(feed(app)) == 1);
		TextView sharedBy = feedRow(app, 0).findViewById(R.id.sharedText);
		assertEquals("Shared By :Bob Sparks", sharedBy.getText().toString());
		open(app, sharedBy);
		waitUntil("sharers", () -> rowCount(feed(app)) == 1);
		assertEquals("Bob Sparks\n(\nbobsparks\n)\n", texts(feedRow(app, 0)));
	}

	/**
	 * The Comment screen refuses a blank comment with a toast and markup with an alert, and
	 * filters blocked words as they are typed. A posted comment returns to LiveAdap with the row's
	 * count at (1), and comments(1) holds its text.
	 */
	@Test
	public void commentOnAnUpdate() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		register("bobsparks", "Bob Sparks");
		post("acmeplumb", "Water heaters fixed today", 101);
		ReponsiveList app = logIn("bobsparks", PASSWORD);

		Fragment comment = open(app, feedRow(app, 0).findViewById(R.id.Comment));
		View view = comment.getView();
		assertEquals("Comment", ((TextView) view.findViewById(R.id.header_text)).getText().toString());
		clickForToast(view.findViewById(R.id.btn_post_comment), "Field should not be Blank!");
		type(view.findViewById(R.id.edit_comment_value), "<b>hi</b>");
		clickForAlert(view.findViewById(R.id.btn_post_comment), "You cannot enter any Html tag ");
		alertButton(AlertDialog.BUTTON_POSITIVE);
		type(view.findViewById(R.id.edit_comment_value), "");
		assertEquals("assist  ", typeKeys(view.findViewById(R.id.edit_comment_value), "assist ass "));

		type(view.findViewById(R.id.edit_comment_value), "Great work");
		clickForAlert(view.findViewById(R.id.btn_post_comment), "Comment Added Successfully");
		assertTrue(shown(app) instanceof LiveAdap);
		assertEquals("(1)", ((TextView) feedRow(app, 0).findViewById(R.id.Comment1)).getText().toString());
		assertTrue(comments(1), comments(1).contains("Great work"));

		// Back while the comment is sent: it still counts, and the screen that is gone shows nothing.
		view = open(app, feedRow(app, 0).findViewById(R.id.Comment)).getView();
		type(view.findViewById(R.id.edit_comment_value), "See you Monday");
		// The click starts the send and back pops the screen before it ends; waitForTasks lets it
		// finish, and (2) shows the second comment reached the server.
		view.findViewById(R.id.btn_post_comment).performClick();
		back(app);
		waitForTasks();
		assertTrue(shown(app) instanceof LiveAdap);
		assertEquals("(2)", ((TextView) feedRow(app, 0).findViewById(R.id.Comment1)).getText().toString());
	}

	@Test
	public void replyToAnUpdate() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		register("bobsparks", "Bob Sparks");
		post("acmeplumb", "Water heaters fixed today", 101);
		ReponsiveList app = logIn("bobsparks", PASSWORD);

		// Reply opens a screen sharing the comment field id, but posting goes through
		// btn_send_reply.
		View reply = open(app, feedRow(app, 0).findViewById(R.id.Reply)).getView();
		// A blocked word goes once a space ends it; a longer word that starts with it stays.
		assertEquals("badge  ", typeKeys(reply.findViewById(R.id.edit_comment_value), "badge bad "));
		type(reply.findViewById(R.id.edit_comment_value), "thanks for the tip ");
		// Robolectric's activity answers getCurrentFocus only when told; on a device it is the field Reply focused.
		shadowOf(app).setCurrentFocus(reply.findViewById(R.id.edit_comment_value));
		clickForAlert(reply.findViewById(R.id.btn_send_reply), "Replied Successfully");
		assertTrue(shown(app) instanceof LiveAdap);
		// The posted reply is prefixed with "@" and the poster's user name, and the trailing space
		// typed is gone.
		assertTrue(comments(1), comments(1).equals("@acmeplumb thanks for the tip\n"));

		// Back while the reply is sent: it is still posted.
		reply = open(app, feedRow(app, 0).findViewById(R.id.Reply)).getView();
		type(reply.findViewById(R.id.edit_comment_value), "see you then ");
		shadowOf(app).setCurrentFocus(reply.findViewById(R.id.edit_comment_value));
		// The send is under way when back pops the screen; waitForTasks lets it end before the
		// comments are read.
		reply.findViewById(R.id.btn_send_reply).performClick();
		back(app);
		waitForTasks();
		assertTrue(shown(app) instanceof LiveAdap);
		assertTrue(comments(1), comments(1).endsWith("@acmeplumb see you then\n"));
	}

	/**
	 * On a need the row's Comment control reads Reply and opens a screen headed Reply, which posts
	 * through btn_post_comment. The owner logs in as a second app and finds the reply in the
	 * update detail, under a Replies heading.
	 */
	@Test
	public void replyToANeed() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		register("bobsparks", "Bob Sparks");
		assertEquals("true", postNeed("acmeplumb", "Need a plumber for a shop fit-out"));
		ReponsiveList app = logIn("bobsparks", PASSWORD);

		TextView replyButton = feedRow(app, 0).findViewById(R.id.Comment);
		assertEquals("Reply", replyButton.getText().toString());
		View reply = open(app, replyButton).getView();
		assertEquals("Reply", ((TextView) reply.findViewById(R.id.header_text)).getText().toString());
		type(reply.findViewById(R.id.edit_comment_value), "I can do it by Friday");
		clickForAlert(reply.findViewById(R.id.btn_post_comment), "Replied Successfully");

		ReponsiveList owner = logIn("acmeplumb", PASSWORD);
		open(owner, feedRow(owner, 0).findViewById(R.id.row_layout_all));
		waitUntil("replies", () -> screen(owner).contains("Bob Sparks\nbobsparks\nI can do it by Friday"));
		assertTrue(screen(owner).contains("Replies \n"));
	}

	/**
	 * Only the own newer row, row 0, offers Delete. Confirming removes it from the list, and the
	 * server's live list for the poster then holds one update.
	 */
	@Test
	public void deleteOwnUpdate() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		register("bobsparks", "Bob Sparks");
		post("bobsparks", "Rewiring done in Elm Street", 101);
		post("acmeplumb", "Water heaters fixed today", 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		assertEquals(View.GONE, feedRow(app, 1).findViewById(R.id.Delete).getVisibility());
		clickForAlert(feedRow(app, 0).findViewById(R.id.Delete), "Do you want to delete this update?");
		alertButton(AlertDialog.BUTTON_POSITIVE);
		waitUntil("row removed", () -> rowCount(feed(app)) == 1);
		assertTrue(texts(feedRow(app, 0)).contains("Rewiring done in Elm Street"));
		assertEquals(1, WebService.Webservice_live.callWebServiceJson("acmeplumb", PASSWORD, 0, "getall").size());
	}

	/**
	 * As poster, deleting row 0 of two comments after confirming leaves one row and a count of 1.
	 * The remaining comment is the later one, so the list runs oldest first.
	 */
	@Test
	public void deleteACommentOnOwnUpdate() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		register("bobsparks", "Bob Sparks");
		post("acmeplumb", "Water heaters fixed today", 101);
		WebService.Webservice_PostCommentUsingUpdateID.callWebServiceJson("bobsparks", PASSWORD, 1, "Great work");
		WebService.Webservice_PostCommentUsingUpdateID.callWebServiceJson("bobsparks", PASSWORD, 1, "Call me");
		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		open(app, feedRow(app, 0).findViewById(R.id.row_layout_all));
		View detail = shown(app).getView();
		View list = detail.findViewById(R.id.pull_refresh_list_message);
		waitUntil("comments", () -> rowCount(list) == 2);
		clickForAlert(row(list, 0).findViewById(R.id.delete_message), "Do you want to delete this comment?");
		alertButton(AlertDialog.BUTTON_POSITIVE);
		waitUntil("comment removed", () -> rowCount(list) == 1);
		assertEquals("1", ((TextView) detail.findViewById(R.id.comment_update_detail)).getText().toString());
		assertEquals("Call me\n", comments(1));
	}

	@Test
	public void namesAndTagsInUpdateText() throws Exception {
		register("acmeplumb", "Acme Plumbing");
		register("bobsparks", "Bob Sparks");
		post("acmeplumb", "Ask @bobsparks or @nobody about #plumbing", 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);
		TextView text = feedRow(app, 0).findViewById(R.id.text);

		tapLink(text, "@bobsparks");
		waitUntil("profile", () -> shown(app) instanceof UserDetails_withUpdates && screen(app).contains("bobsparks's Profile"));
		back(app);
		tapLink(text, "@nobody");
		waitUntil("unknown name", () -> "This business does not exist on oGoing".equals(alertMessage()));
		alertButton(AlertDialog.BUTTON_POSITIVE);

		tapLink(text, "#plumbing");
		waitUntil("search results", () -> shown(app) instanceof SearchAdap && rowCount(feed(app)) == 1);
		assertTrue(texts(feedRow(app, 0)).contains("Ask @bobsparks or @nobody about #plumbing"));
	}

	@Test
	public void aWebAddressOpensTheInAppPage() throws Exception {
		// page() answers the server root ending in "/", so "offers" is a path under it; the server
		// answers any path.
		String url = page() + "offers";
		register("acmeplumb", "Acme Plumbing");
		register("bobsparks", "Bob Sparks");
		post("acmeplumb", "Spring offers at " + url, 101);
		ReponsiveList app = logIn("bobsparks", PASSWORD);

		// From the feed the update goes along with the link, so the page shows a bottom bar with
		// reply and share.
		tapLink(feedRow(app, 0).findViewById(R.id.text), url);
		waitUntil("page", () -> shown(app) instanceof Url_view);
		assertEquals(url, lastUrl(app));
		View bar = shown(app).getView().findViewById(R.id.bottombar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(View.VISIBLE, bar.findViewById(R.id.img_reply_update_detail).getVisibility());
		clickForAlert(bar.findViewById(R.id.img_share_update_detail), "Update is shared with network!!");
		alertButton(AlertDialog.BUTTON_POSITIVE);

		// the same link in the poster's profile, where no update is handed to the page
		back(app);
		// The detail's name control opens the poster's profile, whose update list holds the one
		// update.
		open(app, feedRow(app, 0).findViewById(R.id.row_layout_all));
		open(app, shown(app).getView().findViewById(R.id.name_update_detail));
		View updates = shown(app).getView().findViewById(R.id.listUpdates);
		waitUntil("profile updates", () -> rowCount(updates) == 1);
		tapLink(row(updates, 0).findViewById(R.id.text), url);
		waitUntil("page", () -> shown(app) instanceof Url_view);
		assertEquals(url, lastUrl(app));
		assertEquals(View.GONE, shown(app).getView().findViewById(R.id.bottombar).getVisibility());
	}

	/**
	 * Three updates are posted in order: a picture sent as Base64 JPEG bytes, one with a document
	 * address, and one with a video address. Row 0 is the video and row 2 the picture. Each
	 * attachment opens its own viewer, and the picture viewer offers saving on a long press.
	 */
	@Test
	public void openAttachments() throws Exception {
		String document = page() + "price-list.pdf", video = "http://www.youtube.com/watch?v=plumb1";
		register("acmeplumb", "Acme Plumbing");
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A 60 by 40 blank RGB image written as JPEG with ImageIO supplies real image bytes for
		// the upload.
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		WebService.Webservice_PostUpdateJson.callWebServicexml("acmeplumb", PASSWORD, "Our new van",
				Base64.getEncoder().encodeToString(jpeg.toByteArray()), 101, false, false, false, false, 0, "0", "bbb", "true");
		post("acmeplumb", "Prices for spring " + document, 101);
		post("acmeplumb", "How we fix a leak " + video, 101);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		// The video and document views in a row are web views that react to touch, so they are
		// touched rather than clicked.
		touch(feedRow(app, 0).findViewById(R.id.video));
		// The player page is loaded as HTML data whose src holds the video address, and it has no
		// bottom bar.
		waitUntil("player", () -> shown(app) instanceof Url_view && lastData(app).contains("src=\"" + video));
		assertEquals(View.GONE, shown(app).getView().findViewById(R.id.bottombar).getVisibility());
		back(app);

		touch(feedRow(app, 1).findViewById(R.id.attachment));
		waitUntil("document viewer", () -> shown(app) instanceof Url_view_message);
		// The document opens in Url_view_message through the viewer address with the document
		// address appended as it stands, not encoded.
		assertEquals("http://docs.google.com/gview?embedded=true&url=" + document, lastUrl(app));
		back(app);

		open(app, feedRow(app, 2).findViewById(R.id.attachment_image));
		View picture = shown(app).getView().findViewById(R.id.attachment_image);
		assertTrue(shown(app) instanceof Image_view);
		picture.performLongClick();
		AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Save Image?", shadowOf(save).getTitle().toString());
		assertEquals("This image will be saved in your Gallery!", alertMessage());
		// Confirming the save dialog must toast that the picture was saved.
		clickForToast(save.getButton(AlertDialog.BUTTON_POSITIVE), "saved in your Gallery!!");

		// the system re-creates the app while the picture is open
		started.recreate();
		// The re-created activity must come back on LiveAdap, not on the picture screen that was
		// open.
		assertTrue(shown((ReponsiveList) started.get()) instanceof LiveAdap);
	}
}
