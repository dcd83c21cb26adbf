/*
 * Shows the signed-in user's account details in editable fields, lets the user pick a new profile
 * photo and posts the edited details to the server. onCreate binds the views and wires the clicks,
 * then setUserData fills the fields and the avatar from the shared Singleton user. A photo pick
 * starts in displayLouvre and returns in onActivityResult, which stores the encoded image in
 * base64Image. Tapping update runs udpdateAccount, which checks the network and the fields and
 * then hands off to updateAccountOnServer. The update button stays disabled from the tap until a
 * check fails or a server reply or error arrives, and displayBasicAlertDialog reports each
 * outcome.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.andremion.louvre.Louvre;
import com.andremion.louvre.home.GalleryActivity;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ViewAccountViewController extends AppCompatActivity {

    /**
     * Request code handed to the picker; onActivityResult treats a result as a photo pick only
     * when it comes back with this same value.
     */
    private int LOUVRE_REQUEST_CODE =1001;

    private Button btn_ChoisePhoto;
    private Button btn_updateAccount;

    private TextView title_viewaccount;

    private EditText et_nom, et_prenom, et_mail, et_pass, et_phone;

    private ImageButton imageButton;

    /**
     * Avatar view; tapping it and tapping btn_ChoisePhoto both open the picker.
     */
    private CircleImageView ChoiseProfilImage;

    /** The picked photo as Base64, sent as user_image; empty until a photo is picked. */
    private String base64Image = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView, so the layout is inflated into a
        // window that already hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_account_view_controller);
        ActionBar mActionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so this call relies
        // on the activity theme providing one.
        mActionBar.hide();

        Typeface custom_font_normal_Bold = Typeface.createFromAsset(getAssets(), "fonts/Volkswagen-Serial-Heavy-Regular.ttf");

        ChoiseProfilImage = (CircleImageView) findViewById(R.id.ChoiseProfilImage);

        // Shows the bundled default avatar at once; setUserData, called at the end of onCreate,
        // replaces it with the server copy.
        Picasso.with(this).load(R.drawable.dassav_img_default_profil).noFade().into(ChoiseProfilImage);

        btn_updateAccount = (Button) findViewById(R.id.btn_updateAccount);
        btn_ChoisePhoto=(Button) findViewById(R.id.btn_ChoisePhoto);
        //EditText
        et_pass = (EditText)findViewById(R.id.et_pass);
        et_mail = (EditText)findViewById(R.id.et_mail);
        et_nom = (EditText)findViewById(R.id.et_nom);
        et_prenom = (EditText)findViewById(R.id.et_prenom);
        et_phone = (EditText)findViewById(R.id.et_phone);

        et_mail.setTypeface(custom_font_normal_Bold);
        et_pass.setTypeface(custom_font_normal_Bold);

        et_nom.setTypeface(custom_font_normal_Bold);
        et_prenom.setTypeface(custom_font_normal_Bold);
        et_phone.setTypeface(custom_font_normal_Bold);


        btn_updateAccount.setTypeface(custom_font_normal_Bold);
        btn_ChoisePhoto.setTypeface(custom_font_normal_Bold);

        imageButton=(ImageButton) findViewById(R.id.btn_close);
        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });

        ChoiseProfilImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                displayLouvre();
            }
        });

        btn_ChoisePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                displayLouvre();
            }
        });

        btn_updateAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                udpdateAccount();
            }
        });

        // Runs last because it writes into the EditTexts and the avatar bound above; calling it
        // earlier would hit null fields.
        setUserData();

    }

    /**
     * Opens the gallery picker limited to one JPEG or PNG image; the choice arrives later in
     * onActivityResult under LOUVRE_REQUEST_CODE.
     */
    public  void displayLouvre(){
        Louvre.init(this)
                .setMaxSelection(1)
                .setMediaTypeFilter("image/jpeg", "image/png")
                .setRequestCode(LOUVRE_REQUEST_CODE)
                .open();
    }

    /**
     * Copies the cached user's mail, password, names and phone into the fields, then loads the
     * avatar from AdresseServeur.IMAGE_USER plus the user id and .jpg, so id 42 gives IMAGE_USER +
     * "42.jpg". The default image shows as a placeholder while that loads, and the blue border
     * marks the avatar.
     */
    public void setUserData(){
        et_mail.setText(Singleton.getInstance().getUtilisateur().getMail());
        et_pass.setText(Singleton.getInstance().getUtilisateur().getPass());
        et_prenom.setText(Singleton.getInstance().getUtilisateur().getPrenom());
        et_nom.setText(Singleton.getInstance().getUtilisateur().getNom());
        et_phone.setText(Singleton.getInstance().getUtilisateur().getPhone());
        Picasso.with(this).load(AdresseServeur.IMAGE_USER+String.valueOf(Singleton.getInstance().getUtilisateur().getUser_id())+".jpg").placeholder(R.drawable.dassav_img_default_profil).noFade().into(ChoiseProfilImage);
        ChoiseProfilImage.setBorderColor(getResources().getColor(R.color.blue_color));
        ChoiseProfilImage.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.size_6));


    }

    /**
     * Handles only a successful pick under LOUVRE_REQUEST_CODE; any other result goes to the
     * superclass. The first selected Uri is shown at once through Picasso, and its path is decoded
     * to a Bitmap to produce the value sent as user_image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOUVRE_REQUEST_CODE && resultCode == RESULT_OK) {
            List<Uri> selection = GalleryActivity.getSelection(data);
            Uri datauri =selection.get(0);
            ChoiseProfilImage.setBorderColor(getResources().getColor(R.color.blue_color));
            ChoiseProfilImage.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.size_6));
            Picasso.with(this).load(datauri).noFade().into(ChoiseProfilImage);
            Bitmap picked = BitmapFactory.decodeFile(datauri.getPath());
            // If decoding yields no bitmap, base64Image keeps its previous value: empty, or the
            // last photo that did decode.
            if (picked != null) {
                base64Image = Tools.BitMapToString(picked);
            }


        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Checks the form and sends the update only if every check passes. The button is disabled
     * first so repeated taps cannot queue several requests. Every branch that stops here
     * re-enables it, while a sent request leaves it disabled until its response or error callback
     * runs.
     */
    public void udpdateAccount(){

        findViewById(R.id.btn_updateAccount).setEnabled(false);

        // With no connection, shows a dialog and stops before any field checks.
        if(!(Tools.isInternetConnected(ViewAccountViewController.this))){
            displayBasicAlertDialog(R.string.app_name, R.string.needNetwokrToCreateAccount, R.string.ok, false, R.string.ok);
            findViewById(R.id.btn_updateAccount).setEnabled(true);
            return;
        }

        // Fields are checked in the order name, first name, mail, password, phone, and only the
        // first empty one gets an error. Trimming makes a field that holds only spaces count as
        // empty.
        if(et_nom.getText().toString().trim().equals("")){
            et_nom.setError(getResources().getString(R.string.needNom));
            findViewById(R.id.btn_updateAccount).setEnabled(true);

        } else if(et_prenom.getText().toString().trim().equals("")){
            et_prenom.setError(getResources().getString(R.string.needPrenom));
            findViewById(R.id.btn_updateAccount).setEnabled(true);

        } else if(et_mail.getText().toString().trim().equals("")){
            et_mail.setError(getResources().getString(R.string.needUser));
            findViewById(R.id.btn_updateAccount).setEnabled(true);

        } else if(et_pass.getText().toString().trim().equals("")){
            et_pass.setError(getResources().getString(R.string.needPass));
            findViewById(R.id.btn_updateAccount).setEnabled(true);

        } else if(et_phone.getText().toString().trim().equals("")){
            et_phone.setError(getResources().getString(R.string.needPhone));
            findViewById(R.id.btn_updateAccount).setEnabled(true);

        } else {
            // The mail check runs on the untrimmed text, so a leading or trailing space fails it
            // even though getParams sends the trimmed mail.
            if(isValidEmail(et_mail.getText().toString())){
                updateAccountOnServer();
            }else{
                et_mail.setError(getResources().getString(R.string.loginNotFound));
                findViewById(R.id.btn_updateAccount).setEnabled(true);

            }
        }

    }

    /**
     * Posts the form to AdresseServeur.UPDATE_ACCOUNT through the shared Volley queue. Volley
     * calls both listeners on the main thread, so they can show dialogs and touch views directly.
     */
    public void updateAccountOnServer(){

        RequestQueue queue = Singleton.getInstance().getRequestQueue(this);

        StringRequest postRequest = new StringRequest(Request.Method.POST,
                AdresseServeur.UPDATE_ACCOUNT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        System.out.println(result);

                        try {

                            // Expects a JSON body with an integer code. A non-JSON body or a
                            // missing code throws and falls to the catch, which shows the same
                            // generic error as any non-200 code.
                            JSONObject  jObject  = new JSONObject (result);
                            int code = jObject.getInt("code");
                            // Only 200 shows the success message. 404, 401, 501 and every other
                            // code show error500, and 401 and 501 also clear the password field so
                            // it must be typed again.
                            if(code ==200){
                                displayBasicAlertDialog(R.string.app_name ,R.string.updateAccountSuccess,R.string.ok, false, R.string.ok);
                                findViewById(R.id.btn_updateAccount).setEnabled(true);
                            } else if (code==404){
                                displayBasicAlertDialog(R.string.app_name ,R.string.error500,R.string.ok, false, R.string.ok);
                                findViewById(R.id.btn_updateAccount).setEnabled(true);

                            }else if(code ==401) {
                                displayBasicAlertDialog(R.string.app_name, R.string.error500, R.string.ok, false, R.string.ok);
                                findViewById(R.id.btn_updateAccount).setEnabled(true);
                                et_pass.setText("");

                            }else if(code ==501) {
                                displayBasicAlertDialog(R.string.app_name, R.string.error500, R.string.ok, false, R.string.ok);
                                findViewById(R.id.btn_updateAccount).setEnabled(true);
                                et_pass.setText("");

                            } else {
                                displayBasicAlertDialog(R.string.app_name, R.string.error500, R.string.ok, false, R.string.ok);
                                findViewById(R.id.btn_updateAccount).setEnabled(true);
                            }

                        }catch (Exception e){
                            displayBasicAlertDialog(R.string.app_name, R.string.error500, R.string.ok, false, R.string.ok);
                            findViewById(R.id.btn_updateAccount).setEnabled(true);
                        }




                    }
                },
                new Response.ErrorListener() {
                    // Network failures, timeouts and HTTP statuses outside the 2xx range land here
                    // rather than in onResponse.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayBasicAlertDialog(R.string.app_name, R.string.error500, R.string.ok, false, R.string.ok);
                        findViewById(R.id.btn_updateAccount).setEnabled(true);
                    }
                }) {

            // Form fields sent as the POST body, read when Volley builds the body. Only Mail is
            // trimmed; Pass, Phone, Nom and Prenom go as typed, and user_image stays empty unless
            // a picked photo decoded.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Mail",et_mail.getText().toString().trim());
                params.put("Pass",et_pass.getText().toString());
                params.put("Phone",et_phone.getText().toString());
                params.put("Nom",et_nom.getText().toString());
                params.put("Prenom",et_prenom.getText().toString());
                params.put("User_token",Singleton.getInstance().getuserToken());
                params.put("user_image",base64Image);


                return params;
            }

        };

        queue.add(postRequest);

    }

    /**
     * Builds and shows an alert from string resource ids. The negative button is always added and
     * cancels the dialog. The positive button is added only when havePositiveButton is true, and
     * its listener does nothing beyond the automatic dismiss. Every call in this class passes
     * false, so the dialog shows one button labelled by negativeButton.
     */
    public void displayBasicAlertDialog(int title , int message, int positiveButton, boolean havePositiveButton, int negativeButton){

        AlertDialog.Builder alert = new AlertDialog.Builder(ViewAccountViewController.this);
        alert.setTitle(title);
        alert.setMessage(message);

        if(havePositiveButton){

            alert.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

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
        String regex = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

}
