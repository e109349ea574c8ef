/*
 * Carries the values of one item as plain String fields, each paired with a getter and setter that
 * store and return it with no conversion or checks. The fields fall into blocks that share no
 * logic: ids and text, a user block and a separate profile user block, counts plus category and
 * needs values, two sizes of attachment with their dimensions, a follow block kept in private
 * fields, and message and post text. Defaults are empty strings, except the like and comment
 * counts and the full-size attachment height and width, which start at "0".
 */
package com.first.data;

public class HomeData {
    /**
     * These fields are package-private, so classes in com.first.data may assign them without the
     * setters; the counts are text, so a caller doing arithmetic on LikedCount must parse it, and
     * the "0" default lets Integer.parseInt return 0 on an untouched instance, while
     * Attachment300Height and Attachment300Width start as "" and would make that parse throw
     * NumberFormatException.
     */
    String ID = "",
            ID_post = "",
            Text = "",
            CreatedOn = "",
            CreatedText = "",
            SharedByText = "",
            YoutubeURL = "",
            UserID = "",
            UserName = "",
            FullName = "",
            ogoingCategoryName = "",
            Location = "",
            OneLineBio = "",
            TimeZone = "",
            LikedCount ="0",
            CommentsCount ="0",
            UpdateCategoryID ="",
            UpdateCategoryName ="",
            NeedsTime ="",
            NeedsPeriod="",
            profileUserID="",
            profileUserName="",
            profileUserFullName="",
            profileUserPicture="",
            UserPicture="",
            UserRating="",

            Attachment="",
            Attachment300="",
            Attachment300Height="",
            Attachment300Width="",
            AttachmentHeight="0",
            AttachmentWidth="0",
            AttachmentThumb="",
            RealFilename="",
            Source="",
            Message = "",
            ImageURL="",
            post_text="";
    /**
     * Held apart from UpdateCategoryName and ogoingCategoryName; setting any one of these three
     * leaves the other two unchanged.
     */
    String CategoryNameNeeds ="";


    public String getCategoryNameNeeds() {
        return CategoryNameNeeds;
    }

    public void setCategoryNameNeeds(String categoryName) {
        this.CategoryNameNeeds = categoryName;
    }

    //Follow UserID
    private String
            followUserID = "",
            followUserName = "",
            followUserFullName = "",
            followImageURL = "",
            FollowLocation = "",
            FollowCategory = "";

    public String getID() {
        return ID;
    }
    public void setID(String ID) {
        this.ID = ID;
    }
    /**
     * ID and ID_post are independent fields: setID leaves the value of getIDpost untouched, so
     * code that needs both must set both.
     */
    public String getIDpost() {
        return ID_post;
    }
    public void setIDpost(String ID) {
        this.ID_post = ID;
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
    public String getSharedByText() {
        return SharedByText;
    }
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

    /**
     * Returns the count as stored text: "0" until setLikedCount runs, then whatever string was
     * set, null included.
     */
    public String getLikedCount() {
        return LikedCount;
    }

    /**
     * No check that the argument is numeric; any string replaces the default.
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

    /**
     * NeedsTime and NeedsPeriod are separate strings with no combined form or validation; each
     * must be set on its own.
     */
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
     * The profileUser fields are a second user block beside UserID, UserName, FullName and
     * UserPicture; setting one block never fills the other.
     */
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
     * Writes UserPicture, not profileUserPicture, despite the parameter name, so the two pictures
     * stay separate.
     */
    public void setUserPicture(String profileUserPicture) {
        this.UserPicture = profileUserPicture;
    }

    public String getUserRating() {
        return UserRating;
    }

    public void setUserRating(String userRating) {
        this.UserRating = userRating;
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
    /**
     * Empty by default, unlike AttachmentHeight which starts at "0", so a caller reading this
     * before it is set gets "" and must handle that before parsing it as an integer.
     */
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

    /**
     * Starts at "0", so an attachment that was never set reports a zero height rather than an
     * empty string.
     */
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

    /**
     * ImageURL is separate from UserPicture, profileUserPicture and followImageURL; each getter
     * returns only its own value.
     */
    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }
//    Followers

    public String getFollowUserID() {
        return followUserID;
    }

    /**
     * The follow fields are private, unlike the fields above, so package code can change them only
     * through these setters.
     */
    public void setFollowUserID(String followUserID) {
        this.followUserID = followUserID;
    }

    public String getFollowCategory() {
        return FollowCategory;
    }

    /**
     * Stores into FollowCategory despite the parameter name; followUserID is not altered.
     */
    public void setFollowCategory(String followUserID) {
        this.FollowCategory = followUserID;
    }

    public String getFollowLocation() {
        return FollowLocation;
    }

    /**
     * Stores into FollowLocation; followUserID is left as it was.
     */
    public void setFollowLocation(String followUserID) {
        this.FollowLocation = followUserID;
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
    //    Followers End

    public String getMessage() {
        return Message;
    }

    /**
     * Assigns through this because the parameter shadows the field Message.
     */
    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Returns post_text, which is independent of Text; the two are filled by different setters.
     */
    public String getpostString() {
        return post_text;
    }

    public void setpostString(String post_text) {
        this.post_text = post_text;
    }

}
