/*
 * Collects a request form (description, address, postal code, city, optional contact name and
 * phone, and a type from three radio buttons) plus up to three photos, then hands the result to a
 * summary screen. Each photo button records its slot in indexClickedButton and opens a dialog
 * offering the Louvre gallery picker or the camera. onActivityResult stores the returned Uri in
 * that slot and sets its flags. On submit the fields are checked in order, then setValueInter
 * Base64-encodes each chosen image into Singleton, builds a JSON string, parses it with
 * LoganSquare into an Intervention kept in Singleton, and starts RecaInterViewController. A later
 * result code of 111 closes this form as well.
 */
package com.Galverel.Galverel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.andremion.louvre.Louvre;
import com.andremion.louvre.home.GalleryActivity;
import com.bluelinelabs.logansquare.LoganSquare;
import com.frosquivel.magicalcamera.MagicalCamera;
import com.frosquivel.magicalcamera.MagicalPermissions;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import info.hoang8f.android.segmented.SegmentedGroup;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Registered as the listener of the segmented type group, so onCheckedChanged keeps valueInter in
 * step with the checked radio button.
 */
public class CreateInterViewController extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Absolute path of the file the camera is asked to write to. It is set before the camera
     * starts and read back in onActivityResult to build the slot's Uri, and it is null when the
     * file could not be created.
     */
    String mCurrentPhotoPath;
    /**
     * Request code for the camera. In dispatchTakePictureIntent it also selects the case that
     * attaches an output file. onActivityResult recognises a camera return by clickOnFoto, not by
     * this code.
     */
    private static final int ACTION_TAKE_PHOTO_B = 1;
    /**
     * Passed to dispatchTakePictureIntent, this value falls into the default case, so the capture
     * intent would carry no output file.
     */
    private static final int ACTION_TAKE_PHOTO_S = 2;
    AVLoadingIndicatorView avi;

    private ImageButton btnClose;
    private TextView titlePhoto;
    private ImageButton btn_CheckPhoto1;
    private ImageButton btn_CheckPhoto2;
    private ImageButton btn_CheckPhoto3;

    private EditText et_Demande;
    private EditText et_adresse;
    private EditText et_CP;
    private EditText et_Ville;
    private EditText et_nomContact;
    private EditText et_phoneContact;
    private Button btn_createInter;
    /**
     * Intervention type 1–3, written into the JSON as "type". Set from the intent extra at the end
     * of onCreate and from onCheckedChanged afterwards.
     */
    private int valueInter;

    private TextView title_inter;
    private TextView subTitleInter;
    private TextView titleContact;

    private RadioButton radio_typeInter1;
    private RadioButton radio_typeInter2;
    private RadioButton radio_typeInter3;
    
    private CircleImageView interImage1;
    private CircleImageView interImage2;
    private CircleImageView interImage3;

    /**
     * Photo slot (1–3) the choice dialog was opened for. onActivityResult uses it to decide which
     * image view, Uri and flags receive the result. It starts at 0, which matches no slot.
     */
    private int indexClickedButton;
    /**
     * True when the slot's image came from the camera and false when it came from the gallery.
     * setValueInter uses it to choose between opening the Uri as a stream and decoding the Uri's
     * path as a file.
     */
    Boolean isTakingPicture1 = false;
    Boolean isTakingPicture2 = false;
    Boolean isTakingPicture3 = false;

    /**
     * Filled only inside setValueInter, with the Base64 JPEG of the matching slot's image.
     */
    String base64Image1 = "";
    String base64Image2 = "";
    String base64Image3 = "";

    /**
     * Set just before the camera is launched and cleared on the next onActivityResult. It is what
     * separates a camera return from a return from the summary screen.
     */
    boolean clickOnFoto = false;

    private int REQUEST_IMAGE_CAPTURE = 1004;
    private int RESIZE_PHOTO_PIXELS_PERCENTAGE = 3000;

    private MagicalCamera magicalCamera;
    private MagicalPermissions magicalPermissions;
    public static final String CAMERA = "android.permission.CAMERA";

    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";

    /**
     * Marks a slot as holding an image. setValueInter stores null in Singleton for every slot
     * still false.
     */
    boolean isContentImage1 = false;
    boolean isContentImage2 = false;
    boolean isContentImage3 = false;

    /**
     * Request code for the Louvre picker; onActivityResult checks it together with RESULT_OK.
     */
    private int LOUVRE_REQUEST_CODE = 1001;

    /**
     * Per-slot image Uris: a file Uri for camera photos, or the Uri returned by the gallery
     * picker.
     */
    Uri datauri1, datauri2, datauri3;
    /**
     * Selection returned by the gallery. It holds at most one item because the picker is opened
     * with setMaxSelection(1).
     */
    List<Uri> dataDas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen is requested before setContentView so the layout is inflated without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_create_inter_view_controller);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        // Type the form opens with; defaults to 1 when the caller sent no extra.
        int tmpvalueInter = getIntent().getIntExtra("currentTypeInter",1);

        // Every opening of the form empties the three shared image strings before any photo is
        // picked.
        Singleton.getInstance().setimgInter1("");
        Singleton.getInstance().setimgInter2("");
        Singleton.getInstance().setimgInter3("");

        // One bold typeface is loaded here and applied to every title, field, radio button and the
        // submit button below.
        Typeface custom_font_normal_Bold = Typeface.createFromAsset(getAssets(), "fonts/Volkswagen-Serial-Heavy-Regular.ttf");


        // The loader stays hidden until submit and is hidden again on every exit from the submit
        // path.
        avi = (AVLoadingIndicatorView) findViewById(R.id.material_design_linear_scale_progress_loader);
        avi.setVisibility(View.INVISIBLE);

        titleContact = (TextView) findViewById(R.id.titleContact);
        title_inter = (TextView) findViewById(R.id.title_inter);
        subTitleInter = (TextView) findViewById(R.id.subTitleInter);

        titlePhoto = (TextView) findViewById(R.id.titlePhoto);
        btn_CheckPhoto1 = (ImageButton) findViewById(R.id.btn_CheckPhoto1);
        btn_CheckPhoto2 = (ImageButton) findViewById(R.id.btn_CheckPhoto2);
        btn_CheckPhoto3 = (ImageButton) findViewById(R.id.btn_CheckPhoto3);

        et_Demande = (EditText) findViewById(R.id.et_Demande);
        et_adresse = (EditText) findViewById(R.id.et_adresse);
        et_CP = (EditText) findViewById(R.id.et_CP);
        et_Ville = (EditText) findViewById(R.id.et_Ville);

        et_nomContact = (EditText)findViewById(R.id.et_nomContact);
        et_phoneContact = (EditText)findViewById(R.id.et_phoneContact);

        btn_createInter = (Button) findViewById(R.id.btn_createInter);

        btnClose = (ImageButton) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each of the three photo buttons only records its slot number and opens the same dialog:
        // album as positive, cancel as neutral, camera as negative.
        btn_CheckPhoto1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                indexClickedButton = 1;
                displayAlertContact(R.string.app_name,R.string.TitlteTakePicture,R.string.TitlteTakePictureAlbum,true,R.string.alert_cancel,R.string.TitlteTakePictureCamera);
            }
        });

        btn_CheckPhoto2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                indexClickedButton = 2;
                displayAlertContact(R.string.app_name,R.string.TitlteTakePicture,R.string.TitlteTakePictureAlbum,true,R.string.alert_cancel,R.string.TitlteTakePictureCamera);
            }
        });

        btn_CheckPhoto3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                indexClickedButton = 3;
                displayAlertContact(R.string.app_name,R.string.TitlteTakePicture,R.string.TitlteTakePictureAlbum,true,R.string.alert_cancel,R.string.TitlteTakePictureCamera);
            }
        });



        btn_createInter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The screen is locked before validation. Every failing branch below hides the
               // loader, puts an error on the first empty field and unlocks the screen. Fields are
               // checked in this order: description, address, postal code, city, then contact.
               avi.setVisibility(View.VISIBLE);
               setStateScreen(false);
                if (et_Demande.getText().toString().length() > 0) {
                    if (et_adresse.getText().toString().length() > 0 ) {
                        if (et_CP.getText().toString().length() > 0 ) {
                            if (et_Ville.getText().toString().length() > 0 ) {

                                // Contact rule: name and phone together submit; a name without a
                                // phone flags the phone; a phone without a name flags the name;
                                // both empty submits, and setValueInter then uses the user's
                                // stored name and phone. For example, name "" and phone "0600"
                                // raises the name error.
                                if (et_nomContact.getText().toString().length() > 0 ) {
                                    if (et_phoneContact.getText().toString().length() > 0 ) {
                                       // setValueInter unlocks the screen itself, on success and
                                       // on failure.
                                       setValueInter();
                                    } else {
                                        avi.setVisibility(View.INVISIBLE);
                                        et_phoneContact.setError(getResources().getString(R.string.et_needPhoneContact));
                                        setStateScreen(true);
                                    }
                                } else {

                                    if (et_phoneContact.getText().toString().length() > 0 ) {
                                        avi.setVisibility(View.INVISIBLE);
                                        et_nomContact.setError(getResources().getString(R.string.et_needNomContact));
                                        setStateScreen(true);
                                    } else {
                                        setValueInter();
                                    }
                                }
                            } else {
                                avi.setVisibility(View.INVISIBLE);
                                et_Ville.setError(getResources().getString(R.string.et_needVille));
                                setStateScreen(true);
                            }
                        } else {
                            avi.setVisibility(View.INVISIBLE);
                            et_CP.setError(getResources().getString(R.string.et_needCP));
                            setStateScreen(true);
                        }
                    } else {
                        avi.setVisibility(View.INVISIBLE);
                        et_adresse.setError(getResources().getString(R.string.et_needAdresse));
                        setStateScreen(true);
                    }
                } else {
                    avi.setVisibility(View.INVISIBLE);
                    et_Demande.setError(getResources().getString(R.string.et_needDemande));
                    setStateScreen(true);
                }
            }
        });

        // interImage
        interImage1 = (CircleImageView) findViewById(R.id.interImage1);
        interImage2 = (CircleImageView) findViewById(R.id.interImage2);
        interImage3 = (CircleImageView) findViewById(R.id.interImage3);

        // Each slot shows the default picture until a photo is chosen; the same picture is
        // restored when the gallery returns an empty selection.
        Picasso.with(this)
                .load(R.drawable.dassav_img_default_profil)
                .noFade()
                .into(interImage1);

        Picasso.with(this)
                .load(R.drawable.dassav_img_default_profil)
                .noFade()
                .into(interImage2);

        Picasso.with(this)
                .load(R.drawable.dassav_img_default_profil)
                .noFade()
                .into(interImage3);

        // action inter
        radio_typeInter1 = (RadioButton) findViewById(R.id.radio_typeInter1);
        radio_typeInter2 = (RadioButton) findViewById(R.id.radio_typeInter2);
        radio_typeInter3 = (RadioButton) findViewById(R.id.radio_typeInter3);

        // This check happens before the listener is attached at the segmented group, so it does
        // not pass through onCheckedChanged.
        radio_typeInter1.setChecked(true);

        SegmentedGroup segmentedSex = (SegmentedGroup) findViewById(R.id.segmentedSex);
        segmentedSex.setTintColor(getResources().getColor(R.color.blue_color));
        segmentedSex.setOnCheckedChangeListener(this);

        radio_typeInter1.setTypeface(custom_font_normal_Bold);
        radio_typeInter2.setTypeface(custom_font_normal_Bold);
        radio_typeInter3.setTypeface(custom_font_normal_Bold);


        radio_typeInter1.setChecked(true);

        // Selects the radio button matching the extra; for example an extra of 2 checks
        // radio_typeInter2.
        if (tmpvalueInter == 1) {
            radio_typeInter1.setChecked(true);
        } else if (tmpvalueInter == 2) {
            radio_typeInter2.setChecked(true);
        } else if (tmpvalueInter == 3) {
            radio_typeInter3.setChecked(true);
        }

        // typefaces
        titlePhoto.setTypeface(custom_font_normal_Bold);
        title_inter.setTypeface(custom_font_normal_Bold);
        subTitleInter.setTypeface(custom_font_normal_Bold);
        et_Demande.setTypeface(custom_font_normal_Bold);

        titleContact.setTypeface(custom_font_normal_Bold);
        et_adresse.setTypeface(custom_font_normal_Bold);
        et_CP.setTypeface(custom_font_normal_Bold);
        et_Ville.setTypeface(custom_font_normal_Bold);

        et_nomContact.setTypeface(custom_font_normal_Bold);
        et_phoneContact.setTypeface(custom_font_normal_Bold);

        btn_createInter.setTypeface(custom_font_normal_Bold);

        // Pre-fills address and contact fields from the stored user profile once all views are
        // bound.
        setData();
        // Assigned last, so valueInter holds the extra's value whatever onCheckedChanged set
        // during the setChecked calls above. An extra outside 1–3 leaves radio 1 checked but is
        // kept as-is here.
        valueInter = tmpvalueInter;
    }

    /**
     * The positive button opens the gallery, the neutral button only closes the dialog, and the
     * negative button opens the camera.
     */
    public void displayAlertContact(int title, int message, int positiveButton, boolean havePositiveButton, int  neutralButton, int negativeButton ) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);
        alert.setMessage(message);

        if (havePositiveButton) {
            alert.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Opens the gallery for a single JPEG or PNG; the result returns with
                    // LOUVRE_REQUEST_CODE and goes to slot indexClickedButton.
                    Louvre.init(CreateInterViewController.this)
                            .setMaxSelection(1)
                            .setMediaTypeFilter("image/jpeg", "image/png")
                            .setRequestCode(LOUVRE_REQUEST_CODE)
                            .open();
                }
            });
        }

        alert.setNeutralButton(neutralButton, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();

            }
        });


        alert.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Starts the camera flow, which sets clickOnFoto so onActivityResult treats the
                // next result as a photo.
                displayApn();
            }
        });


        AlertDialog alertDialog = alert.create();
        alertDialog.show();

    }

    /**
     * Compresses to JPEG at quality 70 and encodes it with Base64.DEFAULT, which inserts line
     * breaks into the output. A null bitmap, as BitmapFactory returns on undecodable input, throws
     * here; setValueInter catches that and shows the error dialog.
     */
    public static String BitMapToString(Bitmap bitmap){
        ByteArrayOutputStream baos = new  ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG,70, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    // Escapes text for use inside a JSON string literal
    private static String escapeJson(String text) {
        // JSONObject.quote adds the surrounding quotes and escapes the content; the substring
        // drops the two quotes. For example, a"b comes back as a\"b, ready to be placed between
        // quotes the caller writes itself.
        String quoted = JSONObject.quote(text);
        return quoted.substring(1, quoted.length() - 1);
    }


    /**
     * Enables or disables every input, radio button, photo button, the close button and submit
     * together, so nothing can be edited or left while a submit is running.
     */
    public  void  setStateScreen(Boolean state) {
        findViewById(R.id.et_Demande).setEnabled(state);
        findViewById(R.id.et_adresse).setEnabled(state);
        findViewById(R.id.et_CP).setEnabled(state);
        findViewById(R.id.et_Ville).setEnabled(state);

        findViewById(R.id.et_nomContact).setEnabled(state);
        findViewById(R.id.et_phoneContact).setEnabled(state);

        findViewById(R.id.radio_typeInter1).setEnabled(state);
        findViewById(R.id.radio_typeInter2).setEnabled(state);
        findViewById(R.id.radio_typeInter3).setEnabled(state);

        findViewById(R.id.btn_close).setEnabled(state);
        findViewById(R.id.btn_CheckPhoto1).setEnabled(state);
        findViewById(R.id.btn_CheckPhoto2).setEnabled(state);
        findViewById(R.id.btn_CheckPhoto3).setEnabled(state);

        findViewById(R.id.btn_createInter).setEnabled(state);

    }


     /**
      * Runs only after validation passes. It encodes the chosen images, builds and parses the
      * request, stores it in Singleton and opens the summary. Any exception on the way ends in the
      * error dialog with the screen unlocked.
      */
     public void setValueInter() {
        try {
            if (isContentImage1) {
                if (isTakingPicture1) {
                    // A camera photo's file Uri is read through the content resolver, and the
                    // stream is closed once the bitmap is decoded.
                    InputStream image_stream = getContentResolver().openInputStream(datauri1);
                    base64Image1 = BitMapToString(BitmapFactory.decodeStream(image_stream));
                    image_stream.close();
                } else {
                    // A gallery pick is decoded from the file at the Uri's path.
                    base64Image1 = BitMapToString(BitmapFactory.decodeFile(datauri1.getPath().toString()));
                }

                Singleton.getInstance().setimgInter1(base64Image1);
            } else {
                // An empty slot is stored as null, unlike the empty string set in onCreate.
                Singleton.getInstance().setimgInter1(null);
            }

            if (isContentImage2) {
                if (isTakingPicture2) {
                    InputStream image_stream = getContentResolver().openInputStream(datauri2);
                    base64Image2 = BitMapToString(BitmapFactory.decodeStream(image_stream));
                    image_stream.close();
                } else {
                    base64Image2 = BitMapToString(BitmapFactory.decodeFile(datauri2.getPath().toString()));
                }

                Singleton.getInstance().setimgInter2(base64Image2);
            } else {
                Singleton.getInstance().setimgInter2(null);
            }

            if (isContentImage3) {
                if (isTakingPicture3) {
                    InputStream image_stream = getContentResolver().openInputStream(datauri3);
                    base64Image3 = BitMapToString(BitmapFactory.decodeStream(image_stream));
                    image_stream.close();
                } else {
                    base64Image3 = BitMapToString(BitmapFactory.decodeFile(datauri3.getPath().toString()));
                }

                Singleton.getInstance().setimgInter3(base64Image3);
            } else {
                Singleton.getInstance().setimgInter3(null);
            }

            // The JSON is built as a one-element array so that LoganSquare.parseList yields
            // exactly one Intervention. Text typed into the form and the user's stored text go
            // through escapeJson.
            String value = "[{";
            value = value + "\"text_demande\":\"" + escapeJson(et_Demande.getText().toString()) + "\",";
            value = value + "\"Adresse\":\"" + escapeJson(et_adresse.getText().toString()) + "\",";
            value = value + "\"CP\":\"" + escapeJson(et_CP.getText().toString()) + "\",";
            value = value + "\"Ville\":\"" + escapeJson(et_Ville.getText().toString()) + "\",";

            // An empty name here means the phone is empty too, since validation stopped otherwise.
            // In that case the user's stored name and phone fill both contact keys.
            if (et_nomContact.getText().toString().length() > 0) {
                value = value + "\"Nom_Contact\":\"" + escapeJson(et_nomContact.getText().toString()) + "\",";
                value = value + "\"Tel_Contact\":\"" + escapeJson(et_phoneContact.getText().toString()) + "\",";
            } else {
                value = value + "\"Nom_Contact\":\"" + escapeJson(Singleton.getInstance().getUtilisateur().getNom()) + "\",";
                value = value + "\"Tel_Contact\":\"" + escapeJson(Singleton.getInstance().getUtilisateur().getPhone()) + "\",";
            }

            // The type goes in as a string, for example "type":"2". Sex and User_id are inserted
            // without escapeJson.
            value = value + "\"type\":\"" + valueInter + "\",";
            value = value + "\"Sex\":\"" + Singleton.getInstance().getUtilisateur().getSex() + "\",";
            value = value + "\"Nom\":\"" + escapeJson(Singleton.getInstance().getUtilisateur().getNom()) + "\",";
            value = value + "\"Prenom\":\"" + escapeJson(Singleton.getInstance().getUtilisateur().getPrenom()) + "\",";
            value = value + "\"Telephone\":\"" + escapeJson(Singleton.getInstance().getUtilisateur().getPhone()) + "\",";
            value = value + "\"Mail\":\"" + escapeJson(Singleton.getInstance().getUtilisateur().getMail()) + "\",";
            value = value + "\"Pass\":\"" + escapeJson(Singleton.getInstance().getUtilisateur().getPass()) + "\",";
            value = value + "\"User_id\":\"" + String.valueOf(Singleton.getInstance().getUtilisateur().getUser_id()) + "\"";

            value = value + "}]";

            // The loop stores each parsed item in turn, so the Singleton keeps the last one, here
            // the only one.
            List<Intervention> featureList = LoganSquare.parseList(value, Intervention.class);
            for (Intervention my_inter : featureList) {
                Singleton.getInstance().setIntervention(my_inter);
            }

            // The screen is unlocked before navigating, so the form is usable again if the user
            // comes back from the summary.
            avi.setVisibility(View.INVISIBLE);
            setStateScreen(true);


            Intent intent = new Intent(getBaseContext(), RecaInterViewController.class);
            // The summary is opened for a result. onActivityResult closes this form when the
            // result code, not the request code, is 111.
            startActivityForResult(intent, 111);

        } catch (Exception e) {
            avi.setVisibility(View.INVISIBLE);
            setStateScreen(true);
            new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(R.string.error500)
                    .setNegativeButton(R.string.ok, null).show();
        }
    }

    /**
     * Creates the capture file and records its absolute path, so onActivityResult can find the
     * photo after the camera returns.
     */
    private File setUpPhotoFile() throws IOException {
        File f = createImageFile();
        mCurrentPhotoPath = f.getAbsolutePath();
        return f;
    }


    /**
     * Names the file "JPEG_" plus a yyyyMMdd_HHmmss timestamp plus "_". createTempFile then adds
     * unique digits and ".jpg", so two photos in the same second still get distinct files in the
     * app's external pictures folder.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName,".jpg",storageDir);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Pre-fills only when the profile address is non-null and non-empty. Postal code, city and
     * contact name and phone are then copied too, whatever their values.
     */
    public void setData() {
        if (Singleton.getInstance().getUtilisateur().getAdresse() != null) {
            if (!Singleton.getInstance().getUtilisateur().getAdresse().isEmpty()) {
                et_adresse.setText(Singleton.getInstance().getUtilisateur().getAdresse());
                et_CP.setText(Singleton.getInstance().getUtilisateur().getCP());
                et_Ville.setText(Singleton.getInstance().getUtilisateur().getVille());

                et_nomContact.setText(Singleton.getInstance().getUtilisateur().getNom());
                et_phoneContact.setText(Singleton.getInstance().getUtilisateur().getPhone());
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Maps the checked button's id to type 1, 2 or 3; any other id leaves valueInter
        // unchanged.
        switch (i) {
            case R.id.radio_typeInter1:
                valueInter = 1;
                break;
            case R.id.radio_typeInter2:
                valueInter = 2;
                break;
            case R.id.radio_typeInter3:
                valueInter = 3;
                break;
            default:
                break;
        }
    }


    /**
     * The flag must be set before the camera starts, because onActivityResult reads it to
     * recognise the photo result.
     */
    public void displayApn() {
         clickOnFoto = true;
        dispatchTakePictureIntent(ACTION_TAKE_PHOTO_B);
    }


    /**
     * For ACTION_TAKE_PHOTO_B the camera gets a file Uri as EXTRA_OUTPUT and writes the full-size
     * photo there. If the file cannot be created, mCurrentPhotoPath becomes null and the intent is
     * still launched without an output file.
     */
    private void dispatchTakePictureIntent(int actionCode) {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        switch(actionCode) {
            case ACTION_TAKE_PHOTO_B:
                File f = null;

                try {
                    f = setUpPhotoFile();
                    mCurrentPhotoPath = f.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                } catch (IOException e) {
                    e.printStackTrace();
                    mCurrentPhotoPath = null;
                }
                break;

            default:
                break;

        } // switch

        startActivityForResult(takePictureIntent, actionCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled gallery pick fails this test and falls into the else branch. There
        // clickOnFoto is false and the result code is not 111, so nothing changes.
        if (requestCode == LOUVRE_REQUEST_CODE && resultCode == RESULT_OK) {
            dataDas = GalleryActivity.getSelection(data);

            // An empty selection restores the default picture and removes the border on all three
            // slots, while their content flags and Uris stay as they were.
            if (dataDas.size() == 0) {

                interImage1.setBorderWidth(0);
                interImage2.setBorderWidth(0);
                interImage3.setBorderWidth(0);

                Picasso.with(this)
                        .load(R.drawable.dassav_img_default_profil)
                        .noFade()
                        .into(interImage1);

                Picasso.with(this)
                        .load(R.drawable.dassav_img_default_profil)
                        .noFade()
                        .into(interImage2);

                Picasso.with(this)
                        .load(R.drawable.dassav_img_default_profil)
                        .noFade()
                        .into(interImage3);

            }

            // The single picked image goes into slot indexClickedButton, is marked as a gallery
            // image, gets the blue border and is displayed. For example, with index 2, datauri2
            // receives the pick.
            if (dataDas.size() == 1) {

                if (indexClickedButton == 1) {
                    isTakingPicture1 = false;
                    isContentImage1 = true;
                    datauri1 = dataDas.get(0);
                    interImage1.setBorderColor(getResources().getColor(R.color.blue_color));
                    interImage1.setBorderWidth(this.getResources().getDimensionPixelSize(R.dimen.size_19));
                    Picasso.with(this)
                            .load(datauri1)
                            .noFade()
                            .into(interImage1);
                } else if (indexClickedButton == 2) {
                    isTakingPicture2 = false;
                    isContentImage2 = true;
                    datauri2 = dataDas.get(0);
                    interImage2.setBorderColor(getResources().getColor(R.color.blue_color));
                    interImage2.setBorderWidth(this.getResources().getDimensionPixelSize(R.dimen.size_19));
                    Picasso.with(this)
                            .load(datauri2)
                            .noFade()
                            .into(interImage2);
                } else if (indexClickedButton == 3) {
                    isTakingPicture3 = false;
                    isContentImage3 = true;
                    datauri3 = dataDas.get(0);
                    interImage3.setBorderColor(getResources().getColor(R.color.blue_color));
                    interImage3.setBorderWidth(this.getResources().getDimensionPixelSize(R.dimen.size_19));
                    Picasso.with(this)
                            .load(datauri3)
                            .noFade()
                            .into(interImage3);
                }
            }

        } else {

            // The flag is cleared before the result code is checked, so a cancelled capture also
            // ends the camera flow and leaves the slot unchanged.
            if (clickOnFoto) {
                clickOnFoto = false;

                if (resultCode == RESULT_OK) {


                    if (indexClickedButton == 1) {
                        isTakingPicture1 = true;
                        isContentImage1 = true;
                        interImage1.setBorderColor(getResources().getColor(R.color.blue_color));
                        interImage1.setBorderWidth(this.getResources().getDimensionPixelSize(R.dimen.size_19));
                        // The slot's Uri is built from the path recorded when the capture file was
                        // created.
                        datauri1 = Uri.fromFile(new File(mCurrentPhotoPath));
                        Picasso.with(this)
                                .load(datauri1)
                                .noFade()
                                .into(interImage1);

                    } else if (indexClickedButton == 2) {
                        isTakingPicture2 = true;
                        isContentImage2 = true;
                        interImage2.setBorderColor(getResources().getColor(R.color.blue_color));
                        interImage2.setBorderWidth(this.getResources().getDimensionPixelSize(R.dimen.size_19));
                        datauri2 = Uri.fromFile(new File(mCurrentPhotoPath));
                        Picasso.with(this)
                                .load(datauri2)
                                .noFade()
                                .into(interImage2);
                    } else if (indexClickedButton == 3) {
                        isTakingPicture3 = true;
                        isContentImage3 = true;
                        interImage3.setBorderColor(getResources().getColor(R.color.blue_color));
                        interImage3.setBorderWidth(this.getResources().getDimensionPixelSize(R.dimen.size_19));
                        datauri3 = Uri.fromFile(new File(mCurrentPhotoPath));
                        Picasso.with(this)
                                .load(datauri3)
                                .noFade()
                                .into(interImage3);
                    }

                }

            } else {
                // Result code 111 from the summary screen closes this form as well.
                if (resultCode == 111) {
                      finish();
                }

            }





            // The superclass handler is called only on this branch, not after a successful gallery
            // pick.
            super.onActivityResult(requestCode, resultCode, data);
        } // louvre
    }


    /**
     * Inserts the bitmap into the shared MediaStore image collection with the title "Title" and
     * returns the resulting Uri. The JPEG compression into bytes happens first, at quality 100.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);

        return Uri.parse(path);
    }

    /**
     * Writes the bitmap as a PNG at quality 100 to the given path, and closes the stream in
     * finally even when compression throws. It returns null for a null bitmap, otherwise the File
     * for the path even if writing failed.
     */
    private File saveBitmap(Bitmap bitmap, String path) {

        FileOutputStream outputStream = null;
        File file = null;
        if (bitmap != null) {
             file = new File(path);
            try {
                outputStream = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }




}
