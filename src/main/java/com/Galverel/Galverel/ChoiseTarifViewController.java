/*
 * Fragment that offers three tariff types and a close button. newInstance builds it and keeps it
 * in a static field. onCreateView inflates the layout, applies a bold font from the assets, and
 * wires the buttons. Each type button opens TarifViewController with a code from 1 to 3. The close
 * button asks the host SlidingActivity to show its menu.
 */
package com.Galverel.Galverel;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class ChoiseTarifViewController extends Fragment {

    /**
     * Shared by every caller. Each newInstance call replaces it, so it points only at the most
     * recent fragment.
     */
    static ChoiseTarifViewController currentfragment;
    private View root;
    private static String fragmentTitle;
    private TextView titleExplain;
    private Button btn_choiseElec, btn_choisePlomb, btn_choiseSerru;
    private ImageButton btn_close;
    public static ChoiseTarifViewController newInstance(String fragmentName) {
        // Instance un fragment ChoiseTarifViewController
        currentfragment = new ChoiseTarifViewController();
        fragmentTitle = fragmentName;
        // Create and set arguments and bundle for fragment
        Bundle args = new Bundle();
        // Arguments set before the fragment is attached are kept when the system recreates it.
        args.putString("fragment_name", fragmentName);
        currentfragment.setArguments(args);
        return currentfragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // do stuff here if you get arguments
        }

        // Keeps this fragment instance across configuration changes such as rotation, although the
        // view is still rebuilt through onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        root = inflater.inflate(R.layout.activity_choise_tarif_view_controller, container, false);
        // The font is loaded again each time the view is created. createFromAsset throws if the
        // file is not in the assets.
        Typeface custom_font_normal_Bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Volkswagen-Serial-Heavy-Regular.ttf");
        titleExplain = (TextView)root.findViewById(R.id.titleExplain);
        btn_choiseElec = (Button)root.findViewById(R.id.btn_choiseElec);
        btn_choisePlomb = (Button)root.findViewById(R.id.btn_choisePlomb);
        btn_choiseSerru = (Button)root.findViewById(R.id.btn_choiseSerru);
        btn_close = (ImageButton)root.findViewById(R.id.btn_close);

        btn_choiseElec.setTypeface(custom_font_normal_Bold);
        btn_choisePlomb.setTypeface(custom_font_normal_Bold);
        btn_choiseSerru.setTypeface(custom_font_normal_Bold);
        titleExplain.setTypeface(custom_font_normal_Bold);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                ((SlidingActivity) getActivity()).showMenu();
            }
        });
        btn_choiseElec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The codes match the buttons: 1 for btn_choiseElec, 2 for btn_choisePlomb and 3
                // for btn_choiseSerru.
                displayTarifScreen(1);
            }
        });
        btn_choisePlomb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                displayTarifScreen(2);
            }
        });
        btn_choiseSerru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                displayTarifScreen(3);
            }
        });
        return root;
    }
    public void displayTarifScreen(int type){
        Intent intent = new Intent(getActivity(), TarifViewController.class);
        // TarifViewController receives the chosen code as an int extra under the key
        // "currentType".
        intent.putExtra("currentType", type);
        // Relies on getActivity(), so it must only run while the fragment is attached, as it is
        // during these click handlers.
        getActivity().startActivity(intent);
    }
}
