/*
 * Inflates a slide page that shows the panel_2 drawable through Picasso with no fade. Each time
 * the page resumes it starts a one-second countdown, and when that ends it only reads the current
 * user from Singleton.
 */
package com.Galverel.Galverel;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

public class Slider2Fragment extends Fragment {

    private View root;

    private Context context;

    CountDownTimer timer;
    private ImageView panel_2;
    AVLoadingIndicatorView avi;
    private TextView txt_noBook;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        root = inflater.inflate(R.layout.activity_slider2_fragment, container, false);

        // The context comes from the inflated root, so Picasso loads with the same context the
        // layout was inflated with.
        context = root.getContext();
        avi = (AVLoadingIndicatorView) root.findViewById(R.id.material_design_linear_scale_progress_loader);
        panel_2 = (ImageView) root.findViewById(R.id.panel_2);
        Picasso.with(context)
                .load(R.drawable.panel_2)
                .noFade()
                .into(panel_2);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume builds a new timer and overwrites the reference in timer. Both the total
        // and the tick interval are 1000 ms, so onFinish runs about one second after resume.
        timer = new CountDownTimer(1000, 1000) {

            @Override
            public void onTick(long arg0) {

            }

            @Override
            public void onFinish() {
                // Runs on the thread that created the timer, which for onResume is the main
                // thread, so UI work could go here directly.
                if(Singleton.getInstance().getUtilisateur() != null){

                }
            }
        };
        timer.start();
    }


}
