/*
 * Carries one newly joined member's profile summary from the parsed server reply to the list that
 * shows it. Each accessor pair simply stores and returns its text, so formatting of dates,
 * locations and category names is left to whoever fills or reads the object.
 */
package com.first.data;

/**
 * One recently joined member. Text holds the one-line bio.
 * Every value is a String that starts as "", so getters return "" rather than null until set.
 */
public class NewBusinessData {

    /**
     * Values are stored as given. A setter passed null makes the matching getter return null, so
     * only fields never set are sure to read as "".
     */
    String ID = "",
            UserName = "",
            FullName = "",
            ImageURL = "",
            Location = "",
            Text = "",
            CreatedText = "",
            CategoryName = "";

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

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        this.Location = location;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        this.Text = text;
    }

    public String getCreatedText() {
        return CreatedText;
    }

    public void setCreatedText(String createdText) {
        this.CreatedText = createdText;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        this.CategoryName = categoryName;
    }
}
