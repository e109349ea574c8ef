/*
 * Holds one record as ten String values, each with a getter and setter and no other logic: a
 * setter stores its argument as given and the matching getter hands it back. Every field starts as
 * an empty string, so a getter returns "" rather than null until a setter runs, and null only if
 * null was passed in.
 */
package com.first.data;

public class FeaturedBusinessData {

    /**
     * These fields have no access modifier, so other classes in com.first.data can assign them
     * directly and skip the setters; IsFollow is kept as text, so any test on it is a string
     * comparison.
     */
    String ID = "",
            UserName = "",
            FullName = "",
            ImageURL = "",
            Description = "",
            Location ="",
            OneLineBio ="",
            ogoingCategoryName ="",
            web="",
            IsFollow="";

    public String getID() {
        return ID;
    }
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getOgoingCategoryName() {
        return ogoingCategoryName;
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
    public String getweb() {
        return web;
    }
    /**
     * Writes web, not OneLineBio, despite the parameter name.
     */
    public void setweb(String oneLineBio) {
        web = oneLineBio;
    }
    public void setOgoingCategoryName(String ogoingCategoryName) {
        this.ogoingCategoryName = ogoingCategoryName;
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
    public String getisFollow() {
        return IsFollow;
    }
    public void setisFollow(String description) {
        IsFollow = description;
    }

}
