/*
 * Holds one record as String fields in blocks, each with a getter and setter that store and return
 * the value unchanged: the record's own id, text, creation values, user and IsRead; a type id; a
 * nested post with category, counts, needs values and attachments; and a nested comment with its
 * own user values. No method derives one field from another, so the blocks agree only if the
 * filling code sets each one. Defaults are empty strings, except CommentsCount, LikedCount,
 * AttachmentHeight and AttachmentWidth, which start at "0".
 */
package com.first.data;

public class MessageData {

    /**
     * All fields are package-private, so other classes in com.first.data can set them directly and
     * bypass the setters; a caller that treats IsRead or NotificationActionTypeID as a flag or
     * number must convert it, since no method here does.
     */
    String
            ID = "",
            Text = "",
            CreatedOn = "",
            CreatedText = "",

            UserID = "",
            UserName = "",
            FullName = "",
            IsRead = "",
            ImageURL = "",

            NotificationActionTypeID = "",
            UserPostUpdateID = "",
            UserPostText = "",
            UserPostCreatedOn = "",
            UserPostCreatedText = "",
            UserPostUserID = "",
            UserPostUserName = "",
            UserPostFullName = "",
            UpdateCategoryID = "",
            UpdateCategoryName = "",
            CommentsCount ="0",
            LikedCount ="0",
            CategoryName="",
            NeedsTime ="",
            NeedsPeriod="",
            UserPostImageURL="",
            YoutubeURL = "",
            Attachment="",
            Attachment300="",
            Attachment300Height="",
            Attachment300Width="",
            AttachmentHeight="0",
            AttachmentWidth="0",
            AttachmentThumb="",
            UserCommentUpdateID = "",
            UserCommentText = "",
            UserCommentCreatedOn = "",
            UserCommentCreatedText = "",
            UserCommentUserID = "",
            UserCommentUserName = "",
            UserCommentFullName = "",
            UserCommentImageURL = "";

    public String getID() {
        return ID;
    }
    public void setID(String ID) {
        this.ID = ID;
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
    /**
     * Returns IsRead as stored; it starts as "", so an unset record reads as an empty string, not
     * as true or false.
     */
    public String getIsRead() {
        return IsRead;
    }
    public void setIsRead(String isRead) {
        IsRead = isRead;
    }
    public String getImageURL() {
        return ImageURL;
    }
    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }
    /**
     * Kept as a raw string with no mapping; the getter returns exactly what
     * setNotificationActionTypeID received.
     */
    public String getNotificationActionTypeID() {
        return NotificationActionTypeID;
    }
    public void setNotificationActionTypeID(String notificationActionTypeID) {
        NotificationActionTypeID = notificationActionTypeID;
    }
    /**
     * UserPostUpdateID is held apart from ID, so the record id and the nested post id can differ
     * and setting one leaves the other.
     */
    public String getUserPostUpdateID() {
        return UserPostUpdateID;
    }
    public void setUserPostUpdateID(String userPostUpdateID) {
        UserPostUpdateID = userPostUpdateID;
    }
    public String getUserPostText() {
        return UserPostText;
    }
    public void setUserPostText(String userPostText) {
        UserPostText = userPostText;
    }
    public String getUserPostCreatedOn() {
        return UserPostCreatedOn;
    }
    public void setUserPostCreatedOn(String userPostCreatedOn) {
        UserPostCreatedOn = userPostCreatedOn;
    }
    public String getUserPostCreatedText() {
        return UserPostCreatedText;
    }
    public void setUserPostCreatedText(String userPostCreatedText) {
        UserPostCreatedText = userPostCreatedText;
    }
    /**
     * UserPostUserID, UserPostUserName and UserPostFullName are separate from the top-level
     * UserID, UserName and FullName; each getter returns only its own block's value.
     */
    public String getUserPostUserID() {
        return UserPostUserID;
    }
    public void setUserPostUserID(String userPostUserID) {
        UserPostUserID = userPostUserID;
    }
    public String getUserPostUserName() {
        return UserPostUserName;
    }
    public void setUserPostUserName(String userPostUserName) {
        UserPostUserName = userPostUserName;
    }
    public String getUserPostFullName() {
        return UserPostFullName;
    }
    public void setUserPostFullName(String userPostFullName) {
        UserPostFullName = userPostFullName;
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

    /**
     * Defaults to "0", so Integer.parseInt on an unset record gives 0; a non-numeric string set
     * later would make that parse throw NumberFormatException.
     */
    public String getCommentsCount() {
        return CommentsCount;
    }

    public void setCommentsCount(String commentsCount) {
        CommentsCount = commentsCount;
    }

    public String getLikedCount() {
        return LikedCount;
    }

    public void setLikedCount(String likedCount) {
        LikedCount = likedCount;
    }

    /**
     * CategoryName is a field of its own, not derived from UpdateCategoryID or UpdateCategoryName;
     * all three must be set separately.
     */
    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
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
     * UserPostImageURL differs from the top-level ImageURL and from UserCommentImageURL; the three
     * picture values never copy into one another.
     */
    public String getUserPostImageURL() {
        return UserPostImageURL;
    }

    public void setUserPostImageURL(String userPostImageURL) {
        UserPostImageURL = userPostImageURL;
    }

    public String getYoutubeURL() {
        return YoutubeURL;
    }

    public void setYoutubeURL(String youtubeURL) {
        YoutubeURL = youtubeURL;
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
     * Starts as "", while AttachmentHeight starts as "0", so the 300 dimensions are the ones left
     * empty on a record whose attachment fields were never set.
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
     * Starts as "0", so an unset full-size attachment reports zero height rather than an empty
     * string.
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

    /**
     * AttachmentThumb sits beside the two sized attachments but is not derived from either.
     */
    public String getAttachmentThumb() {
        return AttachmentThumb;
    }

    public void setAttachmentThumb(String attachmentThumb) {
        AttachmentThumb = attachmentThumb;
    }

    /**
     * The UserComment fields form a third block with its own id, text, creation values and user;
     * setting them leaves the post block untouched, so a record can carry a post, a comment, both
     * or neither.
     */
    public String getUserCommentUpdateID() {
        return UserCommentUpdateID;
    }

    public void setUserCommentUpdateID(String userCommentUpdateID) {
        UserCommentUpdateID = userCommentUpdateID;
    }

    public String getUserCommentText() {
        return UserCommentText;
    }

    public void setUserCommentText(String userCommentText) {
        UserCommentText = userCommentText;
    }

    public String getUserCommentCreatedOn() {
        return UserCommentCreatedOn;
    }

    public void setUserCommentCreatedOn(String userCommentCreatedOn) {
        UserCommentCreatedOn = userCommentCreatedOn;
    }

    /**
     * Stored as given, with no link to UserCommentCreatedOn; the two must be set separately to
     * agree.
     */
    public String getUserCommentCreatedText() {
        return UserCommentCreatedText;
    }

    public void setUserCommentCreatedText(String userCommentCreatedText) {
        UserCommentCreatedText = userCommentCreatedText;
    }

    public String getUserCommentUserID() {
        return UserCommentUserID;
    }

    public void setUserCommentUserID(String userCommentUserID) {
        UserCommentUserID = userCommentUserID;
    }

    public String getUserCommentUserName() {
        return UserCommentUserName;
    }

    public void setUserCommentUserName(String userCommentUserName) {
        UserCommentUserName = userCommentUserName;
    }

    public String getUserCommentFullName() {
        return UserCommentFullName;
    }

    public void setUserCommentFullName(String userCommentFullName) {
        UserCommentFullName = userCommentFullName;
    }

    public String getUserCommentImageURL() {
        return UserCommentImageURL;
    }

    /**
     * Like every setter here it replaces the value with no check, so null passed in is returned as
     * null by getUserCommentImageURL.
     */
    public void setUserCommentImageURL(String userCommentImageURL) {
        UserCommentImageURL = userCommentImageURL;
    }

}
