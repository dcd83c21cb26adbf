/*
 * Shows the splash drawable and, after a three-second countdown started in onCreateView, asks the
 * host to swap the splash for RootController with a fade. newInstance stores a name in the
 * arguments and onCreate copies it into fragmentName. animationFadeSpalsh is a second route: it
 * fades the image out over 1.5 s and then calls the non-faded transaction. Both routes cast
 * getActivity() to SlidingActivity, so the host must be that activity.
 */
package com.Galverel.Galverel;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class SplashScreen extends Fragment {

    private static final String TAG = "SplashScreen";

    private String fragmentName;

    private View root;

    ImageView imageViewSplash;

    CountDownTimer timer;

    /**
     * Packs the name under "fragment_name" in the arguments Bundle, which Android keeps when it
     * re-creates the fragment, so fragmentName is restored too.
     */
    public static SplashScreen newInstance(String fragmentName) {
        SplashScreen fragment = new SplashScreen();
        Bundle args = new Bundle();
        args.putString("fragment_name", fragmentName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Arguments are null when the fragment was built with the plain constructor, and
        // fragmentName then stays null.
        if (getArguments() != null) {
            fragmentName = getArguments().getString("fragment_name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        root = inflater.inflate(R.layout.activity_splash_screen, container, false);

        imageViewSplash = (ImageView)root.findViewById(R.id.SplashImage);

        Picasso.with(root.getContext())
                .load(R.drawable.splash)
                .noFade()
                .into(imageViewSplash);

        // Three seconds after the view is created, the splash replaces itself with RootController
        // in splash_container, unless the view is destroyed before. The 1000 ms interval only paces
        // onTick, which does nothing.
        timer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long arg0) {

            }

            @Override
            public void onFinish() {
                ((SlidingActivity) getActivity()).transactionFragmentsFaded(RootController.newInstance(""), R.id.splash_container);
            }
        };
        timer.start();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without its view the splash has nothing to replace, and may have no activity left.
        timer.cancel();
    }



    /**
     * Fades imageViewSplash from fully opaque to transparent over 1500 ms, speeding up as it goes,
     * then replaces the splash in splash_container. It needs onCreateView to have run first,
     * because imageViewSplash is assigned there.
     */
    public void animationFadeSpalsh(){

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(1500);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((SlidingActivity) getActivity()).transactionFragments(RootController.newInstance(""), R.id.splash_container);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }


        });
        imageViewSplash.startAnimation(fadeOut);
    }

}
