/*
 * Carries one featured member's profile from the parsed server reply to the popup and the featured
 * list. Every value, including IsFollow, stays text exactly as received, so callers compare
 * strings rather than booleans or numbers. A setter passed null makes its getter return null.
 */
package com.first.data;

/**
 * One featured member, as the start-up popup and the featured business list show it.
 * The category name is kept under CategoryID, as Parser stores it.
 * Every value is a String that starts as "", so getters return "" rather than null until set.
 */
public class PopupwindowData {

    String ID = "",
            UserName = "",
            FullName = "",
            Location = "",
            Email = "",
            IsFollow = "",
            moreInfoURL = "",
            CategoryID = "",
            Description = "",
            OneLineBio = "",
            ImageURL = "";

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        this.ID = iD;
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

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        this.Location = location;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    /**
     * IsFollow is the server's follow flag as text, so any test on it is a string comparison and
     * its exact spelling matters.
     */
    public String getIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(String isFollow) {
        this.IsFollow = isFollow;
    }

    /**
     * The accessors keep the field's lower-case m in their names, getmoreInfoURL and
     * setmoreInfoURL, so a caller or a bean-style lookup for getMoreInfoURL will not find them.
     */
    public String getmoreInfoURL() {
        return moreInfoURL;
    }

    public void setmoreInfoURL(String moreInfoURL) {
        this.moreInfoURL = moreInfoURL;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        this.CategoryID = categoryID;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getOneLineBio() {
        return OneLineBio;
    }

    public void setOneLineBio(String oneLineBio) {
        this.OneLineBio = oneLineBio;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        this.ImageURL = imageURL;
    }
}
