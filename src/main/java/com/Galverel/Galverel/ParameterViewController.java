/*
 * A settings fragment whose account buttons depend on whether Singleton holds a user when its view
 * is created. Without a user, both account controls open CreateAccountViewController. With one,
 * the button opens ViewAccountViewController and the image swaps in MyAccountViewController. The
 * contact button opens a dialog offering email or a call. Disconnecting clears the in-memory user
 * and the saved session in the "UserInfo" preferences, then fades to RootController. The close,
 * account-image and disconnect actions all cast the host to SlidingActivity.
 */
package com.Galverel.Galverel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class ParameterViewController extends Fragment {

    private View root;
    private Button button_disconnectAccount, button_seeAccount, button_contact;
    private ImageButton account_image;
    private ImageButton imageButton;
    private TextView title_param;
    private Context context;
    SharedPreferences settings;
    SharedPreferences.Editor editor;

    private static String fragmentTitle;
    private static ParameterViewController currentfragment;
    private static final String TAG = "ParameterViewController";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.activity_parameter_view_controller, container, false);
        context = root.getContext();
        // The same asset font is loaded on each view creation and applied to the three buttons and
        // the title.
        Typeface custom_font_normal_Bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Volkswagen-Serial-Heavy-Regular.ttf");
        account_image = (ImageButton) root.findViewById(R.id.account_image);
        button_disconnectAccount = (Button) root.findViewById(R.id.button_disconnectAccount);
        button_seeAccount = (Button) root.findViewById(R.id.button_seeAccount);
        button_contact = (Button) root.findViewById(R.id.button_contact);

        // The branch is chosen once per view creation. Logging in or out later leaves these
        // listeners as they are until the view is rebuilt.
        if (Singleton.getInstance().getUtilisateur() == null) {
            // With no user there is nothing to disconnect, so the button is both disabled and
            // hidden.
            button_disconnectAccount.setEnabled(false);
            button_disconnectAccount.setVisibility(View.INVISIBLE);
            // The relabelled button and the account image both lead to account creation in this
            // branch.
            button_seeAccount.setText(getResources().getString(R.string.btn_createAccountInParam));
            button_seeAccount.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), CreateAccountViewController.class);
                    startActivity(intent);
                }
            });

            account_image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), CreateAccountViewController.class);
                    startActivity(intent);
                }
            });

        }else{

            button_seeAccount.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ViewAccountViewController.class);
                    startActivity(intent);
                }
            });

            // MyAccountViewController reads the Singleton user as soon as its view is built. This
            // listener is only set in the branch where a user existed.
            account_image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ((SlidingActivity) getActivity()).transactionFragments(MyAccountViewController.newInstance(getResources().getString(R.string.menu4)), R.id.container);
                }
            });
        }
        title_param = (TextView) root.findViewById(R.id.title_param);
        button_seeAccount.setTypeface(custom_font_normal_Bold);
        button_disconnectAccount.setTypeface(custom_font_normal_Bold);
        title_param.setTypeface(custom_font_normal_Bold);
        button_contact.setTypeface(custom_font_normal_Bold);
        imageButton = (ImageButton) root.findViewById(R.id.btn_close);
        // Only opens the sliding menu. Unlike the profile screen, it does not hide the keyboard
        // first.
        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((SlidingActivity) getActivity()).showMenu();
            }
        });


        button_contact.setOnClickListener(new View.OnClickListener(){
            @Override

            public void onClick(View view) {

                // ContactUs serves as both title and message. Mail is the positive button, cancel
                // is the neutral button and phone is the negative button.
                displayAlertContact(R.string.ContactUs, R.string.ContactUs,  R.string.ContactByMail, true, R.string.alert_cancel,R.string.ContactByPhone);
            }
        });

        button_disconnectAccount.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {

                // The in-memory user is cleared first, then the saved session, and only then is
                // the screen swapped.
                Singleton.getInstance().setutilisateur(null);
                settings = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                editor = settings.edit();
                // Resets the stored screen to the root controller, marks the session as
                // disconnected and empties "UserData", which held the JSON-saved user.
                editor.putString("currentController", getResources().getString(R.string.controller_root));
                editor.putBoolean("isDisplayingLogin", false);
                editor.putBoolean("isDisconnected", true);
                editor.putString("UserData", "");
                // commit writes synchronously, so the cleared session is saved before
                // RootController is shown.
                editor.commit();


                ((SlidingActivity) getActivity()).transactionFragmentsFaded(RootController.newInstance(getResources().getString(R.string.menu1)), R.id.container);

            }
        });


        return root;
    }

    /**
     * ACTION_DIAL opens the dialer with the number from the callTo string already filled in, and
     * does not place the call itself.
     */
    public void launchcall(){

        String phone = getResources().getString(R.string.callTo);
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.fromParts("tel", phone, null));
        startActivity(intent);
    }
    /**
     * The positive button composes an email, the neutral button closes, and the negative button
     * dials.
     */
    public void displayAlertContact(int title, int message, int positiveButton, boolean havePositiveButton, int neutralButton,int negativeButton) {

        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setTitle(title);
        alert.setMessage(message);

        if (havePositiveButton) {
            alert.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    //Envoyer EMail
                    Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
                    mailIntent.setType("text/plain");
                    mailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,root.getResources().getString(R.string.mailObject));
                    // The recipient comes from the mailTo string resource, parsed as the intent's
                    // data URI.
                    mailIntent.setData(Uri.parse(root.getResources().getString(R.string.mailTo)));
                    mailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Launched with code 103. onActivityResult compares the result code, not this
                    // request code, against 103.
                    startActivityForResult(mailIntent, 103);


                }
            });
        }
        // The neutral button only closes the dialog.
        alert.setNeutralButton(neutralButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
            }
        });

        alert.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The dialog's negative button leads to the dialer, not to a cancel action.
                launchcall();


            }
        });


        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }



    /**
     * The negative button is always added and cancels the dialog. The positive button is added
     * only when havePositiveButton is true, and it does nothing beyond closing.
     */
    public void displayBasicAlertDialog(int title, int message, int positiveButton, boolean havePositiveButton, int negativeButton) {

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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The success alert shows only when the returned result code is 103. The request code is
        // not checked, and other results show nothing.
        if (103 == resultCode)
            displayBasicAlertDialog(R.string.app_name,R.string.mailSuccess, R.string.ok, false, R.string.ok);

    }


    /**
     * Records the name both in the static fragmentTitle and in the arguments under
     * "fragment_name", and keeps the new instance in currentfragment.
     */
    public static ParameterViewController newInstance(String fragmentName) {
        currentfragment = new ParameterViewController();
        Bundle args = new Bundle();
        args.putString("fragment_name", fragmentName);
        fragmentTitle = fragmentName;
        currentfragment.setArguments(args);
        return currentfragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // Retaining the instance keeps its fields when the activity is recreated, while
        // onCreateView rebinds the views and reruns the user check.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
