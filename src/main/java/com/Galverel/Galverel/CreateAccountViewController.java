/*
 * Runs the account-creation form. The user enters a name, a first name (required only while
 * valueSex is 0), mail, password and phone, and can pick one profile photo through the Louvre
 * picker; onActivityResult stores that photo as a Base64 JPEG in base64Image. Pressing create
 * shows the loader and calls createAccount. That method locks the inputs with
 * changeStateScreen(false), checks connectivity and then each field in a fixed order, and only if
 * every check passes calls createAccountOnServer to post the form through the shared Volley queue.
 * Each failure branch and each server outcome unlocks the inputs and hides the loader again.
 * valueSex is shared by onCheckedChanged, changeStateScreen, createAccount and getParams.
 */
package com.Galverel.Galverel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.LruCache;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.andremion.louvre.Louvre;
import com.andremion.louvre.home.GalleryActivity;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 Screen to create an account
 **/

public class CreateAccountViewController extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    // radio button -choise the sexe
    // bttn_displayMention -display the mention screen
    // bttn_createAccount -create account user button
    // btn_ChoisePhoto -to pick a photo
    // et_pass -password of a user
    // et_mail -mail of a user
    // et_nom -var to the name entries
    // et_prenom - var to the first name entries

    private RadioButton radio_sex1;
    private RadioButton radio_sex2;
    private Button btn_createAccount;
    private Button btn_ChoisePhoto;
    private EditText et_pass;
    private EditText et_mail;
    private EditText et_nom;
    private EditText et_prenom;
    private EditText et_phone;
    private Button button_displayMention;
    private CircleImageView ChoiseProfilImage;

    /**
     * Stays empty until a picked photo decodes, and is sent as it stands in the user_image
     * parameter.
     */
    private String base64Image = "";
    private ImageButton imageButton;

    /**
     * Loader shown when create is pressed and hidden again on every validation failure and server
     * outcome.
     */
    AVLoadingIndicatorView avi;
    /**
     * 0 for radio_sex1 (the default), 1 for radio_sex2; it decides whether a first name is
     * required, whether et_prenom is enabled, and the Sex value sent.
     */
    private int valueSex;
    /**
     * onActivityResult compares against this to recognise the picker's result.
     */
    private int LOUVRE_REQUEST_CODE = 1001;

    LruCache<String, Bitmap> memCache;

    // Do the init and all the override of this class
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_create_account_view_controller);

        // hide the action bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        // Loaded once and applied to the radio buttons, every text field and the three buttons.
        final Typeface custom_font_normal_Bold = Typeface.createFromAsset(getAssets(), "fonts/Volkswagen-Serial-Heavy-Regular.ttf");

        //PICASSO
        ChoiseProfilImage = (CircleImageView) findViewById(R.id.ChoiseProfilImage);


        // Default picture shown until a photo is picked; it is only displayed and never uploaded.
        Picasso.with(this)
                .load(R.drawable.dassav_img_default_profil)
                .noFade()
                .into(ChoiseProfilImage);

        //LOADER
        avi = (AVLoadingIndicatorView)findViewById(R.id.material_design_linear_scale_progress_loader);
        // Kept hidden until a submit starts.
        avi.setVisibility(View.INVISIBLE);

        // RadioButton
        radio_sex1 = (RadioButton) findViewById(R.id.radio_sex1);
        radio_sex2 = (RadioButton) findViewById(R.id.radio_sex2);
        // defoult value
        radio_sex1.setChecked(true);
        // The default is set before the segmented listener is registered, so onCheckedChanged does
        // not run for it and valueSex must be set here by hand.
        valueSex = 0;

        // Segmented button
        SegmentedGroup segmentedSex = (SegmentedGroup) findViewById(R.id.segmentedSex);
        // The segmented control handles the check changes of both radio buttons through this
        // activity's onCheckedChanged.
        segmentedSex.setTintColor(this.getResources().getColor(R.color.blue_color));
        //add listener to segment control
        segmentedSex.setOnCheckedChangeListener(this);

        radio_sex1.setTypeface(custom_font_normal_Bold);
        radio_sex2.setTypeface(custom_font_normal_Bold);

        //Init of the button
        button_displayMention = (Button) findViewById(R.id.btn_displayMention);
        btn_createAccount = (Button) findViewById(R.id.btn_createAccount);
        btn_ChoisePhoto = (Button) findViewById(R.id.btn_ChoisePhoto);


        //Init of the entries
        et_pass = (EditText) findViewById(R.id.et_pass);
        et_mail = (EditText) findViewById(R.id.et_mail);
        et_nom = (EditText) findViewById(R.id.et_nom);
        et_prenom = (EditText) findViewById(R.id.et_prenom);
        et_phone = (EditText) findViewById(R.id.et_phone);



        //set font -all of them
        et_mail.setTypeface(custom_font_normal_Bold);
        et_pass.setTypeface(custom_font_normal_Bold);
        et_nom.setTypeface(custom_font_normal_Bold);
        et_prenom.setTypeface(custom_font_normal_Bold);
        et_phone.setTypeface(custom_font_normal_Bold);

        button_displayMention.setTypeface(custom_font_normal_Bold);
        btn_createAccount.setTypeface(custom_font_normal_Bold);
        btn_ChoisePhoto.setTypeface(custom_font_normal_Bold);


        //Close button
        imageButton = (ImageButton) findViewById(R.id.btn_close);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //Display the choise photo screen witch allow a selection of one personal picture
        ChoiseProfilImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the photo opens the picker for a single JPEG or PNG; the choice comes
                // back to onActivityResult under LOUVRE_REQUEST_CODE.
                Louvre.init(CreateAccountViewController.this)
                        .setMaxSelection(1)
                        .setMediaTypeFilter("image/jpeg", "image/png")
                        .setRequestCode(LOUVRE_REQUEST_CODE)
                        .open();
            }
        });
        //Display the choise photo screen witch allow a selection of one personal picture
        btn_ChoisePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker launch as the photo tap, so both controls lead to the same
                // onActivityResult path.
                Louvre.init(CreateAccountViewController.this)
                        .setMaxSelection(1)
                        .setMediaTypeFilter("image/jpeg", "image/png")
                        .setRequestCode(LOUVRE_REQUEST_CODE)
                        .open();
            }
        });
        //start to create a new account
        btn_createAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The loader is shown before validation runs, so createAccount has to hide it on
                // every early exit.
                avi.setVisibility(View.VISIBLE);
                createAccount();
            }
        });
        //Display the mention screen
        button_displayMention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayMentionScreen();
            }
        });
    }

    // transformer un objet bitmap en String base64
    public static String BitMapToString(Bitmap bitmap) {
        // Compresses to JPEG at quality 100 and Base64-encodes the bytes; Base64.DEFAULT wraps the
        // output with line breaks, which is the form sent as user_image.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from this screen's picker is handled; anything else goes to the
        // default handling.
        if (requestCode == LOUVRE_REQUEST_CODE && resultCode == RESULT_OK) {
            // The picker is limited to one item, so the first entry is the whole selection.
            Uri selectedImagePath = GalleryActivity.getSelection(data).get(0);

            // The blue border marks that a personal photo has been chosen.
            ChoiseProfilImage.setBorderColor(getResources().getColor(R.color.blue_color));
            ChoiseProfilImage.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.size_6));

            Picasso.with(this)
                    .load(selectedImagePath)
                    .noFade()
                    .into(ChoiseProfilImage);

            // The uploaded bytes are decoded from the file at the URI's path, separately from the
            // Picasso load that only fills the view. A file that does not decode is not sent.
            Bitmap myBitmap = BitmapFactory.decodeFile(selectedImagePath.getPath().toString());

            // When decoding fails, base64Image keeps its previous value: the earlier photo, or
            // empty.
            if (myBitmap != null) {
                base64Image = BitMapToString(myBitmap);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    // Enable or disable the inputs to lock the screen
    public void changeStateScreen(Boolean state) {
        // Controls are looked up by id on every call. Locking them while a request is pending
        // keeps the field values fixed until getParams reads them.
        this.findViewById(R.id.btn_ChoisePhoto).setEnabled(state);
        this.findViewById(R.id.btn_close).setEnabled(state);
        this.findViewById(R.id.btn_displayMention).setEnabled(state);
        this.findViewById(R.id.et_mail).setEnabled(state);
        this.findViewById(R.id.et_pass).setEnabled(state);
        this.findViewById(R.id.segmentedSex).setEnabled(state);
        this.findViewById(R.id.radio_sex1).setEnabled(state);
        this.findViewById(R.id.radio_sex2).setEnabled(state);
        this.findViewById(R.id.et_nom).setEnabled(state);
        // The first name stays locked for the second option (valueSex 1).
        this.findViewById(R.id.et_prenom).setEnabled(state && valueSex == 0);
        this.findViewById(R.id.et_phone).setEnabled(state);
        this.findViewById(R.id.ChoiseProfilImage).setEnabled(state);
        this.findViewById(R.id.btn_createAccount).setEnabled(state);
    }
    //Create a New Account
    public void createAccount() {
       //Create account
        changeStateScreen(false);

        if (Tools.isInternetConnected(this)) {
        } else {
            // With no connection, only an OK button that closes the dialog is shown, the form is
            // unlocked, and nothing is sent.
            displayBasicAlertDialog(R.string.app_name, R.string.needNetwokrToCreateAccount, R.string.ok, false, R.string.ok);
            changeStateScreen(true);
            avi.setVisibility(View.INVISIBLE);
            return;
        }

        // Becomes false when the name is missing, or the first name for valueSex 0. It then
        // suppresses the mail, password and phone checks, so one error shows at a time.
        Boolean haveName = true;

        // Errors are checked in a fixed order: name, first name, mail, password, phone, then mail
        // format. Only the first failure gets an error, e.g. an empty name together with an empty
        // mail marks only et_nom.
        if (et_nom.getText().toString().trim().equals("")) {
            haveName = false;
            et_nom.setError(this.getResources().getString(R.string.needNom));
            changeStateScreen(true);
            avi.setVisibility(View.INVISIBLE);

        } else if (et_prenom.getText().toString().trim().equals("") && valueSex == 0) {
            haveName = false;
            // The mail error is cleared so that only the first-name error is visible.
            et_mail.setError(null);

            et_prenom.setError(this.getResources().getString(R.string.needPrenom));
            changeStateScreen(true);
            avi.setVisibility(View.INVISIBLE);

        } else if (valueSex == 1) {
            // For option 1 the first name is emptied and locked, so Prenom goes to the server as
            // an empty string.
            et_prenom.setError(null);
            et_prenom.setText("");
            et_prenom.setEnabled(false);
        }


        // Every check from here on is guarded by haveName, so a name error suppresses all of them.
        if (haveName && et_mail.getText().toString().trim().equals("")) {
            et_mail.setError(this.getResources().getString(R.string.needUser));
            changeStateScreen(true);
            avi.setVisibility(View.INVISIBLE);

        } else if (haveName && et_pass.getText().toString().trim().equals("")) {
            // The password counts as empty only after trimming, so an all-space password is
            // rejected.
            et_pass.setError(this.getResources().getString(R.string.needPass));
            changeStateScreen(true);
            avi.setVisibility(View.INVISIBLE);

        } else if (haveName && et_phone.getText().toString().trim().equals("")) {
            et_phone.setError(this.getResources().getString(R.string.needPhone));
            changeStateScreen(true);
            avi.setVisibility(View.INVISIBLE);

        } else if (haveName && isValidEmail(et_mail.getText().toString())) {
            //Success
            createAccountOnServer();

        } else {
            if (haveName) {
                // Reached when the fields are filled but the mail fails isValidEmail, e.g.
                // "user@host", which lacks a final dot and a two-letter ending.
                et_mail.setError(this.getResources().getString(R.string.loginNotFound));
                changeStateScreen(true);
                avi.setVisibility(View.INVISIBLE);

            }
        }
    }

    /**
     * Posts the form to AdresseServeur.CREATE_ACCOUNT and reads an integer "code" from the JSON
     * reply. The inputs stay locked and the loader stays visible until one of the listeners below
     * runs.
     */
    public void createAccountOnServer() {

        // Every submit goes through the app's one request queue.
        RequestQueue queue = Singleton.getInstance().getRequestQueue(this);
        StringRequest postRequest = new StringRequest(Request.Method.POST, AdresseServeur.CREATE_ACCOUNT,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    try {
                        // A body that is not JSON or has no integer "code" throws here and falls
                        // into the catch, which shows the error500 dialog.
                        int code = new JSONObject(response).getInt("code");

                        // Codes 200 and 202 both count as success; the success dialog's button
                        // then closes this screen.
                        if (code == 200) {
                            //Succes
                            displayBasicAlertDialogSucess(R.string.app_name, R.string.createAccountSuccess, R.string.ok, false, R.string.ok);
                            changeStateScreen(true);
                            avi.setVisibility(View.INVISIBLE);

                        } else if (code == 202) {
                            //Succes
                            displayBasicAlertDialogSucess(R.string.app_name, R.string.createAccountSuccess, R.string.ok, false, R.string.ok);
                            changeStateScreen(true);
                            avi.setVisibility(View.INVISIBLE);

                        } else if (code == 404) {
                            //LOGIN NOT FOUND
                            displayBasicAlertDialog(R.string.app_name, R.string.loginNotFound, R.string.ok, false, R.string.ok);
                            // 404 reports the loginNotFound message and leaves the entered fields
                            // as they are.
                            avi.setVisibility(View.INVISIBLE);
                            changeStateScreen(true);

                        } else if (code == 401) {
                            displayBasicAlertDialog(R.string.app_name, R.string.passNotFound, R.string.ok, false, R.string.ok);
                            //PASS NOT FOUND
                            changeStateScreen(true);
                            avi.setVisibility(View.INVISIBLE);
                            // After a 401 the password is cleared, so the user must type it again.
                            et_pass.setText("");

                        } else if (code == 501) {
                            displayBasicAlertDialog(R.string.app_name, R.string.createAccountFail, R.string.ok, false, R.string.ok);
                            //ACCOUNT CREATION FAILED
                            changeStateScreen(true);
                            avi.setVisibility(View.INVISIBLE);
                            // A 501 likewise clears the password before the user can retry.
                            et_pass.setText("");
                        } else {
                            // Every other code shows the generic error500 dialog.
                            displayBasicAlertDialog(R.string.app_name, R.string.error500, R.string.ok, false, R.string.ok);
                            changeStateScreen(true);
                            avi.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        displayBasicAlertDialog(R.string.app_name, R.string.error500, R.string.ok, false, R.string.ok);
                        changeStateScreen(true);
                        avi.setVisibility(View.INVISIBLE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a Volley transport or HTTP error the form is only unlocked; no dialog is
                    // shown.
                    changeStateScreen(true);
                    avi.setVisibility(View.INVISIBLE);
                }
            }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the form-encoded body, so the values are read
                // from the fields at send time. Only the mail is trimmed here, and Sex is sent as
                // "0" or "1".
                Map<String, String> params = new HashMap<String, String>();
                params.put("Mail", et_mail.getText().toString().trim());
                params.put("Pass", et_pass.getText().toString());
                params.put("Phone", et_phone.getText().toString());
                params.put("Nom", et_nom.getText().toString());
                params.put("Prenom", et_prenom.getText().toString());
                // The token is taken from the Singleton.
                params.put("User_token", Singleton.getInstance().getuserToken());
                params.put("user_image",base64Image);
                params.put("Sex",String.valueOf(valueSex));
                return params;
            }
        };
        // The queue runs the request asynchronously; Volley delivers the listeners on the main
        // thread, so they can update views directly.
        queue.add(postRequest);
    }

    /**
     * Success dialog. The positive button also clears the Singleton user; the negative one
     * finishes this screen. The callers here pass false, so only the negative button shows.
     */
    public void displayBasicAlertDialogSucess(int title, int message, int positiveButton, boolean havePositiveButton, int negativeButton) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(title);
        alert.setMessage(message);

        if (havePositiveButton) {
            alert.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Singleton.getInstance().setutilisateur(null);
                    finish();
                }
            });
        }

        // Finishes the screen before dismissing the dialog, so closing it always leaves the form.
        alert.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Same layout as the success dialog, but its negative button only dismisses, leaving the user
     * on the form to correct input.
     */
    public void displayBasicAlertDialog(int title, int message, int positiveButton, boolean havePositiveButton, int negativeButton) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(title);
        alert.setMessage(message);

        if (havePositiveButton) {
            alert.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    finish();
                }
            });
        }

        alert.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    public boolean isValidEmail(String email) {

        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public void displayMentionScreen() {
        // Opens MentionViewController on top; this form stays underneath.
        Intent intent = new Intent(this, MentionViewController.class);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Keeps valueSex in step with the segmented control, and the hints and the first-name lock
        // with it.
        switch (checkedId){
            case R.id.radio_sex1 :
                valueSex = 0;
                // Option 0 restores the default name hints and lets the first name be edited
                // again.
                et_nom.setHint(this.getResources().getString(R.string.placeHolder_nom));
                et_prenom.setHint(this.getResources().getString(R.string.placeHolder_prenom));
                et_prenom.setEnabled(true);
            break;
            case R.id.radio_sex2 :
                valueSex = 1;
                // Option 1 switches the name hint to placeHolder_raisonSocial and empties and
                // locks the first name, as createAccount and changeStateScreen expect.
                et_nom.setHint(this.getResources().getString(R.string.placeHolder_raisonSocial));
                et_prenom.setError(null);
                et_prenom.setText("");
                et_prenom.setEnabled(false);
            break;
            default:
            break;
        }
    }
}
