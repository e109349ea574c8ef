/*
 * Holds one flat set of string values that mixes a user profile (names, contact details, follower
 * counts), a posted update (text, timestamps, attachment URLs and sizes, like and comment counts)
 * and a followed user. Each value is read and written through a plain getter and setter pair.
 * Every value is a String, so counts and attachment dimensions must be parsed by the caller.
 * Setters store whatever they receive without checks, so a null passed in comes back out of the
 * getter. ID_post is the only static field and is shared by all instances.
 */
package com.first.data;

public class UserInfoData_display {
	/**
	 * Static, so one value is shared by every instance: calling setIDpost on one object changes
	 * what getIDpost returns on all of them. The value also outlives any single object, and it is
	 * separate from the per-instance ID field.
	 */
	private static String ID_post = "";

	/**
	 * Count fields start at "0" rather than "" so that a fresh object parses as a number. For
	 * example, Integer.parseInt on the default gives 0, whereas parsing an empty string throws
	 * NumberFormatException.
	 */
	private String UpdateCount = "0";
	private String NoOfFollowing = "0";
	private String ImageURL = "";
	private String Description = "";
	private String CategoryName = "";
	private String ContactName = "";
	private String NoOfFollower = "0";
	private String Location = "";
	private String UserName = "";
	private String ZipCode = "";
	private String BusinessWith = "";
	private String MobileNo = "";
	private String moreInfoURL = "";
	private String Email = "";
	private String CategoryID = "";
	private String FullName = "";
	private String ID = "";
	private String IsFollow = "";
	private String TimeZone = "";
	private String OneLineBio = "";
	private String UserRating = "";
	private String StreetAddress = "";

	/**
	 * Fields from here down to post_text have no access modifier, so classes in com.first.data can
	 * read and write them directly, without going through the setters.
	 */
	String Text = "";
	String CreatedOn = "";
	String CreatedText = "";
	String SharedByText = "";
	String YoutubeURL = "";
	String UserID = "";
	String LikedCount = "0";
	String CommentsCount = "0";
	String UpdateCategoryID = "";
	String UpdateCategoryName = "";
	String NeedsTime = "";
	String NeedsPeriod = "";
	String profileUserID = "";
	String profileUserName = "";
	String profileUserFullName = "";
	String profileUserPicture = "";
	String UserPicture = "";
	String Attachment = "";
	String Attachment300 = "";
	/**
	 * Attachment sizes are kept as strings, and an unset size is "" rather than "0", so a caller
	 * that parses them must handle the empty default.
	 */
	String Attachment300Height = "";
	String Attachment300Width = "";
	String AttachmentHeight = "";
	String AttachmentWidth = "";
	String AttachmentThumb = "";
	String RealFilename = "";
	String Source = "";
	String post_text = "";

	/**
	 * These are separate from the profile fields above, so setting the followed user's ID, names
	 * or image does not overwrite UserName, FullName or ImageURL on the same object.
	 */
	private String followUserID = "";
	private String followUserName = "";
	private String followUserFullName = "";
	private String followImageURL = "";

	public String getUpdateCount() {
		return UpdateCount;
	}

	public void setUpdateCount(String updateCount) {
		UpdateCount = updateCount;
	}

	public String getNoOfFollowing() {
		return NoOfFollowing;
	}

	public void setNoOfFollowing(String noOfFollowing) {
		NoOfFollowing = noOfFollowing;
	}

	public String getImageURL() {
		return ImageURL;
	}

	public void setImageURL(String imageURL) {
		ImageURL = imageURL;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public String getContactName() {
		return ContactName;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	public String getNoOfFollower() {
		return NoOfFollower;
	}

	public void setNoOfFollower(String noOfFollower) {
		NoOfFollower = noOfFollower;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}

	public String getBusinessWith() {
		return BusinessWith;
	}

	public void setBusinessWith(String businessWith) {
		BusinessWith = businessWith;
	}

	public String getMobileNo() {
		return MobileNo;
	}

	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}

	public String getMoreInfoURL() {
		return moreInfoURL;
	}

	public void setMoreInfoURL(String moreInfoURL) {
		this.moreInfoURL = moreInfoURL;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getCategoryID() {
		return CategoryID;
	}

	public void setCategoryID(String categoryID) {
		CategoryID = categoryID;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	/**
	 * Reads the shared static ID_post, not this object's ID, so the result reflects the last
	 * setIDpost call made on any instance.
	 */
	public String getIDpost() {
		return ID_post;
	}

	/**
	 * Writes the static field, so every other instance sees the new value at once; the parameter
	 * name iD does not tie it to the ID field.
	 */
	public void setIDpost(String iD) {
		ID_post = iD;
	}

	public String getIsFollow() {
		return IsFollow;
	}

	public void setIsFollow(String isFollow) {
		IsFollow = isFollow;
	}

	public String getTimeZone() {
		return TimeZone;
	}

	public void setTimeZone(String timeZone) {
		TimeZone = timeZone;
	}

	public String getOneLineBio() {
		return OneLineBio;
	}

	public void setOneLineBio(String oneLineBio) {
		OneLineBio = oneLineBio;
	}

	public String getUserRating() {
		return UserRating;
	}

	public void setUserRating(String userRating) {
		UserRating = userRating;
	}

	/**
	 * Held apart from UserRating; setUserRatingUpdates writes only this field even though its
	 * parameter is named userRating.
	 */
	private String UserRatingUpdates = "";

	public String getUserRatingUpdates() {
		return UserRatingUpdates;
	}

	public void setUserRatingUpdates(String userRating) {
		UserRatingUpdates = userRating;
	}

	public String getStreetAddress() {
		return StreetAddress;
	}

	public void setStreetAddress(String streetAddress) {
		StreetAddress = streetAddress;
	}

	/**
	 * Returns CategoryNameNeeds, which is declared further down; Java lets methods use fields
	 * declared later in the class body.
	 */
	public String getCategoryNameNeeds() {
		return CategoryNameNeeds;
	}

	public void setCategoryNameNeeds(String categoryName) {
		CategoryNameNeeds = categoryName;
	}

	/**
	 * Package-private like the post fields, so other classes in the package can also set it
	 * directly without setCategoryNameNeeds.
	 */
	String CategoryNameNeeds = "";

	public String getText() {
		return Text;
	}

	public void setText(String text) {
		Text = text;
	}

	public String getCreatedOn() {
		return CreatedOn;
	}

	public void setCreatedOn(String createdOn) {
		CreatedOn = createdOn;
	}

	public String getCreatedText() {
		return CreatedText;
	}

	public void setCreatedText(String createdText) {
		CreatedText = createdText;
	}

	public String getSharedByText() {
		return SharedByText;
	}

	public void setSharedByText(String sharedByText) {
		SharedByText = sharedByText;
	}

	public String getYoutubeURL() {
		return YoutubeURL;
	}

	public void setYoutubeURL(String youtubeURL) {
		YoutubeURL = youtubeURL;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	/**
	 * The stored value has no getter in this class; other classes in the package can read it only
	 * through the package-private field declared just below.
	 */
	public void setOgoingCategoryName(String ogoingCategoryName) {
		this.ogoingCategoryName = ogoingCategoryName;
	}

	String ogoingCategoryName = "";

	public String getLikedCount() {
		return LikedCount;
	}

	public void setLikedCount(String likedCount) {
		LikedCount = likedCount;
	}

	public String getCommentsCount() {
		return CommentsCount;
	}

	public void setCommentsCount(String commentsCount) {
		CommentsCount = commentsCount;
	}

	public String getUpdateCategoryID() {
		return UpdateCategoryID;
	}

	public void setUpdateCategoryID(String updateCategoryID) {
		UpdateCategoryID = updateCategoryID;
	}

	public String getUpdateCategoryName() {
		return UpdateCategoryName;
	}

	public void setUpdateCategoryName(String updateCategoryName) {
		UpdateCategoryName = updateCategoryName;
	}

	public String getNeedsTime() {
		return NeedsTime;
	}

	public void setNeedsTime(String needsTime) {
		NeedsTime = needsTime;
	}

	public String getNeedsPeriod() {
		return NeedsPeriod;
	}

	public void setNeedsPeriod(String needsPeriod) {
		NeedsPeriod = needsPeriod;
	}

	public String getProfileUserID() {
		return profileUserID;
	}

	public void setProfileUserID(String profileUserID) {
		this.profileUserID = profileUserID;
	}

	public String getProfileUserName() {
		return profileUserName;
	}

	public void setProfileUserName(String profileUserName) {
		this.profileUserName = profileUserName;
	}

	public String getProfileUserFullName() {
		return profileUserFullName;
	}

	public void setProfileUserFullName(String profileUserFullName) {
		this.profileUserFullName = profileUserFullName;
	}

	public String getProfileUserPicture() {
		return profileUserPicture;
	}

	public void setProfileUserPicture(String profileUserPicture) {
		this.profileUserPicture = profileUserPicture;
	}

	public String getUserPicture() {
		return UserPicture;
	}

	/**
	 * Despite its parameter name, this writes UserPicture and leaves profileUserPicture unchanged,
	 * so the two pictures are set independently.
	 */
	public void setUserPicture(String profileUserPicture) {
		UserPicture = profileUserPicture;
	}

	public String getAttachment() {
		return Attachment;
	}

	public void setAttachment(String attachment) {
		Attachment = attachment;
	}

	public String getAttachment300() {
		return Attachment300;
	}

	public void setAttachment300(String attachment300) {
		Attachment300 = attachment300;
	}

	public String getAttachment300Height() {
		return Attachment300Height;
	}

	public void setAttachment300Height(String attachment300Height) {
		Attachment300Height = attachment300Height;
	}

	public String getAttachment300Width() {
		return Attachment300Width;
	}

	public void setAttachment300Width(String attachment300Width) {
		Attachment300Width = attachment300Width;
	}

	public String getAttachmentHeight() {
		return AttachmentHeight;
	}

	public void setAttachmentHeight(String attachmentHeight) {
		AttachmentHeight = attachmentHeight;
	}

	public String getAttachmentWidth() {
		return AttachmentWidth;
	}

	public void setAttachmentWidth(String attachmentWidth) {
		AttachmentWidth = attachmentWidth;
	}

	public String getAttachmentThumb() {
		return AttachmentThumb;
	}

	public void setAttachmentThumb(String attachmentThumb) {
		AttachmentThumb = attachmentThumb;
	}

	public String getRealFilename() {
		return RealFilename;
	}

	public void setRealFilename(String realFilename) {
		RealFilename = realFilename;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}

	public String getFollowUserID() {
		return followUserID;
	}

	public void setFollowUserID(String followUserID) {
		this.followUserID = followUserID;
	}

	public String getFollowUserName() {
		return followUserName;
	}

	public void setFollowUserName(String followUserName) {
		this.followUserName = followUserName;
	}

	public String getFollowUserFullName() {
		return followUserFullName;
	}

	public void setFollowUserFullName(String followUserFullName) {
		this.followUserFullName = followUserFullName;
	}

	public String getFollowImageURL() {
		return followImageURL;
	}

	public void setFollowImageURL(String followImageURL) {
		this.followImageURL = followImageURL;
	}

	/**
	 * Reads and writes post_text under a different accessor name, so a rename must cover both the
	 * field and the getpostString and setpostString pair.
	 */
	public String getpostString() {
		return post_text;
	}

	public void setpostString(String sp) {
		post_text = sp;
	}
}
