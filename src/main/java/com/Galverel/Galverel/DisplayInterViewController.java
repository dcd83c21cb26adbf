/*
 * Shows the full record of one intervention, chosen by the "currentInter" intent extra as an index
 * into the list held by Singleton. onCreate goes full screen, hides the action bar, looks up every
 * view, applies the bold asset font and wires the close button. It then calls setDataAinter, which
 * reads that one list entry into the views. setDataAinter fills in a type icon and label, three
 * photos fetched from the server, a client recap, a contact block and the request text. The close
 * button finishes the activity and returns to the caller.
 */
package com.Galverel.Galverel;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

public class DisplayInterViewController  extends AppCompatActivity {

    private ImageView typeInter_img;

    private TextView et_RecapDemande,et_recapContact,typeInter,textInter,subTitleInter,titleContact;

    private CircleImageView interImage1,interImage2,interImage3;
    /**
     * Loading indicator from the layout; it is hidden in onCreate and nothing here shows it again.
     */
    AVLoadingIndicatorView avi;
    /**
     * Position of the displayed intervention in Singleton's list, read once in onCreate and used
     * by every lookup in setDataAinter.
     */
    int currentIndex;
    private ImageButton btn_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_display_inter_view_controller);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        // With no "currentInter" extra the index is 0, so the first intervention in the list is
        // shown.
        currentIndex=getIntent().getIntExtra("currentInter",0);

        Typeface custom_font_normal_Bold = Typeface.createFromAsset(
                this.getAssets(),
                "fonts/Volkswagen-Serial-Heavy-Regular.ttf");

        avi = (AVLoadingIndicatorView) findViewById(R.id.material_design_linear_scale_progress_loader);
        avi.setVisibility(View.INVISIBLE);

        interImage1 =(CircleImageView) findViewById(R.id.interImage1);
        interImage2 =(CircleImageView) findViewById(R.id.interImage2);
        interImage3 =(CircleImageView) findViewById(R.id.interImage3);

        btn_close=(ImageButton) findViewById(R.id.btn_close) ;
        subTitleInter=(TextView) findViewById(R.id.subTitleInter) ;
        titleContact=(TextView) findViewById(R.id.titleContact) ;
        typeInter=(TextView) findViewById(R.id.typeInter) ;
        textInter=(TextView) findViewById(R.id.textInter) ;
        et_RecapDemande=(TextView) findViewById(R.id.et_RecapDemande) ;
        et_recapContact=(TextView) findViewById(R.id.et_recapContact) ;


        // Both recap views only display composed text, so they are disabled to keep the user from
        // interacting with them.
        et_RecapDemande.setEnabled(false);
        et_recapContact.setEnabled(false);

        typeInter_img=(ImageView) findViewById(R.id.typeInter_img) ;

        textInter.setTypeface(custom_font_normal_Bold);
        subTitleInter.setTypeface(custom_font_normal_Bold);
        titleContact.setTypeface(custom_font_normal_Bold);
        et_RecapDemande.setTypeface(custom_font_normal_Bold);
        et_recapContact.setTypeface(custom_font_normal_Bold);
        typeInter.setTypeface(custom_font_normal_Bold);


        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                DisplayInterViewController.this.finish();
            }
        });

        // This runs last because it writes into views that the findViewById calls above must
        // already have assigned.
        setDataAinter();

    }


    /**
     * Everything is read again through Singleton.getInstance().getArraylibrary().get(currentIndex)
     * at each use. Any exception, such as an index outside the list, is caught here and ends the
     * method, so views after the failing step keep their layout values.
     */
    public void setDataAinter(){
        try {
            // Type 1, 2 and 3 each pick an icon and a label string. Any other value leaves the
            // icon and the label as the layout defines them.
            if(Singleton.getInstance().getArraylibrary().get(currentIndex).gettype()==1){
                Picasso.with(this)
                        .load(R.drawable.ico_elec)
                        .noFade()
                        .into(typeInter_img);

                typeInter.setText(getResources().getString(R.string.radio_typeInter1));
            }else
            if(Singleton.getInstance().getArraylibrary().get(currentIndex).gettype()==2){
                Picasso.with(this)
                        .load(R.drawable.ico_plomb)
                        .noFade()
                        .into(typeInter_img);
                typeInter.setText(getResources().getString(R.string.radio_typeInter2));
            }
            else
            if(Singleton.getInstance().getArraylibrary().get(currentIndex).gettype()==3){
                Picasso.with(this)
                        .load(R.drawable.ico_serru)
                        .noFade()
                        .into(typeInter_img);
                typeInter.setText(getResources().getString(R.string.radio_typeInter3));
            }



            // The photo URL is IMAGE_INTER followed by the intervention id and a suffix from
            // "_1.jpg" to "_3.jpg". For id 42 the first URL is IMAGE_INTER + "42_1.jpg". The
            // default profile drawable shows while the photo loads.
            Picasso.with(this)
                    .load(AdresseServeur.IMAGE_INTER + String.valueOf(Singleton.getInstance().getArraylibrary().get(currentIndex).getIntervention_id()) + "_1.jpg")
                    .placeholder(R.drawable.dassav_img_default_profil)
                    .noFade()
                    .into(interImage1, new Callback() {
                        @Override
                        public void onSuccess() {
                            // The blue border is added only in onSuccess, so only photos that
                            // actually loaded get the border.
                            interImage1.setBorderColor(getResources().getColor(R.color.blue_color));
                            interImage1.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.size_6));
                        }

                        @Override
                        public void onError() {

                        }
                    });
            // The second photo uses the same URL scheme with the "_2.jpg" suffix.
            Picasso.with(this)
                    .load(AdresseServeur.IMAGE_INTER + String.valueOf(Singleton.getInstance().getArraylibrary().get(currentIndex).getIntervention_id()) + "_2.jpg")
                    .placeholder(R.drawable.dassav_img_default_profil)
                    .noFade()
                    .into(interImage2, new Callback() {
                        @Override
                        public void onSuccess() {
                            interImage2.setBorderColor(getResources().getColor(R.color.blue_color));
                            interImage2.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.size_6));
                        }

                        @Override
                        public void onError() {

                        }
                    });
            // The third photo uses the "_3.jpg" suffix, which completes the set of three image
            // views.
            Picasso.with(this)
                    .load(AdresseServeur.IMAGE_INTER + String.valueOf(Singleton.getInstance().getArraylibrary().get(currentIndex).getIntervention_id()) + "_3.jpg")
                    .placeholder(R.drawable.dassav_img_default_profil)
                    .noFade()
                    .into(interImage3, new Callback() {
                        @Override
                        public void onSuccess() {
                            interImage3.setBorderColor(getResources().getColor(R.color.blue_color));
                            interImage3.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.size_6));
                        }

                        @Override
                        public void onError() {

                        }
                    });


            // The client recap is built as "Nom Prenom", a blank line, "Adresse", then "CP Ville",
            // a blank line, "Telephone", then "Mail".
            String recapInter= Singleton.getInstance().getArraylibrary().get(currentIndex).getNom() + " "+Singleton.getInstance().getArraylibrary().get(currentIndex).getPrenom();
            recapInter = recapInter+"\n\n"+Singleton.getInstance().getArraylibrary().get(currentIndex).getAdresse() + "\n";
            recapInter = recapInter+Singleton.getInstance().getArraylibrary().get(currentIndex).getCP() + " "+Singleton.getInstance().getArraylibrary().get(currentIndex).getVille();
            recapInter = recapInter+"\n\n"+Singleton.getInstance().getArraylibrary().get(currentIndex).getTelephone() + "\n";
            recapInter = recapInter+Singleton.getInstance().getArraylibrary().get(currentIndex).getMail();

            et_RecapDemande.setText(recapInter);


            // When Nom_Contact is not empty, the contact block shows Nom_Contact and Tel_Contact
            // on two lines. When it is empty, the block falls back to the client's Nom and
            // Telephone.
            if(Singleton.getInstance().getArraylibrary().get(currentIndex).getNom_Contact().length()>0)
                recapInter=Singleton.getInstance().getArraylibrary().get(currentIndex).getNom_Contact() + "\n"+Singleton.getInstance().getArraylibrary().get(currentIndex).getTel_Contact();
            else
                recapInter  =Singleton.getInstance().getArraylibrary().get(currentIndex).getNom() + "\n"+Singleton.getInstance().getArraylibrary().get(currentIndex).getTelephone();


            et_recapContact.setText(recapInter);

            textInter.setText(Singleton.getInstance().getArraylibrary().get(currentIndex).gettext_demande());


        }catch(Exception e){

        }
    }

}
