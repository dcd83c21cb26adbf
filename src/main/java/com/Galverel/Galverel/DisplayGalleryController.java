/*
 * Opens the Louvre picker as soon as the screen is created, limited to one JPEG or PNG. When a
 * photo is chosen, its URI is put in the result intent's data and the screen finishes. Any other
 * outcome finishes without setting a result. With back navigation disabled, the screen closes only
 * through the picker's return.
 */
package com.Galverel.Galverel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.WindowManager;

import com.andremion.louvre.Louvre;
import com.andremion.louvre.home.GalleryActivity;

import java.io.ByteArrayOutputStream;

/**
 * Screen that launches the Louvre picker to select one personal image and returns it to the caller
 **/

public class DisplayGalleryController extends AppCompatActivity {

    private String base64Image;
    /**
     * onActivityResult compares against this to recognise the picker's result.
     */
    private int LOUVRE_REQUEST_CODE = 1001;

    // Do the init and all the override of this class
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_display_gallery_controller);

        // hide the action bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        //Select image from Louvre
        Louvre.init(this)
                .setMaxSelection(1)
                .setMediaTypeFilter("image/jpeg", "image/png")
                .setRequestCode(LOUVRE_REQUEST_CODE)
                .open();
    }

    /**
     * Left empty so that back does nothing, keeping the picker's result as the way out.
     */
    @Override
    public void onBackPressed() {
        //Back navigation is disabled on this screen
    }

         /**
          * JPEG at quality 100, Base64 with line wrapping, as in CreateAccountViewController.
          */
         public static String BitMapToString(Bitmap bitmap) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();
            return Base64.encodeToString(b, Base64.DEFAULT);
        }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOUVRE_REQUEST_CODE && resultCode == RESULT_OK) {

            // One item at most can be selected, so the first entry is the whole selection.
            Uri selectedImagePath = GalleryActivity.getSelection(data).get(0);
            Intent inte = new Intent();
            inte.setData(selectedImagePath);
            // The result code passed is LOUVRE_REQUEST_CODE (1001), not RESULT_OK, so a caller has
            // to test for 1001 and read the URI from getData().
            setResult(LOUVRE_REQUEST_CODE, inte);
            this.finish();
        } else {
            // No setResult is called on this path, so the caller receives RESULT_CANCELED.
            this.finish();
            super.onActivityResult(1002, resultCode, data);
        }
    }
}
