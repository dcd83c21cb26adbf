/*
 * Full-screen activity that lists the tariffs of one category, chosen by the "currentType" extra.
 * onCreate sets up the views and calls getData, which posts the category to GET_SECTION_TARIF and
 * fills _catetarif_list. Only on a 200 reply does it call getDataTarif, which posts the same
 * category to GET_LIST_TARIF, fills _tarif_list and builds a sectioned CustomAdapter from both
 * lists. The two requests therefore run strictly in that order, and splitting tariffs into
 * sections depends on the sections being loaded first. With no connection, neither request is sent
 * and the list stays empty.
 */
package com.Galverel.Galverel;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TarifViewController extends AppCompatActivity{

    /**
     * Holds the activity so the anonymous Volley listeners can build dialogs and the adapter.
     */
    private Context mContext ;
    private ListView listView;
    private ArrayList<Cate_Tarif> _catetarif_list ;
    private ArrayList<Tarif> _tarif_list ;
    private TextView title_tarif;
    private ImageButton imageButton;
    private CustomAdapter mAdapter;
    /**
     * Category id sent to both endpoints as Cate_Tarif_id. It defaults to 1 when the intent
     * carries no extra.
     */
    private int CurrentType;
    private ImageView imgType;
    private int drawableId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tarif_view_controller);

        CurrentType = getIntent().getIntExtra("currentType",1);
        ActionBar actionbar = getSupportActionBar();
        actionbar.hide();
        // Loaded from assets on each creation and applied only to the title.
        final Typeface custom_font_normal_Bold = Typeface.createFromAsset(getAssets(), "fonts/Volkswagen-Serial-Heavy-Regular.ttf");

        _catetarif_list = new ArrayList<Cate_Tarif>();
        _tarif_list = new ArrayList<Tarif>();

        mContext = this;

        imgType = (ImageView) findViewById(R.id.imgType);
        // For example, currentType 2 picks ico_plomb, while 3, 0 or any other value other than 1
        // falls through to ico_serru.
        if (CurrentType == 1) {
            drawableId = R.drawable.ico_elec;
        } else if (CurrentType == 2) {
            drawableId = R.drawable.ico_plomb;
        } else {
            drawableId = R.drawable.ico_serru;
        }
        Glide.with(this)
                .load(drawableId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(imgType);

        title_tarif = (TextView)findViewById(R.id.title_tarif);
        title_tarif.setTypeface(custom_font_normal_Bold);
        listView = (ListView)findViewById(R.id.list_tarif);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position,
                                    long id) {
            }
        });

        imageButton = (ImageButton) findViewById(R.id.btn_close);
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    finish();

                }
            });


        // Starts the section request only; the tariff request follows from its callback.
        getData();
    }

    /**
     * Second step of the load chain. It must run after _catetarif_list is filled, because the
     * sections present when the reply arrives decide how the tariffs are grouped.
     */
    public void getDataTarif(){

        if(Tools.isInternetConnected(this)){
            // Clearing here makes the reply's tariffs start at index 0. _tarif_list and the parsed
            // _tarif then hold the same items at the same positions, which the row text below
            // depends on.
            _tarif_list.clear();
            RequestQueue queue = Singleton.getInstance().getRequestQueue(this);
            StringRequest postRequest = new StringRequest(Request.Method.POST, AdresseServeur.GET_LIST_TARIF,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);

                            // A code other than 200 leaves the list unchanged; a malformed body or a
                            // missing key also shows the generic error.
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int code = jsonObject.getInt("code");

                                if(code == 200){
                                    // A new adapter is built for each reply, so rows from an
                                    // earlier load are not carried over.
                                    mAdapter = new CustomAdapter(mContext,_catetarif_list,_tarif_list);
                                    JSONArray _objects = jsonObject.getJSONArray("data");
                                    String _tabs = _objects.toString();
                                    // parseList turns the data array into Tarif objects through
                                    // the generated Tarif$$JsonObjectMapper.
                                    List<Tarif> _tarif = LoganSquare.parseList(_tabs,Tarif.class);
                                    for (Tarif h : _tarif) {
                                        _tarif_list.add(h);
                                    }
                                    // Tariffs arrive ordered by section; each section consumes getTotal() entries
                                    int startingIndex = 0;
                                    // Example: section totals of 2 and 3 take tariffs 0–1 and 2–4.
                                    // If the totals add up to more than the number of tariffs, get
                                    // throws and the catch shows the generic error instead.
                                    for(int i = 0 ; i < _catetarif_list.size();i++) {

                                        mAdapter.addSectionHeaderItem(_catetarif_list.get(i).getnom_cate());

                                        for (int y = 0; y < _catetarif_list.get(i).getTotal(); y++) {
                                            // Each row reads as definition, colon, price. For
                                            // example, Definition "Socket" with Price "30" gives
                                            // "Socket: 30".
                                            mAdapter.addItem(_tarif_list.get(startingIndex).getDefinition() + ": " + _tarif.get(startingIndex).getPrice());
                                            startingIndex++;

                                        }
                                    }

                                    // Setting the adapter swaps in the new rows, and
                                    // notifyDataSetChanged then redraws the list.
                                    listView.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                            catch (Exception e) {
                                new AlertDialog.Builder(mContext).setTitle(R.string.app_name).setMessage(R.string.error500)
                                        .setNegativeButton(R.string.ok, null).show();
                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        // Network errors reported by Volley show nothing, and the list stays as it
                        // was.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams()
                {
                    Map<String, String>  params = new HashMap<String, String>();
                    // The category is sent as a form parameter string, for example "2".
                    params.put("Cate_Tarif_id",String.valueOf(CurrentType));

                    return params;
                }
            };

            queue.add(postRequest);
        }
    }

    /**
     * First step of the chain: loads the section headers for CurrentType, each with a name and a
     * tariff count.
     */
    public void getData(){
        if(Tools.isInternetConnected(this)){
            // Cleared so that calling this again does not add the sections twice.
            _catetarif_list.clear();
            RequestQueue queue = Singleton.getInstance().getRequestQueue(this);
            StringRequest postRequest = new StringRequest(Request.Method.POST, AdresseServeur.GET_SECTION_TARIF,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int code = jsonObject.getInt("code");

                                if(code == 200){
                                    JSONArray _objects = jsonObject.getJSONArray("data");
                                    String _tabs = _objects.toString();
                                    List<Cate_Tarif> _cate_Tarif = LoganSquare.parseList(_tabs,Cate_Tarif.class);
                                    for (Cate_Tarif h : _cate_Tarif) {
                                        _catetarif_list.add(h);
                                    }

                                    // Only a 200 reply moves on to the tariff request. Any other
                                    // code stops the load without a message.
                                    getDataTarif();

                                }
                            }
                            catch (Exception e) {
                                new AlertDialog.Builder(mContext).setTitle(R.string.app_name).setMessage(R.string.error500)
                                        .setNegativeButton(R.string.ok, null).show();
                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams()
                {
                    Map<String, String>  params = new HashMap<String, String>();
                    params.put("Cate_Tarif_id",String.valueOf(CurrentType));

                    return params;
                }
            };

            queue.add(postRequest);
        }
    }

}
