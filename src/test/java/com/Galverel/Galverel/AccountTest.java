/*
 * Drives the account screens under Robolectric as a user would, typing into fields and clicking
 * buttons. Each result is checked where it lands: field errors and dialogs on screen, the user
 * held by Singleton and saved in the UserInfo preferences, and the web service's later answers to
 * a fresh sign-in or an image fetch. Each test makes its own accounts with newMail, so no test
 * sees another's users. resetDialogs comes right before the click under test, so dialogMessage
 * waits for the new dialog rather than reading an old one.
 */
package com.Galverel.Galverel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, forgot password, account creation, my account and view account, against the stand-in. */
public class AccountTest extends AppTest {

    /**
     * The error text the field shows, or null when it has none.
     */
    private static String error(View screen, int id) {
        CharSequence error = ((EditText) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void signInKeepsTheUserAndHomeMenuThenOpensTheSideMenu() throws Exception {
        String mail = newMail();
        register(mail, "secret1");
        User user = signIn(mail, "secret1");
        assertEquals(mail, user.getMail());
        // The signed-in user is also saved in the UserInfo preferences, under UserData.
        assertTrue(userInfo().getString("UserData", "").contains(mail));

        SlidingActivity activity = launch();
        // Past the splash, the home screen's btn_close must open the side menu. menuOpens draws
        // frames because the drawer only slides while drawn.
        click(activity.getWindow().getDecorView(), R.id.btn_close);
        assertTrue(menuOpens(activity));
    }

    @Test
    public void loginMarksMissingOrBadFieldsAndShowsTheServersRefusals() throws Exception {
        String mail = newMail();
        register(mail, "secret1");
        LoginViewController login = open(LoginViewController.class).get();
        View screen = login.getWindow().getDecorView();
        // Each click shows one error. An empty mail gives needUser; a malformed mail with no pass
        // gives needPass. Only once a pass is typed does the malformed mail give loginNotFound.
        click(screen, R.id.btn_connect);
        assertEquals(login.getString(R.string.needUser), error(screen, R.id.et_mail));
        type(screen, R.id.et_mail, "not a mail");
        click(screen, R.id.btn_connect);
        assertEquals(login.getString(R.string.needPass), error(screen, R.id.et_pass));
        type(screen, R.id.et_pass, "secret1");
        click(screen, R.id.btn_connect);
        assertEquals(login.getString(R.string.loginNotFound), error(screen, R.id.et_mail));

        // A well-formed mail nobody registered reaches the server, whose refusal comes as a
        // dialog, not a field error.
        type(screen, R.id.et_mail, newMail());
        resetDialogs();
        click(screen, R.id.btn_connect);
        assertEquals(login.getString(R.string.loginNotFound), dialogMessage());

        type(screen, R.id.et_mail, mail);
        type(screen, R.id.et_pass, "wrong");
        resetDialogs();
        click(screen, R.id.btn_connect);
        assertEquals(login.getString(R.string.passNotFound), dialogMessage());
        // A refused password empties the pass field, re-enables the button and leaves the screen
        // open, with no user signed in.
        assertEquals("", text(screen, R.id.et_pass));
        assertTrue(screen.findViewById(R.id.btn_connect).isEnabled());
        assertFalse(login.isFinishing());
        assertNull(Singleton.getInstance().getUtilisateur());
    }

    @Test
    public void forgotPasswordPostsTheMailOfItsDialog() throws Exception {
        String mail = newMail();
        register(mail, "secret1");
        LoginViewController login = open(LoginViewController.class).get();
        // The registered and the unregistered mail both get alert_forgotPasswordDone; only the
        // mail without "@" gets loginNotFound.
        for (String asked : new String[]{mail, newMail(), "bad mail"}) {
            resetDialogs();
            click(login.getWindow().getDecorView(), R.id.button_forgotpass);
            login.input.setText(asked);
            AlertDialog ask = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // Clearing after taking the ask dialog makes dialogMessage wait for the answer's
            // dialog.
            resetDialogs();
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(login.getString(asked.contains("@") ? R.string.alert_forgotPasswordDone : R.string.loginNotFound),
                    dialogMessage());
        }
    }

    @Test
    public void createAccountWithAPhotoThenSignInWithIt() throws Exception {
        String mail = newMail();
        devicePhoto(Color.RED);
        CreateAccountViewController create = open(CreateAccountViewController.class).get();
        View screen = create.getWindow().getDecorView();
        click(screen, R.id.ChoiseProfilImage);
        pickInGallery(create);
        type(screen, R.id.et_prenom, "Léa");
        type(screen, R.id.et_mail, mail);
        type(screen, R.id.et_pass, "secret2");
        type(screen, R.id.et_phone, "0611223344");
        resetDialogs();
        // With nom empty, the form must not be sent. So no dialog appears after a second's wait,
        // and authenticating with that mail still answers 404.
        click(screen, R.id.btn_createAccount);
        assertEquals(create.getString(R.string.needNom), error(screen, R.id.et_nom));
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(post(AdresseServeur.AUTHENTIFICATE, "Mail=" + URLEncoder.encode(mail, "UTF-8") + "&Pass=secret2").contains("404"));

        type(screen, R.id.et_nom, "Durand");
        click(screen, R.id.btn_createAccount);
        assertEquals(create.getString(R.string.createAccountSuccess), dialogMessage());
        // Closing the success dialog with its negative button finishes the screen.
        closeDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(create.isFinishing());

        User user = signIn(mail, "secret2");
        // Léa checks that a non-ASCII first name comes back intact.
        assertEquals("Léa", user.getPrenom());
        byte[] photo = fetch(AdresseServeur.IMAGE_USER + user.getUser_id() + ".jpg");
        assertNotNull(photo);
        // The stored photo begins with FF D8, the JPEG start marker, so the upload was kept as a
        // JPEG.
        assertEquals(0xFF, photo[0] & 0xFF);
        assertEquals(0xD8, photo[1] & 0xFF);
    }

    @Test
    public void createAccountChecksItsFieldsInOrderAndRefusesATakenMail() throws Exception {
        String taken = newMail();
        register(taken, "secret1");
        CreateAccountViewController create = open(CreateAccountViewController.class).get();
        View screen = create.getWindow().getDecorView();
        // The picked file holds text, not an image; the field checks and the server call below
        // still take place with it picked.
        brokenDevicePhoto();
        click(screen, R.id.ChoiseProfilImage);
        pickInGallery(create);
        int[][] steps = {{R.id.et_nom, R.string.needNom}, {R.id.et_prenom, R.string.needPrenom},
                {R.id.et_mail, R.string.needUser}, {R.id.et_pass, R.string.needPass}, {R.id.et_phone, R.string.needPhone}};
        String[] values = {"Durand", "Léa", "bad mail", "secret", "0611223344"};
        // Each click shows the error of the first field still empty, in the order nom, prenom,
        // mail, pass, phone. Filling that field moves the next click on to the next field.
        for (int i = 0; i < steps.length; i++) {
            click(screen, R.id.btn_createAccount);
            assertEquals(create.getString(steps[i][1]), error(screen, steps[i][0]));
            type(screen, steps[i][0], values[i]);
        }
        // Every field is filled now, but "bad mail" has no valid form, so the mail field gets
        // loginNotFound.
        click(screen, R.id.btn_createAccount);
        assertEquals(create.getString(R.string.loginNotFound), error(screen, R.id.et_mail));

        // Choosing radio_sex2 empties and disables prenom. The click below still reaches the
        // server, so prenom isn't required then.
        click(screen, R.id.radio_sex2);
        assertEquals("", text(screen, R.id.et_prenom));
        assertFalse(screen.findViewById(R.id.et_prenom).isEnabled());
        type(screen, R.id.et_mail, taken);
        resetDialogs();
        click(screen, R.id.btn_createAccount);
        // A taken mail gives createAccountFail; the pass is cleared and the screen stays open.
        assertEquals(create.getString(R.string.createAccountFail), dialogMessage());
        assertEquals("", text(screen, R.id.et_pass));
        assertFalse(create.isFinishing());
    }

    @Test
    public void myAccountPostsANewPhoneAndPhotoAndKeepsThem() throws Exception {
        User user = newUser();
        devicePhoto(Color.BLUE);
        SlidingActivity activity = launch();
        // Entry 3 of the side menu opens MyAccountViewController; Martin is the nom register gives
        // every account.
        View screen = openFromMenu(activity, 3);
        assertEquals(user.getMail(), text(screen, R.id.et_mail));
        assertEquals("Martin", text(screen, R.id.et_nom));

        // This screen's photo button starts DisplayGalleryController for a result, and it in turn
        // opens the gallery. Picking finishes it, and its result is passed back to the activity
        // with receiveResult.
        click(screen, R.id.btn_ChoisePhoto);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        DisplayGalleryController gallery = Robolectric.buildActivity(DisplayGalleryController.class, request.intent).setup().get();
        pickInGallery(gallery);
        assertTrue(gallery.isFinishing());
        shadowOf(activity).receiveResult(request.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        // An empty nom must stop the update before any request is sent: nothing shows after a
        // second.
        type(screen, R.id.et_nom, "");
        resetDialogs();
        click(screen, R.id.btn_updateAccount);
        assertEquals(activity.getString(R.string.needNom), error(screen, R.id.et_nom));
        settle();
        assertNull(ShadowDialog.getLatestDialog());

        type(screen, R.id.et_nom, "Martin");
        type(screen, R.id.et_phone, "0799887766");
        click(screen, R.id.btn_updateAccount);
        assertEquals(activity.getString(R.string.updateAccountSuccess), dialogMessage());
        // The new phone must reach three places: the Singleton user, the saved UserData, and the
        // server, read back by a fresh sign-in.
        assertEquals("0799887766", Singleton.getInstance().getUtilisateur().getPhone());
        assertTrue(userInfo().getString("UserData", "").contains("0799887766"));
        assertEquals("0799887766", signIn(user.getMail(), "secret1").getPhone());
        assertNotNull(fetch(AdresseServeur.IMAGE_USER + user.getUser_id() + ".jpg"));
    }

    @Test
    public void viewAccountShowsTheProfileAndPostsAnUpdateWithThePickedPhoto() throws Exception {
        User user = newUser();
        devicePhoto(Color.GREEN);
        ViewAccountViewController account = open(ViewAccountViewController.class).get();
        View screen = account.getWindow().getDecorView();
        assertEquals(user.getMail(), text(screen, R.id.et_mail));
        // Paul is the first name register gives every account.
        assertEquals("Paul", text(screen, R.id.et_prenom));
        click(screen, R.id.btn_ChoisePhoto);
        pickInGallery(account);
        type(screen, R.id.et_nom, "Martin-Roy");
        resetDialogs();
        click(screen, R.id.btn_updateAccount);
        assertEquals(account.getString(R.string.updateAccountSuccess), dialogMessage());
        assertTrue(screen.findViewById(R.id.btn_updateAccount).isEnabled());
        assertEquals("Martin-Roy", signIn(user.getMail(), "secret1").getNom());
        assertNotNull(fetch(AdresseServeur.IMAGE_USER + user.getUser_id() + ".jpg"));

        // AppTest starts the web service on https.proxyPort, so setting it to 1 sends the next
        // update elsewhere. The screen must then show error500.
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", "1");
        try {
            resetDialogs();
            click(screen, R.id.btn_updateAccount);
            assertEquals(account.getString(R.string.error500), dialogMessage());
        } finally {
            // Restored because every test's setup starts the web service on this property.
            System.setProperty("https.proxyPort", port);
        }
        // After a failed update, as after a success, the button is enabled again.
        assertTrue(screen.findViewById(R.id.btn_updateAccount).isEnabled());
    }
}
