/*
 * Slider page that shows the first panel image, loaded with Picasso without a fade, and keeps a
 * reference to the loading indicator in its layout. Each resume starts a new one-second countdown
 * whose finish checks whether Singleton holds a user.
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

public class Slider1Fragment extends Fragment
{
    private Context context;
    private View root;
    CountDownTimer timer;
    private ImageView panel_1;
    AVLoadingIndicatorView avi;
    private TextView txt_noBook;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        root = inflater.inflate(R.layout.activity_slider1_fragment, container, false);
        context = root.getContext();
        avi = (AVLoadingIndicatorView)root.findViewById(R.id.material_design_linear_scale_progress_loader);
        panel_1 = (ImageView)root.findViewById(R.id.panel_1);
        Picasso.with(context).load(R.drawable.panel_1).noFade().into(panel_1);
        return root;
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // A 1000 ms timer with a 1000 ms interval, so onFinish runs once, about a second after
        // each resume. Each resume stores a new timer in the field, replacing the reference to any
        // earlier one.
        timer = new CountDownTimer(1000, 1000)
        {
            public void onTick(long millisUntilFinished)
            {
            }
            public void onFinish()
            {
                if(Singleton.getInstance().getUtilisateur() != null)
                {
                }
            }
        }.start();

    }
}
