/*
 * Shows the current user's interventions in a list screen, reloading them from the server each
 * time the screen resumes. onResume waits one second on a timer, then, if a user is logged in,
 * hides the list and calls getData. getData posts the user id, parses the returned array into
 * Intervention objects, stores the list in the shared Singleton and binds it to the ListView
 * through an Inter_Cell adapter. Tapping a row opens the detail screen with the row position; the
 * two buttons open the side menu or the creation screen.
 */
package com.Galverel.Galverel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bluelinelabs.logansquare.LoganSquare;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListInterViewController extends Fragment {

    private View root;
    /**
     * Static, so it holds the title from the latest newInstance call and is shared by every
     * instance.
     */
    private static String fragmentTitle;
    /**
     * Points at the instance most recently built by newInstance, not necessarily the one on
     * screen.
     */
    static ListInterViewController currentfragment;
    private ListView listView;
    private ArrayList<Intervention> _library_list;
    private Inter_Cell mAdapterLibrary;
    private Context context;
    private ImageButton btn_close;
    private ImageButton btn_newInter;
    private TextView title_param;
    AVLoadingIndicatorView avi;
    CountDownTimer timer;

    public ListInterViewController() {
    }

    /**
     * The page name also goes into the arguments bundle under "fragment_name", which the framework
     * keeps when it recreates the fragment, while the static fields are simply overwritten on the
     * next call.
     */
    public static ListInterViewController newInstance(String page) {
        currentfragment = new ListInterViewController();
        fragmentTitle = page;

        Bundle args = new Bundle();
        args.putString("fragment_name", page);
        currentfragment.setArguments(args);

        return currentfragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.activity_list_inter_view_controller, container, false);
        context = root.getContext();
        // Font
        Typeface custom_font_normal_Bold = Typeface.createFromAsset(getActivity().getAssets(),  "fonts/Volkswagen-Serial-Heavy-Regular.ttf");
        avi = (AVLoadingIndicatorView) root.findViewById(R.id.material_design_linear_scale_progress_loader);
        // Stays visible until getData gets a response or an error back.
        avi.setVisibility(View.VISIBLE);

        btn_newInter = root.findViewById(R.id.btn_newInter);
        btn_close = root.findViewById(R.id.btn_close);
        title_param = root.findViewById(R.id.title_param);
        title_param.setTypeface(custom_font_normal_Bold);

        // Created once per view; getData clears and refills this same list rather than replacing
        // it.
        _library_list = new ArrayList<>();
        listView = root.findViewById(R.id.list_inter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long arg) {
                Intent intent = new Intent(getActivity(), DisplayInterViewController.class);
                // Only the row index is passed; it indexes _library_list, the same list that
                // getData hands to the Singleton.
                intent.putExtra("currentInter", position);
                startActivity(intent);
            }
        });

        // The cast requires the host activity to be a SlidingActivity; any other host throws
        // ClassCastException on tap.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // show the sliding menu
                ((SlidingActivity) getActivity()).showMenu();
            }
        });
        btn_newInter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Inter = new Intent(getActivity(), CreateInterViewController.class);
                startActivity(Inter);
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume builds and starts a new one-second timer, so each return to the screen
        // triggers a fresh load when it ends; onTick is empty since only the end matters.
        timer = new CountDownTimer(1000,1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // With no logged-in user no request is made and the list simply stays hidden.
                if(Singleton.getInstance().getUtilisateur() != null){
                    listView.setVisibility(View.INVISIBLE);
                    // The list stays hidden and untappable until a successful response re-enables
                    // it, so rows from the previous load cannot be opened during the reload.
                    listView.setEnabled(false);
                    getData();
                }
                else {
                    listView.setVisibility(View.INVISIBLE);
                }
            }
        };
        timer.start();
    }



    public void getData(){
        // Without a connection nothing is sent, and the list keeps the hidden, disabled state set
        // in onResume.
        if(Tools.isInternetConnected(context)) {
            // Emptied before the request, so rows from an earlier load never mix with the new
            // ones.
            _library_list.clear();
            // Every load goes through the app's one request queue.
            RequestQueue queue = Singleton.getInstance().getRequestQueue(context);
            StringRequest postRequest = new StringRequest(Request.Method.POST, AdresseServeur.GET_LIST_INTER,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            int code;
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                code = jsonObject.getInt("code");
                                // Any code other than 200, a malformed body or a missing "data"
                                // array only hides the loader; the list stays hidden and disabled.
                                if (code == 200){
                                    mAdapterLibrary = new Inter_Cell(root.getContext(), _library_list);
                                    JSONArray myArray = jsonObject.getJSONArray("data");
                                    String jsonString = myArray.toString();
                                    // The array is turned back into text so LoganSquare can map
                                    // each element through the Intervention mapper.
                                    List<Intervention> library= LoganSquare.parseList(jsonString, Intervention.class);
                                    for( int i=0; i<library.size();i++){
                                        _library_list.add(library.get(i));
                                    }
                                    // Stored in the Singleton before the list is made visible and
                                    // tappable again.
                                    Singleton.getInstance().setArraylibrary(_library_list);
                                    listView.setVisibility(View.VISIBLE);
                                    listView.setEnabled(true);
                                    // A new adapter is attached on each success; it wraps
                                    // _library_list, so notifyDataSetChanged redraws from the rows
                                    // just added.
                                    listView.setAdapter(mAdapterLibrary);
                                    mAdapterLibrary.notifyDataSetChanged();
                                    avi.setVisibility(View.INVISIBLE);
                                }
                                else if(code == 404){
                                    avi.setVisibility(View.INVISIBLE);
                                }
                                else {
                                    avi.setVisibility(View.INVISIBLE);
                                }
                            } catch (Exception e) {
                                avi.setVisibility(View.INVISIBLE);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // error
                            avi.setVisibility(View.INVISIBLE);
                        }
                    }
            ) {
                // Volley calls this when building the POST body, so the user id is read at send
                // time; a user with id 42 sends the form field User_id=42. It relies on a
                // logged-in user, which onResume checks before calling getData.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("User_id", String.valueOf(Singleton.getInstance().getUtilisateur().getUser_id()));
                    return params;
                }
            };
            queue.add(postRequest);
        }
    }
}
