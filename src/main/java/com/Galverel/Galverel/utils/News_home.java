/*
 * Holds a news entry's id, name, date and image as strings. The mapper fills it through the
 * setters, or the constructor sets all of them at once, and watched is kept out of JSON.
 */
package com.Galverel.Galverel.utils;

import com.bluelinelabs.logansquare.annotation.JsonIgnore;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class News_home {
    private String id;
    private String news_name;
    private String news_date;
    private String news_image;

    @JsonIgnore
    private boolean watched; // default as false

    /**
     * Used by the mapper, which creates an empty object and sets only the keys present in the
     * input.
     */
    public News_home() {
    }

    /**
     * The name comes first and id last, unlike the field order, so callers must match the argument
     * order by position.
     */
    public News_home(String news_name, String news_date, String news_image, String id) {
        this.news_name = news_name;
        this.news_date = news_date;
        this.news_image = news_image;
        this.id = id;
    }
    public String getnews_name() {
        return news_name;
    }
    public void setnews_name(String news_name) {
        this.news_name = news_name;
    }
    public String getnews_date() {
        return news_date;
    }
    public void setnews_date(String news_date) {
        this.news_date = news_date;
    }
    public String getnews_image() {
        return news_image;
    }
    public void setnews_image(String news_image) {
        this.news_image = news_image;
    }
    public String getid() {
        return id;
    }
    public void setid(String id) {
        this.id = id;
    }

}
