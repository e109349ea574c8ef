/*
 * Exercises the messages screens: the inbox and outbox lists, opening a message, replying, the
 * notices created when an update is liked, commented on, replied to, shared or mentions someone,
 * and the unread badge. Each test seeds data by calling WebService directly as two members, logs
 * in as one through logIn, opens the inbox from the side menu and waits until the list's adapter
 * holds the expected number of rows. twoMembers sets the shared fields with the two member IDs and
 * the ID of the first member's update, and later sends and server calls use them.
 */
package com.first.ogoing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.first.data.MessageData;
import com.first.try_flymenu.MessageDetailFirst;
import com.first.try_flymenu.ReponsiveList;
import com.first.try_flymenu.adapter.UpdateDetailMessage;
import com.first.webservice.WebService;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Messages: inbox and outbox, a message, replying, notices about updates, the unread badge. */
public class MessagesTest extends OgoingScreens {

	/**
	 * Zero until twoMembers sets them at the start of each test.
	 */
	private int acme, bolt, update;

	/** Signs up Acme Plumbing and Bolt Electric; Acme posts an update (the live feed shows it at login). */
	private void twoMembers() throws Exception {
		// register answers the server's member ID, which send uses as the recipient.
		acme = register("acmeplumb", "Acme Plumbing");
		bolt = register("boltelec", "Bolt Electric");
		update = postUpdate("acmeplumb", "Water heaters fixed today");
	}

	private void send(String from, int to, String text) {
		// Sends straight through the web service, so the data is on the server before the app logs
		// in; the recipient ID travels as a string.
		WebService.Webservice_SendMsg.callWebServiceJson(from, PASSWORD, text, "" + to, "1", "0");
	}

	private static ArrayList<MessageData> inbox(String userName, int box) {
		// Reads page 1 of the given box only; the copy into an ArrayList lets callers index it and
		// test it for emptiness.
		return new ArrayList<>(WebService.Webservice_GetUserInbox.callWebServiceJson(userName, PASSWORD, box, 1));
	}

	/** Posts an update and answers its ID. */
	private static int postUpdate(String userName, String text) throws Exception {
		Object answer = WebService.Webservice_PostUpdateJson.callWebServicexml(userName, PASSWORD, text, null, 101,
				false, false, false, false, 0, "0", "bbb", "true");
		// The answer is JSON text whose ID field holds the new update's number.
		return Integer.parseInt(new JSONObject(answer.toString()).getString("ID"));
	}

	/** Opens the inbox from the side menu and waits for its first page. */
	private View openInbox(ReponsiveList app, int rows) {
		return openInboxBy(app, R.id.messages, rows);
	}

	private View openInboxBy(ReponsiveList app, int menuView, int rows) {
		menu(app, menuView);
		View list = app.findViewById(R.id.pull_refresh_list_message);
		// Rows arrive from a background load, so the wait is on the exact row count rather than on
		// the screen appearing.
		waitUntil("inbox", () -> rowCount(list) == rows);
		return list;
	}

	private static void click(View root, int id) {
		root.findViewById(id).performClick();
	}

	@Test
	public void inboxAndOutboxListTheMessagesPageByPage() throws Exception {
		twoMembers();
		// Eleven incoming messages make the first page show ten rows, and pulling up loads the
		// eleventh.
		for (int i = 1; i <= 11; i++)
			send("boltelec", acme, "Quote number " + i);
		send("acmeplumb", bolt, "Thanks for the quotes");
		ReponsiveList app = logIn("acmeplumb", PASSWORD);

		View list = openInbox(app, 10);
		View newest = row(list, 0);
		String first = texts(newest);
		assertTrue(first, first.contains("Bolt Electric") && first.contains("Quote number 11"));
		assertEquals(app.getResources().getColor(R.color.silver_metallic),
				((ColorDrawable) newest.findViewById(R.id.mesg_row_click).getBackground()).getColor());

		// pullUp calls the list's pull-up listener directly, which loads the next page.
		pullUp(list);
		waitUntil("next page", () -> rowCount(list) == 11);
		// The oldest message comes last; the newline after 1 keeps it from matching Quote number
		// 10 or 11.
		assertTrue(texts(row(list, 10)).contains("Quote number 1\n"));

		app.findViewById(R.id.btn_outbox_messages).performClick();
		// The outbox reuses the same list view, so the wait is on its count changing to the one
		// message sent.
		waitUntil("outbox", () -> rowCount(list) == 1);
		String sent = texts(row(list, 0));
		assertTrue(sent, sent.contains("Bolt Electric") && sent.contains("Thanks for the quotes"));
	}

	@Test
	public void aMessageOpensRepliesAndIsDeleted() throws Exception {
		twoMembers();
		send("boltelec", acme, "Can you fix a leak?");
		ReponsiveList app = logIn("acmeplumb", PASSWORD);
		View list = openInbox(app, 1);

		// Tapping the row's click area opens the message detail in the content frame.
		click(row(list, 0), R.id.mesg_row_click);
		Fragment detail = shown(app);
		assertTrue(detail instanceof MessageDetailFirst);
		String shownText = texts(detail.getView());
		assertTrue(shownText, shownText.contains("Bolt Electric") && shownText.contains("Can you fix a leak?"));

		click(detail.getView(), R.id.replyButton);
		Fragment reply = shown(app);
		assertTrue(reply instanceof SendMessage);
		assertTrue(texts(reply.getView()).contains("Bolt Electric"));
		// Back pops the reply screen off the back stack and returns to the same detail fragment
		// instance.
		app.onBackPressed();
		waitUntil("back to the message", () -> shown(app) == detail);

		click(detail.getView(), R.id.img_delete_update_detail);
		assertEquals("Do you want to delete this message?", alertMessage());
		// Confirming deletes the message on the server and returns to the Messages screen with an
		// empty list.
		alertButton(AlertDialog.BUTTON_POSITIVE);
		waitUntil("inbox again", () -> shown(app) instanceof Messages);
		assertEquals(0, rowCount(list));
		assertTrue(inbox("acmeplumb", 1).isEmpty());
	}

	@Test
	public void aReplyReachesTheOtherMember() throws Exception {
		twoMembers();
		send("boltelec", acme, "When can you come by?");
		ReponsiveList app = logIn("acmeplumb", PASSWORD);
		View list = openInbox(app, 1);

		// The row's reply control opens the reply screen directly, without the detail.
		click(row(list, 0), R.id.reply_messsage);
		Fragment reply = shown(app);
		click(reply.getView(), R.id.sendButton);
		// An empty body is refused with a toast.
		assertEquals("Please enter message body", ShadowToast.getTextOfLatestToast());

		// Typed one key at a time, the field must end up holding badge followed by two spaces, not
		// the keys exactly as typed.
		assertEquals("badge  ", typeKeys(reply.getView().findViewById(R.id.editTextMessage), "badge bad "));
		type(reply.getView().findViewById(R.id.editTextMessage), "See you at 5");
		click(reply.getView(), R.id.sendButton);
		waitUntil("reply sent", () -> alertMessage().equals("Replied Successfully."));
		assertTrue(shown(app) instanceof Messages);
		MessageData got = inbox("boltelec", 1).get(0);
		assertEquals("See you at 5", got.getText());
		assertEquals("Acme Plumbing", got.getFullName());

		// Back while the reply is sent: it still goes out.
		click(row(list, 0), R.id.reply_messsage);
		reply = shown(app);
		type(reply.getView().findViewById(R.id.editTextMessage), "Running late");
		click(reply.getView(), R.id.sendButton);
		// Popping the back stack right after the send leaves the send task running; waitForTasks
		// lets it finish and runs what it posted before the other inbox is read.
		app.getSupportFragmentManager().popBackStack();
		waitForTasks();
		assertTrue(shown(app) instanceof Messages);
		assertEquals("Running late", inbox("boltelec", 1).get(0).getText());
	}

	@Test
	public void aNoticeShowsTheUpdateWhereItsActionsWork() throws Exception {
		twoMembers();
		// A like, a comment and a reply from the second member give the update's owner three
		// notices.
		WebService.Webservice_LikeUpdate.callWebServiceJson("boltelec", PASSWORD, update);
		WebService.Webservice_PostCommentUsingUpdateID.callWebServiceJson("boltelec", PASSWORD, update, "Great work");
		WebService.Webservice_ReplyUpdateUsingUpdateID.callWebServiceJson("boltelec", PASSWORD, update, "@acmeplumb Can you do mine?");
		ReponsiveList app = logIn("acmeplumb", PASSWORD);
		View list = openInbox(app, 3);

		click(row(list, 0), R.id.mesg_row_click);
		Fragment detail = shown(app);
		assertTrue(detail instanceof UpdateDetailMessage);
		View comments = detail.getView().findViewById(R.id.pull_refresh_list_message);
		// The detail's own pull list loads the update's comments in the background; two rows are
		// expected from the earlier activity.
		waitUntil("comments", () -> rowCount(comments) == 2);
		String shownText = texts(detail.getView());
		assertTrue(shownText, shownText.contains("Water heaters fixed today") && shownText.contains("Bolt Electric replied to your update.")
				&& shownText.contains("@acmeplumb Can you do mine?"));
		assertTrue(texts(row(comments, 0)).contains("Great work"));

		click(detail.getView(), R.id.img_like_update_detail);
		TextView likes = detail.getView().findViewById(R.id.like_update_detail);
		// The count goes from 1 to 2: the second member's like plus this one.
		waitUntil("like", () -> likes.getText().toString().equals("2"));
		click(detail.getView(), R.id.img_share_update_detail);
		waitUntil("share", () -> "Update is shared with network!!".equals(ShadowToast.getTextOfLatestToast()));

		click(detail.getView(), R.id.img_comment_update_detail);
		Fragment comment = shown(app);
		type(comment.getView().findViewById(R.id.edit_comment_value), "Thanks Bolt");
		click(comment.getView(), R.id.btn_post_comment);
		waitUntil("comment", () -> alertMessage().equals("Comment Added Successfully"));
		// After posting, the same detail fragment returns and its list reloads to three rows, the
		// new comment last.
		waitUntil("comments again", () -> shown(app) == detail && rowCount(comments) == 3);
		assertTrue(texts(row(comments, 2)).contains("Thanks Bolt"));
	}

	@Test
	public void aReplyFromAMentionNoticeGoesOnTheUpdate() throws Exception {
		twoMembers();
		// Mentioning the second member in an update gives that member one notice.
		int mention = postUpdate("acmeplumb", "@boltelec can you wire our new shop?");
		ReponsiveList app = logIn("boltelec", PASSWORD);
		View list = openInbox(app, 1);

		click(row(list, 0), R.id.mesg_row_click);
		Fragment detail = shown(app);
		waitUntil("notice", () -> texts(detail.getView()).contains("Acme Plumbing mentioned you in an update."));
		click(detail.getView(), R.id.img_reply_update_detail);
		View reply = shown(app).getView();
		type(reply.findViewById(R.id.edit_comment_value), "Happy to help on Friday");
		// The comment field is made the current focus by hand before sending, as the activity's
		// focus is set elsewhere in these tests.
		shadowOf(app).setCurrentFocus(reply.findViewById(R.id.edit_comment_value));
		click(reply, R.id.btn_send_reply);
		waitUntil("reply sent", () -> alertMessage().equals("Replied Successfully"));
		// The reply is stored as a comment on the mentioned update, prefixed with the update
		// author's handle.
		assertEquals("@acmeplumb Happy to help on Friday\n", comments(mention));
	}

	@Test
	public void anUpdateDeletedFromItsNoticeNoLongerOpens() throws Exception {
		twoMembers();
		WebService.Webservice_LikeUpdate.callWebServiceJson("boltelec", PASSWORD, update);
		// A like and a share give the owner two notices.
		WebService.Webservice_ShareUpdate.callWebServiceJson("boltelec", PASSWORD, update);
		ReponsiveList app = logIn("acmeplumb", PASSWORD);
		View list = openInbox(app, 2);

		click(row(list, 0), R.id.mesg_row_click);
		Fragment detail = shown(app);
		waitUntil("notice", () -> texts(detail.getView()).contains("Bolt Electric shared your update."));
		click(detail.getView(), R.id.img_delete_update_detail);
		assertEquals("Do you want to delete this update?", alertMessage());
		alertButton(AlertDialog.BUTTON_POSITIVE);
		// After the delete, the list shows one row and the server's live feed for the member is
		// empty.
		waitUntil("back in the inbox", () -> shown(app) instanceof Messages && rowCount(list) == 1);
		assertTrue(WebService.Webservice_live.callWebServiceJson("acmeplumb", PASSWORD, 0, "getall").isEmpty());

		// Reopening reloads the inbox from the server; opening a notice whose update is gone shows
		// the no-longer-exists alert.
		View again = openInbox(app, 2);
		click(row(again, 0), R.id.mesg_row_click);
		assertEquals("Whoops ! This update no longer exists on oGoing.", alertMessage());
	}

	@Test
	public void theBadgeCountsUnreadMessagesAndOpensTheInbox() throws Exception {
		twoMembers();
		send("boltelec", acme, "First note");
		send("boltelec", acme, "Second note");
		ReponsiveList app = logIn("acmeplumb", PASSWORD);
		// The badge is filled from a background call after login, so it is polled until it reads
		// 2.
		waitUntil("badge", () -> ((TextView) app.findViewById(R.id.notificationId)).getText().toString().equals("2"));
		assertEquals(View.VISIBLE, app.findViewById(R.id.notificationId).getVisibility());

		// The badge itself opens the inbox; the newest message is row 0.
		View list = openInboxBy(app, R.id.notificationId, 2);
		assertTrue(texts(row(list, 0)).contains("Second note"));
		openInbox(app, 2);
		// After the inbox is opened, the badge is hidden.
		waitUntil("badge hidden", () -> app.findViewById(R.id.notificationId).getVisibility() == View.GONE);
	}
}
