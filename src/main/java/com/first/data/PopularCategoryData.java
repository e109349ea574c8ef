/*
 * Carries one row of either the popular category list or a business search result. Both kinds
 * reuse the same fields, so any field a given reply does not fill stays at "".
 */
package com.first.data;

/**
 * One popular category (ID, name in UserName, image) or one business found by a search.
 * Every value is a String that starts as "", so getters return "" rather than null until set.
 */
public class PopularCategoryData {

    /**
     * A setter passed null replaces the "" start, after which its getter returns null.
     */
    String ID = "",
            UserName = "",
            FullName = "",
            ImageURL = "",
            Description = "";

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

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        this.ImageURL = imageURL;
    }

    public String getDescription() {
        return Description;
    }

}
