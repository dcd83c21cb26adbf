/*
 * Help screen shown as a fragment. onCreateView inflates the layout and sets the bold asset font
 * on the title and on six captions. It then loads six help drawables into six image views with
 * Glide, and wires the close button to open the menu of the hosting SlidingActivity. newInstance
 * builds each instance, passing the name both as an argument and in static fields. onCreate keeps
 * the instance across configuration changes.
 */
package com.Galverel.Galverel;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class HelpViewController extends Fragment {

    private static final String TAG = "HelpViewController";

    /**
     * Static, so the field holds the name given to the most recent newInstance call and is shared
     * by every instance.
     */
    private static String fragmentTitle;

    private ImageButton imageButton;
    /**
     * Static reference to the instance created last by newInstance; each new call replaces it.
     */
    private static  HelpViewController currentfragment;
    private View root;
    private Context context;

    private TextView title_Ccm, titleExplain1, titleExplain2, titleExplain3, titleExplain4, titleExplain5, titleExplain6;

    private ImageView imgExplain1, imgExplain2, imgExplain3, imgExplain4, imgExplain5, imgExplain6;

    public HelpViewController() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.activity_help_view_controller, container, false);
        context = root.getContext();
        Typeface custom_font_normal_Bold = Typeface.createFromAsset(
                getActivity().getAssets(),
                "fonts/Volkswagen-Serial-Heavy-Regular.ttf");

        title_Ccm = (TextView) root.findViewById(R.id.title_Ccm);
        title_Ccm.setTypeface(custom_font_normal_Bold);

        titleExplain1 = (TextView) root.findViewById(R.id.titleExplain1);
        titleExplain2 = (TextView) root.findViewById(R.id.titleExplain2);
        titleExplain3 = (TextView) root.findViewById(R.id.titleExplain3);
        titleExplain4 = (TextView) root.findViewById(R.id.titleExplain4);
        titleExplain5 = (TextView) root.findViewById(R.id.titleExplain5);
        titleExplain6 = (TextView) root.findViewById(R.id.titleExplain6);
        titleExplain1.setTypeface(custom_font_normal_Bold);
        titleExplain2.setTypeface(custom_font_normal_Bold);
        titleExplain3.setTypeface(custom_font_normal_Bold);
        titleExplain4.setTypeface(custom_font_normal_Bold);
        titleExplain5.setTypeface(custom_font_normal_Bold);
        titleExplain6.setTypeface(custom_font_normal_Bold);

        imgExplain1 = (ImageView) root.findViewById(R.id.imgExplain1);
        imgExplain2 = (ImageView) root.findViewById(R.id.imgExplain2);
        imgExplain3 = (ImageView) root.findViewById(R.id.imgExplain3);
        imgExplain4 = (ImageView) root.findViewById(R.id.imgExplain4);
        imgExplain5 = (ImageView) root.findViewById(R.id.imgExplain5);
        imgExplain6 = (ImageView) root.findViewById(R.id.imgExplain6);



        // DiskCacheStrategy.ALL caches both the source and the resized result. fitCenter scales
        // each image to fit its view while keeping its aspect ratio.
        Glide.with(getActivity()).load(R.drawable.help1).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(imgExplain1);
        Glide.with(getActivity()).load(R.drawable.help2).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(imgExplain2);
        Glide.with(getActivity()).load(R.drawable.help3).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(imgExplain3);
        Glide.with(getActivity()).load(R.drawable.help4).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(imgExplain4);
        Glide.with(getActivity()).load(R.drawable.help5).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(imgExplain5);
        Glide.with(getActivity()).load(R.drawable.help6).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(imgExplain6);

        imageButton = (ImageButton) root.findViewById(R.id.btn_close);
        imageButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View arg0) {

                        ((SlidingActivity) getActivity()).showMenu();
                    }
                }
        );



        return root;
    }

    /**
     * Creates a fresh fragment and stores fragmentName under "fragment_name" in its arguments. It
     * also overwrites the static fragmentTitle and currentfragment fields.
     */
    public static HelpViewController newInstance(String fragmentName) {
        currentfragment = new HelpViewController();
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
        // Retaining the instance keeps this fragment object, and its fields, alive when the
        // activity is recreated on a configuration change.
        setRetainInstance(true);


    }

    @Override
    public void onResume() {
        super.onResume();

    }



}
