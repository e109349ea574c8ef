/*
 * Wraps each remote method in a static nested class whose callWebServiceJson (or
 * callWebServicexml) lays its arguments out as alternating name/value pairs and hands them to
 * call. call POSTs them as a URL-encoded form to getServerUrl() plus the method name and returns
 * the response text. object and array turn that text into a JSONObject or JSONArray, falling back
 * to an empty one when it does not parse, including the "" that call returns on any failure.
 * List-returning classes pass the raw text to a Parser method instead. Nothing is shared between
 * requests, and each one blocks the caller until it finishes or times out.
 */
package com.first.webservice;

import android.util.Log;

import com.first.data.FollowData;
import com.first.data.GetComments;
import com.first.data.HomeData;
import com.first.data.MessageData;
import com.first.data.NewBusinessData;
import com.first.data.PopularCategoryData;
import com.first.data.PopupwindowData;
import com.first.data.UserInfoData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The web-service client: one nested class per server method. Each call is an HTTP POST of
 * form fields to the server's address followed by the method name; the answer is JSON. List
 * answers go through Parser. A failed call gives an empty object, array or list, never null.
 */
public class WebService {

	/** The server's address; a setting (system property ogoing.server), by default on this machine. */
	public static String getServerUrl() {
		// The method name is appended directly to this value, so any address set through the
		// property must end with a slash or the last path segment and the method name run
		// together. The property is read on every request, so a change takes effect on the next
		// call.
		return System.getProperty("ogoing.server", "http://localhost:8686/");
	}

	/** Posts the name/value pairs to the method and returns the answer's text, or "" on failure. */
	static String call(String method, Object... nameValues) {
		// The single catch covers form building, connecting, writing and reading, so malformed
		// arguments, network errors, timeouts and HTTP error statuses all end the same way, as "".
		try {
			StringBuilder form = new StringBuilder();
			// nameValues must have even length, names at even indexes. With an odd length,
			// nameValues[i + 1] goes out of bounds, the catch returns "" and no request is sent.
			for (int i = 0; i < nameValues.length; i += 2) {
				// A null value leaves the field out of the form entirely. Without this check
				// String.valueOf would send the four letters "null", so a null String argument
				// anywhere below means "not given".
				if (nameValues[i + 1] == null)
					continue;
				if (form.length() > 0)
					form.append('&');
				// Only values are encoded, so names must already be form-safe. Example:
				// ("UserName", "a b", "Password", null, "UpdateID", 5) builds
				// UserName=a+b&UpdateID=5. Booleans go out as true or false.
				form.append(nameValues[i]).append('=')
						.append(URLEncoder.encode(String.valueOf(nameValues[i + 1]), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(getServerUrl() + method).openConnection();
			connection.setRequestMethod("POST");
			// Without setDoOutput(true), getOutputStream throws a ProtocolException and the
			// request never carries its form body.
			connection.setDoOutput(true);
			// Values are milliseconds: 15 s to connect, 30 s of silence allowed while reading.
			// Exceeding either throws SocketTimeoutException, which ends as "".
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// Tells the server to read the body as a form in UTF-8, matching the encoding used by
			// URLEncoder and getBytes.
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// The connection is opened implicitly here, so DNS and connect failures surface at
			// this point.
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// HttpURLConnection throws here when the status is an error (400 and above), so an
			// error response's body is never read and the caller only sees "".
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Copies until read returns -1, holding the whole response in memory before decoding.
			for (int n; (n = in.read(buffer)) != -1;)
				body.write(buffer, 0, n);
			in.close();
			// Decoded as UTF-8 whatever charset the response headers declare.
			return body.toString("UTF-8");
		} catch (Exception e) {
			// Only the method name and the exception are logged, not the form fields. Callers
			// cannot tell a failure from a genuinely empty answer.
			Log.i("WebService", method + " " + e);
			return "";
		}
	}

	/**
	 * Returns an empty JSONObject when the text is "", is an array, or is not JSON at all, because
	 * the constructor then throws. Callers get an object with no keys instead of an exception.
	 */
	static JSONObject object(String method, Object... nameValues) {
		try {
			return new JSONObject(call(method, nameValues));
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/**
	 * Same fallback for arrays: an object-shaped or empty answer yields an empty JSONArray.
	 */
	static JSONArray array(String method, Object... nameValues) {
		try {
			return new JSONArray(call(method, nameValues));
		} catch (Exception e) {
			return new JSONArray();
		}
	}

	/**
	 * The like, share and delete calls below send the same three fields and differ only in the
	 * method name.
	 */
	public static class Webservice_LikeUpdate {
		public static JSONObject callWebServiceJson(String userName, String password, int updateID) {
			return object("LikeUpdate", "UserName", userName, "Password", password, "UpdateID", updateID);
		}
	}

	public static class Webservice_ShareUpdate {
		public static JSONObject callWebServiceJson(String userName, String password, int updateID) {
			return object("ShareUpdate", "UserName", userName, "Password", password, "UpdateID", updateID);
		}
	}

	public static class Webservice_DeleteUpdate {
		public static JSONObject callWebServiceJson(String userName, String password, int updateID) {
			return object("DeleteUpdate", "UserName", userName, "Password", password, "UpdateID", updateID);
		}
	}

	public static class Webservice_DeleteComments {
		/**
		 * The ID goes out under CommentID, not UpdateID, so the server's method expects a
		 * comment's ID here.
		 */
		public static JSONObject callWebServiceJson(String userName, String password, int commentID) {
			return object("DeleteComments", "UserName", userName, "Password", password, "CommentID", commentID);
		}
	}

	public static class Webservice_PostCommentUsingUpdateID {
		/**
		 * A null text drops the Text field instead of sending an empty string. The reply call
		 * below follows the same rule.
		 */
		public static JSONObject callWebServiceJson(String userName, String password, int updateID, String text) {
			return object("PostCommentUsingUpdateID", "UserName", userName, "Password", password, "UpdateID", updateID, "Text", text);
		}
	}

	public static class Webservice_ReplyUpdateUsingUpdateID {
		public static JSONObject callWebServiceJson(String userName, String password, int updateID, String text) {
			return object("ReplyUpdateUsingUpdateID", "UserName", userName, "Password", password, "UpdateID", updateID, "Text", text);
		}
	}

	public static class Webservice_GetCommentsUsingUpdateID {
		public static ArrayList<GetComments> callWebServiceJson(String userName, String password, int updateID) {
			// The raw text, including "" after a failed request, goes straight to Parser, which
			// decides what an empty or malformed answer becomes.
			return Parser.GetCommentsResponse(call("GetCommentsUsingUpdateID", "UserName", userName, "Password", password, "UpdateID", updateID));
		}
	}

	public static class Webservice_LikebyUpdateUsingUpdateID {
		public static ArrayList<FollowData> callWebServiceJson(String userName, String password, int updateID) {
			// Likers and sharers come back in the same shape, so both go through
			// getMyFollowSetGet.
			return Parser.getMyFollowSetGet(call("LikebyUpdateUsingUpdateID", "UserName", userName, "Password", password, "UpdateID", updateID));
		}
	}

	public static class Webservice_ShareUpdateUsingUpdateID {
		public static ArrayList<FollowData> callWebServiceJson(String userName, String password, int updateID) {
			return Parser.getMyFollowSetGet(call("ShareUpdateUsingUpdateID", "UserName", userName, "Password", password, "UpdateID", updateID));
		}
	}

	public static class Webservice_home {
		public static ArrayList<HomeData> callWebServiceJson(String userName, String password, int userUpdate, String pageType, int categoryID) {
			// Unlike the live call below, this one also sends CategoryID. Both are parsed by
			// gethomeResponse.
			return Parser.gethomeResponse(call("home", "UserName", userName, "Password", password, "UserUpdate", userUpdate, "PageType", pageType, "CategoryID", categoryID));
		}
	}

	public static class Webservice_live {
		public static ArrayList<HomeData> callWebServiceJson(String userName, String password, int userUpdate, String pageType) {
			return Parser.gethomeResponse(call("live", "UserName", userName, "Password", password, "UserUpdate", userUpdate, "PageType", pageType));
		}
	}

	public static class Webservice_GetUserUpdatesByPageTypeAndUserId {
		public static ArrayList<HomeData> callWebServiceJson(String userName, String password, int userUpdate, String pageType, int userID) {
			// The userID parameter is sent under the field name ProfileUserID.
			return Parser.gethomeResponse(call("GetUserUpdatesByPageTypeAndUserId", "UserName", userName, "Password", password, "UserUpdate", userUpdate, "PageType", pageType, "ProfileUserID", userID));
		}
	}

	public static class Webservice_GetReviewsByPageType {
		public static ArrayList<HomeData> callWebServiceJson(String userName, String password, String profileUserName) {
			// Parsed with geRecommandResponse rather than gethomeResponse, though both produce
			// HomeData lists.
			return Parser.geRecommandResponse(call("GetReviewsByPageType", "UserName", userName, "Password", password, "ProfileUserName", profileUserName));
		}
	}

	public static class Webservice_GetAdvanceSearchByPageType {
		public static ArrayList<HomeData> callWebServiceJson(String userName, String password, int pageIndex, String search) {
			return Parser.SearchResponse(call("GetAdvanceSearchByPageType", "UserName", userName, "Password", password, "PageIndex", pageIndex, "Search", search));
		}
	}

	public static class Webservice_GetUnreadUpdatesCount {
		public static JSONObject callWebServiceJson(String userName, String password, String topUpdateID) {
			// topUpdateID is posted under UpdateID as given. A null leaves the field out.
			return object("GetUnreadUpdatesCount", "UserName", userName, "Password", password, "UpdateID", topUpdateID);
		}
	}

	public static class Webservice_GetFollowersOfUsers {
		public static ArrayList<FollowData> callWebServiceJson(String userName, String password, int userID, int userUpdate, String pageType) {
			// Followers use getMyFollowerSetGet, while the following list below uses
			// getMyFollowSetGet, so each answer's layout may differ.
			return Parser.getMyFollowerSetGet(call("GetFollowersOfUsers", "UserName", userName, "Password", password, "ProfileUserID", userID, "UserUpdate", userUpdate, "PageType", pageType));
		}
	}

	public static class Webservice_GetFollowingOfUsers {
		public static ArrayList<FollowData> callWebServiceJson(String userName, String password, int userID, int userUpdate, String pageType) {
			return Parser.getMyFollowSetGet(call("GetFollowingOfUsers", "UserName", userName, "Password", password, "ProfileUserID", userID, "UserUpdate", userUpdate, "PageType", pageType));
		}
	}

	public static class Webservice_CheckFollowUser {
		public static JSONObject callWebServiceJson(int myUserID, int otherUserID) {
			return object("CheckFollowUser", "MyUserID", myUserID, "OtherUserID", otherUserID);
		}
	}

	/**
	 * Calls the same CheckFollowUser method as the int version, but otherUserID is a String and is
	 * omitted when null.
	 */
	public static class Webservice_CheckFollowUser_new {
		public static JSONObject callWebServiceJson(int myUserID, String otherUserID) {
			return object("CheckFollowUser", "MyUserID", myUserID, "OtherUserID", otherUserID);
		}
	}

	public static class Webservice_FollowUser {
		public static JSONObject callWebServiceJson(int myUserID, int otherUserID, boolean isFollow) {
			// isFollow goes out as the text true or false.
			return object("FollowUser", "MyUserID", myUserID, "OtherUserID", otherUserID, "IsFollow", isFollow);
		}
	}

	public static class Webservice_GetUserInfoByUserID {
		public static UserInfoData callWebServiceJson(String profileUserID, String myUserID) {
			// Both IDs are Strings, so a null one is dropped from the form. getUserInfo turns the
			// text into a single UserInfoData.
			return Parser.getUserInfo(call("GetUserInfoByUserID", "ProfileUserID", profileUserID, "MyUserID", myUserID));
		}
	}

	public static class Webservice_GetUserInfoByUserName {
		public static JSONObject callWebServiceJson(String profileUserName) {
			return object("GetUserInfoByUserName", "ProfileUserName", profileUserName);
		}
	}

	/**
	 * Sends exactly the same request as Webservice_GetUserInfoByUserName.
	 */
	public static class Webservice_GetUserInfoByUserNameNew {
		public static JSONObject callWebServiceJson(String profileUserName) {
			return object("GetUserInfoByUserName", "ProfileUserName", profileUserName);
		}
	}

	public static class Webservice_GetUserByUserId {
		public static JSONObject callWebServiceJson(String userName, String password, int userID) {
			// The userID parameter travels as ProfileUserID.
			return object("GetUserByUserId", "UserName", userName, "Password", password, "ProfileUserID", userID);
		}
	}

	/** The member's own settings; only when user name and password match a member (with its ID). */
	public static class Webservice_GetUserInfo {
		public static JSONObject callWebServiceJson(String userName, String password) {
			return object("GetUserInfo", "UserName", userName, "Password", password);
		}
	}

	public static class Webservice_EditProfile {
		public static JSONObject callWebServiceJson(String userName, String password, String fullName, String contactName,
				int categoryID, String email, String location, String website, String oneLineBio, String businessWith,
				String mobileNo, String streetAddress, String zipCode) {
			// Every field is sent on each call, except String arguments passed as null, which are
			// left out. CategoryID is always sent because it is an int.
			return object("EditProfile", "UserName", userName, "Password", password, "FullName", fullName, "ContactName", contactName,
					"CategoryID", categoryID, "Email", email, "Location", location, "Website", website, "OneLineBio", oneLineBio,
					"BusinessWith", businessWith, "MobileNo", mobileNo, "StreetAddress", streetAddress, "ZipCode", zipCode);
		}
	}

	public static class WebService_oGoingEditProfile {
		public static JSONObject callWebServiceJson(String userName, String password, String profileUserName, String website,
				String email, String location, String categoryName, String contactName, String businessWith,
				String streetAddress, String zipCode, String mobileNo, String oneLineBio) {
			// Posts to the same EditProfile method but with ProfileUserName and CategoryName
			// instead of FullName and CategoryID. Which fields the server accepts decides which
			// variant works.
			return object("EditProfile", "UserName", userName, "Password", password, "ProfileUserName", profileUserName, "Website", website,
					"Email", email, "Location", location, "CategoryName", categoryName, "ContactName", contactName,
					"BusinessWith", businessWith, "StreetAddress", streetAddress, "ZipCode", zipCode, "MobileNo", mobileNo,
					"OneLineBio", oneLineBio);
		}
	}

	/** Changes the member's password; the server refuses a wrong current password. */
	public static class Webservice_ChangePassword {
		public static JSONObject callWebServiceJson(String userName, String password, String newPassword) {
			return object("ChangePassword", "UserName", userName, "Password", password, "NewPassword", newPassword);
		}
	}

	public static class UpdateUserProfilePicture {
		public static JSONObject callWebServiceJson(String userName, String password, String image) {
			// The image travels as an ordinary form value, URL-encoded and built fully in memory,
			// so a large image string makes a correspondingly large request body.
			return object("UpdateUserProfilePicture", "UserName", userName, "Password", password, "Image", image);
		}
	}

	public static class Webservice_PostUpdateJson {
		public static Object callWebServicexml(String userName, String password, String text, String image, int categoryID,
				boolean twitter, boolean facebook, boolean linkedIn, boolean googlePlus, int businessTypeCatID,
				String needsTime, String needsPeriod, String scrapInfo) {
			// Returns the response text unparsed, typed as Object but always a String ("" on
			// failure), so the caller must cast and parse it. The four network flags go out as
			// true or false.
			return call("PostUpdateJson", "UserName", userName, "Password", password, "Text", text, "Image", image,
					"CategoryID", categoryID, "Twitter", twitter, "Facebook", facebook, "LinkedIn", linkedIn,
					"GooglePlus", googlePlus, "BusinessTypeCatID", businessTypeCatID, "NeedsTime", needsTime,
					"NeedsPeriod", needsPeriod, "ScrapInfo", scrapInfo);
		}
	}

	public static class Webservice_scrapWebUrl {
		public static JSONArray callWebServiceJson(String text) {
			// The given text is posted under Text and the answer is expected to be a JSON array.
			return array("scrapWebUrl", "Text", text);
		}
	}

	public static class Webservice_GetOgoingUpdateCategory {
		public static JSONArray callWebServiceJson(String userName, String password, int forPost) {
			return array("GetOgoingUpdateCategory", "UserName", userName, "Password", password, "ForPost", forPost);
		}
	}

	public static class Webservice_GetAllOgoingCategory {
		public static JSONArray callWebServiceJson(int categoryType) {
			// Sends only the category type, no credentials.
			return array("GetAllOgoingCategory", "CategoryType", categoryType);
		}
	}

	public static class Webservice_GetMostPopularOgoingCategory {
		public static ArrayList<PopularCategoryData> callWebServiceJson() {
			// With no pairs the form is empty, so the POST carries an empty body.
			return Parser.getMypopular_categorySetGet(call("GetMostPopularOgoingCategory"));
		}
	}

	public static class GetBusinessSearch {
		public static ArrayList<PopularCategoryData> callWebServiceJson(String searchFor, String searchWhere, String categoryID) {
			// Always asks for page 1. GetBusinessSearch_new below takes the page index for later
			// pages.
			return Parser.getMyserch_business(call("GetBusinessSearch", "SearchFor", searchFor, "SearchWhere", searchWhere, "CategoryID", categoryID, "PageIndex", 1));
		}
	}

	public static class GetBusinessSearch_new {
		public static ArrayList<PopularCategoryData> callWebServiceJson(String searchFor, String searchWhere, String categoryID, int pageIndex) {
			return Parser.getMyserch_business(call("GetBusinessSearch", "SearchFor", searchFor, "SearchWhere", searchWhere, "CategoryID", categoryID, "PageIndex", pageIndex));
		}
	}

	public static class Webservice_GetJustJoinByPageType {
		public static ArrayList<NewBusinessData> callWebServiceJson(String userName, String password, int userUpdate, int categoryID, String pageType) {
			// Parsed by getMyNewBusinessSetGet into NewBusinessData items.
			return Parser.getMyNewBusinessSetGet(call("GetJustJoinByPageType", "UserName", userName, "Password", password, "UserUpdate", userUpdate, "CategoryID", categoryID, "PageType", pageType));
		}
	}

	public static class Webservice_GetFeatureUserInfoByID_window {
		public static ArrayList<PopupwindowData> callWebServiceJson(int myUserID) {
			// Posts to GetFeatureUserInfoByID with only the caller's user ID and no credentials.
			return Parser.getpopupWindowResponse(call("GetFeatureUserInfoByID", "MyUserID", myUserID));
		}
	}

	public static class Webservice_GetUserInbox {
		public static ArrayList<MessageData> callWebServiceJson(String userName, String password, int inbox, int pageIndex) {
			// The inbox and page index are sent as decimal text.
			return Parser.getInboxMessage(call("GetUserInbox", "UserName", userName, "Password", password, "Inbox", inbox, "PageIndex", pageIndex));
		}
	}

	public static class Webservice_SendMsg {
		public static JSONObject callWebServiceJson(String userName, String password, String text, String toUserID, String messageType, String parentID) {
			// Recipient and parent are Strings, so a null parentID drops that field from the
			// request.
			return object("SendMsg", "UserName", userName, "Password", password, "Text", text, "ToUserID", toUserID, "MessageType", messageType, "ParentID", parentID);
		}
	}

	public static class Webservice_DeleteMessage {
		public static JSONObject callWebServiceJson(int myUserID, int messageID) {
			// Identifies the message and owner by IDs alone, with no credentials.
			return object("DeleteMessage", "MyUserID", myUserID, "MessageID", messageID);
		}
	}

	public static class Webservice_GetIphoneNotificationCount {
		public static JSONArray callWebServiceJson(String userName, String password, int myUserID) {
			// The counts are expected as a JSON array; a non-array answer gives an empty one.
			return array("GetIphoneNotificationCount", "UserName", userName, "Password", password, "MyUserID", myUserID);
		}
	}

	public static class Webservice_AddUserRating {
		public static JSONObject callWebServiceJson(String userName, String password, String text, String ratedUserID, String rating) {
			// Rating is sent as whatever text the caller passes.
			return object("AddUserRating", "UserName", userName, "Password", password, "Text", text, "RatedUserID", ratedUserID, "Rating", rating);
		}
	}

	public static class Webservice_LogoutUser {
		public static JSONObject callWebServiceJson(int myUserID) {
			// Sends only the numeric user ID.
			return object("LogoutUser", "MyUserID", myUserID);
		}
	}

	public static class Webservice_valid_username {
		public static JSONObject callWebServiceJson(String userName) {
			// Checks a user name with a single field; the JSONObject shape comes from the server.
			return object("valid_username", "UserName", userName);
		}
	}

	public static class Webservice_UserRegistration {
		public static JSONObject callWebServiceJson(String userName, String password, String fullName, String email,
				String location, int categoryID, String receiveUpdates) {
			// CategoryID is always sent. ReceiveUpdates is text, so null omits it.
			return object("UserRegistration", "UserName", userName, "Password", password, "FullName", fullName, "Email", email,
					"Location", location, "CategoryID", categoryID, "ReceiveUpdates", receiveUpdates);
		}
	}

	public static class Webservice_CompleteUserRegistration {
		public static JSONObject callWebServiceJson(String userName, String password, String website, String description,
				String businessWith, String mobileNo, String contactName, String streetAddress, String zipCode, int timeZoneID) {
			// Sends the second registration step's fields with the same credentials. TimeZoneID is
			// always present.
			return object("CompleteUserRegistration", "UserName", userName, "Password", password, "Website", website,
					"Description", description, "BusinessWith", businessWith, "MobileNo", mobileNo, "ContactName", contactName,
					"StreetAddress", streetAddress, "ZipCode", zipCode, "TimeZoneID", timeZoneID);
		}
	}

	public static class Webservice_ForgotPassword {
		public static JSONArray callWebServiceJson(String email, String password, String userName, boolean forgot) {
			// Forgot goes out as true or false. Any of the three Strings may be null and is then
			// omitted.
			return array("ForgotPassword", "Email", email, "Password", password, "UserName", userName, "Forgot", forgot);
		}
	}
}
