/*
 * Turns JSON text returned by the web service into the app's data objects, with one static method
 * per response shape. Each method parses the text with org.json, walks the array or object, copies
 * named keys into the setters of a new data object, and adds that object to a result list. Keys
 * read with getString are required: a missing key raises JSONException, which every method catches
 * and prints before returning whatever it built up to that point. Some methods return a new list
 * on each call. Others fill and return one of the static lists, so a caller holding such a list
 * sees it change on the next call.
 */
package com.first.webservice;

import android.text.Html;
import android.util.Log;

import com.first.data.FeaturedBusinessData;
import com.first.data.FollowData;
import com.first.data.GetComments;
import com.first.data.HomeData;
import com.first.data.MessageData;
import com.first.data.NewBusinessData;
import com.first.data.PopularCategoryData;
import com.first.data.PopupwindowData;
import com.first.data.UserInfoData;
import com.first.data.UserInfoData_display;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses JSON responses of the web service into data objects.
 */
public class Parser {

	/**
	 * Reused by getInboxMessage, which clears it at the start of every call. Callers get this same
	 * object back, so an earlier result is emptied and refilled by the next call.
	 */
	private static ArrayList<MessageData> inboxDataList = new ArrayList<MessageData>();
	/**
	 * Filled by SearchResponse, which appends without clearing, so entries from every earlier
	 * search stay ahead of the new ones.
	 */
	public static ArrayList<HomeData> SearchListData = new ArrayList<HomeData>();
	/**
	 * Reused by GetCommentsResponse, which clears it at the start of each call and returns it as
	 * the same object.
	 */
	private static ArrayList<GetComments> GetCommentsData = new ArrayList<GetComments>();
	/**
	 * Shared by two methods that both return this same object. getMypopular_categorySetGet clears
	 * it after a successful array parse, and getMyserch_business appends to it without clearing.
	 */
	public static ArrayList<PopularCategoryData> Mypopular_categorySetGetlist = new ArrayList<PopularCategoryData>();
	/**
	 * Reused by getMyFeaturebusinessSetGets, which clears it at the start of every call and hands
	 * it back as the same object.
	 */
	private static ArrayList<FeaturedBusinessData> MyfeatureSetGetDataList = new ArrayList<FeaturedBusinessData>();
	public static ArrayList<HomeData> RecommandDataData = new ArrayList<HomeData>();

	
	/**
	 * Parses a JSON array of feed entries into HomeData objects, in array order, in a list created
	 * for this call. An entry with ProtectMessage carries only that message. Any other entry needs
	 * ID, Text, CreatedOn, CreatedText, YoutubeURL, UserID, UserName, FullName, TimeZone,
	 * LikedCount, CommentsCount, UpdateCategoryName, the four profileUser keys and UserRating;
	 * every other key is optional.
	 */
	public static ArrayList<HomeData> gethomeResponse(String response) {
		JSONArray jarray;
		ArrayList<HomeData> homeListData = new ArrayList<HomeData>();
		try {
			
			// A response that is not a JSON array throws here, so the method returns an empty
			// list.
			jarray = new JSONArray(response);
			for (int i = 0; i < jarray.length(); i++) {

				HomeData home_data = new HomeData();
				// getJSONObject throws if the element is not an object, which ends the loop like
				// any other JSONException.
				JSONObject menuObject = jarray.getJSONObject(i);
				
				// A protected entry still becomes a list item, with only its message set and every
				// other field left at the HomeData default.
				if(menuObject.has("ProtectMessage"))
				{
					home_data.setMessage(menuObject.getString("ProtectMessage"));
				}
				
				else
				{
					// The Follow keys are copied only when present; when they are absent the
					// matching fields keep whatever HomeData starts with.
					if (menuObject.has("FollowUserId"))
						home_data.setFollowUserID(menuObject
								.getString("FollowUserId"));

					if (menuObject.has("FollowuserName"))
						home_data.setFollowUserName(menuObject
								.getString("FollowuserName"));

					if (menuObject.has("FollowUserFullName"))
						home_data.setFollowUserFullName(menuObject
								.getString("FollowUserFullName"));

					if (menuObject.has("FollowLocation"))
						home_data.setFollowLocation(menuObject
								.getString("FollowLocation"));

					if (menuObject.has("FollowCategory"))
						home_data.setFollowCategory(menuObject
								.getString("FollowCategory"));

					if (menuObject.has("FollowImageURL"))
						home_data.setFollowImageURL(menuObject
								.getString("FollowImageURL"));

					// From here on the getString keys are required. Example: for three entries
					// where the second lacks TimeZone, the first is added, the exception leaves
					// the loop before the second is added, and the method returns one item.
					home_data.setID(menuObject.getString("ID"));
					// Html.fromHtml(...).toString() drops markup and decodes entities, so Text
					// holds plain text. For example, "a &amp; <b>b</b>" becomes "a & b".
					home_data.setText(Html.fromHtml((menuObject.getString("Text")))
							.toString());
					home_data.setCreatedOn(menuObject.getString("CreatedOn"));
					home_data.setCreatedText(menuObject.getString("CreatedText"));

					if (menuObject.has("SharedBy"))
						home_data.setSharedByText(menuObject.getString("SharedBy"));

					home_data.setYoutubeURL(menuObject.getString("YoutubeURL"));
					home_data.setUserID(menuObject.getString("UserID"));
					home_data.setUserName(menuObject.getString("UserName"));
					home_data.setFullName(menuObject.getString("FullName"));

					// has() is true even when the key holds JSON null, so these optional keys are
					// skipped only when absent from the object.
					if (menuObject.has("ogoingCategoryName"))
						home_data.setOgoingCategoryName(menuObject
								.getString("ogoingCategoryName"));

					if (menuObject.has("Location"))
						home_data.setLocation(menuObject.getString("Location"));

					if (menuObject.has("OneLineBio"))
						home_data.setOneLineBio(Html.fromHtml(
								menuObject.getString("OneLineBio")).toString());

					home_data.setTimeZone(menuObject.getString("TimeZone"));
					home_data.setLikedCount(menuObject.getString("LikedCount"));
					home_data.setCommentsCount(menuObject.getString("CommentsCount"));
					if (menuObject.has("UpdateCategoryID"))
						home_data.setUpdateCategoryID(menuObject
								.getString("UpdateCategoryID"));
					home_data.setUpdateCategoryName(menuObject
							.getString("UpdateCategoryName"));
					// isNull is true both for a missing key and for a JSON null value, so these
					// three fields are set only when a real value is present.
					if (!menuObject.isNull("NeedsTime"))
						home_data.setNeedsTime(menuObject.getString("NeedsTime"));
					if (!menuObject.isNull("NeedsPeriod"))
						home_data.setNeedsPeriod(menuObject.getString("NeedsPeriod"));
					if (!menuObject.isNull("CategoryName"))
						home_data.setCategoryNameNeeds(menuObject
								.getString("CategoryName"));
					home_data.setProfileUserID(menuObject.getString("profileUserID"));
					home_data.setProfileUserName(menuObject
							.getString("profileUserName"));
					home_data.setProfileUserFullName(menuObject
							.getString("profileUserFullName"));
					home_data.setProfileUserPicture(menuObject
							.getString("profileUserPicture"));
					home_data.setUserRating(menuObject.getString("UserRating"));

					// Attachment300 is taken only when Attachment is present and non-empty. An
					// empty Attachment string leaves Attachment300 unset even if that key exists.
					if (menuObject.has("Attachment")) {
						home_data.setAttachment(menuObject.getString("Attachment"));
						if (!menuObject.getString("Attachment").equals(""))
							if (menuObject.has("Attachment300"))
								home_data.setAttachment300(menuObject
										.getString("Attachment300"));
					}

					// The size and thumbnail keys below are read whenever present, whether or not
					// Attachment was empty.
					if (menuObject.has("Attachment300Height"))
						home_data.setAttachment300Height(menuObject
								.getString("Attachment300Height"));

					if (menuObject.has("Attachment300Width"))
						home_data.setAttachment300Width(menuObject
								.getString("Attachment300Width"));

					if (menuObject.has("AttachmentHeight"))
						home_data.setAttachmentHeight(menuObject
								.getString("AttachmentHeight"));

					if (menuObject.has("AttachmentWidth"))
						home_data.setAttachmentWidth(menuObject
								.getString("AttachmentWidth"));

					if (menuObject.has("AttachmentThumb"))
						home_data.setAttachmentThumb(menuObject
								.getString("AttachmentThumb"));

					if (menuObject.has("RealFilename"))
						home_data.setRealFilename(menuObject
								.getString("RealFilename"));

					if (menuObject.has("Source"))
						home_data.setSource(menuObject.getString("Source"));

					if (menuObject.has("ImageURL"))
						home_data.setImageURL(menuObject.getString("ImageURL"));

					if (menuObject.has("PrefixText"))
						home_data.setpostString(menuObject.getString("PrefixText"));

					// These logs re-read ID, which already succeeded above, so they cannot throw
					// at this point.
					Log.i("Array count", "count" + i);
					Log.i("Array Adding data",
							"Adding" + menuObject.getString("ID"));
				
				}
				

			
				// The add sits after the if/else, so protected and regular entries both land in
				// the list.
				homeListData.add(home_data);

				
			}
		} catch (JSONException e) {
			// Parsing stops at the first failure; entries already added stay in the returned list.
			e.printStackTrace();
		}
		Log.i("Array", "data" + homeListData);
		return homeListData;
	}

	/**
	 * Parses search results into HomeData like gethomeResponse, but with no ProtectMessage case
	 * and more required keys. ogoingCategoryName, Location, OneLineBio, UpdateCategoryID,
	 * Attachment, the four size keys, AttachmentThumb, RealFilename, Source and ImageURL are all
	 * read with getString and end parsing when absent.
	 */
	public static ArrayList<HomeData> SearchResponse(String response) {
		JSONArray jarray;
		try {
			// The static list is never cleared here. Example: parsing a two-entry response after a
			// three-entry one returns five items, oldest first.
			jarray = new JSONArray(response);
			for (int i = 0; i < jarray.length(); i++) {

				HomeData home_data = new HomeData();
				JSONObject menuObject = jarray.getJSONObject(i);

				// FollowLocation and FollowCategory are not read by this method, only the four
				// Follow keys below.
				if (menuObject.has("FollowUserId"))
					home_data.setFollowUserID(menuObject
							.getString("FollowUserId"));

				if (menuObject.has("FollowuserName"))
					home_data.setFollowUserName(menuObject
							.getString("FollowuserName"));

				if (menuObject.has("FollowUserFullName"))
					home_data.setFollowUserFullName(menuObject
							.getString("FollowUserFullName"));

				if (menuObject.has("FollowImageURL"))
					home_data.setFollowImageURL(menuObject
							.getString("FollowImageURL"));

				home_data.setID(menuObject.getString("ID"));
				// Text is HTML-decoded here just as in gethomeResponse.
				home_data.setText(Html.fromHtml((menuObject.getString("Text")))
						.toString());
				home_data.setCreatedOn(menuObject.getString("CreatedOn"));
				home_data.setCreatedText(menuObject.getString("CreatedText"));

				if (menuObject.has("SharedBy"))
					home_data.setSharedByText(menuObject.getString("SharedBy"));

				home_data.setYoutubeURL(menuObject.getString("YoutubeURL"));
				home_data.setUserID(menuObject.getString("UserID"));
				home_data.setUserName(menuObject.getString("UserName"));
				home_data.setFullName(menuObject.getString("FullName"));

				home_data.setOgoingCategoryName(menuObject
						.getString("ogoingCategoryName"));
				home_data.setLocation(menuObject.getString("Location"));
				home_data.setOneLineBio(Html.fromHtml(
						menuObject.getString("OneLineBio")).toString());

				home_data.setTimeZone(menuObject.getString("TimeZone"));
				home_data.setLikedCount(menuObject.getString("LikedCount"));
				home_data.setCommentsCount(menuObject.getString("CommentsCount"));
				home_data.setUpdateCategoryID(menuObject.getString("UpdateCategoryID"));
				home_data.setUpdateCategoryName(menuObject
						.getString("UpdateCategoryName"));
				if (!menuObject.isNull("NeedsTime"))
					home_data.setNeedsTime(menuObject.getString("NeedsTime"));
				if (!menuObject.isNull("NeedsPeriod"))
					home_data.setNeedsPeriod(menuObject.getString("NeedsPeriod"));
				if (!menuObject.isNull("CategoryName"))
					home_data.setCategoryNameNeeds(menuObject
							.getString("CategoryName"));
				home_data.setProfileUserID(menuObject.getString("profileUserID"));
				home_data.setProfileUserName(menuObject
						.getString("profileUserName"));
				home_data.setProfileUserFullName(menuObject
						.getString("profileUserFullName"));
				home_data.setProfileUserPicture(menuObject
						.getString("profileUserPicture"));
				home_data.setUserRating(menuObject.getString("UserRating"));

				home_data.setAttachment(menuObject.getString("Attachment"));
				// Attachment300 is still gated on a non-empty Attachment, but the size keys after
				// it are required regardless.
				if (!menuObject.getString("Attachment").equals(""))
					if (menuObject.has("Attachment300"))
						home_data.setAttachment300(menuObject
								.getString("Attachment300"));

				home_data.setAttachment300Height(menuObject
						.getString("Attachment300Height"));
				home_data.setAttachment300Width(menuObject
						.getString("Attachment300Width"));
				home_data.setAttachmentHeight(menuObject
						.getString("AttachmentHeight"));
				home_data.setAttachmentWidth(menuObject
						.getString("AttachmentWidth"));
				home_data.setAttachmentThumb(menuObject
						.getString("AttachmentThumb"));
				home_data.setRealFilename(menuObject
						.getString("RealFilename"));
				home_data.setSource(menuObject.getString("Source"));
				home_data.setImageURL(menuObject.getString("ImageURL"));
				
				if (menuObject.has("PrefixText"))
					home_data.setpostString(menuObject.getString("PrefixText"));

				Log.i("Array count", "count" + i);
				Log.i("Array Adding data",
						"Adding" + menuObject.getString("ID"));

				// Appends to the shared static list rather than a list built for this call.
				SearchListData.add(home_data);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("Array", "data" + SearchListData.toString());
		// The shared static list is returned as the same object.
		return SearchListData;

	}

	/**
	 * Parses comments into GetComments objects in the shared static list. Every key read is
	 * required, and Text is stored as received, without HTML decoding.
	 */
	public static ArrayList<GetComments> GetCommentsResponse(String response) {
		JSONArray jarray;
		// The list is cleared before parsing, so even an unparseable response empties the previous
		// result.
		GetCommentsData.clear();
		try {
			jarray = new JSONArray(response);
			for (int i = 0; i < jarray.length(); i++) {

				GetComments home_data = new GetComments();
				JSONObject menuObject = jarray.getJSONObject(i);

				home_data.setID(menuObject.getString("ID"));
				home_data.setUserTextUpdateID(menuObject.getString("UserTextUpdateID"));
				home_data.setText(menuObject.getString("Text"));
				home_data.setCreatedOn(menuObject.getString("CreatedOn"));
				home_data.setCreatedText(menuObject.getString("CreatedText"));

				home_data.setUserID(menuObject.getString("UserID"));
				home_data.setUserName(menuObject.getString("UserName"));
				home_data.setFullName(menuObject.getString("FullName"));
				
				home_data.setSource(menuObject.getString("Source"));
				home_data.setTwitterUpdateID(menuObject.getString("TwitterUpdateID"));
				
				
				home_data.setImageURL(menuObject.getString("ImageURL"));

				Log.i("Array count", "count" + i);
				Log.i("Array Adding data",
						"Adding" + menuObject.getString("ID"));

				GetCommentsData.add(home_data);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("Array", "data" + SearchListData.toString());
		// The cleared and refilled static list is returned as the same object.
		return GetCommentsData;

	}

	/**
	 * Parses notifications into MessageData objects in the shared inbox list. Eleven base keys are
	 * required for every entry; the rest are optional and are read according to
	 * NotificationActionTypeID.
	 */
	public static ArrayList<MessageData> getInboxMessage(String response) {
		JSONArray jarray;
		// The list is cleared before parsing, so a response that fails to parse returns an empty
		// list.
		inboxDataList.clear();
		try {
			jarray = new JSONArray(response);
			for (int i = 0; i < jarray.length(); i++) {
				MessageData inbox_data = new MessageData();
				JSONObject menuObject = jarray.getJSONObject(i);
				inbox_data.setID(menuObject.getString("ID"));
				inbox_data.setText(menuObject.getString("Text"));
				inbox_data.setCreatedOn(menuObject.getString("CreatedOn"));
				inbox_data.setCreatedText(menuObject.getString("CreatedText"));
				inbox_data.setUserID(menuObject.getString("UserID"));
				inbox_data.setUserName(menuObject.getString("UserName"));
				inbox_data.setFullName(menuObject.getString("FullName"));
				inbox_data.setIsRead(menuObject.getString("IsRead"));
				inbox_data.setImageURL(menuObject.getString("ImageURL"));
				inbox_data.setNotificationActionTypeID(menuObject.getString("NotificationActionTypeID"));
				inbox_data.setUserPostUpdateID(menuObject.getString("UserPostUpdateID"));

				// Types "1" and "7" keep only the base fields; any other type also reads the post
				// keys below. The comparison is on the exact string, so a value such as "01"
				// counts as another type.
				if(!(inbox_data.getNotificationActionTypeID().equals("1") || inbox_data.getNotificationActionTypeID().equals("7")))
				{
					// Every post key is optional and copied only when present.
					if (menuObject.has("UserPostText"))
						inbox_data.setUserPostText(menuObject.getString("UserPostText"));

					if (menuObject.has("UserPostCreatedOn"))
						inbox_data.setUserPostCreatedOn(menuObject.getString("UserPostCreatedOn"));

					if (menuObject.has("UserPostCreatedText"))
						inbox_data.setUserPostCreatedText(menuObject.getString("UserPostCreatedText"));

					if (menuObject.has("UserPostUserID"))
						inbox_data.setUserPostUserID(menuObject.getString("UserPostUserID"));

					if (menuObject.has("UserPostUserName"))
						inbox_data.setUserPostUserName(menuObject.getString("UserPostUserName"));

					if (menuObject.has("UserPostFullName"))
						inbox_data.setUserPostFullName(menuObject.getString("UserPostFullName"));

					if (menuObject.has("UpdateCategoryID"))
						inbox_data.setUpdateCategoryID(menuObject.getString("UpdateCategoryID"));

					if (menuObject.has("UpdateCategoryName"))
						inbox_data.setUpdateCategoryName(menuObject.getString("UpdateCategoryName"));

					if (menuObject.has("CommentsCount"))
						inbox_data.setCommentsCount(menuObject.getString("CommentsCount"));

					if (menuObject.has("LikedCount"))
						inbox_data.setLikedCount(menuObject.getString("LikedCount"));

					if (menuObject.has("CategoryName"))
						inbox_data.setCategoryName(menuObject.getString("CategoryName"));

					if (menuObject.has("NeedsTime"))
						inbox_data.setNeedsTime(menuObject.getString("NeedsTime"));

					if (menuObject.has("NeedsPeriod"))
						inbox_data.setNeedsPeriod(menuObject.getString("NeedsPeriod"));

					if (menuObject.has("UserPostImageURL"))
						inbox_data.setUserPostImageURL(menuObject.getString("UserPostImageURL"));

					if (menuObject.has("YoutubeURL"))
						inbox_data.setYoutubeURL(menuObject.getString("YoutubeURL"));

					// Types "4" and "5" additionally read the UserComment keys. Example: type "4"
					// sets post and comment fields, type "2" sets post fields only, and type "7"
					// sets neither.
					if (inbox_data.getNotificationActionTypeID().equals("4") || inbox_data.getNotificationActionTypeID().equals("5")) {
						
						if (menuObject.has("UserCommentUpdateID"))
							inbox_data.setUserCommentUpdateID(menuObject.getString("UserCommentUpdateID"));
						
						if (menuObject.has("UserCommentText"))
							inbox_data.setUserCommentText(menuObject.getString("UserCommentText"));
						
						if (menuObject.has("UserCommentCreatedOn"))
							inbox_data.setUserCommentCreatedOn(menuObject.getString("UserCommentCreatedOn"));
						
						if (menuObject.has("UserCommentCreatedText"))
							inbox_data.setUserCommentCreatedText(menuObject.getString("UserCommentCreatedText"));
						
						if (menuObject.has("UserCommentUserID"))
							inbox_data.setUserCommentUserID(menuObject.getString("UserCommentUserID"));
						
						if (menuObject.has("UserCommentUserName"))
							inbox_data.setUserCommentUserName(menuObject.getString("UserCommentUserName"));
						
						if (menuObject.has("UserCommentFullName"))
							inbox_data.setUserCommentFullName(menuObject.getString("UserCommentFullName"));
						
						if (menuObject.has("UserCommentImageURL"))
							inbox_data.setUserCommentImageURL(menuObject.getString("UserCommentImageURL"));

					}

					// Unlike gethomeResponse, all six size and thumbnail keys here are gated on a
					// non-empty Attachment, so an empty string leaves every one of them unset.
					if (menuObject.has("Attachment")) {

						inbox_data.setAttachment(menuObject.getString("Attachment"));

						if (menuObject.getString("Attachment").length() > 0) {

							if (menuObject.has("Attachment300"))
								inbox_data.setAttachment300(menuObject.getString("Attachment300"));

							if (menuObject.has("Attachment300Height"))
								inbox_data.setAttachment300Height(menuObject.getString("Attachment300Height"));

							if (menuObject.has("Attachment300Width"))
								inbox_data.setAttachment300Width(menuObject.getString("Attachment300Width"));

							if (menuObject.has("AttachmentHeight"))
								inbox_data.setAttachmentHeight(menuObject.getString("AttachmentHeight"));

							if (menuObject.has("AttachmentWidth"))
								inbox_data.setAttachmentWidth(menuObject.getString("AttachmentWidth"));

							if (menuObject.has("AttachmentThumb"))
								inbox_data.setAttachmentThumb(menuObject.getString("AttachmentThumb"));

						}
					}
					
				}

				Log.i("Array count", "count" + i);
				Log.i("Array Adding data",
						"Adding" + menuObject.getString("ID"));

				// Every successfully parsed entry is added, whatever its type.
				inboxDataList.add(inbox_data);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("Array", "data" + inboxDataList.toString());
		return inboxDataList;
	}
	
	/**
	 * Parses a follower list into FollowData in a new list on each call. ID, UserName, FullName,
	 * ImageURL and Description are all required.
	 */
	public static ArrayList<FollowData> getMyFollowerSetGet(String response) {
		JSONArray jarray;
		ArrayList<FollowData> followerListData = new ArrayList<FollowData>();
		try {
			jarray = new JSONArray(response);
			for (int i = 0; i < jarray.length(); i++) {

				FollowData home_data = new FollowData();
				JSONObject menuObject = jarray.getJSONObject(i);
				home_data.setID(menuObject.getString("ID"));
				home_data.setUserName(menuObject.getString("UserName"));
				home_data.setFullName(menuObject.getString("FullName"));
				home_data.setImageURL(menuObject.getString("ImageURL"));
				home_data.setDescription(menuObject.getString("Description"));

				Log.i("Array Adding data",
						"Adding" + menuObject.getString("ID"));

				// Adding at index size() appends, the same as a plain add.
				followerListData.add(followerListData.size(), home_data);
				
			}
			
			// The same list is returned from inside try and after catch, so success and failure
			// both hand back everything parsed so far.
			return followerListData;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return followerListData;

	}
	
	/**
	 * Reads the same five required keys as getMyFollowerSetGet and produces the same shape, again
	 * in a new list on each call.
	 */
	public static ArrayList<FollowData> getMyFollowSetGet(String response) {
		JSONArray jarray;
		ArrayList<FollowData> followingListData = new ArrayList<FollowData>();
		try {
			jarray = new JSONArray(response);
			for (int i = 0; i < jarray.length(); i++) {

				FollowData home_data = new FollowData();
				JSONObject menuObject = jarray.getJSONObject(i);
				home_data.setID(menuObject.getString("ID"));
				home_data.setUserName(menuObject.getString("UserName"));
				home_data.setFullName(menuObject.getString("FullName"));
				home_data.setImageURL(menuObject.getString("ImageURL"));
				home_data.setDescription(menuObject.getString("Description"));

				Log.i("Array Adding data",
						"Adding" + menuObject.getString("ID"));

				followingListData.add(home_data);

			
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("Array", "data" + followingListData);
		return followingListData;

	}
	
	
	/**
	 * Parses featured businesses into the shared static list. Keys are renamed on the way:
	 * CategoryName fills OgoingCategoryName, moreInfoURL fills web, and OneLineBio is
	 * HTML-decoded.
	 */
	public static ArrayList<FeaturedBusinessData> getMyFeaturebusinessSetGets(String response) {
		JSONArray jarray;
		// The list is cleared before parsing, so a failed parse returns it empty.
		MyfeatureSetGetDataList.clear();
		try {
			jarray = new JSONArray(response);
			for (int i = 0; i < jarray.length(); i++) {

				FeaturedBusinessData home_data = new FeaturedBusinessData();
				JSONObject menuObject = jarray.getJSONObject(i);

				home_data.setID(menuObject.getString("ID"));
				home_data.setUserName(menuObject.getString("UserName"));
				home_data.setFullName(menuObject.getString("FullName"));
				home_data.setImageURL(menuObject.getString("ImageURL"));
				home_data.setOneLineBio(Html.fromHtml(
						menuObject.getString("OneLineBio")).toString());
				home_data.setLocation(menuObject.getString("Location"));
				home_data.setOgoingCategoryName(menuObject.getString("CategoryName"));
				home_data.setweb(menuObject.getString("moreInfoURL"));
				
				// IsFollow is the only optional key; when it is absent the field keeps its
				// default.
				if(menuObject.has("IsFollow"))
				home_data.setisFollow(menuObject.getString("IsFollow"));

				Log.i("Array count", "count" + i);
				Log.i("Array Adding data",
						"Adding" + menuObject.getString("ID"));

				MyfeatureSetGetDataList.add(MyfeatureSetGetDataList.size(), home_data);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("Array", "data" + MyfeatureSetGetDataList.toString());
		return MyfeatureSetGetDataList;

	}
	
	
/**
 * Parses new businesses into a new list on each call. Every key read is required.
 */
public static ArrayList<NewBusinessData> getMyNewBusinessSetGet(String response) {
		JSONArray jarray;
		ArrayList<NewBusinessData> newBusinessSetGetList = new ArrayList<NewBusinessData>();
		try {
			jarray = new JSONArray(response);
			for (int i = 0; i < jarray.length(); i++) {

				NewBusinessData home_data = new NewBusinessData();
				JSONObject menuObject = jarray.getJSONObject(i);

				// The data object's ID comes from UserID, since the entries are read by UserID
				// rather than ID.
				home_data.setID(menuObject.getString("UserID"));
				home_data.setUserName(menuObject.getString("UserName"));
				home_data.setFullName(menuObject.getString("FullName"));
				home_data.setImageURL(menuObject.getString("ImageURL"));
				
				home_data.setLocation(menuObject.getString("Location"));
				// Text is filled from the HTML-decoded OneLineBio, and CategoryName below from
				// ogoingCategoryName.
				home_data.setText(Html.fromHtml(
						menuObject.getString("OneLineBio")).toString());
				home_data.setCreatedText(menuObject.getString("CreatedText"));

				home_data.setCategoryName(menuObject.getString("ogoingCategoryName"));

				Log.i("Array Adding data",
						"Adding" + menuObject.getString("UserID"));

				newBusinessSetGetList.add(home_data);

			
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("Array", "data" + newBusinessSetGetList);
		return newBusinessSetGetList;

	}


	/**
	 * Parses categories into the shared static list: categoryID fills ID, Name fills UserName, and
	 * CategoryImage fills ImageURL.
	 */
	public static ArrayList<PopularCategoryData> getMypopular_categorySetGet(String response) {

		JSONArray jarray;
		try {
			jarray = new JSONArray(response);
			// The clear runs only after the array parses. A response that is not a JSON array
			// returns the previous contents unchanged, while a failure inside the loop returns
			// only the items parsed so far.
			Mypopular_categorySetGetlist.clear();
			for (int i = 0; i < jarray.length(); i++) {

				PopularCategoryData home_data = new PopularCategoryData();
				JSONObject menuObject = jarray.getJSONObject(i);

				home_data.setID(menuObject.getString("categoryID"));
				home_data.setUserName(menuObject.getString("Name"));
				home_data.setImageURL(menuObject.getString("CategoryImage"));

				Log.i("Array count", "count" + i);
				Log.i("Array Adding data",
						"Adding" + menuObject.getString("categoryID"));

				Mypopular_categorySetGetlist.add(Mypopular_categorySetGetlist.size(), home_data);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("Array", "data" + Mypopular_categorySetGetlist.toString());
		return Mypopular_categorySetGetlist;
	}
	
	
	/**
	 * Parses business search results into PopularCategoryData using ID, UserName, FullName and
	 * ImageURL, all required.
	 */
	public static ArrayList<PopularCategoryData> getMyserch_business(String response) {

		JSONArray jarray;
		try {
			jarray = new JSONArray(response);
			for (int i = 0; i < jarray.length(); i++) {

				PopularCategoryData home_data = new PopularCategoryData();
				JSONObject menuObject = jarray.getJSONObject(i);

				home_data.setID(menuObject.getString("ID"));
				home_data.setUserName(menuObject.getString("UserName"));
				home_data.setFullName(menuObject.getString("FullName"));
				home_data.setImageURL(menuObject.getString("ImageURL"));

				Log.i("Array count", "count" + i);
				Log.i("Array Adding data",
						"Adding" + menuObject.getString("ID"));

				// Appends to the same list that getMypopular_categorySetGet fills, without
				// clearing it. Example: after five categories are loaded, a search returning two
				// businesses yields a list of seven, categories first.
				Mypopular_categorySetGetlist.add(
						Mypopular_categorySetGetlist.size(), home_data);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("Array", "data" + Mypopular_categorySetGetlist.toString());
		return Mypopular_categorySetGetlist;
	}
	
	/**
	 * Parses one user profile object into a UserInfoData. Every key is required and read in order,
	 * so a missing key leaves the remaining setters uncalled, and the partly filled object is
	 * returned rather than null.
	 */
	public static UserInfoData getUserInfo(String response) {
		JSONObject jsonUserObj;
		UserInfoData userInfoObj = new UserInfoData();
		try {
			
			
			jsonUserObj=new JSONObject(response);
			
			userInfoObj.setID(jsonUserObj.getString("ID"));
			userInfoObj.setUserName(jsonUserObj.getString("UserName"));
			userInfoObj.setFullName(jsonUserObj.getString("FullName"));
			userInfoObj.setLocation(jsonUserObj.getString("Location"));
			userInfoObj.setUpdateCount(jsonUserObj.getString("UpdateCount"));
			userInfoObj.setNoOfFollower(jsonUserObj.getString("NoOfFollower"));
			userInfoObj.setNoOfFollowing(jsonUserObj.getString("NoOfFollowing"));
			userInfoObj.setContactName(jsonUserObj.getString("ContactName"));
			userInfoObj.setDescription(jsonUserObj.getString("Description"));
			userInfoObj.setCategoryName(jsonUserObj.getString("CategoryName"));
			userInfoObj.setMoreInfoURL(jsonUserObj.getString("moreInfoURL"));
			userInfoObj.setEmail(jsonUserObj.getString("Email"));
			userInfoObj.setMobileNo(jsonUserObj.getString("MobileNo"));
			userInfoObj.setBusinessWith(jsonUserObj.getString("BusinessWith"));
			userInfoObj.setStreetAddress(jsonUserObj.getString("StreetAddress"));
			userInfoObj.setZipCode(jsonUserObj.getString("ZipCode"));
			userInfoObj.setImageURL(jsonUserObj.getString("ImageURL"));
			userInfoObj.setCategoryID(jsonUserObj.getString("CategoryID"));
			userInfoObj.setIsFollow(jsonUserObj.getString("IsFollow"));
			userInfoObj.setUserRating(jsonUserObj.getString("UserRating"));
			// OneLineBio is read last and HTML-decoded, so it is set only when every earlier key
			// was present.
			userInfoObj.setOneLineBio(Html.fromHtml(
					(jsonUserObj.getString("OneLineBio"))).toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userInfoObj;
	}
	
	
	/**
	 * Parses recommended posts into HomeData. Text is stored as received, and UpdateCategoryID,
	 * CategoryName and Source are the only optional keys. UserPicture is read here, which neither
	 * other HomeData parser reads.
	 */
	public static ArrayList<HomeData> geRecommandResponse(String response) {
		JSONArray jarray;
		// Declared locally, so each call starts from an empty list and returns a new object.
		ArrayList<HomeData> RecommandDataData = new ArrayList<HomeData>();
		try {
			jarray = new JSONArray(response);
			for (int i = 0; i < jarray.length(); i++) {

				HomeData home_data = new HomeData();
				JSONObject menuObject = jarray.getJSONObject(i);

				home_data.setID(menuObject.getString("ID"));
				home_data.setText((menuObject.getString("Text")));
				home_data.setCreatedOn(menuObject.getString("CreatedOn"));
				home_data.setCreatedText(menuObject.getString("CreatedText"));

				home_data.setUserID(menuObject.getString("UserID"));
				home_data.setUserName(menuObject.getString("UserName"));
				home_data.setFullName(menuObject.getString("FullName"));
				home_data.setLikedCount(menuObject.getString("LikedCount"));
				home_data.setCommentsCount(menuObject.getString("CommentsCount"));
				if (menuObject.has("UpdateCategoryID"))
					home_data.setUpdateCategoryID(menuObject
							.getString("UpdateCategoryID"));
				home_data.setUpdateCategoryName(menuObject
						.getString("UpdateCategoryName"));
				if (!menuObject.isNull("CategoryName"))
					home_data.setCategoryNameNeeds(menuObject
							.getString("CategoryName"));
				home_data.setProfileUserID(menuObject.getString("profileUserID"));
				home_data.setProfileUserName(menuObject
						.getString("profileUserName"));
				home_data.setProfileUserFullName(menuObject
						.getString("profileUserFullName"));
				home_data.setProfileUserPicture(menuObject
						.getString("profileUserPicture"));
				home_data.setUserPicture(menuObject.getString("UserPicture"));
				home_data.setUserRating(menuObject.getString("UserRating"));

				if (menuObject.has("Source")) {
					home_data.setSource(menuObject.getString("Source"));
				}

				Log.i("Array count", "count" + i);
				Log.i("Array Adding data",
						"Adding" + menuObject.getString("ID"));

				RecommandDataData.add(home_data);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("Array", "data" + RecommandDataData);
		return RecommandDataData;

	}
	
	
	/**
	 * Parses an object holding jsonProfile and lstJsonUpdates into UserInfoData_display rows, one
	 * per update. Each row carries the profile fields together with that update's fields.
	 */
	public static ArrayList<UserInfoData_display> getUserInfo_Updates(String response)
	{
		JSONObject jsonUserObj, objData;
		JSONArray fixturesArray;
		ArrayList<UserInfoData_display> homeListData = new ArrayList<UserInfoData_display>();
		
		try {

			// If the response is not an object or lacks either key, the exception leaves the list
			// empty.
			objData = new JSONObject(response);

			jsonUserObj = objData.getJSONObject("jsonProfile");
			fixturesArray = objData.getJSONArray("lstJsonUpdates");
			
			// Without updates, the profile alone is returned as a single entry
			if(fixturesArray.length()==0)
			{
				UserInfoData_display userInfoObj = new UserInfoData_display();
				userInfoObj.setID(jsonUserObj.getString("ID"));
				userInfoObj.setIDpost(jsonUserObj.getString("ID"));
				userInfoObj.setUserName(jsonUserObj.getString("UserName"));
				userInfoObj.setFullName(jsonUserObj.getString("FullName"));
				userInfoObj.setLocation(jsonUserObj.getString("Location"));
				userInfoObj.setUpdateCount(jsonUserObj.getString("UpdateCount"));
				userInfoObj.setNoOfFollower(jsonUserObj.getString("NoOfFollower"));
				userInfoObj
						.setNoOfFollowing(jsonUserObj.getString("NoOfFollowing"));
				userInfoObj.setContactName(jsonUserObj.getString("ContactName"));
				userInfoObj.setDescription(jsonUserObj.getString("Description"));
				userInfoObj.setCategoryName(jsonUserObj.getString("CategoryName"));
				userInfoObj.setMoreInfoURL(jsonUserObj.getString("moreInfoURL"));
				userInfoObj.setEmail(jsonUserObj.getString("Email"));
				userInfoObj.setMobileNo(jsonUserObj.getString("MobileNo"));
				userInfoObj.setBusinessWith(jsonUserObj.getString("BusinessWith"));
				userInfoObj.setStreetAddress(jsonUserObj.getString("StreetAddress"));
				userInfoObj.setZipCode(jsonUserObj.getString("ZipCode"));
				userInfoObj.setUserPicture(jsonUserObj.getString("ImageURL"));
				userInfoObj.setCategoryID(jsonUserObj.getString("CategoryID"));
				userInfoObj.setIsFollow(jsonUserObj.getString("IsFollow"));
				userInfoObj.setUserRating(jsonUserObj.getString("UserRating"));
				userInfoObj.setOneLineBio(jsonUserObj.getString("OneLineBio"));
				// The loop below has nothing to iterate in this case, so the returned list holds
				// exactly this one row.
				homeListData.add(userInfoObj);
			}

			// The profile keys are re-read for every row, so a profile missing any of them yields
			// no rows at all.
			for (int i = 0; i < fixturesArray.length(); i++) {

				UserInfoData_display userInfoObj = new UserInfoData_display();
				userInfoObj.setID(jsonUserObj.getString("ID"));
				// IDpost keeps the profile ID, while ID is overwritten below by the update's ID.
				// Example: profile ID "10" and update ID "55" give ID "55" and IDpost "10".
				userInfoObj.setIDpost(jsonUserObj.getString("ID"));
				userInfoObj.setUserName(jsonUserObj.getString("UserName"));
				userInfoObj.setFullName(jsonUserObj.getString("FullName"));
				userInfoObj.setLocation(jsonUserObj.getString("Location"));
				userInfoObj.setUpdateCount(jsonUserObj.getString("UpdateCount"));
				userInfoObj.setNoOfFollower(jsonUserObj.getString("NoOfFollower"));
				userInfoObj.setNoOfFollowing(jsonUserObj.getString("NoOfFollowing"));
				userInfoObj.setContactName(jsonUserObj.getString("ContactName"));
				userInfoObj.setDescription(jsonUserObj.getString("Description"));
				userInfoObj.setCategoryName(jsonUserObj.getString("CategoryName"));
				userInfoObj.setMoreInfoURL(jsonUserObj.getString("moreInfoURL"));
				userInfoObj.setEmail(jsonUserObj.getString("Email"));
				userInfoObj.setMobileNo(jsonUserObj.getString("MobileNo"));
				userInfoObj.setBusinessWith(jsonUserObj.getString("BusinessWith"));
				userInfoObj.setStreetAddress(jsonUserObj.getString("StreetAddress"));
				userInfoObj.setZipCode(jsonUserObj.getString("ZipCode"));
				// The profile ImageURL goes to UserPicture, leaving ImageURL for the update's own
				// image read further down.
				userInfoObj.setUserPicture(jsonUserObj.getString("ImageURL"));
				userInfoObj.setCategoryID(jsonUserObj.getString("CategoryID"));
				userInfoObj.setIsFollow(jsonUserObj.getString("IsFollow"));
				userInfoObj.setUserRating(jsonUserObj.getString("UserRating"));
				userInfoObj.setOneLineBio(jsonUserObj.getString("OneLineBio"));

				// Fetched after the profile fields are copied, so the update values written next
				// replace them where both use the same setter.
				JSONObject menuObject = fixturesArray.getJSONObject(i);
				
				

				if (menuObject.has("FollowUserId"))
					userInfoObj.setFollowUserID(menuObject
							.getString("FollowUserId"));

				if (menuObject.has("FollowuserName"))
					userInfoObj.setFollowUserName(menuObject
							.getString("FollowuserName"));

				if (menuObject.has("FollowUserFullName"))
					userInfoObj.setFollowUserFullName(menuObject
							.getString("FollowUserFullName"));

				if (menuObject.has("FollowImageURL"))
					userInfoObj.setFollowImageURL(menuObject
							.getString("FollowImageURL"));

				// Update values replace profile values from here: ID, UserName and FullName
				// always, and Location and OneLineBio only when the update has them.
				userInfoObj.setID(menuObject.getString("ID"));
				// Text and OneLineBio are stored without HTML decoding in this method.
				userInfoObj.setText(menuObject.getString("Text"));
				userInfoObj.setCreatedOn(menuObject.getString("CreatedOn"));
				userInfoObj.setCreatedText(menuObject.getString("CreatedText"));

				if (menuObject.has("SharedBy"))
					userInfoObj.setSharedByText(menuObject.getString("SharedBy"));

				userInfoObj.setYoutubeURL(menuObject.getString("YoutubeURL"));
				userInfoObj.setUserID(menuObject.getString("UserID"));
				userInfoObj.setUserName(menuObject.getString("UserName"));
				userInfoObj.setFullName(menuObject.getString("FullName"));
				
				
				if (menuObject.has("ogoingCategoryName"))
					userInfoObj.setOgoingCategoryName(menuObject
							.getString("ogoingCategoryName"));

				if (menuObject.has("Location"))
					userInfoObj.setLocation(menuObject.getString("Location"));

				if (menuObject.has("OneLineBio"))
					userInfoObj.setOneLineBio(menuObject
							.getString("OneLineBio"));

				userInfoObj.setTimeZone(menuObject.getString("TimeZone"));
				userInfoObj.setLikedCount(menuObject.getString("LikedCount"));
				userInfoObj.setCommentsCount(menuObject.getString("CommentsCount"));
				
				if (menuObject.has("UpdateCategoryID"))
					userInfoObj.setUpdateCategoryID(menuObject.getString("UpdateCategoryID"));
					
				userInfoObj.setUpdateCategoryName(menuObject.getString("UpdateCategoryName"));
				
				if (!menuObject.isNull("NeedsTime"))
					userInfoObj.setNeedsTime(menuObject.getString("NeedsTime"));
				
				if (!menuObject.isNull("NeedsPeriod"))
					userInfoObj.setNeedsPeriod(menuObject.getString("NeedsPeriod"));
				
				if (!menuObject.isNull("CategoryName"))
					userInfoObj.setCategoryNameNeeds(menuObject.getString("CategoryName"));
				
				
				userInfoObj.setProfileUserID(menuObject.getString("profileUserID"));
				userInfoObj.setProfileUserName(menuObject.getString("profileUserName"));
				userInfoObj.setProfileUserFullName(menuObject.getString("profileUserFullName"));
				userInfoObj.setProfileUserPicture(menuObject.getString("profileUserPicture"));
				// The update's rating goes to UserRatingUpdates, so the profile rating set above
				// stays in UserRating.
				userInfoObj.setUserRatingUpdates(menuObject.getString("UserRating"));

				// Attachment300 follows the same non-empty Attachment gate as gethomeResponse,
				// while the size keys after it are read whenever present.
				if (menuObject.has("Attachment")) {
					userInfoObj.setAttachment(menuObject.getString("Attachment"));
					if (!menuObject.getString("Attachment").equals(""))
						if (menuObject.has("Attachment300"))
							userInfoObj.setAttachment300(menuObject.getString("Attachment300"));
				}

				if (menuObject.has("Attachment300Height"))
					userInfoObj.setAttachment300Height(menuObject
							.getString("Attachment300Height"));

				if (menuObject.has("Attachment300Width"))
					userInfoObj.setAttachment300Width(menuObject.getString("Attachment300Width"));

				if (menuObject.has("AttachmentHeight"))
					userInfoObj.setAttachmentHeight(menuObject.getString("AttachmentHeight"));

				if (menuObject.has("AttachmentWidth"))
					userInfoObj.setAttachmentWidth(menuObject.getString("AttachmentWidth"));

				if (menuObject.has("AttachmentThumb"))
					userInfoObj.setAttachmentThumb(menuObject.getString("AttachmentThumb"));
				
				if (menuObject.has("RealFilename"))
					userInfoObj.setRealFilename(menuObject.getString("RealFilename"));
				
				if (menuObject.has("Source"))
					userInfoObj.setSource(menuObject.getString("Source"));
				
				if (menuObject.has("ImageURL"))
					userInfoObj.setImageURL(menuObject.getString("ImageURL"));
				
				
				if (menuObject.has("PrefixText"))
					userInfoObj.setpostString(menuObject.getString("PrefixText"));
				
				Log.i("Array count", "count" + i);
				Log.i("Array Adding data",
						"Adding" + menuObject.getString("ID"));

				// A missing required key in the profile or in an update stops the loop; rows
				// already built remain in the list.
				homeListData.add(userInfoObj);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		 return homeListData;
	}
	
	
	/**
	 * Parses user details into PopupwindowData in a new list on each call. ImageURL is the only
	 * optional key.
	 */
	public static ArrayList<PopupwindowData> getpopupWindowResponse(String response) {
		JSONArray jarray;
		ArrayList<PopupwindowData> homeListData = new ArrayList<PopupwindowData>();
		try {
			jarray = new JSONArray(response);
			for (int i = 0; i < jarray.length(); i++) {

				PopupwindowData home_data = new PopupwindowData();
				JSONObject menuObject = jarray.getJSONObject(i);

				home_data.setID(menuObject.getString("ID"));
				home_data.setUserName((menuObject.getString("UserName")));
				home_data.setFullName(menuObject.getString("FullName"));
				home_data.setLocation(menuObject.getString("Location"));
				home_data.setEmail(menuObject.getString("Email"));
				home_data.setIsFollow(menuObject.getString("IsFollow"));
				home_data.setmoreInfoURL(menuObject.getString("moreInfoURL"));
				// The CategoryName value is stored through setCategoryID.
				home_data.setCategoryID(menuObject.getString("CategoryName"));
				home_data.setDescription(menuObject.getString("Description"));
				home_data.setOneLineBio(menuObject.getString("OneLineBio"));
				if (menuObject.has("ImageURL"))
					home_data.setImageURL(menuObject.getString("ImageURL"));
				
				

				Log.i("Array count", "count" + i);
				Log.i("Array Adding data",
						"Adding" + menuObject.getString("ID"));

				homeListData.add(home_data);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("Array", "data" + homeListData);
		return homeListData;

	}
	
	
}
