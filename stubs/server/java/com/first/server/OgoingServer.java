package com.first.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stand-in for the app's web service, which can't be had here. It answers every call that
 * com.first.webservice.WebService makes (a POST of form fields to /&lt;Method&gt;, a JSON answer)
 * from state kept in memory only: members, updates, comments, likes, shares, follows, messages,
 * notices, reviews and uploaded pictures are lost when it stops. The fixed data (member
 * categories, business types, update categories) comes from ogoing-data.json next to this class.
 *
 * Conventions: success is "status":"true"; a failure is {"status":"false","Message":...} (for a
 * list call that object makes the client's list empty). Counts and ids are strings ("3"), except
 * the keys the app reads with getInt (UserRegistration and CompleteUserRegistration "ID",
 * "categoryID", "CategoryID"). Paged lists are newest first by their row id, 10 a page: getall =
 * first page, getlast = the page older than the reference id, gettop = all rows newer than it;
 * search and inbox pages are 1-based. Pictures are served back at GET /pictures/&lt;n&gt;.jpg.
 */
public class OgoingServer {

	static final int PAGE = 10, NEEDS = 113;
	/** NotificationActionTypeID of inbox rows: 1 a member's message; 2-6 notices about an update. */
	static final int MESSAGE = 1, LIKE = 2, SHARE = 3, COMMENT = 4, REPLY = 5, MENTION = 6;
	static final String BAD_LOGIN = "Invalid user name or password.", GONE = "This update no longer exists on oGoing.",
			NO_MEMBER = "This business does not exist on oGoing";

	static class Member {
		int id, categoryId, timeZoneId, picture;
		String userName, password, fullName = "", email = "", location = "", website = "", about = "",
				businessWith = "", mobileNo = "", contactName = "", street = "", zip = "";
		boolean receiveUpdates, twitter, facebook, linkedIn, googlePlus;
		long joined = System.currentTimeMillis();
		Set<Integer> following = new LinkedHashSet<>();
	}

	static class Update {
		int id, category, picture, businessType, replyTo, rating;
		Member owner, rated;
		String text, needsTime = "", needsPeriod = "";
		long created = System.currentTimeMillis();
		Set<Integer> likes = new LinkedHashSet<>();
		Map<Integer, Long> shares = new LinkedHashMap<>();
	}

	static class Comment {
		int id, updateId;
		Member owner;
		String text;
		long created = System.currentTimeMillis();
	}

	/** A message between members, or a notice (type 2-6) about update updateId; about = comment or reply id. */
	static class Message {
		int id, type, updateId, about, parentId;
		Member from, to;
		String text;
		boolean read, deletedByFrom, deletedByTo;
		long created = System.currentTimeMillis();
	}

	static class Picture {
		byte[] bytes;
		int width, height;
	}

	/** One request: its form fields and the absolute address of this server as the client sees it. */
	static class Req {
		final Map<String, String> p;
		final String base;

		Req(Map<String, String> p, String base) {
			this.p = p;
			this.base = base;
		}

		String s(String key) {
			String v = p.get(key);
			return v == null ? "" : v;
		}

		int i(String key) {
			try {
				return Integer.parseInt(s(key).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		boolean b(String key) {
			return s(key).trim().equalsIgnoreCase("true");
		}
	}

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final JSONObject data;
	private final Map<Integer, Member> members = new TreeMap<>();
	private final Map<Integer, Update> updates = new TreeMap<>();
	private final Map<Integer, Comment> comments = new TreeMap<>();
	private final Map<Integer, Message> messages = new TreeMap<>();
	private final Map<Integer, Picture> pictures = new HashMap<>();
	/** Updates and comments share one id sequence, so a reply (an update) can sit in a comment list. */
	private int lastMember, lastPost, lastMessage, lastPicture;

	/** Starts the server on the port (0 = a free port). */
	public static OgoingServer start(int port) {
		try {
			return new OgoingServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private OgoingServer(int port) throws IOException {
		try (InputStream in = OgoingServer.class.getResourceAsStream("ogoing-data.json")) {
			data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException("ogoing-data.json: " + e.getMessage(), e);
		}
		http = HttpServer.create(new InetSocketAddress(port), 0);
		http.createContext("/", this::exchange);
		http.setExecutor(pool);
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** Serves on the port of system property ogoing.port (default 8686) until killed. */
	public static void main(String[] args) {
		OgoingServer server = start(Integer.getInteger("ogoing.port", 8686));
		System.out.println("oGoing stand-in web service at http://localhost:" + server.getPort() + "/ (Ctrl-C stops it)");
	}

	// ---------------------------------------------------------------- HTTP

	private void exchange(HttpExchange ex) throws IOException {
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] body;
		try {
			String path = ex.getRequestURI().getPath();
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null ? host : "localhost:" + getPort()) + "/";
			if (path.startsWith("/pictures/")) {
				Picture picture;
				synchronized (this) {
					picture = pictures.get(toInt(path.replaceAll("\\D", "")));
				}
				body = picture == null ? new byte[0] : picture.bytes;
				code = picture == null ? 404 : 200;
				type = "image/jpeg";
			} else {
				Map<String, String> form = new HashMap<>();
				parseForm(ex.getRequestURI().getRawQuery(), form);
				parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
				String method = path.substring(1);
				Object answer = method.equals("scrapWebUrl") ? scrapWebUrl(form.get("Text")) : call(method, new Req(form, base));
				if (answer == null) {
					code = 404;
					answer = fail("Unknown method " + method);
				}
				body = answer.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			code = 500;
			body = fail(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static void parseForm(String text, Map<String, String> form) {
		if (text == null || text.isEmpty())
			return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	/** The answer of a method, or null for an unknown method. One call at a time touches the state. */
	private synchronized Object call(String method, Req r) throws JSONException {
		switch (method) {
		// account
		case "valid_username": return validUserName(r);
		case "UserRegistration": return userRegistration(r);
		case "CompleteUserRegistration": return completeUserRegistration(r);
		case "GetUserInfo": return getUserInfo(r);
		case "LogoutUser": return members.containsKey(r.i("MyUserID")) ? ok("Message", "Logged out.") : fail(NO_MEMBER);
		case "ForgotPassword": return forgotPassword(r);
		case "ChangePassword": return changePassword(r);
		// feeds
		case "live": return live(r);
		case "home": return home(r);
		case "GetUserUpdatesByPageTypeAndUserId": return userUpdates(r);
		case "GetUnreadUpdatesCount": return unreadUpdatesCount(r);
		case "GetAdvanceSearchByPageType": return searchUpdates(r);
		case "PostUpdateJson": return postUpdate(r);
		// actions on updates
		case "LikeUpdate": return like(r);
		case "ShareUpdate": return share(r);
		case "PostCommentUsingUpdateID": return comment(r);
		case "ReplyUpdateUsingUpdateID": return reply(r);
		case "DeleteUpdate": return deleteUpdate(r);
		case "DeleteComments": return deleteComment(r);
		case "GetCommentsUsingUpdateID": return commentsOf(r);
		case "LikebyUpdateUsingUpdateID": return likersOrSharers(r, true);
		case "ShareUpdateUsingUpdateID": return likersOrSharers(r, false);
		// follow
		case "FollowUser": return follow(r);
		case "CheckFollowUser": return checkFollow(r);
		case "GetFollowersOfUsers": return followList(r, true);
		case "GetFollowingOfUsers": return followList(r, false);
		// messages
		case "SendMsg": return sendMessage(r);
		case "GetUserInbox": return inbox(r);
		case "DeleteMessage": return deleteMessage(r);
		case "GetIphoneNotificationCount": return notificationCount(r);
		// profiles, ratings, pictures
		case "GetUserInfoByUserName": return profileByName(r);
		case "GetUserInfoByUserID": return profileById(r);
		case "GetUserByUserId": return ownProfile(r);
		case "EditProfile": return editProfile(r);
		case "UpdateUserProfilePicture": return profilePicture(r);
		case "AddUserRating": return addRating(r);
		case "GetReviewsByPageType": return reviews(r);
		// categories and discovery
		case "GetAllOgoingCategory": return categories(r.i("CategoryType"));
		case "GetOgoingUpdateCategory": return updateCategories(r);
		case "GetMostPopularOgoingCategory": return popularCategories();
		case "GetBusinessSearch": return businessSearch(r);
		case "GetJustJoinByPageType": return justJoined(r);
		case "GetFeatureUserInfoByID": return featured(r);
		default: return null;
		}
	}

	// ---------------------------------------------------------------- account

	private Object validUserName(Req r) throws JSONException {
		String name = r.s("UserName").trim();
		boolean free = name.matches("[A-Za-z0-9_]+") && byName(name) == null;
		return obj("UserNameStatus", "" + free, "Message", free ? "Username available." : "Username not available.");
	}

	/** Answers {"ID":n} (a number, read with getInt), or {"ID":0,"Message":why}. */
	private Object userRegistration(Req r) throws JSONException {
		String name = r.s("UserName").trim(), password = r.s("Password");
		String problem = !name.matches("[A-Za-z0-9_]+") ? "User name may only hold letters, digits and _."
				: byName(name) != null ? "User name is already taken."
				: password.trim().length() < 6 ? "Password must contain atleast 6 or more characters."
				: r.s("FullName").isBlank() ? "Company name is required."
				: !r.s("Email").contains("@") ? "Enter a valid email address."
				: memberCategoryName(r.i("CategoryID")) == null ? "Select a category." : null;
		if (problem != null)
			return obj("ID", 0, "Message", problem);
		Member m = new Member();
		m.id = ++lastMember;
		m.userName = name;
		m.password = password;
		m.fullName = r.s("FullName").trim();
		m.email = r.s("Email").trim();
		m.location = r.s("Location").trim();
		m.categoryId = r.i("CategoryID");
		m.receiveUpdates = r.b("ReceiveUpdates");
		members.put(m.id, m);
		return obj("ID", m.id);
	}

	private Object completeUserRegistration(Req r) throws JSONException {
		Member m = login(r);
		if (m == null)
			return obj("ID", 0, "Message", BAD_LOGIN);
		m.website = r.s("Website").trim();
		m.about = r.s("Description").trim();
		m.businessWith = r.s("BusinessWith").trim();
		m.mobileNo = r.s("MobileNo").trim();
		m.contactName = r.s("ContactName").trim();
		m.street = r.s("StreetAddress").trim();
		m.zip = r.s("ZipCode").trim();
		m.timeZoneId = r.i("TimeZoneID");
		return obj("ID", m.id);
	}

	/** The login check: the settings plus "ID" only when user name and password match. */
	private Object getUserInfo(Req r) throws JSONException {
		Member m = login(r);
		if (m == null)
			return fail(BAD_LOGIN);
		return ok("ID", "" + m.id, "UserName", m.userName, "FullName", m.fullName, "Email", m.email,
				"IsAllowTwitterUpdate", tf(m.twitter), "IsAllowFacebook", tf(m.facebook),
				"IsAllowLinkedIn", tf(m.linkedIn), "IsAllowGooglePlus", tf(m.googlePlus));
	}

	/** A stand-in: no mail is sent. */
	private Object forgotPassword(Req r) throws JSONException {
		Member m = byName(r.s("UserName").trim());
		for (Member each : members.values())
			if (m == null && !r.s("Email").isBlank() && each.email.equalsIgnoreCase(r.s("Email").trim()))
				m = each;
		if (m == null)
			return new JSONArray().put(fail("No oGoing member has that user name or email."));
		return new JSONArray().put(ok("Message", (r.b("Forgot") ? "Password reset instructions have been sent to "
				: "A confirmation email has been sent to ") + m.email + "."));
	}

	private Object changePassword(Req r) throws JSONException {
		Member m = byName(r.s("UserName"));
		if (m == null)
			return fail(BAD_LOGIN);
		if (!m.password.equals(r.s("Password")))
			return fail("Your current password is incorrect.");
		if (r.s("NewPassword").trim().length() < 6 || r.s("NewPassword").contains(" "))
			return fail("Password must contain atleast 6 or more characters.");
		m.password = r.s("NewPassword");
		return ok("Message", "Your password has been changed.");
	}

	// ---------------------------------------------------------------- feeds

	private Object live(Req r) throws JSONException {
		if (login(r) == null)
			return fail(BAD_LOGIN);
		return feed(page(newestUpdates(u -> true), r), null, r.base);
	}

	/**
	 * CategoryID 0: the member's own updates, followed members' updates and updates they or the
	 * member shared. Another CategoryID: everyone's updates in that update category.
	 */
	private Object home(Req r) throws JSONException {
		Member me = login(r);
		if (me == null)
			return fail(BAD_LOGIN);
		int category = r.i("CategoryID");
		List<Update> list = newestUpdates(u -> category != 0 ? u.category == category
				: u.owner == me || me.following.contains(u.owner.id) || sharedBy(u, me) != null);
		return feed(page(list, r), me, r.base);
	}

	private Object userUpdates(Req r) throws JSONException {
		if (login(r) == null)
			return fail(BAD_LOGIN);
		int profile = r.i("ProfileUserID");
		return feed(page(newestUpdates(u -> u.owner.id == profile), r), null, r.base);
	}

	private Object unreadUpdatesCount(Req r) throws JSONException {
		if (login(r) == null)
			return fail(BAD_LOGIN);
		int top = r.i("UpdateID");
		return ok("UpdatesCount", "" + newestUpdates(u -> u.id > top).size());
	}

	private Object searchUpdates(Req r) throws JSONException {
		if (login(r) == null)
			return fail(BAD_LOGIN);
		String search = r.s("Search").trim().toLowerCase(Locale.ROOT);
		if (search.isEmpty())
			return new JSONArray();
		return feed(pageIndex(newestUpdates(u -> u.text.toLowerCase(Locale.ROOT).contains(search)), r.i("PageIndex")), null, r.base);
	}

	private Object postUpdate(Req r) throws JSONException {
		Member me = login(r);
		if (me == null)
			return fail(BAD_LOGIN);
		String text = r.s("Text").trim();
		int category = r.i("CategoryID");
		if (text.isEmpty())
			return fail("Field should not be Blank!");
		if (!postable(category))
			return fail("Select a category.");
		Update u = new Update();
		u.category = category;
		if (category == NEEDS) {
			if (toInt(r.s("NeedsTime").trim()) <= 0)
				return fail("Enter valid need time");
			if (r.i("BusinessTypeCatID") == 0 || businessTypeName(r.i("BusinessTypeCatID")) == null)
				return fail("Select a business type.");
			u.needsTime = "" + toInt(r.s("NeedsTime").trim());
			u.needsPeriod = r.s("NeedsPeriod").trim();
			u.businessType = r.i("BusinessTypeCatID");
		}
		for (Update each : updates.values())
			if (each.owner == me && each.text.equals(text))
				return obj("status", "AlreadySaid", "Message", "Whoops ! you already said that.");
		if (!r.s("Image").isBlank() && (u.picture = storePicture(r.s("Image"))) == 0)
			return fail("The picture is not a JPEG image.");
		u.id = ++lastPost;
		u.owner = me;
		u.text = text;
		updates.put(u.id, u);
		// every member named as @user name gets one notice
		Set<Member> named = new LinkedHashSet<>();
		for (Matcher at = Pattern.compile("@(\\w+)").matcher(text); at.find();)
			named.add(byName(at.group(1)));
		named.remove(null);
		for (Member m : named)
			notice(MENTION, me, m, u, 0, "mentioned you in an update.");
		return ok("ID", "" + u.id, "Message", "Posted Successfully!!!");
	}

	/** Updates matching the test, newest first. */
	private List<Update> newestUpdates(Predicate<Update> test) {
		List<Update> list = new ArrayList<>();
		for (Update u : updates.values())
			if (test.test(u))
				list.add(0, u);
		return list;
	}

	private JSONArray feed(List<Update> list, Member viewer, String base) throws JSONException {
		JSONArray answer = new JSONArray();
		for (Update u : list)
			answer.put(entry(u, viewer == null ? null : sharedBy(u, viewer), base, true));
		return answer;
	}

	/** The full name of the latest sharer among the viewer and the members the viewer follows, or null. */
	private String sharedBy(Update u, Member viewer) {
		String name = null;
		for (int id : u.shares.keySet())
			if (id == viewer.id || viewer.following.contains(id))
				name = members.get(id).fullName;
		return name;
	}

	/** A feed row with every key Parser.gethomeResponse, SearchResponse and geRecommandResponse need. */
	private JSONObject entry(Update u, String sharedBy, String base, boolean html) throws JSONException {
		Member o = u.owner, rated = u.rated;
		JSONObject e = obj("ID", "" + u.id, "Text", html ? html(u.text) : u.text, "CreatedOn", createdOn(u.created),
				"CreatedText", ago(u.created), "YoutubeURL", youtube(u.text), "UserID", "" + o.id, "UserName", o.userName,
				"FullName", o.fullName, "ogoingCategoryName", categoryName(o), "Location", o.location,
				"OneLineBio", html ? html(o.about) : o.about, "TimeZone", "" + o.timeZoneId,
				"LikedCount", "" + u.likes.size(), "CommentsCount", "" + commentCount(u.id),
				"UpdateCategoryID", "" + u.category, "UpdateCategoryName", updateCategoryName(u.category),
				"profileUserID", rated == null ? "" : "" + rated.id, "profileUserName", rated == null ? "" : rated.userName,
				"profileUserFullName", rated == null ? "" : rated.fullName,
				"profileUserPicture", rated == null ? "" : pictureUrl(rated.picture, base),
				"UserRating", rated == null ? "null" : "" + u.rating, "UserPicture", pictureUrl(o.picture, base),
				"Source", "ogoing", "ImageURL", pictureUrl(o.picture, base), "SharesCount", "" + u.shares.size());
		if (u.replyTo != 0)
			e.put("ReplyToUpdateID", "" + u.replyTo);
		if (u.category == NEEDS)
			e.put("NeedsTime", u.needsTime).put("NeedsPeriod", u.needsPeriod).put("CategoryName", businessTypeName(u.businessType));
		if (sharedBy != null)
			e.put("SharedBy", sharedBy);
		attachment(e, u.picture, base, true);
		if (u.picture == 0 && !document(u.text).isEmpty())
			e.put("Attachment", document(u.text));
		return e;
	}

	/** The Attachment keys of an update's picture; all "" without one when always is set. */
	private void attachment(JSONObject e, int picture, String base, boolean always) throws JSONException {
		Picture p = pictures.get(picture);
		if (p == null && !always)
			return;
		String url = p == null ? "" : pictureUrl(picture, base);
		int w300 = p == null ? 0 : Math.min(300, p.width), h300 = p == null || p.width == 0 ? 0 : p.height * w300 / p.width;
		e.put("Attachment", url).put("Attachment300", url).put("AttachmentThumb", url)
				.put("AttachmentWidth", p == null ? "" : "" + p.width).put("AttachmentHeight", p == null ? "" : "" + p.height)
				.put("Attachment300Width", p == null ? "" : "" + w300).put("Attachment300Height", p == null ? "" : "" + h300)
				.put("RealFilename", p == null ? "" : picture + ".jpg");
	}

	/** Comments plus replies: a reply counts for the update it answers. */
	private int commentCount(int updateId) {
		int n = 0;
		for (Comment c : comments.values())
			if (c.updateId == updateId)
				n++;
		for (Update u : updates.values())
			if (u.replyTo == updateId)
				n++;
		return n;
	}

	// ---------------------------------------------------------------- actions on updates

	private Object like(Req r) throws JSONException {
		Member me = login(r);
		if (me == null)
			return fail(BAD_LOGIN);
		Update u = updates.get(r.i("UpdateID"));
		if (u == null)
			return fail(GONE);
		if (!u.likes.add(me.id))
			return obj("status", "false", "Message", "You have already liked this update", "LikedCount", "" + u.likes.size());
		notice(LIKE, me, u, 0, "liked your update.");
		return ok("LikedCount", "" + u.likes.size());
	}

	private Object share(Req r) throws JSONException {
		Member me = login(r);
		if (me == null)
			return fail(BAD_LOGIN);
		Update u = updates.get(r.i("UpdateID"));
		if (u == null)
			return fail(GONE);
		if (u.shares.containsKey(me.id))
			return fail("Already shared this update");
		u.shares.put(me.id, System.currentTimeMillis());
		notice(SHARE, me, u, 0, "shared your update.");
		return ok("Message", "Update is shared with network!!");
	}

	private Object comment(Req r) throws JSONException {
		Member me = login(r);
		if (me == null)
			return fail(BAD_LOGIN);
		Update u = updates.get(r.i("UpdateID"));
		if (u == null)
			return fail(GONE);
		if (r.s("Text").isBlank())
			return fail("Field should not be Blank!");
		Comment c = new Comment();
		c.id = ++lastPost;
		c.updateId = u.id;
		c.owner = me;
		c.text = r.s("Text").trim();
		comments.put(c.id, c);
		notice(COMMENT, me, u, c.id, "commented on your update.");
		return ok("CommentsCount", "" + commentCount(u.id), "CommentID", "" + c.id);
	}

	/** A reply is an update of its own, in the reply category, counted as a comment of the update it answers. */
	private Object reply(Req r) throws JSONException {
		Member me = login(r);
		if (me == null)
			return fail(BAD_LOGIN);
		Update to = updates.get(r.i("UpdateID"));
		if (to == null)
			return fail(GONE);
		if (r.s("Text").isBlank())
			return fail("Field should not be Blank!");
		Update u = new Update();
		u.id = ++lastPost;
		u.owner = me;
		u.text = r.s("Text").trim();
		u.category = toInt(data.getJSONObject("replyCategory").getString("UpdateCategoryID"));
		u.replyTo = to.id;
		updates.put(u.id, u);
		notice(REPLY, me, to, u.id, "replied to your update.");
		return ok("ID", "" + u.id, "CommentsCount", "" + commentCount(to.id));
	}

	private Object deleteUpdate(Req r) throws JSONException {
		Member me = login(r);
		if (me == null)
			return fail(BAD_LOGIN);
		Update u = updates.get(r.i("UpdateID"));
		if (u == null)
			return fail(GONE);
		if (u.owner != me)
			return fail("You can only delete your own updates.");
		remove(u);
		return ok("Message", "Update deleted.");
	}

	private void remove(Update u) {
		updates.remove(u.id);
		comments.values().removeIf(c -> c.updateId == u.id);
	}

	/** A comment (or a reply listed among the comments) goes by its writer or the owner of the update. */
	private Object deleteComment(Req r) throws JSONException {
		Member me = login(r);
		if (me == null)
			return fail(BAD_LOGIN);
		int id = r.i("CommentID");
		Comment c = comments.get(id);
		Update reply = updates.get(id);
		Update parent = c != null ? updates.get(c.updateId) : reply != null ? updates.get(reply.replyTo) : null;
		if (c == null && (reply == null || reply.replyTo == 0))
			return fail("This comment no longer exists.");
		Member writer = c != null ? c.owner : reply.owner;
		if (writer != me && (parent == null || parent.owner != me))
			return obj("status", "false", "Message", "You can only delete your own comments or comments on your own updates.",
					"CommentCount", "" + (parent == null ? 0 : commentCount(parent.id)));
		if (c != null)
			comments.remove(id);
		else
			remove(reply);
		return ok("CommentCount", "" + (parent == null ? 0 : commentCount(parent.id)));
	}

	/** Comments and replies of an update, oldest first. */
	private Object commentsOf(Req r) throws JSONException {
		if (login(r) == null)
			return fail(BAD_LOGIN);
		int updateId = r.i("UpdateID");
		TreeMap<Integer, JSONObject> rows = new TreeMap<>();
		for (Comment c : comments.values())
			if (c.updateId == updateId)
				rows.put(c.id, commentRow(c.id, updateId, c.text, c.created, c.owner, r.base, false));
		for (Update u : updates.values())
			if (u.replyTo == updateId)
				rows.put(u.id, commentRow(u.id, updateId, u.text, u.created, u.owner, r.base, true));
		return new JSONArray(rows.values());
	}

	private JSONObject commentRow(int id, int updateId, String text, long created, Member m, String base, boolean reply)
			throws JSONException {
		return obj("ID", "" + id, "UserTextUpdateID", "" + updateId, "Text", text, "CreatedOn", createdOn(created),
				"CreatedText", ago(created), "UserID", "" + m.id, "UserName", m.userName, "FullName", m.fullName,
				"Source", "ogoing", "TwitterUpdateID", "0", "ImageURL", pictureUrl(m.picture, base), "IsReply", "" + reply);
	}

	private Object likersOrSharers(Req r, boolean likers) throws JSONException {
		if (login(r) == null)
			return fail(BAD_LOGIN);
		Update u = updates.get(r.i("UpdateID"));
		List<JSONObject> rows = new ArrayList<>();
		if (u != null)
			for (int id : likers ? u.likes : u.shares.keySet())
				rows.add(0, person(members.get(id), r.base));
		return new JSONArray(rows);
	}

	// ---------------------------------------------------------------- follow

	private Object follow(Req r) throws JSONException {
		Member me = members.get(r.i("MyUserID")), other = members.get(r.i("OtherUserID"));
		if (me == null || other == null)
			return fail(NO_MEMBER);
		if (me == other)
			return fail("You cannot follow yourself.");
		if (r.b("IsFollow"))
			return me.following.add(other.id) ? ok("Message", "You now follow " + other.fullName + ".")
					: fail("You already follow " + other.fullName + ".");
		return me.following.remove(other.id) ? ok("Message", "You no longer follow " + other.fullName + ".")
				: fail("You do not follow " + other.fullName + ".");
	}

	private Object checkFollow(Req r) throws JSONException {
		Member me = members.get(r.i("MyUserID"));
		return obj("status", "" + (me != null && me.following.contains(r.i("OtherUserID"))));
	}

	/** Followers or followed members of ProfileUserID, paged by member id (newest member first). */
	private Object followList(Req r, boolean followers) throws JSONException {
		if (login(r) == null)
			return fail(BAD_LOGIN);
		Member profile = members.get(r.i("ProfileUserID"));
		List<Member> list = new ArrayList<>();
		if (profile != null)
			for (Member m : members.values())
				if (followers ? m.following.contains(profile.id) : profile.following.contains(m.id))
					list.add(0, m);
		JSONArray answer = new JSONArray();
		for (Member m : page(list, m -> m.id, r.s("PageType"), r.i("UserUpdate")))
			answer.put(person(m, r.base));
		return answer;
	}

	/** A row of a member list (Parser.getMyFollowSetGet). */
	private JSONObject person(Member m, String base) throws JSONException {
		return obj("ID", "" + m.id, "UserName", m.userName, "FullName", m.fullName, "ImageURL", pictureUrl(m.picture, base),
				"Description", m.about, "Location", m.location, "CategoryName", categoryName(m));
	}

	// ---------------------------------------------------------------- messages and notices

	private Object sendMessage(Req r) throws JSONException {
		Member me = login(r), to = members.get(r.i("ToUserID"));
		String problem = me == null ? BAD_LOGIN : to == null ? NO_MEMBER
				: to == me ? "You cannot send a message to yourself." : r.s("Text").isBlank() ? "Please enter message body" : null;
		if (problem != null)
			return obj("status", "false", "msgAlert", problem);
		Message m = new Message();
		m.id = ++lastMessage;
		m.type = r.i("MessageType") == 0 ? 0 : MESSAGE;
		m.parentId = r.i("ParentID");
		m.from = me;
		m.to = to;
		m.text = r.s("Text");
		messages.put(m.id, m);
		return ok("ID", "" + m.id, "Message", "Message sent Successfully.");
	}

	private void notice(int type, Member from, Update u, int about, String what) {
		notice(type, from, u.owner, u, about, what);
	}

	private void notice(int type, Member from, Member to, Update u, int about, String what) {
		if (from == to)
			return;
		Message m = new Message();
		m.id = ++lastMessage;
		m.type = type;
		m.from = from;
		m.to = to;
		m.updateId = u.id;
		m.about = about;
		m.text = from.fullName + " " + what;
		messages.put(m.id, m);
	}

	private boolean inInbox(Message m, Member me) {
		return m.to == me && !m.deletedByTo;
	}

	private boolean inOutbox(Message m, Member me) {
		return m.from == me && !m.deletedByFrom && m.type <= MESSAGE;
	}

	/** Inbox (Inbox=1) or outbox, newest first, 1-based pages; the inbox rows answered become read. */
	private Object inbox(Req r) throws JSONException {
		Member me = login(r);
		if (me == null)
			return fail(BAD_LOGIN);
		boolean inbox = r.i("Inbox") == 1;
		List<Message> list = new ArrayList<>();
		for (Message m : messages.values())
			if (inbox ? inInbox(m, me) : inOutbox(m, me))
				list.add(0, m);
		JSONArray answer = new JSONArray();
		for (Message m : pageIndex(list, r.i("PageIndex"))) {
			answer.put(messageRow(m, inbox ? m.from : m.to, r.base));
			if (inbox)
				m.read = true;
		}
		return answer;
	}

	/** A row for Parser.getInboxMessage; UserPostUpdateID is "0" once the update is gone. */
	private JSONObject messageRow(Message m, Member other, String base) throws JSONException {
		Update u = m.type > MESSAGE ? updates.get(m.updateId) : null;
		JSONObject e = obj("ID", "" + m.id, "Text", m.text, "CreatedOn", createdOn(m.created), "CreatedText", ago(m.created),
				"UserID", "" + other.id, "UserName", other.userName, "FullName", other.fullName,
				"IsRead", m.read ? "True" : "False", "ImageURL", pictureUrl(other.picture, base),
				"NotificationActionTypeID", "" + m.type, "UserPostUpdateID", u == null ? "0" : "" + u.id);
		if (u == null)
			return e;
		e.put("UserPostText", u.text).put("UserPostCreatedOn", createdOn(u.created)).put("UserPostCreatedText", ago(u.created))
				.put("UserPostUserID", "" + u.owner.id).put("UserPostUserName", u.owner.userName)
				.put("UserPostFullName", u.owner.fullName).put("UpdateCategoryID", "" + u.category)
				.put("UpdateCategoryName", updateCategoryName(u.category)).put("CommentsCount", "" + commentCount(u.id))
				.put("LikedCount", "" + u.likes.size()).put("CategoryName", u.category == NEEDS ? businessTypeName(u.businessType) : "")
				.put("NeedsTime", u.needsTime).put("NeedsPeriod", u.needsPeriod)
				.put("UserPostImageURL", pictureUrl(u.owner.picture, base)).put("YoutubeURL", youtube(u.text));
		attachment(e, u.picture, base, false);
		if (m.type == COMMENT || m.type == REPLY) {
			Comment c = comments.get(m.about);
			Update reply = updates.get(m.about);
			String text = c != null ? c.text : reply != null ? reply.text : null;
			Member writer = c != null ? c.owner : reply != null ? reply.owner : null;
			long created = c != null ? c.created : reply != null ? reply.created : 0;
			e.put("UserCommentUpdateID", writer == null ? "0" : "" + m.about).put("UserCommentText", writer == null ? "" : text)
					.put("UserCommentCreatedOn", writer == null ? "" : createdOn(created))
					.put("UserCommentCreatedText", writer == null ? "" : ago(created))
					.put("UserCommentUserID", writer == null ? "" : "" + writer.id)
					.put("UserCommentUserName", writer == null ? "" : writer.userName)
					.put("UserCommentFullName", writer == null ? "" : writer.fullName)
					.put("UserCommentImageURL", writer == null ? "" : pictureUrl(writer.picture, base));
		}
		return e;
	}

	private Object deleteMessage(Req r) throws JSONException {
		Member me = members.get(r.i("MyUserID"));
		Message m = messages.get(r.i("MessageID"));
		if (me == null || m == null || !(inInbox(m, me) || inOutbox(m, me)))
			return fail("Message not deleted. Please try again!");
		if (inInbox(m, me))
			m.deletedByTo = true;
		else
			m.deletedByFrom = true;
		if (m.deletedByTo && (m.deletedByFrom || m.type > MESSAGE))
			messages.remove(m.id);
		return ok("Message", "Message deleted.");
	}

	private Object notificationCount(Req r) throws JSONException {
		Member me = login(r);
		if (me == null)
			return fail(BAD_LOGIN);
		int unread = 0;
		for (Message m : messages.values())
			if (inInbox(m, me) && !m.read)
				unread++;
		return new JSONArray().put(obj("InboxNotificationCount", "" + unread));
	}

	// ---------------------------------------------------------------- profiles, ratings, pictures

	/** A profile with the keys of Parser.getUserInfo (OneLineBio HTML-escaped when that parser reads it). */
	private JSONObject profile(Member m, Member viewer, String base, boolean html) throws JSONException {
		return obj("ID", "" + m.id, "UserName", m.userName, "FullName", m.fullName, "Location", m.location,
				"UpdateCount", "" + updateCount(m), "NoOfFollower", "" + followerCount(m), "NoOfFollowing", "" + m.following.size(),
				"ContactName", m.contactName, "Description", m.about, "CategoryName", categoryName(m), "moreInfoURL", m.website,
				"Email", m.email, "MobileNo", m.mobileNo, "BusinessWith", m.businessWith, "StreetAddress", m.street,
				"ZipCode", m.zip, "ImageURL", pictureUrl(m.picture, base), "CategoryID", m.categoryId,
				"IsFollow", viewer != null && viewer.following.contains(m.id) ? "1" : "0", "UserRating", rating(m),
				"OneLineBio", html ? html(m.about) : m.about, "TimeZoneID", "" + m.timeZoneId, "JoinedOn", createdOn(m.joined));
	}

	private Object profileByName(Req r) throws JSONException {
		Member m = byName(r.s("ProfileUserName").trim());
		return m == null ? obj("ID", "0", "status", "false", "Message", NO_MEMBER) : profile(m, null, r.base, false);
	}

	private Object profileById(Req r) throws JSONException {
		Member m = members.get(r.i("ProfileUserID"));
		return m == null ? obj("ID", "0", "status", "false", "Message", NO_MEMBER)
				: profile(m, members.get(r.i("MyUserID")), r.base, true);
	}

	/** The "My profile" screen's own key names (website, Followers, Following, Ratings). */
	private Object ownProfile(Req r) throws JSONException {
		Member me = login(r);
		if (me == null)
			return fail(BAD_LOGIN);
		Member m = members.getOrDefault(r.i("ProfileUserID"), me);
		return ok("ID", "" + m.id, "UserName", m.userName, "FullName", m.fullName, "website", m.website,
				"UpdateCount", "" + updateCount(m), "Followers", "" + followerCount(m), "Following", "" + m.following.size(),
				"ImageURL", pictureUrl(m.picture, r.base), "UserRating", rating(m), "Ratings", rating(m),
				"Email", m.email, "Location", m.location, "CategoryName", categoryName(m), "ContactName", m.contactName,
				"OneLineBio", m.about);
	}

	/** EditProfile and oGoingEditProfile: sets the fields sent (a category by CategoryID or CategoryName). */
	private Object editProfile(Req r) throws JSONException {
		Member me = login(r);
		if (me == null)
			return fail(BAD_LOGIN);
		int category = r.p.containsKey("CategoryName") ? memberCategoryId(r.s("CategoryName").trim())
				: r.p.containsKey("CategoryID") ? r.i("CategoryID") : me.categoryId;
		if (memberCategoryName(category) == null)
			return fail("Select a category.");
		if (r.p.containsKey("FullName") && r.s("FullName").isBlank())
			return fail("Company name is required.");
		me.categoryId = category;
		me.fullName = r.p.getOrDefault("FullName", me.fullName).trim();
		me.contactName = r.p.getOrDefault("ContactName", me.contactName).trim();
		me.email = r.p.getOrDefault("Email", me.email).trim();
		me.location = r.p.getOrDefault("Location", me.location).trim();
		me.website = r.p.getOrDefault("Website", me.website).trim();
		me.about = r.p.getOrDefault("OneLineBio", me.about).trim();
		me.businessWith = r.p.getOrDefault("BusinessWith", me.businessWith).trim();
		me.mobileNo = r.p.getOrDefault("MobileNo", me.mobileNo).trim();
		me.street = r.p.getOrDefault("StreetAddress", me.street).trim();
		me.zip = r.p.getOrDefault("ZipCode", me.zip).trim();
		return ok("Message", "Account details have been Successfully updated.");
	}

	private Object profilePicture(Req r) throws JSONException {
		Member me = login(r);
		if (me == null)
			return fail(BAD_LOGIN);
		int picture = storePicture(r.s("Image"));
		if (picture == 0)
			return fail("The picture is not a JPEG image.");
		me.picture = picture;
		return ok("ImageURL", pictureUrl(picture, r.base));
	}

	/** A recommendation is an update of the reviewer, in the review category, carrying the rated member and rating. */
	private Object addRating(Req r) throws JSONException {
		Member me = login(r), rated = members.get(r.i("RatedUserID"));
		int rating = r.i("Rating");
		String problem = me == null ? BAD_LOGIN : rated == null ? NO_MEMBER : rated == me ? "You cannot recommend yourself."
				: rating < 1 || rating > 5 ? "Please select a rating from 1 to 5." : r.s("Text").isBlank() ? "Please write your recommendation."
				: null;
		for (Update u : updates.values())
			if (problem == null && u.owner == me && u.rated == rated)
				problem = "You have already recommended " + rated.fullName + ".";
		if (problem != null)
			return fail(problem);
		Update u = new Update();
		u.id = ++lastPost;
		u.owner = me;
		u.text = r.s("Text").trim();
		u.category = toInt(data.getJSONObject("reviewCategory").getString("UpdateCategoryID"));
		u.rated = rated;
		u.rating = rating;
		updates.put(u.id, u);
		return ok("ID", "" + u.id, "Message", "Recommends Successfully.");
	}

	private Object reviews(Req r) throws JSONException {
		if (login(r) == null)
			return fail(BAD_LOGIN);
		Member m = byName(r.s("ProfileUserName").trim());
		JSONArray answer = new JSONArray();
		for (Update u : newestUpdates(u -> u.rated != null && u.rated == m))
			answer.put(entry(u, null, r.base, false));
		return answer;
	}

	/** The average rating with one decimal ("4.5"), "0.0" without reviews. */
	private String rating(Member m) {
		int sum = 0, n = 0;
		for (Update u : updates.values())
			if (u.rated == m) {
				sum += u.rating;
				n++;
			}
		return String.format(Locale.ROOT, "%.1f", n == 0 ? 0.0 : (double) sum / n);
	}

	private int updateCount(Member m) {
		int n = 0;
		for (Update u : updates.values())
			if (u.owner == m)
				n++;
		return n;
	}

	private int followerCount(Member m) {
		int n = 0;
		for (Member each : members.values())
			if (each.following.contains(m.id))
				n++;
		return n;
	}

	/** Keeps a Base64 JPEG; answers its number, or 0 when it is not a JPEG. */
	private int storePicture(String base64) {
		Picture p = new Picture();
		try {
			p.bytes = Base64.getMimeDecoder().decode(base64.trim());
		} catch (IllegalArgumentException e) {
			return 0;
		}
		byte[] b = p.bytes;
		if (b.length < 4 || (b[0] & 0xff) != 0xFF || (b[1] & 0xff) != 0xD8)
			return 0;
		// the size is in the first start-of-frame segment (SOF0..SOF15 except DHT, JPG and DAC)
		for (int i = 2; i + 8 < b.length;) {
			int marker = b[i + 1] & 0xff;
			if ((b[i] & 0xff) != 0xFF || marker == 0xFF || marker == 0x01 || (marker >= 0xD0 && marker <= 0xD8)) {
				i++;
				continue;
			}
			if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
				p.height = (b[i + 5] & 0xff) << 8 | (b[i + 6] & 0xff);
				p.width = (b[i + 7] & 0xff) << 8 | (b[i + 8] & 0xff);
				break;
			}
			i += 2 + ((b[i + 2] & 0xff) << 8 | (b[i + 3] & 0xff));
		}
		pictures.put(++lastPicture, p);
		return lastPicture;
	}

	static String pictureUrl(int picture, String base) {
		return picture == 0 ? "" : base + "pictures/" + picture + ".jpg";
	}

	// ---------------------------------------------------------------- categories and discovery

	private JSONArray categories(int type) throws JSONException {
		JSONArray list = data.getJSONObject("memberCategories").optJSONArray("" + type);
		return list == null ? new JSONArray() : list;
	}

	private Object updateCategories(Req r) throws JSONException {
		if (login(r) == null)
			return fail(BAD_LOGIN);
		JSONArray all = data.getJSONArray("updateCategories"), answer = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			if (c.getBoolean(r.i("ForPost") == 1 ? "forPost" : "browse"))
				answer.put(obj("UpdateCategoryID", c.getString("UpdateCategoryID"), "CategoryName", c.getString("CategoryName"),
						"WaterMarkText", c.getString("WaterMarkText"), "PostHeader", c.getString("PostHeader"),
						"CategoryImageURL", c.getString("CategoryImageURL")));
		}
		return answer;
	}

	/** Member categories with members, most members first (ties by name). */
	private Object popularCategories() throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (String type : new String[] { "1", "2" }) {
			JSONArray all = categories(toInt(type));
			for (int i = 0; i < all.length(); i++) {
				int id = all.getJSONObject(i).getInt("categoryID"), n = 0;
				for (Member m : members.values())
					if (m.categoryId == id)
						n++;
				if (n > 0)
					list.add(obj("categoryID", "" + id, "Name", all.getJSONObject(i).getString("Name"), "CategoryImage", "",
							"MemberCount", "" + n));
			}
		}
		list.sort(Comparator.comparingInt((JSONObject o) -> -toInt(o.optString("MemberCount")))
				.thenComparing(o -> o.optString("Name")));
		return new JSONArray(list);
	}

	/** Members by what (name, user name, category name, bio), where (location, street, zip) and category ("0" = any). */
	private Object businessSearch(Req r) throws JSONException {
		String what = r.s("SearchFor").trim().toLowerCase(Locale.ROOT), where = r.s("SearchWhere").trim().toLowerCase(Locale.ROOT);
		int category = r.i("CategoryID");
		List<Member> found = new ArrayList<>();
		for (Member m : members.values()) {
			String whatText = (m.fullName + "\n" + m.userName + "\n" + categoryName(m) + "\n" + m.about).toLowerCase(Locale.ROOT);
			String whereText = (m.location + "\n" + m.street + "\n" + m.zip).toLowerCase(Locale.ROOT);
			if (whatText.contains(what) && whereText.contains(where) && (category == 0 || m.categoryId == category))
				found.add(0, m);
		}
		JSONArray answer = new JSONArray();
		for (Member m : pageIndex(found, r.i("PageIndex")))
			answer.put(person(m, r.base));
		return answer;
	}

	/** Recently joined members, newest first, paged by UserID (for getall the reference is ignored). */
	private Object justJoined(Req r) throws JSONException {
		if (login(r) == null)
			return fail(BAD_LOGIN);
		int category = r.i("CategoryID");
		List<Member> list = new ArrayList<>();
		for (Member m : members.values())
			if (category == 0 || m.categoryId == category)
				list.add(0, m);
		JSONArray answer = new JSONArray();
		for (Member m : page(list, m -> m.id, r.s("PageType"), r.i("UserUpdate")))
			answer.put(obj("UserID", "" + m.id, "UserName", m.userName, "FullName", m.fullName,
					"ImageURL", pictureUrl(m.picture, r.base), "Location", m.location, "OneLineBio", html(m.about),
					"CreatedOn", createdOn(m.joined), "CreatedText", ago(m.joined), "ogoingCategoryName", categoryName(m)));
		return answer;
	}

	/** Featured members: everyone but the asker, most followers first, ties newest first, at most 10. */
	private Object featured(Req r) throws JSONException {
		Member me = members.get(r.i("MyUserID"));
		List<Member> list = new ArrayList<>();
		for (Member m : members.values())
			if (m != me)
				list.add(m);
		list.sort(Comparator.comparingInt((Member m) -> -followerCount(m)).thenComparingInt(m -> -m.id));
		JSONArray answer = new JSONArray();
		for (Member m : list.subList(0, Math.min(PAGE, list.size())))
			answer.put(obj("ID", "" + m.id, "UserName", m.userName, "FullName", m.fullName, "Location", m.location,
					"Email", m.email, "IsFollow", me != null && me.following.contains(m.id) ? "1" : "0",
					"moreInfoURL", m.website, "CategoryName", categoryName(m), "Description", m.about, "OneLineBio", m.about,
					"ImageURL", pictureUrl(m.picture, r.base), "NoOfFollower", "" + followerCount(m)));
		return answer;
	}

	/** Title, first picture and description of the page at the first http(s) address in the text. */
	static JSONArray scrapWebUrl(String text) {
		Matcher link = Pattern.compile("https?://[^\\s\"'<>]+").matcher(text == null ? "" : text);
		JSONArray answer = new JSONArray();
		if (!link.find())
			return answer;
		String address = link.group().replaceAll("[.,;:!?)\\]]+$", "");
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
			c.setConnectTimeout(10000);
			c.setReadTimeout(10000);
			c.setRequestProperty("User-Agent", "Mozilla/5.0 (oGoing stand-in)");
			ByteArrayOutputStream page = new ByteArrayOutputStream();
			try (InputStream in = c.getInputStream()) {
				byte[] buffer = new byte[8192];
				for (int n; page.size() < 2_000_000 && (n = in.read(buffer)) != -1;)
					page.write(buffer, 0, n);
			}
			String html = page.toString(StandardCharsets.UTF_8);
			String title = first(html, "(?is)<title[^>]*>(.*?)</title>"), description = "";
			Matcher meta = Pattern.compile("(?is)<meta\\s[^>]*>").matcher(html);
			while (meta.find() && description.isEmpty())
				if (meta.group().matches("(?is).*(name|property)\\s*=\\s*[\"'](og:)?description[\"'].*"))
					description = first(meta.group(), "(?is)content\\s*=\\s*\"([^\"]*)\"|content\\s*=\\s*'([^']*)'");
			String image = first(html, "(?is)<img\\s[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"']");
			answer.put(obj("Title", entities(title), "ImageUrl", image.isEmpty() ? "" : new URL(c.getURL(), entities(image)).toString(),
					"Description", entities(description), "Url", address));
		} catch (Exception e) {
			// an unreachable page gives an empty answer
		}
		return answer;
	}

	static String first(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		if (!m.find())
			return "";
		for (int g = 1; g <= m.groupCount(); g++)
			if (m.group(g) != null)
				return m.group(g).trim();
		return "";
	}

	static String entities(String s) {
		return s.replaceAll("\\s+", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&").trim();
	}

	// ---------------------------------------------------------------- helpers

	private Member login(Req r) {
		Member m = byName(r.s("UserName"));
		return m != null && m.password.equals(r.s("Password")) ? m : null;
	}

	/** User names are unique regardless of case. */
	private Member byName(String userName) {
		for (Member m : members.values())
			if (m.userName.equalsIgnoreCase(userName))
				return m;
		return null;
	}

	private String memberCategoryName(int id) {
		for (String type : new String[] { "1", "2" })
			try {
				JSONArray all = categories(toInt(type));
				for (int i = 0; i < all.length(); i++)
					if (all.getJSONObject(i).getInt("categoryID") == id)
						return all.getJSONObject(i).getString("Name");
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		return null;
	}

	private int memberCategoryId(String name) throws JSONException {
		for (String type : new String[] { "1", "2" }) {
			JSONArray all = categories(toInt(type));
			for (int i = 0; i < all.length(); i++)
				if (all.getJSONObject(i).getString("Name").equalsIgnoreCase(name))
					return all.getJSONObject(i).getInt("categoryID");
		}
		return 0;
	}

	private String categoryName(Member m) {
		String name = memberCategoryName(m.categoryId);
		return name == null ? "" : name;
	}

	private String businessTypeName(int id) throws JSONException {
		JSONArray all = categories(0);
		for (int i = 1; i < all.length(); i++)
			if (all.getJSONObject(i).getInt("categoryID") == id)
				return all.getJSONObject(i).getString("Name");
		return null;
	}

	private boolean postable(int category) throws JSONException {
		JSONArray all = data.getJSONArray("updateCategories");
		for (int i = 0; i < all.length(); i++)
			if (toInt(all.getJSONObject(i).getString("UpdateCategoryID")) == category && all.getJSONObject(i).getBoolean("forPost"))
				return true;
		return false;
	}

	private String updateCategoryName(int category) throws JSONException {
		JSONArray all = new JSONArray().put(data.getJSONObject("replyCategory")).put(data.getJSONObject("reviewCategory"));
		JSONArray posted = data.getJSONArray("updateCategories");
		for (int i = 0; i < posted.length(); i++)
			all.put(posted.get(i));
		for (int i = 0; i < all.length(); i++)
			if (toInt(all.getJSONObject(i).getString("UpdateCategoryID")) == category)
				return all.getJSONObject(i).getString("CategoryName");
		return "";
	}

	/** getall: the first page; getlast: the page after the reference id; gettop: every row newer than it. */
	static <T> List<T> page(List<T> newestFirst, java.util.function.ToIntFunction<T> id, String pageType, int reference) {
		List<T> list = new ArrayList<>();
		for (T row : newestFirst)
			if (pageType.equals("getlast") ? id.applyAsInt(row) < reference : !pageType.equals("gettop") || id.applyAsInt(row) > reference)
				list.add(row);
		return pageType.equals("gettop") ? list : list.subList(0, Math.min(PAGE, list.size()));
	}

	static List<Update> page(List<Update> newestFirst, Req r) {
		return page(newestFirst, u -> u.id, r.s("PageType"), r.i("UserUpdate"));
	}

	/** A 1-based page of 10. */
	static <T> List<T> pageIndex(List<T> list, int index) {
		int from = Math.min(list.size(), (Math.max(index, 1) - 1) * PAGE);
		return list.subList(from, Math.min(list.size(), from + PAGE));
	}

	static JSONObject obj(Object... keysAndValues) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < keysAndValues.length; i += 2)
			o.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return o;
	}

	static JSONObject ok(Object... keysAndValues) throws JSONException {
		JSONObject o = obj("status", "true");
		for (int i = 0; i < keysAndValues.length; i += 2)
			o.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return o;
	}

	static JSONObject fail(String message) {
		try {
			return obj("status", "false", "Message", message);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static String tf(boolean b) {
		return b ? "True" : "False";
	}

	static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Text for a Parser that runs Html.fromHtml over it: the same text comes out. */
	static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
	}

	static String youtube(String text) {
		Matcher m = Pattern.compile("https?://(www\\.|m\\.)?(youtube\\.com/watch\\S+|youtu\\.be/\\S+)").matcher(text);
		return m.find() ? m.group() : "";
	}

	/** The first link in the text to a document (.pdf, .doc, .docx, .txt): the attachment of an update without a picture. */
	static String document(String text) {
		Matcher m = Pattern.compile("(?i)https?://\\S+\\.(pdf|docx?|txt)(?!\\S)").matcher(text);
		return m.find() ? m.group() : "";
	}

	static String createdOn(long time) {
		return new SimpleDateFormat("MMM d, yyyy h:mm a", Locale.US).format(new Date(time));
	}

	static String ago(long time) {
		long s = Math.max(0, (System.currentTimeMillis() - time) / 1000);
		if (s < 60)
			return "just now";
		long n = s < 3600 ? s / 60 : s < 86400 ? s / 3600 : s / 86400;
		String unit = s < 3600 ? "minute" : s < 86400 ? "hour" : "day";
		if (s < 30 * 86400L)
			return n + " " + unit + (n == 1 ? "" : "s") + " ago";
		return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(new Date(time));
	}
}
