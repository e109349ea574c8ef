/*
 * Carries one comment record from the parsed server reply to the screens that list comments.
 * Values are kept as text exactly as received, so IDs and CreatedOn stay strings. A caller that
 * needs a number must parse them and handle non-numeric text itself.
 */
package com.first.data;

/**
 * One comment on an update.
 * Every value is a String that starts as "", so getters return "" rather than null until set.
 */
public class GetComments {

    /**
     * The fields are package-private, so classes in com.first.data can read or change them without
     * the accessors. A setter given null makes its getter return null.
     */
    String ID = "",
            UserTextUpdateID = "",
            Text = "",
            CreatedOn = "",
            CreatedText = "",
            UserID = "",
            UserName = "",
            FullName = "",
            Source = "",
            TwitterUpdateID = "",
            ImageURL = "";

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public void setUserTextUpdateID(String userTextUpdateID) {
        this.UserTextUpdateID = userTextUpdateID;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        this.Text = text;
    }

    public void setCreatedOn(String createdOn) {
        this.CreatedOn = createdOn;
    }

    /**
     * CreatedText is a separate value from CreatedOn; nothing here derives one from the other, so
     * each must be set on its own.
     */
    public String getCreatedText() {
        return CreatedText;
    }

    public void setCreatedText(String createdText) {
        this.CreatedText = createdText;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        this.UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        this.FullName = fullName;
    }

    public void setSource(String source) {
        this.Source = source;
    }

    public void setTwitterUpdateID(String twitterUpdateID) {
        this.TwitterUpdateID = twitterUpdateID;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        this.ImageURL = imageURL;
    }
}
