/*
 * Holds one user's profile, together with fields describing a posted update (text, attachment
 * sizes, category, like and comment counts) and a followed user, all as plain strings. Callers
 * fill an instance through its setters and read it back through its getters. No method derives,
 * converts or checks a value: each getter returns exactly what the matching setter last stored, or
 * the field's initializer if it was never set. Count fields start at "0" and every other field at
 * "", so a field is null only if a caller passes null in.
 */
package com.first.data;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field at its
 * initializer. Because nothing is validated, a partly filled instance is normal, and readers must
 * tolerate empty values.
 */
public class UserInfoData {

	/**
	 * The five count fields (UpdateCount, NoOfFollowing, NoOfFollower, LikedCount, CommentsCount)
	 * default to "0" rather than "". A caller that runs Integer.parseInt on an untouched instance
	 * therefore gets 0 instead of a NumberFormatException, while any other text set here is passed
	 * through unchecked.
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
	/**
	 * Follow state is kept as free text rather than a boolean, and its default is "", not a yes/no
	 * value. Code testing it must compare strings and decide what the empty default means.
	 */
	private String IsFollow = "";

	private String TimeZone = "";
	private String OneLineBio = "";
	private String UserRating = "";
	private String StreetAddress = "";

	/**
	 * From here down to CategoryNameNeeds the fields have no access modifier, so any class in
	 * com.first.data can read or overwrite them directly, bypassing the accessors below.
	 */
	String Text = "";
	String CreatedOn = "";
	String CreatedText = "";
	String SharedByText = "";
	String YoutubeURL = "";
	String UserID = "";
	/**
	 * This field has a setter but no getter in this class, so outside code can read it only
	 * through package-level field access.
	 */
	String ogoingCategoryName = "";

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
	/**
	 * UserPicture is a field of its own, separate from profileUserPicture above; writing one
	 * leaves the other unchanged.
	 */
	String UserPicture = "";

	String Attachment = "";

	/**
	 * The 300 attachment variant keeps its own URL, height and width, independent of Attachment,
	 * AttachmentHeight and AttachmentWidth. Setting the full-size values never fills these, and
	 * the reverse holds too.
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
	/**
	 * CategoryNameNeeds is separate from the private CategoryName field, and each has its own
	 * setter.
	 */
	String CategoryNameNeeds = "";

	/**
	 * The follow fields return to private access, so unlike the package-level block above they can
	 * be reached only through their accessors.
	 */
	private String followUserID = "";
	private String followUserName = "";
	private String followUserFullName = "";
	private String followImageURL = "";

	/**
	 * Getters return the stored String reference as is. Strings are immutable, so a caller cannot
	 * change this object through the returned value.
	 */
	public String getUpdateCount() {
		return UpdateCount;
	}

	public void setUpdateCount(String updateCount) {
		// Setters store any argument, including null or non-numeric text for a count field; a null
		// replaces the "0" or "" default and reaches every later reader.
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

	/**
	 * NoOfFollower and NoOfFollowing are two distinct counters; swapping their getters would
	 * silently exchange the two numbers.
	 */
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

	/**
	 * @return the mobileNo
	 */
	public String getMobileNo() {
		return MobileNo;
	}

	/**
	 * @param mobileNo the mobileNo to set
	 */
	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}

	/**
	 * @return the moreInfoURL
	 */
	public String getMoreInfoURL() {
		return moreInfoURL;
	}

	/**
	 * @param moreInfoURL the moreInfoURL to set
	 */
	public void setMoreInfoURL(String moreInfoURL) {
		// The parameter has the same name as the field, so the this qualifier is what makes the
		// assignment reach the field; without it the field would stay "".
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
	 * @return the isFollow
	 */
	public String getIsFollow() {
		return IsFollow;
	}

	/**
	 * @param isFollow the isFollow to set
	 */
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
	 * @return the streetAddress
	 */
	public String getStreetAddress() {
		return StreetAddress;
	}

	/**
	 * @param streetAddress the streetAddress to set
	 */
	public void setStreetAddress(String streetAddress) {
		StreetAddress = streetAddress;
	}

	public String getCategoryNameNeeds() {
		return CategoryNameNeeds;
	}

	/**
	 * Despite the parameter's name, this writes CategoryNameNeeds only, and getCategoryName still
	 * returns whatever setCategoryName stored.
	 */
	public void setCategoryNameNeeds(String categoryName) {
		CategoryNameNeeds = categoryName;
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
		// The parameter shadows the field of the same name, so this.SharedByText is required here;
		// a bare assignment would set only the parameter.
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

	/**
	 * This is the only accessor for ogoingCategoryName in the class, and it uses this because the
	 * parameter shadows the field.
	 */
	public void setOgoingCategoryName(String ogoingCategoryName) {
		this.ogoingCategoryName = ogoingCategoryName;
	}

	public String getLikedCount() {
		return LikedCount;
	}

	/**
	 * The like count is stored as given, so this object holds no arithmetic. An increment such as
	 * "4" to "5" must be parsed, computed and set back by the caller.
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

	public String getUserPicture() {
		return UserPicture;
	}

	/**
	 * @param profileUserPicture the userPicture to set
	 */
	public void setUserPicture(String profileUserPicture) {
		// The parameter is named profileUserPicture, but the value goes into UserPicture. The
		// profileUserPicture field is set only through setProfileUserPicture.
		this.UserPicture = profileUserPicture;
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
		// Setting a new 300 attachment URL does not reset Attachment300Height or
		// Attachment300Width, so stale sizes remain unless the caller sets all three together.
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
		// The thumbnail is independent of Attachment and Attachment300; an instance can have a
		// thumbnail with an empty main attachment, or the reverse.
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
		// Source defaults to "", and no code here gives that empty value any meaning.
		Source = source;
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
		// followImageURL is separate from ImageURL, so one instance can hold the profile's own
		// image and the followed user's image at the same time.
		this.followImageURL = followImageURL;
	}
}
