/*
 * Drives the local server end to end through the same static WebService calls the screens use,
 * then checks the parsed JSON or data objects that come back. Before each test a fresh server
 * starts on a free port and its base address is put in the system property ogoing.server; after
 * the test the server stops and the property is cleared. Helpers sign members up in two steps with
 * one shared password, post updates, read the live feed and reduce result rows to ids, texts or
 * user names. Because every test starts from an empty server, ids and feed order depend only on
 * the calls made in that test. Shared static lists in Parser are cleared before the calls that
 * fill them, so each result holds only that call's rows.
 */
package com.first.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.first.data.FollowData;
import com.first.data.GetComments;
import com.first.data.HomeData;
import com.first.data.MessageData;
import com.first.data.NewBusinessData;
import com.first.data.PopularCategoryData;
import com.first.data.PopupwindowData;
import com.first.data.UserInfoData;
import com.first.webservice.Parser;
import com.first.webservice.WebService;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stand-in web service, called through WebService as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class OgoingServerTest {

	/**
	 * Every member made by join gets this password, so calls with any other password act as a
	 * failed login.
	 */
	static final String PW = "secret1";
	OgoingServer server;

	@Before
	public void start() {
		// Port 0 lets the server bind any free port, and getPort reports the port it actually
		// bound, so tests never clash over a fixed port.
		server = OgoingServer.start(0);
		// The trailing slash matters: it is the base that the service paths are joined onto.
		System.setProperty("ogoing.server", "http://localhost:" + server.getPort() + "/");
	}

	@After
	public void stop() {
		// Stopping and clearing after each test keeps one test's members and address from reaching
		// the next.
		server.stop();
		System.clearProperty("ogoing.server");
	}

	/** Signs a member up in both steps (SignUp, SignUpFinal) and answers the id. */
	static int join(String user, String fullName, int category, String location) throws Exception {
		// The first step answers the new member's ID; the second step must repeat the same
		// password, or it answers ID 0, as the account test shows.
		int id = WebService.Webservice_UserRegistration.callWebServiceJson(user, PW, fullName, user + "@example.com", location,
				category, "true").getInt("ID");
		WebService.Webservice_CompleteUserRegistration.callWebServiceJson(user, PW, "http://" + user + ".example",
				"About " + fullName, "City Hall", "5551234567", "John Smith", "12 Main Street", "73301", 5);
		return id;
	}

	static String post(String user, String text, int category, String image) throws Exception {
		// Posts with all four flags off and no need details, parses the answer text as JSON and
		// returns its status: "true", or "AlreadySaid" when the same member repeats a text.
		Object answer = WebService.Webservice_PostUpdateJson.callWebServicexml(user, PW, text, image, category, false, false,
				false, false, 0, "0", "bbb", "true");
		return new JSONObject(answer.toString()).getString("status");
	}

	/**
	 * Reference 0 with "getall" gives the newest page; "getlast" and "gettop" take a row ID as the
	 * reference.
	 */
	static ArrayList<HomeData> live(String user, int reference, String pageType) {
		return WebService.Webservice_live.callWebServiceJson(user, PW, reference, pageType);
	}

	static int id(HomeData row) {
		// Row IDs are kept as strings, so this throws NumberFormatException for a non-numeric ID.
		return Integer.parseInt(row.getID());
	}

	static List<String> texts(List<HomeData> rows) {
		List<String> texts = new ArrayList<>();
		for (HomeData row : rows)
			texts.add(row.getText());
		return texts;
	}

	/**
	 * Picks the getter by runtime type; any row that is not one of the first three types is cast
	 * to PopupwindowData, so other types throw ClassCastException.
	 */
	static List<String> names(List<? extends Object> rows) {
		List<String> names = new ArrayList<>();
		for (Object row : rows)
			names.add(row instanceof FollowData ? ((FollowData) row).getUserName()
					: row instanceof PopularCategoryData ? ((PopularCategoryData) row).getUserName()
					: row instanceof NewBusinessData ? ((NewBusinessData) row).getUserName()
					: ((PopupwindowData) row).getUserName());
		return names;
	}

	static byte[] get(String url) throws Exception {
		// try-with-resources closes the stream even when reading fails; the whole body is read
		// into memory.
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void accountSignUpLoginPasswords() throws Exception {
		// Before sign-up the name is still free.
		assertEquals("true", WebService.Webservice_valid_username.callWebServiceJson("acmeplumb").getString("UserNameStatus"));
		JSONObject signUp = WebService.Webservice_UserRegistration.callWebServiceJson("acmeplumb", "plumb123",
				"Acme Plumbing Co", "info@acme.example", "Austin, USA", 7, "true");
		int id = signUp.getInt("ID");
		assertTrue(id >= 1);
		assertFalse(signUp.has("Message"));

		// the name is taken now, whatever its case
		assertEquals("false", WebService.Webservice_valid_username.callWebServiceJson("AcmePlumb").getString("UserNameStatus"));
		// A second sign-up with the same name answers ID 0 plus a message instead of making a
		// second member.
		JSONObject taken = WebService.Webservice_UserRegistration.callWebServiceJson("acmeplumb", "other123", "Other", "o@x.example",
				"Dallas", 7, "true");
		assertEquals(0, taken.getInt("ID"));
		assertEquals("User name is already taken.", taken.getString("Message"));

		// With the right password the second step answers the same ID as the first; the next call
		// shows a wrong password answers ID 0.
		JSONObject complete = WebService.Webservice_CompleteUserRegistration.callWebServiceJson("acmeplumb", "plumb123", "",
				"We repair leaking pipes", "City Hall", "5551234567", "John Smith", "12 Main Street", "73301", 12);
		assertEquals(id, complete.getInt("ID"));
		assertFalse(complete.has("Message"));
		assertEquals(0, WebService.Webservice_CompleteUserRegistration.callWebServiceJson("acmeplumb", "wrong1", "", "", "", "",
				"", "", "", 12).getInt("ID"));

		// the login check: ID only for a matching password
		JSONObject login = WebService.Webservice_GetUserInfo.callWebServiceJson("acmeplumb", "plumb123");
		// This ID comes back as a string, while the sign-up answer gave it as a number.
		assertEquals("" + id, login.getString("ID"));
		assertEquals("False", login.getString("IsAllowTwitterUpdate"));
		JSONObject wrong = WebService.Webservice_GetUserInfo.callWebServiceJson("acmeplumb", "plumb124");
		assertEquals("false", wrong.getString("status"));
		assertEquals("Invalid user name or password.", wrong.getString("Message"));
		assertFalse(wrong.has("ID"));

		// Changing the password needs the old one; after a change only the new one logs in.
		assertEquals("false", WebService.Webservice_ChangePassword.callWebServiceJson("acmeplumb", "nope", "newpass1").getString("status"));
		assertEquals("true", WebService.Webservice_ChangePassword.callWebServiceJson("acmeplumb", "plumb123", "newpass1").getString("status"));
		assertFalse(WebService.Webservice_GetUserInfo.callWebServiceJson("acmeplumb", "plumb123").has("ID"));
		assertTrue(WebService.Webservice_GetUserInfo.callWebServiceJson("acmeplumb", "newpass1").has("ID"));

		// A reset by user name alone answers an array whose first object names the member's e-mail
		// address in its message.
		JSONObject resend = WebService.Webservice_ForgotPassword.callWebServiceJson("", "", "acmeplumb", false).getJSONObject(0);
		assertEquals("true", resend.getString("status"));
		assertTrue(resend.getString("Message").contains("info@acme.example"));
		assertEquals("true", WebService.Webservice_LogoutUser.callWebServiceJson(id).getString("status"));
	}

	@Test
	public void feedsAndPaging() throws Exception {
		join("alice", "Alice Plumbing", 7, "Austin");
		join("bob", "Bob's Bikes", 10, "Dallas");
		int carol = join("carol", "Carol Law", 25, "Austin");
		// Twelve updates by one member, then one by another, give 13 rows in all, newest last.
		for (int i = 1; i <= 12; i++)
			assertEquals("true", post("alice", "Update " + i + " #plumbing", 101, null));
		assertEquals("true", post("carol", "Carol news", 102, null));
		// Repeating an earlier text by the same member is refused, so the feed still holds 13
		// rows.
		assertEquals("AlreadySaid", post("alice", "Update 3 #plumbing", 101, null));

		// live: everyone, newest first, 10 a page; getlast = older than the last row, gettop = newer than the first
		ArrayList<HomeData> first = live("bob", 0, "getall");
		// The first page holds 10 of the 13: the last post at 0, then updates 12 down to 4 at rows
		// 1 to 9.
		assertEquals(10, first.size());
		assertEquals("Carol news", first.get(0).getText());
		assertEquals("Events", first.get(0).getUpdateCategoryName());
		assertEquals("0", first.get(0).getLikedCount());
		// Row 9 is update 4, so the rows older than it are updates 3, 2 and 1.
		assertEquals(List.of("Update 3 #plumbing", "Update 2 #plumbing", "Update 1 #plumbing"), texts(live("bob", id(first.get(9)), "getlast")));
		// Row 2 is update 11; only update 12 and the last post are newer, which gives 2.
		assertEquals(2, live("bob", id(first.get(2)), "gettop").size());
		// Row 4 is update 9; updates 12, 11 and 10 plus the last post are newer, so the count is
		// 4.
		assertEquals("4", WebService.Webservice_GetUnreadUpdatesCount.callWebServiceJson("bob", PW, first.get(4).getID()).getString("UpdatesCount"));
		// A wrong password answers an empty list rather than an error.
		assertEquals(0, WebService.Webservice_live.callWebServiceJson("bob", "wrong1", 0, "getall").size());

		// home: own and followed members' updates; with an update category, everyone's in it
		assertEquals(0, WebService.Webservice_home.callWebServiceJson("bob", PW, 0, "getall", 0).size());
		// Row 1 is update 12, so its UserID is that of the first member.
		int alice = Integer.parseInt(first.get(1).getUserID());
		WebService.Webservice_FollowUser.callWebServiceJson(Integer.parseInt(WebService.Webservice_GetUserInfo
				.callWebServiceJson("bob", PW).getString("ID")), alice, true);
		// Once the asker follows that member, home holds the followed member's 12 updates, paged
		// by 10.
		ArrayList<HomeData> home = WebService.Webservice_home.callWebServiceJson("bob", PW, 0, "getall", 0);
		assertEquals(10, home.size());
		assertEquals("Update 12 #plumbing", home.get(0).getText());
		// Row 9 of home is update 3, so two older rows remain: updates 2 and 1.
		assertEquals(2, WebService.Webservice_home.callWebServiceJson("bob", PW, id(home.get(9)), "getlast", 0).size());
		// Category 102 filters across all members, not just followed ones, so only the lone post
		// in it appears.
		assertEquals(List.of("Carol news"), texts(WebService.Webservice_home.callWebServiceJson("bob", PW, 0, "getall", 102)));
		assertEquals(10, WebService.Webservice_home.callWebServiceJson("bob", PW, 0, "getall", 101).size());

		// a need carries its time frame and business type
		Object need = WebService.Webservice_PostUpdateJson.callWebServicexml("bob", PW, "Need an electrician", null, 113, false,
				false, false, false, 203, "3", "Week(s)", "true");
		assertEquals("true", new JSONObject(need.toString()).getString("status"));
		HomeData needRow = WebService.Webservice_home.callWebServiceJson("bob", PW, 0, "getall", 113).get(0);
		assertEquals("3", needRow.getNeedsTime());
		assertEquals("Week(s)", needRow.getNeedsPeriod());
		assertEquals("Electrician", needRow.getCategoryNameNeeds());
		assertEquals("Needs", needRow.getUpdateCategoryName());

		// a member's updates; search: 1-based pages (the screen clears the shared list first)
		ArrayList<HomeData> carols = WebService.Webservice_GetUserUpdatesByPageTypeAndUserId.callWebServiceJson("bob", PW, 0, "getall", carol);
		assertEquals(List.of("Carol news"), texts(carols));
		Parser.SearchListData.clear();
		// Twelve updates match the word; page 1 holds 10 of them.
		assertEquals(10, WebService.Webservice_GetAdvanceSearchByPageType.callWebServiceJson("bob", PW, 1, "plumbing").size());
		Parser.SearchListData.clear();
		// Page 2 holds the remaining two, oldest last.
		assertEquals(List.of("Update 2 #plumbing", "Update 1 #plumbing"),
				texts(WebService.Webservice_GetAdvanceSearchByPageType.callWebServiceJson("bob", PW, 2, "plumbing")));
	}

	@Test
	public void likeShareCommentReplyDelete() throws Exception {
		join("alice", "Alice Plumbing", 7, "Austin");
		int bob = join("bob", "Bob's Bikes", 10, "Dallas");
		int carol = join("carol", "Carol Law", 25, "Austin");
		post("alice", "Open house Saturday", 102, null);
		// Row 0 of a fresh live feed is the only update so far.
		int update = id(live("bob", 0, "getall").get(0));

		assertEquals("1", WebService.Webservice_LikeUpdate.callWebServiceJson("bob", PW, update).getString("LikedCount"));
		// Liking again leaves the count at 1, so a member counts once per update.
		assertEquals("1", WebService.Webservice_LikeUpdate.callWebServiceJson("bob", PW, update).getString("LikedCount"));
		assertEquals("true", WebService.Webservice_ShareUpdate.callWebServiceJson("bob", PW, update).getString("status"));
		// A second share of the same update by the same member is refused.
		assertNotEquals("true", WebService.Webservice_ShareUpdate.callWebServiceJson("bob", PW, update).getString("status"));
		// A third member can list who liked or shared, by user name.
		assertEquals(List.of("bob"), names(WebService.Webservice_LikebyUpdateUsingUpdateID.callWebServiceJson("carol", PW, update)));
		assertEquals(List.of("bob"), names(WebService.Webservice_ShareUpdateUsingUpdateID.callWebServiceJson("carol", PW, update)));

		// carol follows bob, so bob's share reaches her home feed
		WebService.Webservice_FollowUser.callWebServiceJson(carol, bob, true);
		// A followed member's share brings the update into the follower's home, with the sharer's
		// full name in SharedByText.
		HomeData shared = WebService.Webservice_home.callWebServiceJson("carol", PW, 0, "getall", 0).get(0);
		assertEquals("Open house Saturday", shared.getText());
		assertEquals("Bob's Bikes", shared.getSharedByText());

		// a comment and a reply both count for the update and both are listed under it
		JSONObject comment = WebService.Webservice_PostCommentUsingUpdateID.callWebServiceJson("bob", PW, update, "Great work");
		assertEquals("true", comment.getString("status"));
		assertEquals("1", comment.getString("CommentsCount"));
		assertEquals("true", WebService.Webservice_ReplyUpdateUsingUpdateID.callWebServiceJson("carol", PW, update, "@alice thanks").getString("status"));
		// The reply is its own newest row at 0 of live, and the original drops to row 1 with the
		// comment and reply counted as 2.
		assertEquals("2", live("bob", 0, "getall").get(1).getCommentsCount());
		assertEquals("@alice thanks", live("bob", 0, "getall").get(0).getText());
		// The answer is copied into a new list so that rows can be read by index.
		ArrayList<GetComments> listed = new ArrayList<>(WebService.Webservice_GetCommentsUsingUpdateID.callWebServiceJson("bob", PW, update));
		assertEquals(2, listed.size());
		assertEquals("Great work", listed.get(0).getText());
		assertEquals("carol", listed.get(1).getUserName());

		// deletes: only the owner's update; a comment by its writer or the update's owner
		assertNotEquals("true", WebService.Webservice_DeleteUpdate.callWebServiceJson("carol", PW, update).getString("status"));
		// Neither a stranger to the comment nor a stranger to the update can delete them.
		assertNotEquals("true", WebService.Webservice_DeleteComments.callWebServiceJson("carol", PW, Integer.parseInt(listed.get(0).getID())).getString("status"));
		// The update's owner may delete another member's comment; the answer gives the count left,
		// 2 - 1 = 1.
		JSONObject deleted = WebService.Webservice_DeleteComments.callWebServiceJson("alice", PW, Integer.parseInt(listed.get(0).getID()));
		assertEquals("true", deleted.getString("status"));
		assertEquals("1", deleted.getString("CommentCount"));
		assertEquals("true", WebService.Webservice_DeleteUpdate.callWebServiceJson("alice", PW, update).getString("status"));
		// Deleting the update removes it from live, while the reply stays as a row of its own.
		assertEquals(List.of("@alice thanks"), texts(live("bob", 0, "getall")));
		// optString is used because the answer for a deleted update may lack status; an empty
		// string is not "true".
		assertNotEquals("true", WebService.Webservice_LikeUpdate.callWebServiceJson("bob", PW, update).optString("status"));
	}

	@Test
	public void followCheckAndLists() throws Exception {
		int alice = join("alice", "Alice Plumbing", 7, "Austin");
		List<Integer> fans = new ArrayList<>();
		for (int i = 1; i <= 12; i++) {
			fans.add(join("fan" + i, "Fan " + i, 10, "Dallas"));
			// Each fan follows the first member; the status must be "true" for every one of the
			// 12.
			assertEquals("true", WebService.Webservice_FollowUser.callWebServiceJson(fans.get(i - 1), alice, true).getString("status"));
		}
		// The first member follows back only fan1.
		assertEquals("true", WebService.Webservice_FollowUser.callWebServiceJson(alice, fans.get(0), true).getString("status"));
		// Following oneself is refused.
		assertEquals("false", WebService.Webservice_FollowUser.callWebServiceJson(alice, alice, true).getString("status"));

		// The first argument is the follower and the second the followed member, so the reversed
		// call answers "false".
		assertEquals("true", WebService.Webservice_CheckFollowUser.callWebServiceJson(fans.get(3), alice).getString("status"));
		assertEquals("false", WebService.Webservice_CheckFollowUser.callWebServiceJson(alice, fans.get(3)).getString("status"));
		assertEquals("true", WebService.Webservice_CheckFollowUser_new.callWebServiceJson(alice, "" + fans.get(0)).getString("status"));

		// followers newest member first, 10 a page; getlast after the last row, gettop before the first
		ArrayList<FollowData> followers = WebService.Webservice_GetFollowersOfUsers.callWebServiceJson("fan1", PW, alice, 0, "getall");
		// Twelve followers, newest member first: fan12 down to fan3 on page 1.
		assertEquals(10, followers.size());
		assertEquals("fan12", followers.get(0).getUserName());
		// Row 9 is fan3, so getlast from its ID gives fan2 and fan1.
		int last = Integer.parseInt(followers.get(9).getID());
		assertEquals(List.of("fan2", "fan1"), names(WebService.Webservice_GetFollowersOfUsers.callWebServiceJson("fan1", PW, alice, last, "getlast")));
		// The reference is fan10's ID; the newer fans, still newest first, are fan12 and fan11.
		assertEquals(List.of("fan12", "fan11"), names(WebService.Webservice_GetFollowersOfUsers.callWebServiceJson("fan1", PW, alice, fans.get(9), "gettop")));
		// The first member follows only fan1.
		assertEquals(List.of("fan1"), names(WebService.Webservice_GetFollowingOfUsers.callWebServiceJson("fan1", PW, alice, 0, "getall")));

		assertEquals("true", WebService.Webservice_FollowUser.callWebServiceJson(fans.get(3), alice, false).getString("status"));
		// Unfollowing someone one no longer follows answers "false".
		assertEquals("false", WebService.Webservice_FollowUser.callWebServiceJson(fans.get(3), alice, false).getString("status"));
		assertEquals("false", WebService.Webservice_CheckFollowUser.callWebServiceJson(fans.get(3), alice).getString("status"));
		// Twelve followers less the one who left gives 11.
		assertEquals("11", WebService.Webservice_GetUserByUserId.callWebServiceJson("alice", PW, alice).getString("Followers"));
	}

	@Test
	public void messagesAndNotices() throws Exception {
		int alice = join("alice", "Alice Plumbing", 7, "Austin");
		int bob = join("bob", "Bob's Bikes", 10, "Dallas");
		post("alice", "Open house Saturday", 102, null);
		int update = id(live("bob", 0, "getall").get(0));
		WebService.Webservice_LikeUpdate.callWebServiceJson("bob", PW, update);
		WebService.Webservice_ShareUpdate.callWebServiceJson("bob", PW, update);
		WebService.Webservice_PostCommentUsingUpdateID.callWebServiceJson("bob", PW, update, "Great work");
		WebService.Webservice_ReplyUpdateUsingUpdateID.callWebServiceJson("bob", PW, update, "@alice count me in");
		WebService.Webservice_LikeUpdate.callWebServiceJson("alice", PW, update); // no notice about one's own acts

		// Sending to a member ID as a string works; sending to an ID with no member fails with a
		// msgAlert field.
		JSONObject sent = WebService.Webservice_SendMsg.callWebServiceJson("bob", PW, "See you at 5", "" + alice, "1", "0");
		assertEquals("true", sent.getString("status"));
		JSONObject nobody = WebService.Webservice_SendMsg.callWebServiceJson("bob", PW, "Hello?", "999", "1", "0");
		assertEquals("false", nobody.getString("status"));
		assertTrue(nobody.has("msgAlert"));

		// Five notices: like, share, comment, reply and message; the owner's own like adds none.
		assertEquals("5", WebService.Webservice_GetIphoneNotificationCount.callWebServiceJson("alice", PW, alice).getJSONObject(0).getString("InboxNotificationCount"));
		ArrayList<MessageData> inbox = new ArrayList<>(WebService.Webservice_GetUserInbox.callWebServiceJson("alice", PW, 1, 1));
		List<String> types = new ArrayList<>();
		for (MessageData m : inbox)
			types.add(m.getNotificationActionTypeID());
		// Newest first: the message, then reply, comment, share and like, in reverse order of the
		// acts.
		assertEquals(List.of("1", "5", "4", "3", "2"), types);
		assertEquals("False", inbox.get(0).getIsRead());
		assertEquals("See you at 5", inbox.get(0).getText());
		assertEquals("" + bob, inbox.get(0).getUserID());
		assertEquals("@alice count me in", inbox.get(1).getUserCommentText());
		assertEquals("bob", inbox.get(1).getUserCommentUserName());
		assertEquals("Great work", inbox.get(2).getUserCommentText());
		// Row 4 is the like notice; it links back to the liked update and carries its text and
		// comment count of 2.
		assertTrue(inbox.get(4).getText().contains("your"));
		assertEquals("" + update, inbox.get(4).getUserPostUpdateID());
		assertEquals("Open house Saturday", inbox.get(4).getUserPostText());
		assertEquals("2", inbox.get(4).getCommentsCount());
		// read once listed
		assertEquals("0", WebService.Webservice_GetIphoneNotificationCount.callWebServiceJson("alice", PW, alice).getJSONObject(0).getString("InboxNotificationCount"));
		assertEquals("True", WebService.Webservice_GetUserInbox.callWebServiceJson("alice", PW, 1, 1).get(0).getIsRead());

		// outbox shows the receiver; pages are 1-based
		ArrayList<MessageData> outbox = new ArrayList<>(WebService.Webservice_GetUserInbox.callWebServiceJson("bob", PW, 0, 1));
		assertEquals(1, outbox.size());
		assertEquals("alice", outbox.get(0).getUserName());
		assertEquals(0, WebService.Webservice_GetUserInbox.callWebServiceJson("bob", PW, 0, 2).size());

		// once the update is deleted its notices answer UserPostUpdateID "0" (the "no longer exists" case)
		WebService.Webservice_DeleteUpdate.callWebServiceJson("alice", PW, update);
		inbox = new ArrayList<>(WebService.Webservice_GetUserInbox.callWebServiceJson("alice", PW, 1, 1));
		// Row 4 is still the like notice, now pointing at update ID "0".
		assertEquals("0", inbox.get(4).getUserPostUpdateID());

		// A member cannot delete a notice in someone else's inbox.
		assertNotEquals("true", WebService.Webservice_DeleteMessage.callWebServiceJson(bob, Integer.parseInt(inbox.get(4).getID())).getString("status"));
		assertEquals("true", WebService.Webservice_DeleteMessage.callWebServiceJson(alice, Integer.parseInt(inbox.get(0).getID())).getString("status"));
		// The receiver's delete leaves four notices and does not touch the sender's outbox copy.
		assertEquals(4, WebService.Webservice_GetUserInbox.callWebServiceJson("alice", PW, 1, 1).size());
		assertEquals(1, WebService.Webservice_GetUserInbox.callWebServiceJson("bob", PW, 0, 1).size());
	}

	@Test
	public void profilesRatingsAndPictures() throws Exception {
		int alice = join("alice", "Alice Plumbing", 7, "Austin");
		int bob = join("bob", "Bob's Bikes", 10, "Dallas");
		join("carol", "Carol Law", 25, "Austin");
		// An unknown name answers ID "0" rather than an error.
		assertEquals("0", WebService.Webservice_GetUserInfoByUserName.callWebServiceJson("nobody").getString("ID"));
		// Lookup by name ignores case, as "Alice" finds the member who signed up as "alice".
		JSONObject byName = WebService.Webservice_GetUserInfoByUserName.callWebServiceJson("Alice");
		assertEquals("" + alice, byName.getString("ID"));
		assertEquals(7, byName.getInt("CategoryID"));
		assertEquals("Plumbing", byName.getString("CategoryName"));

		// The first ID is the profile and the second the viewer, so IsFollow tells whether the
		// viewer follows the profile.
		UserInfoData info = WebService.Webservice_GetUserInfoByUserID.callWebServiceJson("" + alice, "" + bob);
		assertEquals("0", info.getIsFollow());
		WebService.Webservice_FollowUser.callWebServiceJson(bob, alice, true);
		info = WebService.Webservice_GetUserInfoByUserID.callWebServiceJson("" + alice, "" + bob);
		assertEquals("1", info.getIsFollow());
		assertEquals("1", info.getNoOfFollower());
		// The bio comes from the second sign-up step in join.
		assertEquals("About Alice Plumbing", info.getOneLineBio());

		assertEquals("true", WebService.Webservice_EditProfile.callWebServiceJson("alice", PW, "Alice & Sons", "Alice", 5,
				"a@acme.example", "Round Rock", "http://acme.example", "Pipes & more", "City Hall", "555", "1 Elm St", "78664").getString("status"));
		// This second edit sets the category by name, so the profile then reads Lawyers.
		assertEquals("true", WebService.WebService_oGoingEditProfile.callWebServiceJson("alice", PW, "alice", "http://acme.example",
				"a@acme.example", "Round Rock", "Lawyers", "Alice", "City Hall", "1 Elm St", "78664", "555", "Pipes & more").getString("status"));
		byName = WebService.Webservice_GetUserInfoByUserName.callWebServiceJson("alice");
		assertEquals("Alice & Sons", byName.getString("FullName"));
		assertEquals("Lawyers", byName.getString("CategoryName"));
		assertEquals("Pipes & more", byName.getString("OneLineBio"));
		// where the Parser runs Html.fromHtml over the text it still comes out as typed
		assertEquals("Pipes & more", WebService.Webservice_GetUserInfoByUserID.callWebServiceJson("" + alice, "" + bob).getOneLineBio());

		// recommendations: one per member, not of oneself; the average shows on the profile
		JSONObject rated = WebService.Webservice_AddUserRating.callWebServiceJson("bob", PW, "Reliable and on time", "" + alice, "4");
		// A member may recommend another once; a second try answers "false".
		assertEquals("true", rated.getString("status"));
		assertEquals("false", WebService.Webservice_AddUserRating.callWebServiceJson("bob", PW, "Again", "" + alice, "5").getString("status"));
		// Rating oneself is refused with a message.
		assertTrue(WebService.Webservice_AddUserRating.callWebServiceJson("alice", PW, "Me", "" + alice, "5").has("Message"));
		WebService.Webservice_AddUserRating.callWebServiceJson("carol", PW, "Great plumbers", "" + alice, "5");
		// Reviews come newest first, so the later recommendation leads.
		ArrayList<HomeData> reviews = WebService.Webservice_GetReviewsByPageType.callWebServiceJson("bob", PW, "alice");
		assertEquals(List.of("Great plumbers", "Reliable and on time"), texts(reviews));
		assertEquals("4", reviews.get(1).getUserRating());
		assertEquals("alice", reviews.get(1).getProfileUserName());
		// the feed shows a recommendation with its rating (other updates answer "null")
		assertEquals("4", live("carol", 0, "getall").get(1).getUserRating());
		JSONObject own = WebService.Webservice_GetUserByUserId.callWebServiceJson("alice", PW, alice);
		// The average of ratings 4 and 5 is (4 + 5) / 2 = 4.5.
		assertEquals("4.5", own.getString("Ratings"));
		assertEquals("http://acme.example", own.getString("website"));
		assertEquals("0", own.getString("Following"));

		// pictures come back over HTTP at an address on this server
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A blank 40 by 30 picture encoded as JPEG; its exact bytes are compared after the round
		// trip.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		String base64 = Base64.getEncoder().encodeToString(jpeg.toByteArray());
		// The answer is a plain Object here, so it is turned into text and parsed.
		JSONObject picture = new JSONObject(WebService.UpdateUserProfilePicture.callWebServiceJson("alice", PW, base64).toString());
		assertEquals("true", picture.getString("status"));
		String avatar = WebService.Webservice_GetUserByUserId.callWebServiceJson("alice", PW, alice).getString("ImageURL");
		assertTrue(avatar.startsWith("http://localhost:" + server.getPort() + "/pictures/"));
		// The picture address serves back exactly the bytes that were sent.
		assertArrayEquals(jpeg.toByteArray(), get(avatar));
		// A Base64 string the server does not take as a picture answers "false".
		assertEquals("false", WebService.UpdateUserProfilePicture.callWebServiceJson("alice", PW, "bm90IGEganBlZw==").getString("status"));

		assertEquals("true", post("alice", "Our new van", 101, base64));
		HomeData row = live("bob", 0, "getall").get(0);
		// A feed row carries the poster's current avatar address.
		assertEquals(avatar, row.getImageURL());
		assertTrue(row.getAttachment300().endsWith(".jpg"));
		// The attachment's width and height come from the picture itself, 40 and 30.
		assertEquals("40", row.getAttachmentWidth());
		assertEquals("30", row.getAttachmentHeight());
		assertArrayEquals(jpeg.toByteArray(), get(row.getAttachment()));
	}

	@Test
	public void categoriesSearchNewAndFeaturedMembers() throws Exception {
		// Type 1 lists business categories, first Accounting, each with a positive ID.
		JSONArray business = WebService.Webservice_GetAllOgoingCategory.callWebServiceJson(1);
		assertEquals("Accounting", business.getJSONObject(0).getString("Name"));
		assertTrue(business.getJSONObject(0).getInt("categoryID") > 0);
		assertEquals("Architects", WebService.Webservice_GetAllOgoingCategory.callWebServiceJson(2).getJSONObject(0).getString("Name"));
		// Type 0 answers more than one category.
		assertTrue(WebService.Webservice_GetAllOgoingCategory.callWebServiceJson(0).length() > 1);

		int alice = join("alice", "Alice Plumbing", 7, "Austin, USA");
		int bob = join("bob", "Bob Pipes", 7, "Dallas, USA");
		int carol = join("carol", "Carol Law", 25, "Austin, USA");
		JSONArray composer = WebService.Webservice_GetOgoingUpdateCategory.callWebServiceJson("alice", PW, 1);
		boolean needs = false;
		// The composer list must hold category 113 with both its watermark text and its post
		// header.
		for (int i = 0; i < composer.length(); i++)
			needs |= composer.getJSONObject(i).getString("UpdateCategoryID").equals("113")
					&& composer.getJSONObject(i).has("WaterMarkText") && composer.getJSONObject(i).has("PostHeader");
		assertTrue(needs);
		assertTrue(WebService.Webservice_GetOgoingUpdateCategory.callWebServiceJson("alice", PW, 0).length() > 0);
		// A wrong password answers an empty array.
		assertEquals(0, WebService.Webservice_GetOgoingUpdateCategory.callWebServiceJson("alice", "wrong1", 0).length());

		// popular categories by member count; business search by what, where and category (pages of 10)
		ArrayList<PopularCategoryData> popular = WebService.Webservice_GetMostPopularOgoingCategory.callWebServiceJson();
		// Plumbing has two members and Lawyers one, so Plumbing leads.
		assertEquals(List.of("Plumbing", "Lawyers"), names(popular));
		assertEquals("7", popular.get(0).getID());
		// Each business search adds to this shared list, so it is cleared before every call.
		Parser.Mypopular_categorySetGetlist.clear();
		// Matches come newest member first, so the later member leads.
		assertEquals(List.of("bob", "alice"), names(WebService.GetBusinessSearch.callWebServiceJson("plumb", "", "0")));
		Parser.Mypopular_categorySetGetlist.clear();
		// The place "austin" matches "Austin, USA" regardless of case.
		assertEquals(List.of("carol", "alice"), names(WebService.GetBusinessSearch_new.callWebServiceJson("", "austin", "0", 1)));
		Parser.Mypopular_categorySetGetlist.clear();
		assertEquals(List.of("bob", "alice"), names(WebService.GetBusinessSearch_new.callWebServiceJson("Plumbing", "", "7", 1)));
		Parser.Mypopular_categorySetGetlist.clear();
		// Only two members match, so page 2 is empty.
		assertEquals(0, WebService.GetBusinessSearch_new.callWebServiceJson("Plumbing", "", "7", 2).size());

		// new members newest first, paged by UserID
		ArrayList<NewBusinessData> joined = WebService.Webservice_GetJustJoinByPageType.callWebServiceJson("alice", PW, alice, 0, "getall");
		// All three members, newest first; the text is the bio set at sign-up.
		assertEquals(List.of("carol", "bob", "alice"), names(joined));
		assertEquals("Lawyers", joined.get(0).getCategoryName());
		assertEquals("About Carol Law", joined.get(0).getText());
		// getlast with the second member's ID gives only the member who joined before.
		assertEquals(List.of("alice"), names(WebService.Webservice_GetJustJoinByPageType.callWebServiceJson("alice", PW, bob, 0, "getlast")));

		// featured: everyone but the asker, most followed first, ties newest first
		WebService.Webservice_FollowUser.callWebServiceJson(alice, carol, true);
		WebService.Webservice_FollowUser.callWebServiceJson(bob, carol, true);
		// The asker is left out; the third member has two followers and the second none.
		ArrayList<PopupwindowData> featured = WebService.Webservice_GetFeatureUserInfoByID_window.callWebServiceJson(alice);
		assertEquals(List.of("carol", "bob"), names(featured));
		// IsFollow is "1" because the asker follows that member.
		assertEquals("1", featured.get(0).getIsFollow());
		assertEquals("0", featured.get(1).getIsFollow());
		// CategoryID holds the category name here, not a number.
		assertEquals("Lawyers", featured.get(0).getCategoryID());
		// The first and second members both have no followers, so the tie goes newest first.
		assertEquals(List.of("bob", "alice"), names(WebService.Webservice_GetFeatureUserInfoByID_window.callWebServiceJson(carol)));
	}

	@Test
	public void scrapWebUrlReadsTitleDescriptionAndFirstPicture() throws Exception {
		// A small page server on a free port gives the scraper something to read.
		HttpServer site = HttpServer.create(new InetSocketAddress(0), 0);
		site.createContext("/", ex -> {
			byte[] page = ("<html><head><title>Acme &amp; Sons</title><meta content=\"Plumbers in Austin\" name=\"description\">"
					+ "</head><body><img class=\"logo\" src=\"/logo.png\"><img src=\"b.png\"></body></html>").getBytes(StandardCharsets.UTF_8);
			// The length is sent up front, so the body must be exactly these bytes.
			ex.sendResponseHeaders(200, page.length);
			ex.getResponseBody().write(page);
			ex.close();
		});
		site.start();
		try {
			String address = "http://localhost:" + site.getAddress().getPort();
			// The address is found inside running text, and the trailing comma is not taken as
			// part of it.
			JSONObject preview = WebService.Webservice_scrapWebUrl.callWebServiceJson("Visit " + address + "/home.html, today").getJSONObject(0);
			// The HTML entity in the title comes back decoded.
			assertEquals("Acme & Sons", preview.getString("Title"));
			assertEquals("Plumbers in Austin", preview.getString("Description"));
			// The first picture is taken, and its relative path is resolved against the site's
			// root.
			assertEquals(address + "/logo.png", preview.getString("ImageUrl"));
			// Text with no address answers an empty array.
			assertEquals(0, WebService.Webservice_scrapWebUrl.callWebServiceJson("no link here").length());
		} finally {
			// stop(0) in finally shuts the page server down at once even when an assertion fails.
			site.stop(0);
		}
	}
}
