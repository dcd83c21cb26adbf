/*
 * Shows the signed-in user's profile in editable fields, lets them pick a new photo, and sends the
 * edited profile to the server. onCreateView binds the views, wires the buttons and calls
 * setUserData, which fills the fields from the user held by Singleton. Picking a photo opens
 * DisplayGalleryController, and onActivityResult previews the picked image and keeps it
 * Base64-encoded in base64Image. The update button runs udpdateAccount, which validates the fields
 * and then calls updateAccountOnServer. On success that replaces the Singleton user and saves it
 * as JSON under "UserData" in the "UserInfo" preferences. While work is pending, avi is shown and
 * changeStateScreen(false) locks every control.
 */
package com.Galverel.Galverel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bluelinelabs.logansquare.LoganSquare;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MyAccountViewController extends Fragment {


    private View root;
    private Button btn_updateAccount,btn_ChoisePhoto;
    private EditText et_mail,et_pass,et_phone,et_nom,et_prenom;
    private ImageButton imageButton;
    private CircleImageView ChoiseProfilImage;

    /**
     * Static, so it is shared by all instances and always points at the fragment most recently
     * built by newInstance.
     */
    static MyAccountViewController currentfragment;
    private static String fragmentTitle;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    /**
     * Used as the request code when opening the gallery, and onActivityResult also expects it back
     * as the result code.
     */
    private int LOUVRE_REQUEST_CODE=1001;
    AVLoadingIndicatorView avi;
    /**
     * Stays empty until a picked photo decodes, and is sent as "user_image" with each update
     * request after that.
     */
    private String base64Image = "";
    LruCache<String, Bitmap> memCache;


    public MyAccountViewController() {

    }

    /**
     * Builds a new fragment, stores it in the static currentfragment and records the name in the
     * arguments under "fragment_name".
     */
    public static MyAccountViewController newInstance(String fragmentName) {
        currentfragment = new MyAccountViewController();
        fragmentTitle = fragmentName;
        Bundle args = new Bundle();
        args.putString("fragment_name", fragmentName);
        currentfragment.setArguments(args);
        return currentfragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // The retained instance keeps its fields, such as base64Image, when the activity is
        // recreated, but onCreateView runs again and rebinds every view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        root = inflater.inflate(R.layout.activity_my_account_view_controller, container, false);

        // The font is loaded from assets on each view creation and applied to the five fields and
        // both buttons below.
        Typeface custom_font_normal_Bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Volkswagen-Serial-Heavy-Regular.ttf");
        // The editor is created here and kept for updateAccountOnServer, which writes the saved
        // user under "UserData".
        settings = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        editor = settings.edit();

        avi= (AVLoadingIndicatorView)root.findViewById(R.id.material_design_linear_scale_progress_loader);
        // The loader stays hidden until udpdateAccount starts.
        avi.setVisibility(View.INVISIBLE);

        ChoiseProfilImage = (CircleImageView) root.findViewById(R.id.ChoiseProfilImage);
        // The default drawable appears at once, and setUserData then loads the server image using
        // the same drawable as its placeholder.
        Picasso.with(getActivity())
                .load(R.drawable.dassav_img_default_profil)
                .noFade()
                .into(ChoiseProfilImage);


        btn_updateAccount = (Button) root.findViewById(R.id.btn_updateAccount);
        btn_ChoisePhoto = (Button) root.findViewById(R.id.btn_ChoisePhoto);
        et_pass = (EditText) root.findViewById(R.id.et_pass);
        et_mail = (EditText) root.findViewById(R.id.et_mail);
        et_nom = (EditText) root.findViewById(R.id.et_nom);
        et_prenom = (EditText) root.findViewById(R.id.et_prenom);
        et_phone = (EditText) root.findViewById(R.id.et_phone);



        et_mail.setTypeface(custom_font_normal_Bold);
        et_pass.setTypeface(custom_font_normal_Bold);
        et_nom.setTypeface(custom_font_normal_Bold);
        et_prenom.setTypeface(custom_font_normal_Bold);
        et_phone.setTypeface(custom_font_normal_Bold);
        btn_updateAccount.setTypeface(custom_font_normal_Bold);
        btn_ChoisePhoto.setTypeface(custom_font_normal_Bold);



        imageButton = (ImageButton) root.findViewById(R.id.btn_close);
        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Hides the keyboard before the menu opens. The cast requires the host activity to
                // be a SlidingActivity.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
                ((SlidingActivity) getActivity()).showMenu();
            }
        });

        ChoiseProfilImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                displayLouvre();
            }
        });
        btn_ChoisePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                displayLouvre();
            }
        });
        btn_updateAccount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                udpdateAccount();
            }
        });

        // Must run after every field is bound, because it writes into them. It also requires
        // Singleton to hold a user.
        setUserData();
        return root;
    }


    /**
     * The gallery's answer comes back through onActivityResult with LOUVRE_REQUEST_CODE.
     */
    public void displayLouvre() {

        Intent intent = new Intent(getActivity(), DisplayGalleryController.class);
        startActivityForResult(intent,LOUVRE_REQUEST_CODE);

    }

    public void setUserData(){

        et_mail.setText(Singleton.getInstance().getUtilisateur().getMail());
        et_pass.setText(Singleton.getInstance().getUtilisateur().getPass());
        et_prenom.setText(Singleton.getInstance().getUtilisateur().getPrenom());
        et_nom.setText(Singleton.getInstance().getUtilisateur().getNom());
        et_phone.setText(Singleton.getInstance().getUtilisateur().getPhone());
        // Builds the URL as IMAGE_USER + user id + ".jpg". For example, user id 42 loads
        // IMAGE_USER + "42.jpg".
        Picasso.with(getActivity())
                .load(AdresseServeur.IMAGE_USER+String.valueOf(Singleton.getInstance().getUtilisateur().getUser_id())+".jpg")
                .placeholder(R.drawable.dassav_img_default_profil)
                .noFade()
                .into(ChoiseProfilImage);


        ChoiseProfilImage.setBorderColor(getResources().getColor(R.color.blue_color));
        ChoiseProfilImage.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.size_6));


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // The gallery screen answers with the request code as its result code
        if ((requestCode==LOUVRE_REQUEST_CODE) && (resultCode==LOUVRE_REQUEST_CODE))
        {

            // Requires a result intent that carries a URI. The string is parsed back into a Uri
            // only so its path can be read below.
            String datauri=data.getData().toString();
            Uri myUri = Uri.parse(datauri);
            ChoiseProfilImage.setBorderColor(getResources().getColor(R.color.blue_color));
            ChoiseProfilImage.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.size_6));
            // The preview loads straight from the URI string, so it shows even when the file
            // decode below returns null.
            Picasso.with(getActivity())
                    .load(datauri)
                    .noFade()
                    .into(ChoiseProfilImage);

            // The URI path is read as a file path, so only file-style URIs decode. The encoded
            // photo stays in base64Image and goes out with every later update. Until a photo is
            // picked, or when it does not decode, it is unchanged.
            Bitmap picked = BitmapFactory.decodeFile(myUri.getPath().toString());
            if (picked != null) {
                base64Image = BitMapToString(picked);
            }

        }
        else
        {

            // Results from any other request, or a different result code, go to the default
            // handling.
            super.onActivityResult(requestCode, resultCode, data);
        }


    }

    /**
     * Shows the loader and locks the screen first. Every failing branch unlocks it again. Only the
     * valid branch leaves it locked, for the server callbacks to release.
     */
    public void udpdateAccount()
    {


        avi.setVisibility(View.VISIBLE);
        changeStateScreen(false);

        // With no connection, this alerts, unlocks and returns before any field is checked.
        if (!Tools.isInternetConnected(getActivity())) {
            displayBasicAlertDialog(R.string.app_name,R.string.needNetwokrToCreateAccount, R.string.ok, false, R.string.ok);
            avi.setVisibility(View.INVISIBLE);
            changeStateScreen(true);
            return;
        }


        // Set to false when nom is empty, or prenom is required and empty. It skips every later
        // check, so just one error shows at a time.
        boolean haveName=true;

        if(et_nom.getText().toString().trim().equals("")){
            haveName=false;
            et_nom.setError(getResources().getString(R.string.needNom));
            avi.setVisibility(View.INVISIBLE);
            changeStateScreen(true);

        }
        else if(et_prenom.getText().toString().trim().equals("") && Singleton.getInstance().getUtilisateur().getSex()==0){
            haveName=false;
            et_mail.setError(null);
            et_prenom.setError(getResources().getString(R.string.needPrenom));
            avi.setVisibility(View.INVISIBLE);
            changeStateScreen(true);


        }
        else if(Singleton.getInstance().getUtilisateur().getSex()==1)
        {
            // Reached only when nom is filled and sex is 1. Prenom is then cleared and sent empty.
            // The next changeStateScreen(true), from a later error branch or from a server
            // callback, enables the field again.
            et_prenom.setError(null);
            et_prenom.setText("");
            et_prenom.setEnabled(false);

        }
        // The checks run in order: mail empty, pass empty, phone empty, then mail format. Only the
        // first failure gets marked. For example, a filled form with mail "jo@mail" reaches the
        // last branch and shows loginNotFound on the mail field.
        if (haveName && et_mail.getText().toString().trim().equals("")){
            et_mail.setError(getResources().getString(R.string.needUser));
            avi.setVisibility(View.INVISIBLE);
            changeStateScreen(true);


        }
        else if (haveName && et_pass.getText().toString().trim().equals("")){
            et_pass.setError(getResources().getString(R.string.needPass));
            avi.setVisibility(View.INVISIBLE);
            changeStateScreen(true);

        }
        else if (haveName && et_phone.getText().toString().trim().equals("")) {
            et_phone.setError(getResources().getString(R.string.needPhone));
            avi.setVisibility(View.INVISIBLE);
            changeStateScreen(true);
        }
        else if (haveName && this.isValidEmail(et_mail.getText().toString())){

            // The only branch that leaves the loader visible and the screen locked. The response
            // and error listeners undo both.
            this.updateAccountOnServer();
        }
        else if (haveName)
        {
            et_mail.setError(getResources().getString(R.string.loginNotFound));
            avi.setVisibility(View.INVISIBLE);
            changeStateScreen(true);
        }
    }

    /**
     * Looks each view up on root by id at every call, covering the photo, the two buttons, the
     * close button and all five fields.
     */
    public void changeStateScreen(Boolean state ){

        root.findViewById(R.id.ChoiseProfilImage).setEnabled(state);
        root.findViewById(R.id.btn_ChoisePhoto).setEnabled(state);
        root.findViewById(R.id.btn_updateAccount).setEnabled(state);
        root.findViewById(R.id.btn_close).setEnabled(state);
        root.findViewById(R.id.et_mail).setEnabled(state);
        root.findViewById(R.id.et_pass).setEnabled(state);
        root.findViewById(R.id.et_phone).setEnabled(state);
        root.findViewById(R.id.et_prenom).setEnabled(state);
        root.findViewById(R.id.et_nom).setEnabled(state);

    }

    /**
     * Compresses to JPEG at quality 100. Base64.DEFAULT wraps the output with line breaks.
     */
    public static String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }


    public void updateAccountOnServer() {

        // Locks the screen again, even though udpdateAccount has already done so.
        changeStateScreen(false);

        // Every update goes through the app's one request queue.
        RequestQueue queue = Singleton.getInstance().getRequestQueue(getActivity());
        // A form POST whose body comes from getParams. Volley reads the field values when it
        // builds the body, not when this object is created.
        StringRequest postRequest = new StringRequest(Request.Method.POST, AdresseServeur.UPDATE_ACCOUNT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a body code of 200 counts as success. Other codes and
                            // unparsable JSON show the generic error.
                            if(jsonObject.getInt("code") == 200){
                                JSONObject data = jsonObject.getJSONObject("data");
                                // Wrapping the single data object in brackets turns it into a
                                // one-element JSON array, so parseList returns one User and the
                                // loop stores it in Singleton.
                                String value = "[" + data.toString() + "]";
                                List<User> user = LoganSquare.parseList(value, User.class);
                                for (User my_profil : user){
                                    Singleton.getInstance().setutilisateur(my_profil);
                                }

                                Gson gson = new Gson();
                                // The whole Singleton user is serialized with Gson under
                                // "UserData", the key that ParameterViewController empties on
                                // disconnect.
                                String json = gson.toJson(Singleton.getInstance().getUtilisateur());

                                editor.putString("UserData", json);
                                // commit writes synchronously, so the new profile is on disk
                                // before the success alert appears.
                                editor.commit();

                                displayBasicAlertDialog(R.string.app_name,R.string.updateAccountSuccess, R.string.ok, false, R.string.ok);
                                avi.setVisibility(View.INVISIBLE);
                                changeStateScreen(true);



                            }else{

                                displayBasicAlertDialog(R.string.app_name,R.string.error500, R.string.ok, false, R.string.ok);
                                avi.setVisibility(View.INVISIBLE);
                                changeStateScreen(true);

                            }

                        } catch (Exception e) {
                            displayBasicAlertDialog(R.string.app_name,R.string.error500, R.string.ok, false, R.string.ok);
                            avi.setVisibility(View.INVISIBLE);
                            changeStateScreen(true);
                        }

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A network or HTTP failure only hides the loader and unlocks the screen,
                        // and shows no alert.
                        avi.setVisibility(View.INVISIBLE);
                        changeStateScreen(true);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // Only the mail is trimmed. The other fields are sent as typed, and user_image is
                // the empty string unless a photo decoded.
                params.put("Mail", et_mail.getText().toString().trim());
                params.put("Pass", et_pass.getText().toString());
                params.put("Phone", et_phone.getText().toString());
                params.put("Nom", et_nom.getText().toString());
                params.put("Prenom", et_prenom.getText().toString());
                params.put("User_id",String.valueOf(Singleton.getInstance().getUtilisateur().getUser_id()));
                params.put("user_image",base64Image);
                return params;
            }

        };

        // Volley sends the request asynchronously and delivers both listeners on the main thread.
        queue.add(postRequest);



    }

    /**
     * The negative button is always present and closes the dialog. The positive button is added
     * only when havePositiveButton is true, and it just dismisses.
     */
    public void displayBasicAlertDialog(int title, int message, int positiveButton, boolean havePositiveButton, int negativeButton) {

        // Needs an attached activity, since the builder takes getActivity().
        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setTitle(title);
        alert.setMessage(message);

        if (havePositiveButton) {
            alert.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });
        }

        alert.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();

            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    public boolean isValidEmail(String email) {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }



}
