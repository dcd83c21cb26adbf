package com.Galverel.Galverel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.andremion.louvre.home.GalleryActivity;
import com.android.volley.RequestQueue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import webservice.WebService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the screen tests share: the web service stand-in, the launcher, waiting, dialogs, photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    private static int mails;

    @Before
    public void startWebService() throws Exception {
        WebService.start(Integer.getInteger("https.proxyPort"), Paths.get(WebService.TARIFS));
        Singleton.getInstance().setutilisateur(null);
        // Each test starts the app afresh: the last test's request queue (whose answers went to a
        // main looper since reset) is stopped, and a new one is made on first use.
        RequestQueue queue = ReflectionHelpers.getField(Singleton.getInstance(), "mRequestQueue");
        if (queue != null) queue.stop();
        ReflectionHelpers.setField(Singleton.getInstance(), "mRequestQueue", null);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences userInfo() {
        return app().getSharedPreferences("UserInfo", 0);
    }

    /** A mail no other test uses, so each test has its own accounts on the shared stand-in; its domain has a hyphen. */
    static String newMail() {
        return "client" + (++mails) + "." + System.nanoTime() + "@galverel-client.fr";
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a second, long enough for any request sent to be answered. */
    static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The launcher, past its 3 s splash: home in view. */
    static SlidingActivity launch() {
        return launched().get();
    }

    static ActivityController<SlidingActivity> launched() {
        ActivityController<SlidingActivity> controller = Robolectric.buildActivity(SlidingActivity.class).setup();
        idle(3100);
        return controller;
    }

    /** Picks the side menu's entry, as a tap on it does. */
    static View openFromMenu(SlidingActivity activity, int entry) {
        ((android.widget.ListView) activity.findViewById(R.id.menu_list)).performItemClick(null, entry, entry);
        idle(500);
        return shown(activity, R.id.container).getView();
    }

    /** Whether the side menu ends open. */
    static boolean menuOpens(SlidingActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        return drawnUntil(activity, () -> drawer.isDrawerOpen(GravityCompat.START));
    }

    /**
     * Draws the screen frame by frame, for 5 s at most, until the condition holds: slides and fades
     * run as it is drawn, at the frame's time (a window that shows nothing keeps none of its own).
     */
    static boolean drawnUntil(Activity activity, BooleanSupplier condition) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        View screen = activity.getWindow().getDecorView();
        for (int frame = 0; frame < 250 && !condition.getAsBoolean(); frame++) {
            ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            screen.draw(canvas);
            idle(20);
        }
        return condition.getAsBoolean();
    }

    static Fragment shown(SlidingActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** The screen `from` started last, checked to be `screen`. */
    static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup();
    }

    /** The message of the dialog shown last, once one is shown. */
    static String dialogMessage() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static void closeDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(10);
    }

    static void resetDialogs() {
        ShadowDialog.reset();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle(10);
    }

    /** Every text the view tree shows, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** An account made on the stand-in directly, as another phone would. */
    static void register(String mail, String pass) throws IOException {
        post(AdresseServeur.CREATE_ACCOUNT, "Mail=" + URLEncoder.encode(mail, "UTF-8") + "&Pass=" + pass
                + "&Phone=0611223344&Nom=Martin&Prenom=Paul&Sex=0&User_token=&user_image=");
    }

    static String post(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        return new String(read(connection), "UTF-8");
    }

    /** What the stand-in serves at url, or null for a 404. */
    static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        return connection.getResponseCode() == 404 ? null : read(connection);
    }

    private static byte[] read(HttpURLConnection connection) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) != -1; ) bytes.write(chunk, 0, n);
        }
        return bytes.toByteArray();
    }

    /** Signs in through the login screen, as a user would; the screen closes on success. */
    static User signIn(String mail, String pass) {
        LoginViewController login = open(LoginViewController.class).get();
        View screen = login.getWindow().getDecorView();
        type(screen, R.id.et_mail, mail);
        type(screen, R.id.et_pass, pass);
        click(screen, R.id.btn_connect);
        waitFor(login::isFinishing);
        return Singleton.getInstance().getUtilisateur();
    }

    static User newUser() throws IOException {
        String mail = newMail();
        register(mail, "secret1");
        return signIn(mail, "secret1");
    }

    /** A small photo of one colour. */
    static Bitmap photo(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Writes a photo of one colour as a JPEG file, as a camera app does. */
    static void writePhoto(String path, int color) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            photo(color).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** A picture in the device's pictures whose bytes are no image. */
    static void brokenDevicePhoto() throws IOException {
        Files.write(devicePhoto(Color.BLACK).toPath(), "not a photo".getBytes("UTF-8"));
    }

    /** A JPEG in the device's pictures, as the gallery lists it. */
    static File devicePhoto(int color) throws IOException {
        File file = new File(app().getExternalFilesDir(null), "photo" + color + ".jpg");
        writePhoto(file.getAbsolutePath(), color);
        Pictures.listed = file.getAbsolutePath();
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        return file;
    }

    /** The device's media store: a text file, then the listed picture. */
    public static class Pictures extends ContentProvider {
        static String listed;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
            rows.addRow(new Object[]{"/sdcard/notes.txt", "text/plain"});
            rows.addRow(new Object[]{listed, "image/jpeg"});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The gallery the screen opened, with its only listed picture picked: its result. */
    static Intent pickInGallery(Activity opener) {
        ShadowActivity.IntentForResult request = shadowOf(opener).getNextStartedActivityForResult();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, request.intent).setup().get();
        android.widget.GridView grid = gallery.findViewById(android.R.id.list);
        grid.performItemClick(null, 0, 0);
        gallery.findViewById(android.R.id.button1).performClick();
        Intent result = shadowOf(gallery).getResultIntent();
        shadowOf(opener).receiveResult(request.intent, shadowOf(gallery).getResultCode(), result);
        idle(10);
        return result;
    }
}
