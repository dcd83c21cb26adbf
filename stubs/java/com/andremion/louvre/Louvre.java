/*
 * Stand-in for the Louvre gallery picker (com.andremion.louvre), which no registry serves.
 * Builds the request and opens home.GalleryActivity for a result; the picked images come back in
 * the result Intent, read with GalleryActivity.getSelection.
 */
package com.andremion.louvre;

import android.app.Activity;
import android.content.Intent;

import com.andremion.louvre.home.GalleryActivity;

public class Louvre {

    private final Activity activity;
    private int maxSelection = 1;
    private String[] mediaTypes = {};
    private int requestCode;

    private Louvre(Activity activity) {
        this.activity = activity;
    }

    public static Louvre init(Activity activity) {
        return new Louvre(activity);
    }

    public Louvre setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
        return this;
    }

    public Louvre setMediaTypeFilter(String... mediaTypes) {
        this.mediaTypes = mediaTypes;
        return this;
    }

    public Louvre setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void open() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra(GalleryActivity.EXTRA_MAX_SELECTION, maxSelection);
        intent.putExtra(GalleryActivity.EXTRA_MEDIA_TYPES, mediaTypes);
        activity.startActivityForResult(intent, requestCode);
    }
}
