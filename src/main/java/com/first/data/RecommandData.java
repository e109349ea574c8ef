package com.first.data;

/**
 * Plain holder for one record's values, all kept as strings. Every field starts non-null (empty,
 * or "0" for the two counts), so a fresh instance's getters never return null. Setters store
 * whatever they are given, null included, without checking or converting. equals is inherited from
 * Object and compares identity, so two instances with identical values are not equal.
 */
public class RecommandData {
	/**
	 * Fields without a modifier are package-private. Any class in com.first.data can read and
	 * write them directly, bypassing the setters.
	 */
	String ID = "";
	String Text = "";
	String CreatedOn = "";
	String CreatedText = "";
	String SharedByText = "";
	String YoutubeURL = "";
	String UserID = "";

	String UserName = "";
	String FullName = "";
	String ogoingCategoryName = "";
	String Location = "";
	String OneLineBio = "";
	String TimeZone = "";

	/**
	 * The counts default to "0", while other numeric-looking fields such as the attachment sizes
	 * default to empty. Code that parses these values as numbers cannot treat them all alike.
	 */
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
	String UserRating = "";

	String Attachment = "";

	/**
	 * The Attachment300 size pair is separate from the AttachmentHeight and AttachmentWidth pair
	 * below. Setting one pair never changes the other.
	 */
	String Attachment300 = "";
	String Attachment300Height = "";
	String Attachment300Width = "";

	String AttachmentHeight = "";
	String AttachmentWidth = "";
	String
			AttachmentThumb = "";

	String RealFilename = "";
	String Source = "";

	String ImageURL = "";
	String CategoryNameNeeds = "";

	/**
	 * These four are private, unlike the fields above, so only the accessors reach them.
	 */
	private String followUserID = "";
	private String followUserName = "";
	private String followUserFullName = "";
	private String followImageURL = "";

	/**
	 * @return the categoryNameNeeds
	 */
	public String getCategoryNameNeeds() {
		return CategoryNameNeeds;
	}

	/**
	 * @param categoryName the categoryNameNeeds to set
	 */
	public void setCategoryNameNeeds(String categoryName) {
		CategoryNameNeeds = categoryName;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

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

	/**
	 * @return the sharedText
	 */
	public String getSharedByText() {
		return SharedByText;
	}

	/**
	 * @param SharedByText the sharedText to set
	 */
	public void setSharedByText(String SharedByText) {
		this.SharedByText = SharedByText;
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

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public String getOgoingCategoryName() {
		return ogoingCategoryName;
	}

	public void setOgoingCategoryName(String ogoingCategoryName) {
		this.ogoingCategoryName = ogoingCategoryName;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public String getOneLineBio() {
		return OneLineBio;
	}

	public void setOneLineBio(String oneLineBio) {
		OneLineBio = oneLineBio;
	}

	public String getTimeZone() {
		return TimeZone;
	}

	public void setTimeZone(String timeZone) {
		TimeZone = timeZone;
	}

	public String getLikedCount() {
		return LikedCount;
	}

	/**
	 * No check is made that the text is numeric; the value is stored as given.
	 */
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

	/**
	 * @return the profileUserID
	 */
	public String getProfileUserID() {
		return profileUserID;
	}

	/**
	 * @param profileUserID the profileUserID to set
	 */
	public void setProfileUserID(String profileUserID) {
		this.profileUserID = profileUserID;
	}

	/**
	 * @return the profileUserName
	 */
	public String getProfileUserName() {
		return profileUserName;
	}

	/**
	 * @param profileUserName the profileUserName to set
	 */
	public void setProfileUserName(String profileUserName) {
		this.profileUserName = profileUserName;
	}

	/**
	 * @return the profileUserFullName
	 */
	public String getProfileUserFullName() {
		return profileUserFullName;
	}

	/**
	 * @param profileUserFullName the profileUserFullName to set
	 */
	public void setProfileUserFullName(String profileUserFullName) {
		this.profileUserFullName = profileUserFullName;
	}

	/**
	 * @return the profileUserPicture
	 */
	public String getProfileUserPicture() {
		return profileUserPicture;
	}

	/**
	 * @param profileUserPicture the profileUserPicture to set
	 */
	public void setProfileUserPicture(String profileUserPicture) {
		this.profileUserPicture = profileUserPicture;
	}

	public String getUserRating() {
		return UserRating;
	}

	public void setUserRating(String userRating) {
		UserRating = userRating;
	}

	/**
	 * @return the attachment
	 */
	public String getAttachment() {
		return Attachment;
	}

	/**
	 * @param attachment the attachment to set
	 */
	public void setAttachment(String attachment) {
		Attachment = attachment;
	}

	/**
	 * @return the attachment300
	 */
	public String getAttachment300() {
		return Attachment300;
	}

	/**
	 * @param attachment300 the attachment300 to set
	 */
	public void setAttachment300(String attachment300) {
		Attachment300 = attachment300;
	}

	/**
	 * @return the attachment300Height
	 */
	public String getAttachment300Height() {
		return Attachment300Height;
	}

	/**
	 * @param attachment300Height the attachment300Height to set
	 */
	public void setAttachment300Height(String attachment300Height) {
		Attachment300Height = attachment300Height;
	}

	/**
	 * @return the attachment300Width
	 */
	public String getAttachment300Width() {
		return Attachment300Width;
	}

	/**
	 * @param attachment300Width the attachment300Width to set
	 */
	public void setAttachment300Width(String attachment300Width) {
		Attachment300Width = attachment300Width;
	}

	/**
	 * @return the attachmentHeight
	 */
	public String getAttachmentHeight() {
		return AttachmentHeight;
	}

	/**
	 * @param attachmentHeight the attachmentHeight to set
	 */
	public void setAttachmentHeight(String attachmentHeight) {
		AttachmentHeight = attachmentHeight;
	}

	/**
	 * @return the attachmentWidth
	 */
	public String getAttachmentWidth() {
		return AttachmentWidth;
	}

	/**
	 * @param attachmentWidth the attachmentWidth to set
	 */
	public void setAttachmentWidth(String attachmentWidth) {
		AttachmentWidth = attachmentWidth;
	}

	/**
	 * @return the attachmentThumb
	 */
	public String getAttachmentThumb() {
		return AttachmentThumb;
	}

	/**
	 * @param attachmentThumb the attachmentThumb to set
	 */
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

	/**
	 * @return the imageURL
	 */
	public String getImageURL() {
		return ImageURL;
	}

	/**
	 * @param imageURL the imageURL to set
	 */
	public void setImageURL(String imageURL) {
		ImageURL = imageURL;
	}

	/**
	 * @return the followUserID
	 */
	public String getFollowUserID() {
		return followUserID;
	}

	/**
	 * @param followUserID the followUserID to set
	 */
	public void setFollowUserID(String followUserID) {
		this.followUserID = followUserID;
	}

	/**
	 * @return the followUserName
	 */
	public String getFollowUserName() {
		return followUserName;
	}

	/**
	 * @param followUserName the followUserName to set
	 */
	public void setFollowUserName(String followUserName) {
		this.followUserName = followUserName;
	}

	/**
	 * @return the followUserFullName
	 */
	public String getFollowUserFullName() {
		return followUserFullName;
	}

	/**
	 * @param followUserFullName the followUserFullName to set
	 */
	public void setFollowUserFullName(String followUserFullName) {
		this.followUserFullName = followUserFullName;
	}

	/**
	 * @return the followImageURL
	 */
	public String getFollowImageURL() {
		return followImageURL;
	}

	/**
	 * @param followImageURL the followImageURL to set
	 */
	public void setFollowImageURL(String followImageURL) {
		this.followImageURL = followImageURL;
	}

}
