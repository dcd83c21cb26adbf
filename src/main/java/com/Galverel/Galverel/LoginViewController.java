/*
 * Signs a user in with an email and password and offers a password-reset request, both sent as
 * form POSTs through a shared Volley queue. onCreate binds the views, applies one asset font and
 * wires the buttons. The connect button runs connectToApp, which validates the fields locally
 * before connexion sends the request. A 200 answer stores the parsed user in the Singleton and as
 * JSON under "UserData" in the "UserInfo" preferences, then closes the screen. The forgot-password
 * button opens an email prompt whose EditText is kept in the input field and read again when
 * forgotPasworld builds its request.
 */
package com.Galverel.Galverel;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LoginViewController extends AppCompatActivity {

    private EditText ed_mail;
    private EditText ed_pass;

    private ImageButton btn_close;
    private Button button_createAccount;
    private Button button_forgotpass;
    private Button btn_connect;
    ImageView logoApp;
    /**
     * Email field of the most recent forgot-password prompt; it is replaced on each
     * displayAlertDialog call and read later by the reset request's getParams.
     */
    EditText input;

    SharedPreferences settings;
    /**
     * Created once in onCreate and reused by connexion to store the signed-in user.
     */
    SharedPreferences.Editor editor;

    /**
     * Activity reference used as the context for both AlertDialog builders and for the prompt's
     * EditText, so the dialogs attach to this activity.
     */
    final Context context = this;
    CountDownTimer timer;
    Dialog overlayDialog;
    private TextView txt_noAccount;

    private TextView login_subTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setContentView(R.layout.activity_login_view_controller);

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        // Loaded once from assets and applied to the seven text widgets below.
        Typeface custom_font_normal_Bold = Typeface.createFromAsset(getAssets(), "fonts/Volkswagen-Serial-Heavy-Regular.ttf");

        ed_mail = (EditText) findViewById(R.id.et_mail);
        ed_pass = (EditText) findViewById(R.id.et_pass);

        btn_close = (ImageButton) findViewById(R.id.btn_close);
        button_createAccount = (Button) findViewById(R.id.button_createAccount);
        button_forgotpass = (Button) findViewById(R.id.button_forgotpass);
        btn_connect = (Button) findViewById(R.id.btn_connect);


        logoApp = (ImageView) findViewById(R.id.logoApp);

        // Picasso loads the logo drawable into the ImageView; noFade shows it at once, with no
        // cross-fade.
        Picasso.with(this).load(R.drawable.app_logo_inapp)
                .noFade()
                .into(logoApp);

        login_subTitle = (TextView) findViewById(R.id.login_subTitle);
        txt_noAccount = (TextView) findViewById(R.id.txt_noAccount);

        //Set typeFace
        button_createAccount.setTypeface(custom_font_normal_Bold);
        button_forgotpass.setTypeface(custom_font_normal_Bold);
        txt_noAccount.setTypeface(custom_font_normal_Bold);
        login_subTitle.setTypeface(custom_font_normal_Bold);
        ed_mail.setTypeface(custom_font_normal_Bold);
        ed_pass.setTypeface(custom_font_normal_Bold);
        btn_connect.setTypeface(custom_font_normal_Bold);

        // "UserInfo" is the same file that animationFadeSpalsh and the login result write to.
        settings = getSharedPreferences("UserInfo", MODE_PRIVATE);

        editor = settings.edit();

        // Validation and the request both start here; connectToApp disables this button until an
        // outcome is known.
        btn_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                connectToApp();

            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        button_createAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayCreateAccountScreen();
            }
        });

        button_forgotpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked before the prompt opens, so an offline user is never
                // asked for an email that could not be sent.
                if (!Tools.isInternetConnected(getBaseContext())) {
                    displayBasicAlertDialog(R.string.app_name, R.string.needNetwokrToForgotPasse, R.string.ok, false, R.string.ok);
                } else {
                    displayAlertDialog(R.string.alert_forgotPass_title, R.string.alert_forgotPass_description, R.string.alert_valid, true, R.string.alert_cancel);
                }
            }
        });
    }

    ////////////////////////////// FADE ANIMATION
    public void animationFadeSpalsh(final ImageView currentImage) {
        // Alpha goes from fully opaque to transparent over 1.5 seconds, slowly at first and faster
        // near the end.
        Animation fadetype = new AlphaAnimation(1.0f, 0.0f);
        fadetype.setInterpolator(new AccelerateInterpolator());
        fadetype.setDuration(1500);

        fadetype.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // An AlphaAnimation without fillAfter snaps back to full opacity when it ends, so
                // the view is set GONE to keep it hidden.
                currentImage.setVisibility(View.GONE);
                currentImage.setEnabled(true);

                SharedPreferences settings = getSharedPreferences("UserInfo", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();

                // commit writes synchronously, so the flag is stored before the listener returns.
                editor.putBoolean("DisplaySplash", false);

                editor.commit();
            }
        });

        currentImage.startAnimation(fadetype);
    }

    private void startCountAnimation() {
        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(0, 91250);
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
            }
        });
        animator.start();
    }

    /**
     * Opens the account-creation screen on top of this one; this activity stays in the back stack.
     */
    public void displayCreateAccountScreen() {
        Intent intent = new Intent(this, CreateAccountViewController.class);
        startActivity(intent);
    }

    /*
 CHECK EMAIL + PASSWORD STATUS THEN CONNEXION
  */

    public void connectToApp() {
        // Disabled first so repeated taps cannot queue several sign-ins; each branch below that
        // sends no request enables it again, and connexion's failure paths do the same.
        findViewById(R.id.btn_connect).setEnabled(false);
        if (!Tools.isInternetConnected(this)) {
            displayBasicAlertDialog(R.string.app_name, R.string.needNetwokrToConnect, R.string.ok, false, R.string.ok);
            findViewById(R.id.btn_connect).setEnabled(true);
        } else if (ed_mail.getText().toString().trim().equals("")) {
            ed_mail.setError(getResources().getString(R.string.needUser));
            findViewById(R.id.btn_connect).setEnabled(true);
        } else if (ed_pass.getText().toString().trim().equals("")) {
            ed_pass.setError(getResources().getString(R.string.needPass));
            findViewById(R.id.btn_connect).setEnabled(true);
        } else if (isValidEmail(ed_mail.getText().toString())) {
            connexion();
        } else {
            ed_mail.setError(getResources().getString(R.string.loginNotFound));
            findViewById(R.id.btn_connect).setEnabled(true);
        }
    }

    public boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public void connexion() {
        // Every sign-in attempt goes through the app's one request queue.
        RequestQueue queue = Singleton.getInstance().getRequestQueue(this);
        // The server answers with a JSON body whose "code" field, not the HTTP status, picks the
        // outcome handled below.
        final StringRequest postRequest = new StringRequest(Request.Method.POST, AdresseServeur.AUTHENTIFICATE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // Wrapping the single data object in brackets turns it into a
                                // one-element JSON array so LoganSquare.parseList can read it; the
                                // loop then stores that one user in the Singleton.
                                String value = "[" + data.toString() + "]";
                                List<User> user = LoganSquare.parseList(value, User.class);
                                for (User my_profil : user) {
                                    Singleton.getInstance().setutilisateur(my_profil);
                                }
                                // The Singleton user is serialized with Gson and committed under
                                // "UserData"; finish then closes the screen with the button still
                                // disabled.
                                Gson gson = new Gson();
                                String json = gson.toJson(Singleton.getInstance().getUtilisateur());
                                editor.putString("UserData", json);
                                editor.commit();

                                finish();
                            } else if (code == 404) {
                                displayBasicAlertDialog(R.string.app_name, R.string.loginNotFound, R.string.ok, false, R.string.ok);
                                findViewById(R.id.btn_connect).setEnabled(true);
                            } else if (code == 401) {
                                displayBasicAlertDialog(R.string.app_name, R.string.passNotFound, R.string.ok, false, R.string.ok);
                                findViewById(R.id.btn_connect).setEnabled(true);
                                // A wrong password clears only the password field, keeping the
                                // email for the next try.
                                ed_pass.setText("");
                            } else {
                                displayBasicAlertDialog(R.string.app_name, R.string.error500, R.string.ok, false, R.string.ok);
                                findViewById(R.id.btn_connect).setEnabled(true);
                            }
                        } catch (Exception e) {
                            findViewById(R.id.btn_connect).setEnabled(true);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP-level failures re-enable the button without showing a
                        // message.
                        findViewById(R.id.btn_connect).setEnabled(true);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Mail", ed_mail.getText().toString().trim());
                params.put("Pass", ed_pass.getText().toString());

                return params;
            }
        };

        queue.add(postRequest);
    }

    //////////////////////// ALLERTS
    public void displayBasicAlertDialog(int title, int message, int positiveButton, boolean havePositiveButton, int negativeButton) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(message);

        if (havePositiveButton) {
            alert.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    Singleton.getInstance().setutilisateur(null);
                    finish();
                }
            });
        }
        alert.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }


    public void displayAlertDialog(int title, int message, int positiveButton, boolean havePositiveButton, int negativeButton) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(message);

        // A new EditText is made for each prompt and stored in the input field, replacing any
        // earlier one.
        input = new EditText(context);
        input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        alert.setView(input);


        if (havePositiveButton) {
            alert.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    String srt = input.getEditableText().toString();

                    // An empty entry does nothing beyond closing the dialog, a malformed one shows
                    // loginNotFound, and a valid one starts the reset request.
                    if (!input.getEditableText().toString().isEmpty()) {
                        if (isValidEmail(srt)) {
                            forgotPasworld(srt);
                        } else {
                            displayBasicAlertDialog(R.string.app_name, R.string.loginNotFound, R.string.ok, false, R.string.ok);
                        }
                    }
                }
            });
        }
        alert.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    public void forgotPasworld(final String str_email) {
        // Without a connection the method returns quietly and shows no dialog.
        if (Tools.isInternetConnected(this)) {
            RequestQueue queue = Singleton.getInstance().getRequestQueue(this);
            final StringRequest postRequest = new StringRequest(Request.Method.POST, AdresseServeur.FORGOT_PASSWORD,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int code = jsonObject.getInt("code");
                                // Codes 200 and 404 show the same done message; any other code, an
                                // unparsable body or a network error shows the fail message.
                                if (code == 200) {
                                    displayBasicAlertDialog(R.string.app_name, R.string.alert_forgotPasswordDone, R.string.ok, false, R.string.alert_cancel);
                                } else if (code == 404) {
                                    displayBasicAlertDialog(R.string.app_name, R.string.alert_forgotPasswordDone, R.string.ok, false, R.string.alert_cancel);
                                } else {
                                    displayBasicAlertDialog(R.string.app_name, R.string.alert_forgotPasswordFail, R.string.ok, false, R.string.alert_cancel);
                                }
                            } catch (Exception e) {
                                displayBasicAlertDialog(R.string.app_name, R.string.alert_forgotPasswordFail, R.string.ok, false, R.string.alert_cancel);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            displayBasicAlertDialog(R.string.app_name, R.string.alert_forgotPasswordFail, R.string.ok, false, R.string.alert_cancel);
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // The body is read from the prompt's input field at send time.
                    params.put("Mail", input.getText().toString());

                    return params;
                }
            };

            queue.add(postRequest);
        }
    }

}
