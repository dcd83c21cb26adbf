/*
 * Holds one news item's text fields as strings, filled either by position through the full
 * constructor or one setter at a time, as the JSON mapper does. The annotation's field detection
 * lets the mapper reach the private fields through these getX and setX accessors, and watched is
 * marked to stay out of JSON.
 */
package com.Galverel.Galverel.utils;

import com.bluelinelabs.logansquare.annotation.JsonIgnore;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class News_content {
    private String id;
    private String news_title;
    private String news_description;
    private String news_date;
    private String header_image;
    private String category_id;
    private String header_text;
    private String display_on_maps_alone;
    private String news_typeScreen;
    private String news_typeLocateScreen;



    @JsonIgnore
    private boolean watched; // default as false

    /**
     * Needed by the JSON mapper, which builds an empty instance and then sets each field found in
     * the input; fields absent from the JSON stay null.
     */
    public News_content() {
    }

    /**
     * Arguments are positional and do not follow field order: the first goes into news_title and
     * id is fourth. Swapping two String arguments still compiles but stores the values in the
     * wrong fields.
     */
    public News_content(String news_name, String news_date, String header_image, String id, String news_description, String category_id,String display_on_maps_alone , String news_typeScreen , String news_typeLocateScreen) {
        this.news_title = news_name;
        this.news_date = news_date;
        this.header_image = header_image;
        this.news_description = news_description;
        this.category_id = category_id;
        this.id = id;
        this.display_on_maps_alone=display_on_maps_alone;
        this.news_typeScreen=news_typeScreen;
        this.news_typeLocateScreen=news_typeLocateScreen;

    }

    /**
     * The mapper calls these lower-case get and set names, so renaming an accessor means changing
     * the mapper as well.
     */
    public String getnews_typeLocateScreen() {
        return news_typeLocateScreen;

    }

    public void setnews_typeLocateScreen(String news_typeLocateScreen) {
        this.news_typeLocateScreen = news_typeLocateScreen;
    }

    public String getnews_typeScreen() {
        return news_typeScreen;

    }

    public void setnews_typeScreen(String news_typeScreen) {
        this.news_typeScreen = news_typeScreen;
    }

    public String getdisplay_on_maps_alone() {
        return display_on_maps_alone;

    }

        public void setdisplay_on_maps_alone(String display_on_maps_alone) {
        this.display_on_maps_alone = display_on_maps_alone;
    }

    public String getnews_description() {
        return news_description;
    }
    public void setnews_description(String news_description) {
        this.news_description = news_description;
    }
    public String getnews_title() {
        return news_title;
    }
    public void setnews_title(String news_title) {
        this.news_title = news_title;
    }
    public String getnews_date() {
        return news_date;
    }
    public void setnews_date(String news_date) {
        this.news_date = news_date;
    }
    public String getheader_image() {
        return header_image;
    }
    public void setheader_image(String header_image) {
        this.header_image = header_image;
    }
    public String getid() {
        return id;
    }
    public void setid(String id) {
        this.id = id;
    }
    public String getcategory_id() {
        return category_id;
    }
    public void setcategory_id(String category_id) {
        this.category_id = category_id;
    }


}
