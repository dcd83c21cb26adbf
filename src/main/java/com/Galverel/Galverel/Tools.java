/*
 * Static helpers: a connectivity check run before the Volley requests, parsing of date strings
 * into java.sql.Date, JPEG and Base64 encoding of bitmaps, and a resize to a fixed height of 160
 * px.
 */
package com.Galverel.Galverel;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Tools{

    private static String TAG = Tools.class.getSimpleName();

    /**
     * Vibrator timings in milliseconds: wait 0, vibrate 250, pause 150, vibrate 250.
     */
    public static final long[] VIBRATION_PATTERN = { 0, 250, 150, 250 };


    /**
     * Returns true only when an active network exists, is available and is connected. No active
     * network gives false rather than an exception.
     */
    public  static  boolean  isInternetConnected(Context __context) {
        // check active network
        ConnectivityManager connectivity_manager = (ConnectivityManager)__context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network_info = connectivity_manager.getActiveNetworkInfo();

        if (network_info == null)
            return (false);
        if (network_info.isAvailable() == false)
            return (false);

        return (network_info.isConnected());
    }

    /**
     * Parses with "yyyy-MM-dd", or "yyyy-MM-dd HH:mm:ss" when isHour is true, in the default time
     * zone. isHour must not be null because it is unboxed. Text that cannot be parsed prints the
     * stack trace and returns null.
     */
    public static Date strToDate(String dtStr, Boolean isHour){

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        if(isHour)
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        java.util.Date utilDate = null;
        java.sql.Date returnDate = null;

        try
        {
            utilDate = format.parse(dtStr);
            returnDate = new Date(utilDate.getTime());
        } catch (ParseException e)
        {
            e.printStackTrace();
            return null;
        }

        return returnDate;
    }

    /**
     * Compresses to JPEG at quality 100, then encodes with Base64.DEFAULT, which wraps the output
     * with line breaks every 76 characters.
     */
    public static String BitMapToString(Bitmap bitmap){
        ByteArrayOutputStream baos = new  ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte [] b=baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Scales to a height of 160 while keeping the aspect ratio, with filtering off. For example,
     * 400x200 has a ratio of 2.0, so finalW is 320 and the result is 320x160. Smaller images are
     * scaled up too: 80x40 also becomes 320x160.
     */
    public static Bitmap getResizedBitmap(Bitmap bm) {

        int maxH = 160;
        float ratio = (float) bm.getWidth() / (float) bm.getHeight();
        int finalW = Math.round(maxH * ratio);

        return Bitmap.createScaledBitmap(bm, finalW, maxH, false);
    }

}
