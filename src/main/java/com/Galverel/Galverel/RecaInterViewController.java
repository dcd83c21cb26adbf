/*
 * Shows a read-only recap of the intervention held in Singleton, then posts it to the server and,
 * on a code-200 reply, logs in again to refresh the stored user profile. onCreate binds the views
 * and fonts and calls setDataAinter to fill the recap; the create button leads to saveInter, whose
 * code-200 reply chains into reloadProfil. Both requests go through the Singleton's Volley queue
 * and read their values from Singleton when the request builds its parameters. The loader and the
 * two buttons are shared state: saveInter disables the buttons and each of its failure paths
 * re-enables them, while every reloadProfil outcome ends in the success dialog, which finishes
 * with result 111; closing gives 113.
 */
package com.Galverel.Galverel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bluelinelabs.logansquare.LoganSquare;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RecaInterViewController extends AppCompatActivity {
    private ImageView typeInter_img;
    /**
     * Up to three images chosen earlier, copied from Singleton in onCreate; each is added to the
     * request only when it is not null.
     */
    String imgInter1;
    String imgInter2;
    String imgInter3;
    /**
     * Private "UserInfo" preferences; reloadProfil writes the refreshed user as JSON under
     * "UserData" through editor.
     */
    SharedPreferences settings ;
    SharedPreferences.Editor editor ;
    private TextView subTitleInter, et_RecapDemande,et_recapContact,typeInter,et_recapTextDemande,titleContact;
    private ImageButton btn_close;
    private Button btn_createInter;
    /**
     * Loading indicator, hidden at start and shown only while the create and reload requests are
     * pending.
     */
    AVLoadingIndicatorView avi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reca_inter_view_controller);

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        avi = (AVLoadingIndicatorView)findViewById(R.id.material_design_linear_scale_progress_loader);
        avi.setVisibility(View.INVISIBLE);
        settings = getSharedPreferences("UserInfo",MODE_PRIVATE);
        editor = settings.edit();

        imgInter1 = Singleton.getInstance().getimgInter1();
        imgInter2 = Singleton.getInstance().getimgInter2();
        imgInter3 = Singleton.getInstance().getimgInter3();

        Typeface custom_font_normal_Bold = Typeface.createFromAsset(getAssets(),  "fonts/Volkswagen-Serial-Heavy-Regular.ttf");

        btn_close = (ImageButton)findViewById(R.id.btn_close) ;
        subTitleInter = (TextView)findViewById(R.id.subTitleInter) ;
        titleContact = (TextView)findViewById(R.id.titleContact) ;


        typeInter = (TextView)findViewById(R.id.typeInter) ;
        et_RecapDemande = (TextView)findViewById(R.id.et_RecapDemande) ;
        et_recapContact = (TextView)findViewById(R.id.et_recapContact) ;
        et_recapTextDemande = (TextView)findViewById(R.id.et_recapTextDemande) ;
        btn_createInter= (Button)findViewById(R.id.btn_createInter) ;

        // The recap views only display data; disabling them keeps the user from interacting with
        // them.
        et_recapTextDemande.setEnabled(false);
        et_RecapDemande.setEnabled(false);
        et_recapContact.setEnabled(false);

        typeInter_img = (ImageView)findViewById(R.id.typeInter_img) ;

        subTitleInter.setTypeface(custom_font_normal_Bold);
        titleContact.setTypeface(custom_font_normal_Bold);
        et_RecapDemande.setTypeface(custom_font_normal_Bold);
        et_recapTextDemande.setTypeface(custom_font_normal_Bold);
        et_recapContact.setTypeface(custom_font_normal_Bold);
        btn_createInter.setTypeface(custom_font_normal_Bold);
        typeInter.setTypeface(custom_font_normal_Bold);

        btn_createInter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The loader stays visible until one of the reply paths of saveInter or
                // reloadProfil hides it.
                avi.setVisibility(View.VISIBLE);

                saveInter();

            }});


        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 113 tells the caller the recap was closed without sending; the
                // success dialog uses 111 instead.
                setResult(113);
                finish();
            }
        });


        // Called last, after every view is bound, since setDataAinter writes into those views.
        setDataAinter();
    }
    public void saveInter() {
        // Both buttons stay disabled while the request is pending, so it cannot be sent twice or
        // the screen closed mid-request; every failure path below turns them back on.
        findViewById(R.id.btn_close).setEnabled(false);
        findViewById(R.id.btn_createInter).setEnabled(false);
        RequestQueue queue = Singleton.getInstance().getRequestQueue(this);
        final String postUrl = AdresseServeur.CREATE_INTER;

        StringRequest postRequest = new StringRequest(Request.Method.POST, postUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                try {
                    JSONObject obj = new JSONObject(response);

                    // Only code 200 counts as created; the buttons then stay disabled and
                    // reloadProfil takes over the loader and the final dialog.
                    if (obj.getInt("code")== 200){
                        reloadProfil();

                    }else{
                        // Any other code, or a reply that is not JSON or lacks "code" (caught
                        // below), shows the error dialog, which leaves the screen open for another
                        // try.
                        avi.setVisibility(View.INVISIBLE);

                        displayBasicAlertDialog (R.string.app_name, R.string.error500,R.string.ok,false,R.string.ok) ;
                        findViewById(R.id.btn_createInter).setEnabled(true);
                        findViewById(R.id.btn_close).setEnabled(true);

                    }
                }  catch (Exception e){
                    avi.setVisibility(View.INVISIBLE);
                    displayBasicAlertDialog (R.string.app_name, R.string.error500,R.string.ok,false,R.string.ok) ;
                    findViewById(R.id.btn_createInter).setEnabled(true);
                    findViewById(R.id.btn_close).setEnabled(true);

                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport failure only hides the loader and re-enables the buttons; no
                        // dialog is shown.
                        avi.setVisibility(View.INVISIBLE);
                        findViewById(R.id.btn_createInter).setEnabled(true);
                        findViewById(R.id.btn_close).setEnabled(true);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {

                // Reference: two-digit year followed by the intervention type
                int year = Calendar.getInstance().get(Calendar.YEAR);
                // For a four-digit year, substring(2,4) keeps its last two digits; with type 3 the
                // reference becomes those two digits, a hyphen and 3.
                String currentYear = String.valueOf(year).substring(2,4);
                currentYear = currentYear + "-" + String.valueOf(Singleton.getInstance().getIntervention().gettype());

                Map<String, String> params = new HashMap<>();
                // The id is sent empty; Sex, type and User_id are turned into strings by
                // concatenation with the empty string.
                params.put("Intervention_id","");
                params.put("Nom",Singleton.getInstance().getIntervention().getNom());
                params.put("Prenom",Singleton.getInstance().getIntervention().getPrenom());
                params.put("Telephone",Singleton.getInstance().getIntervention().getTelephone());
                params.put("Mail",Singleton.getInstance().getIntervention().getMail());
                params.put("text_demande",Singleton.getInstance().getIntervention().gettext_demande());
                params.put("Adresse",Singleton.getInstance().getIntervention().getAdresse());
                params.put("CP",Singleton.getInstance().getIntervention().getCP());
                params.put("Ville",Singleton.getInstance().getIntervention().getVille());
                params.put("Sex",""+Singleton.getInstance().getIntervention().getSex());
                params.put("Nom_Contact",Singleton.getInstance().getIntervention().getNom_Contact());
                params.put("Tel_Contact",Singleton.getInstance().getIntervention().getTel_Contact());
                params.put("type",""+Singleton.getInstance().getIntervention().gettype());

                // An image key is left out entirely when that image is null, rather than sent
                // empty.
                if (imgInter1 != null) {
                    params.put("image1", imgInter1);
                }
                if (imgInter2 != null) {
                    params.put("image2", imgInter2);
                }
                if (imgInter3 != null) {
                    params.put("image3", imgInter3);
                }

                params.put("Ref",currentYear);
                params.put("User_id",""+Singleton.getInstance().getIntervention().getUser_id());


                return params;
            }
        };

        queue.add(postRequest);
    }
    /**
     * Called only after the create request returned code 200; it posts the stored mail and
     * password to the authentication address to fetch the current profile.
     */
    public void reloadProfil() {
        RequestQueue queue = Singleton.getInstance().getRequestQueue(this);
        final String postUrl = AdresseServeur.AUTHENTIFICATE;
        StringRequest postRequest = new StringRequest(Request.Method.POST, postUrl, new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);

                            if (obj.getInt("code")== 200){

                                JSONObject data =obj.getJSONObject("data");
                                // The data object is wrapped in brackets so LoganSquare.parseList
                                // reads it as a one-element list; the loop then stores that User
                                // in Singleton.
                                final String str = "["+data.toString()+"]";

                                List<User> user = LoganSquare.parseList(str,User.class);

                                for (User my_profil : user) {
                                    Singleton.getInstance().setutilisateur(my_profil);
                                }

                                Gson gson = new Gson();

                                // The refreshed user is saved as Gson JSON under "UserData";
                                // commit writes synchronously before the dialog is shown.
                                String json = gson.toJson(Singleton.getInstance().getUtilisateur());
                                editor.putString("UserData", json );
                                editor.commit();
                                avi.setVisibility(View.INVISIBLE);
                                displayBasicAlertDialogSucess(R.string.app_name,R.string.sendInterSuccess,R.string.ok,false,R.string.ok) ;

                            } else {
                                // The intervention is stored already; only the profile was not
                                // reloaded, so the success is still shown (and nothing resent).
                                avi.setVisibility(View.INVISIBLE);
                                displayBasicAlertDialogSucess(R.string.app_name,R.string.sendInterSuccess,R.string.ok,false,R.string.ok) ;
                            }
                        }  catch (Exception e){
                            // A reply that cannot be parsed re-enables the buttons yet still
                            // reports success, since the create request had already returned 200.
                            findViewById(R.id.btn_createInter).setEnabled(true);
                            findViewById(R.id.btn_close).setEnabled(true);
                            avi.setVisibility(View.INVISIBLE);
                            displayBasicAlertDialogSucess(R.string.app_name,R.string.sendInterSuccess,R.string.ok,false,R.string.ok) ;
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        avi.setVisibility(View.INVISIBLE);
                        // A transport failure on the reload also ends in the success dialog, for
                        // the same reason.
                        displayBasicAlertDialogSucess(R.string.app_name,R.string.sendInterSuccess,R.string.ok,false,R.string.ok) ;
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("Mail",Singleton.getInstance().getUtilisateur().getMail());
                params.put("Pass",Singleton.getInstance().getUtilisateur().getPass());



                return params;
            }
        };

        queue.add(postRequest);
    }

    /**
     * Whichever button is shown finishes the activity with result 111; every call here passes
     * havePositiveButton false, so only the negative button, labelled with the given text,
     * appears.
     */
    public void displayBasicAlertDialogSucess(int title, int message, int positiveButton, boolean havePositiveButton, int negativeButton) {



        AlertDialog.Builder alert = new AlertDialog.Builder(RecaInterViewController.this);
        alert.setTitle(title) ;
        alert.setMessage(message) ;
        if (havePositiveButton ){
            alert.setPositiveButton(positiveButton,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    setResult(111);
                    finish();
                }
            });
        }

        alert.setNegativeButton(negativeButton,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                setResult(111);
                finish();
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();

        alertDialog.show();

    }

    /**
     * The negative button only dismisses the dialog, keeping the activity and its re-enabled
     * buttons for another try; the optional positive button finishes without setting a result.
     */
    public void displayBasicAlertDialog(int title, int message, int positiveButton, boolean havePositiveButton, int negativeButton) {


        AlertDialog.Builder alert = new AlertDialog.Builder(RecaInterViewController.this);
        alert.setTitle(title) ;
        alert.setMessage(message) ;
        if (havePositiveButton ){
            alert.setPositiveButton(positiveButton,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    finish();
                }
            });
        }

        alert.setNegativeButton(negativeButton,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();

        alertDialog.show();

    }

    /**
     * Types 1 to 3 pick the icon and label, and any other type leaves the layout's defaults; any
     * exception stops the filling where it happened and is ignored, so later views keep their
     * earlier text.
     */
    public void setDataAinter(){
        try {
            if (Singleton.getInstance().getIntervention().gettype() == 1){

                Picasso.with(this).load(R.drawable.ico_elec).noFade().into(typeInter_img);
                typeInter.setText(getResources().getString(R.string.choiseTarif1));
            }else if (Singleton.getInstance().getIntervention().gettype() == 2){

                Picasso.with(this).load(R.drawable.ico_plomb).noFade().into(typeInter_img);
                typeInter.setText(getResources().getString(R.string.choiseTarif2));
            }else if (Singleton.getInstance().getIntervention().gettype() == 3){

                Picasso.with(this).load(R.drawable.ico_serru).noFade().into(typeInter_img);
                typeInter.setText(getResources().getString(R.string.choiseTarif3));
            }

            // The requester block reads "Nom Prenom", a blank line, the address, "CP Ville", a
            // blank line, then phone and mail on separate lines.
            String recapInter = Singleton.getInstance().getIntervention().getNom() + " " +Singleton.getInstance().getIntervention().getPrenom() ;
            recapInter = recapInter + "\n"+"\n";
            recapInter = recapInter + Singleton.getInstance().getIntervention().getAdresse() + "\n" ;
            recapInter = recapInter + Singleton.getInstance().getIntervention().getCP() + " " + Singleton.getInstance().getIntervention().getVille() ;
            recapInter = recapInter + "\n"+"\n";
            recapInter = recapInter + Singleton.getInstance().getIntervention().getTelephone() + "\n" ;
            recapInter = recapInter + Singleton.getInstance().getIntervention().getMail() ;

            et_RecapDemande.setText(recapInter);
            et_recapTextDemande.setText(Singleton.getInstance().getIntervention().gettext_demande());



            // A non-empty contact name shows that contact and its phone; otherwise the requester's
            // own name and phone are shown as the contact.
            if (Singleton.getInstance().getIntervention().getNom_Contact().length()>0){
                recapInter = Singleton.getInstance().getIntervention().getNom_Contact() + "\n" + Singleton.getInstance().getIntervention().getTel_Contact() ;}
            else{
                recapInter = Singleton.getInstance().getIntervention().getNom() + "\n" + Singleton.getInstance().getIntervention().getTelephone() ;
            }

            et_recapContact.setText(recapInter);



        }  catch (Exception e){

        }
    }
}
