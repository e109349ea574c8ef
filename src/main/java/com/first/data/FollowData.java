/*
 * Carries one list member's values from the parsed server reply to the list screens. A caller
 * fills each field through its setter and reads it back through its getter. Nothing here checks,
 * trims or converts the text.
 */
package com.first.data;

/**
 * One member in a follower, following, liked-by or shared-by list.
 * Every value is a String that starts as "", so getters return "" rather than null until set.
 */
public class FollowData {

    /**
     * Setters store whatever they are given, null included, so the "" start only holds for fields
     * never set.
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

    public void setDescription(String description) {
        this.Description = description;
    }
}
