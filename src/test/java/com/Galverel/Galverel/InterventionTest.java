/*
 * Robolectric tests that drive the intervention screens the way a user would: the list opened from
 * the side menu's entry 1, the detail page, the creation form and its recap. Each test first makes
 * a server account through the base class and may post an intervention straight to the server with
 * postIntervention. Screens are chained by taking the intent one activity started and building the
 * next activity from it, and activity results are fed back by hand. Tests also read the shared
 * Singleton user and intervention list, and the saved "UserData" preference.
 */
package com.Galverel.Galverel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import de.hdodenhof.circleimageview.CircleImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Interventions from the side menu: list, detail, creation with photos, recap and send. */
public class InterventionTest extends AppTest {

    /**
     * List titles end with the creation date in this day-month-year form, so a row posted during
     * the test reads like "1 - Électricité - " followed by this value.
     */
    private static final String TODAY = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

    /** An intervention the user asked for from another phone, with one photo and no contact. */
    private static void postIntervention(User user) throws Exception {
        // The photo goes out as a base64 JPEG string made by Tools, the same encoding the app uses
        // for uploads.
        String base64 = Tools.BitMapToString(photo(Color.GREEN));
        // The body is form-encoded, so the mail and base64 values are URL-encoded; otherwise '+',
        // '/' and '=' in base64 would be altered. Nom_Contact and Tel_Contact are empty and only
        // image1 is sent, which the detail checks below rely on.
        post(AdresseServeur.CREATE_INTER, "User_id=" + user.getUser_id() + "&type=1&text_demande=Plus+de+courant&Nom=Martin"
                + "&Prenom=Paul&Telephone=0611223344&Mail=" + URLEncoder.encode(user.getMail(), "UTF-8")
                + "&Adresse=3+rue+Haute&CP=75001&Ville=Paris&Sex=0&Nom_Contact=&Tel_Contact=&Ref=26-1&image1="
                + URLEncoder.encode(base64, "UTF-8"));
    }

    /**
     * The ListView of the intervention list screen returned by openFromMenu.
     */
    private static ListView list(View screen) {
        return screen.findViewById(R.id.list_inter);
    }

    /**
     * The intent that from started toward screen, as returned by started, drives a fresh activity
     * taken through setup, so its extras reach the new screen as they would in the app.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    @Test
    public void listShowsTheUsersInterventionsAndARowOpensItsDetail() throws Exception {
        User user = newUser();
        postIntervention(user);
        ActivityController<SlidingActivity> launched = launched();
        SlidingActivity activity = launched.get();
        View screen = openFromMenu(activity, 1);
        // Rows are read only once the adapter is set and the list is visible, because loading is
        // asynchronous.
        waitFor(() -> list(screen).getAdapter() != null && list(screen).getVisibility() == View.VISIBLE);
        // Each return to the list loads it again, with no new request threads.
        int threads = Thread.activeCount();
        for (int load = 0; load < 3; load++) {
            launched.pause().resume();
            idle(1100);
            waitFor(() -> list(screen).getVisibility() == View.VISIBLE);
        }
        // The margin of 5 tolerates threads started by unrelated work, while still catching one
        // new thread per reload over the three loads.
        assertTrue(Thread.activeCount() < threads + 5);
        // getView builds the first row straight from the adapter, with no layout pass needed.
        View row = list(screen).getAdapter().getView(0, null, list(screen));
        // Type 1 from postIntervention is shown as the trade "Électricité".
        assertEquals("1 - Électricité - " + TODAY, text(row, R.id.text_title));
        assertEquals("Plus de courant", text(row, R.id.text_inter));

        // The click is expected to start the detail screen, which next then builds from the
        // started intent.
        list(screen).performItemClick(row, 0, 0);
        DisplayInterViewController detail = next(activity, DisplayInterViewController.class);
        View page = detail.getWindow().getDecorView();
        assertEquals(detail.getString(R.string.radio_typeInter1), text(page, R.id.typeInter));
        // The request recap joins the requester's name, address, and phone and mail, with blank
        // lines between the groups.
        assertEquals("Martin Paul\n\n3 rue Haute\n75001 Paris\n\n0611223344\n" + user.getMail(), text(page, R.id.et_RecapDemande));
        // The contact fields were posted empty, and the contact recap shows the requester's
        // surname and phone instead.
        assertEquals("Martin\n0611223344", text(page, R.id.et_recapContact));
        assertEquals("Plus de courant", text(page, R.id.textInter));
        // A non-zero border width is how the detail page marks a photo slot whose image has
        // loaded.
        waitFor(() -> ((CircleImageView) page.findViewById(R.id.interImage1)).getBorderWidth() > 0);
        idle(500);
        // After a further 500 ms the second slot still has no border, because only image1 was
        // posted.
        assertEquals(0, ((CircleImageView) page.findViewById(R.id.interImage2)).getBorderWidth());
    }

    @Test
    public void listStaysHiddenWithNoInterventionsAndAsksNothingSignedOut() throws Exception {
        // The new user has posted nothing, so the list has no rows to show.
        newUser();
        View screen = openFromMenu(launch(), 1);
        idle(1100);
        // The hidden loader marks the end of loading; the list then stays hidden because it is
        // empty.
        waitFor(() -> screen.findViewById(R.id.material_design_linear_scale_progress_loader).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, list(screen).getVisibility());

        // Clearing both the in-memory user and the saved "UserData" makes the next launch start
        // signed out.
        Singleton.getInstance().setutilisateur(null);
        userInfo().edit().putString("UserData", "").commit();
        View signedOut = openFromMenu(launch(), 1);
        idle(1500);
        // Signed out, the loader is still shown after 1.5 s and the list never appears.
        assertEquals(View.VISIBLE, signedOut.findViewById(R.id.material_design_linear_scale_progress_loader).getVisibility());
        assertEquals(View.INVISIBLE, list(signedOut).getVisibility());
    }

    @Test
    public void createWithGalleryAndCameraPhotosThenSendAndFindItInTheList() throws Exception {
        User user = newUser();
        ActivityController<SlidingActivity> launched = launched();
        SlidingActivity activity = launched.get();
        View list = openFromMenu(activity, 1);
        click(list, R.id.btn_newInter);
        CreateInterViewController form = next(activity, CreateInterViewController.class);
        View screen = form.getWindow().getDecorView();
        // The address field starts empty because the new account has no address.
        assertEquals("", text(screen, R.id.et_adresse));

        devicePhoto(Color.RED);
        click(screen, R.id.btn_CheckPhoto1);
        // In the photo-source dialog, the positive button takes slot 1 from the gallery, and the
        // negative button at step 119 takes slot 2 from the camera.
        closeDialog(DialogInterface.BUTTON_POSITIVE);
        pickInGallery(form);
        click(screen, R.id.btn_CheckPhoto2);
        closeDialog(DialogInterface.BUTTON_NEGATIVE);
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The test writes the picture to the file named in EXTRA_OUTPUT, as a camera app would,
        // and only then returns RESULT_OK.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(output.getPath(), Color.YELLOW);
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The short idle lets the form handle the camera result before fields are typed.
        idle(10);

        // Type 2 appears in the recap as choiseTarif2 and in the list as "Plomberie".
        click(screen, R.id.radio_typeInter2);
        type(screen, R.id.et_Demande, "Fuite sous l'évier");
        type(screen, R.id.et_adresse, "8 rue Basse");
        type(screen, R.id.et_CP, "69001");
        type(screen, R.id.et_Ville, "Lyon");
        click(screen, R.id.btn_createInter);
        ShadowActivity.IntentForResult recap = shadowOf(form).getNextStartedActivityForResult();
        // The form opens the recap for a result with request code 111, and the same code comes
        // back when the send succeeds.
        assertEquals(111, recap.requestCode);
        RecaInterViewController reca = Robolectric.buildActivity(RecaInterViewController.class, recap.intent).setup().get();
        View page = reca.getWindow().getDecorView();
        assertEquals(reca.getString(R.string.choiseTarif2), text(page, R.id.typeInter));
        // With no contact typed, the recap shows the account's surname and phone.
        assertEquals("Martin\n0611223344", text(page, R.id.et_recapContact));

        // Earlier photo dialogs are cleared, so dialogMessage reads the dialog raised by the send.
        ShadowDialog.reset();
        click(page, R.id.btn_createInter);
        assertEquals(reca.getString(R.string.sendInterSuccess), dialogMessage());
        // A successful send also stores the typed address in the signed-in user.
        assertEquals("8 rue Basse", Singleton.getInstance().getUtilisateur().getAdresse());
        closeDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(reca.isFinishing());
        assertEquals(111, shadowOf(reca).getResultCode());
        // Feeding the recap's result back to the form makes the form finish too, which returns the
        // user to the list.
        shadowOf(form).receiveResult(recap.intent, 111, null);
        assertTrue(form.isFinishing());

        // Pause and resume reload the list, and the new intervention must be its only row.
        launched.pause().resume();
        waitFor(() -> list(list).getVisibility() == View.VISIBLE && list(list).getCount() == 1);
        assertEquals("1 - Plomberie - " + TODAY, text(list(list).getAdapter().getView(0, null, list(list)), R.id.text_title));
        // The server keeps the photos as <intervention id>_<slot>.jpg: slots 1 and 2 were filled,
        // so they exist, and slot 3 was not, so it does not.
        assertNotNull(fetch(AdresseServeur.IMAGE_INTER + Singleton.getInstance().getArraylibrary().get(0).getIntervention_id() + "_1.jpg"));
        assertNotNull(fetch(AdresseServeur.IMAGE_INTER + Singleton.getInstance().getArraylibrary().get(0).getIntervention_id() + "_2.jpg"));
        assertNull(fetch(AdresseServeur.IMAGE_INTER + Singleton.getInstance().getArraylibrary().get(0).getIntervention_id() + "_3.jpg"));
    }

    @Test
    public void formChecksItsFieldsInOrderAndTheContactTakesNameAndPhoneTogether() throws Exception {
        newUser();
        CreateInterViewController form = open(CreateInterViewController.class).get();
        View screen = form.getWindow().getDecorView();
        // Each pair is a required field and the error it gets. Every press of the create button
        // flags only the first empty field in this order, and typing "x" moves the check on to the
        // next field.
        int[][] steps = {{R.id.et_Demande, R.string.et_needDemande}, {R.id.et_adresse, R.string.et_needAdresse},
                {R.id.et_CP, R.string.et_needCP}, {R.id.et_Ville, R.string.et_needVille}};
        for (int[] step : steps) {
            click(screen, R.id.btn_createInter);
            assertEquals(form.getString(step[1]), ((EditText) screen.findViewById(step[0])).getError().toString());
            type(screen, step[0], "x");
        }
        // Contact name and phone go together: a name alone flags the phone, and a phone alone
        // (step 174) flags the name.
        type(screen, R.id.et_nomContact, "Voisin");
        click(screen, R.id.btn_createInter);
        assertEquals(form.getString(R.string.et_needPhoneContact), ((EditText) screen.findViewById(R.id.et_phoneContact)).getError().toString());
        type(screen, R.id.et_nomContact, "");
        type(screen, R.id.et_phoneContact, "0600000000");
        click(screen, R.id.btn_createInter);
        assertEquals(form.getString(R.string.et_needNomContact), ((EditText) screen.findViewById(R.id.et_nomContact)).getError().toString());
        // While any field is in error, no recap is started and the button stays usable.
        assertNull(shadowOf(form).getNextStartedActivityForResult());
        assertTrue(screen.findViewById(R.id.btn_createInter).isEnabled());

        type(screen, R.id.et_phoneContact, "");
        // The gallery photo now comes from brokenDevicePhoto, and the send then fails with the
        // error500 dialog, the loader hidden and no recap started.
        brokenDevicePhoto();
        click(screen, R.id.btn_CheckPhoto1);
        closeDialog(DialogInterface.BUTTON_POSITIVE);
        pickInGallery(form);
        resetDialogs();
        click(screen, R.id.btn_createInter);
        assertEquals(form.getString(R.string.error500), dialogMessage());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.material_design_linear_scale_progress_loader).getVisibility());
        assertNull(shadowOf(form).getNextStartedActivityForResult());
    }

    @Test
    public void aNameWithQuotesGoesToTheRecapWhichEndsSentEvenIfTheProfileIsNotReloaded() throws Exception {
        String mail = newMail();
        // The surname holds double quotes and a backslash, to check that it passes unchanged
        // through the server and the intent extras into the recap.
        post(AdresseServeur.CREATE_ACCOUNT, "Mail=" + URLEncoder.encode(mail, "UTF-8") + "&Pass=secret1&Phone=0611223344&Nom="
                + URLEncoder.encode("Martin \"dit le \\ bricoleur\"", "UTF-8") + "&Prenom=Paul&Sex=0&User_token=&user_image=");
        User user = signIn(mail, "secret1");
        CreateInterViewController form = open(CreateInterViewController.class).get();
        View screen = form.getWindow().getDecorView();
        type(screen, R.id.et_Demande, "Porte claquée");
        type(screen, R.id.et_adresse, "1 place Ronde");
        type(screen, R.id.et_CP, "33000");
        type(screen, R.id.et_Ville, "Bordeaux");
        click(screen, R.id.btn_createInter);
        ShadowActivity.IntentForResult recap = shadowOf(form).getNextStartedActivityForResult();
        assertNotNull(recap);
        RecaInterViewController reca = Robolectric.buildActivity(RecaInterViewController.class, recap.intent).setup().get();
        View page = reca.getWindow().getDecorView();
        assertEquals("Martin \"dit le \\ bricoleur\"\n0611223344", text(page, R.id.et_recapContact));

        // The password held by the user returned by signIn no longer matches the server's. The
        // send must still end with the success dialog, the loader hidden and result 111.
        user.setPass("changed on another phone");
        resetDialogs();
        click(page, R.id.btn_createInter);
        assertEquals(reca.getString(R.string.sendInterSuccess), dialogMessage());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.material_design_linear_scale_progress_loader).getVisibility());
        closeDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(111, shadowOf(reca).getResultCode());
    }

    @Test
    public void formIsPrefilledFromTheProfileAddressWithTheTradeAsked() throws Exception {
        User user = newUser();
        postIntervention(user);
        signIn(user.getMail(), "secret1");
        // The currentTypeInter extra picks which trade radio button starts checked, here the
        // third.
        Intent intent = new Intent(app(), CreateInterViewController.class).putExtra("currentTypeInter", 3);
        View screen = Robolectric.buildActivity(CreateInterViewController.class, intent).setup().get().getWindow().getDecorView();
        assertTrue(((RadioButton) screen.findViewById(R.id.radio_typeInter3)).isChecked());
        // After signing in, the address, postcode and contact name match the values posted by
        // postIntervention.
        assertEquals("3 rue Haute", text(screen, R.id.et_adresse));
        assertEquals("75001", text(screen, R.id.et_CP));
        assertEquals("Martin", text(screen, R.id.et_nomContact));
    }
}
