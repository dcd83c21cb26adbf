/*
 * Home screen fragment: it shows three panel images in a paging view with previous and next arrows
 * and a dot indicator, a header with logo, background and styled titles, and a button that opens
 * the side menu or the login screen. onCreateView builds all of this and restores any stored user
 * from the "UserInfo" preferences into Singleton. When the "DisplaySplash" flag is set, it keeps
 * the controls disabled behind a splash image for three seconds, then fades the image out and
 * clears the flag. onResume and displayLoginOnStart read and write the "isDisplayingLogin" flag in
 * those preferences, so the login activity is launched at most once while that flag stays set. The
 * settings field is assigned in onCreateView and onResume, so displayMenuLatteral and
 * displayLoginOnStart need one of those to have run first.
 */
package com.Galverel.Galverel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rd.PageIndicatorView;
import com.squareup.picasso.Picasso;
import com.tiagosantos.enchantedviewpager.EnchantedViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class RootController extends Fragment
{
    private View root;
    ImageButton imageButton;
    private EnchantedViewPager viewPager;
    private ImageButton btn_next,btn_previous;
    private ImageButton btn_ChangeInter;
    public static final String PREFS_NAME = "app_pref";
    /**
     * Index of the page the arrows act on. Both the pager listener and the arrow clicks update it,
     * and the arrows keep it within 0 to 2 for the three panels.
     */
    int currentPage = 0;
    int layoutWidth,layoutHeight;
    private static final String TAG = "RootController";
    ArrayList<SectionDataModel> allSampleData;
    Context context;
    CountDownTimer timer;
    ImageView imageViewSplash;
    SharedPreferences settings;
    TextView titlePrice,titlePrice2,titleExplain;
    ImageView bgimage,logoApp;
    SharedPreferences.Editor  editor;
    /**
     * Copies of the "isDisplayingLogin" and "isDisconnected" preference flags. onResume refreshes
     * them and displayLoginOnStart reads them.
     */
    boolean isDisplayingLogin,isDiconnected;
    Timer timerNewsBook;
    /**
     * Panel drawables shown by the pager; the arrow logic assumes exactly three of them, at
     * indexes 0 to 2.
     */
    private static final Integer[] IMAGES= {R.drawable.panel_1, R.drawable.panel_2, R.drawable.panel_3};

    /**
     * Pager data built from IMAGES in onCreateView; it lives on with the retained fragment
     * instance.
     */
    private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();
    /**
     * Stores the name under "fragment_name" in the arguments bundle, which the system restores
     * when it recreates the fragment; onCreate does not read the value.
     */
    public static RootController newInstance(String param1)
    {
        RootController fragment = new RootController();
        Bundle args = new Bundle();
        args.putString("fragment_name", param1);
        fragment.setArguments(args);
        return fragment;
    }
    public RootController()
    {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
        }
    }
    @Override
    public void onPause()
    {
        super.onPause();
        // Cancel and drop the news timer so that no task of it runs while the fragment is paused;
        // null means none is pending.
        if(timerNewsBook != null)
        {
            timerNewsBook.cancel();
            timerNewsBook = null;
        }
    }
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The splash countdown belongs to this view; it must not fire once the view is gone.
        if(timer != null)
        {
            timer.cancel();
        }
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // Reloaded on every resume, so flag changes made while this fragment was not in front are
        // seen here.
        settings = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        isDisplayingLogin = settings.getBoolean("isDisplayingLogin", false);
        isDiconnected = settings.getBoolean("isDisconnected", false);
        //si l'utilisateur vient de se déconnecte, afficher la fenetre de login
        if(isDiconnected && !isDisplayingLogin)
        {
            // The flag is stored before the launch so that the resume which follows the login
            // screen does not launch it a second time.
            isDisplayingLogin = true;
            editor = settings.edit();
            editor.putBoolean("isDisplayingLogin", isDisplayingLogin);
            editor.commit();

            displayLoginScreen();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        root = inflater.inflate(R.layout.activity_root, container, false);
        context = root.getContext();
        // Keeps this instance across configuration changes, so fields such as ImagesArray and
        // currentPage survive while the view is rebuilt.
        setRetainInstance(true);
        // The editor taken here commits no changes. settings is then pointed at "UserInfo", the
        // store that every later read and write in this class uses.
        this.settings = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.commit();
        Typeface custom_font_normal_Bold = Typeface.createFromAsset(getActivity().getAssets(),  "fonts/Volkswagen-Serial-Heavy-Regular.ttf");
        this.settings = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // fetch only warms Picasso's cache for these drawables, so later loads of them are quick.
        Picasso.with(getActivity()).load(R.drawable.app_logo_inapp).fetch();
        Picasso.with(getActivity()).load(R.drawable.dassav_img_default_profil).fetch();
        editor = settings.edit();
        titleExplain = (TextView)root.findViewById(R.id.titleExplain);
        titlePrice  = (TextView)root.findViewById(R.id.titlePrice);
        titlePrice2  = (TextView)root.findViewById(R.id.titlePrice2);
        bgimage = (ImageView)root.findViewById(R.id.bgimage);
        logoApp = (ImageView)root.findViewById(R.id.logoApp);
        Picasso.with(getContext()).load(R.drawable.app_logo_inapp_white).noFade().into(logoApp);
        // The background is decoded at reduced size, aiming at 500x500, to limit memory; see
        // calculateInSampleSize.
        Bitmap testBtm = decodeSampledBitmapFromResource(getResources(), R.drawable.oldbg_menu, 500, 500);
        bgimage.setImageBitmap(testBtm);
        // Emptied first: the retained fragment keeps the list when its view is made again.
        ImagesArray.clear();
        for(int i=0;i<IMAGES.length;i++)
            ImagesArray.add(IMAGES[i]);
        viewPager=(EnchantedViewPager) root.findViewById(R.id.viewpager);
        viewPager.removeScale();
        viewPager.setAdapter(new SlidingImage_Adapter(getContext(), ImagesArray));
        // Called while the user drags or an animated setCurrentItem moves the pager. position is
        // the page at the left edge, so a swipe from page 1 toward page 0 already reports 0. The
        // arrows follow from it: there is no previous arrow on page 0 and no next arrow on page 2.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                currentPage = position;
                if (position == 0)
                {
                    btn_next.setVisibility(View.VISIBLE);
                    btn_previous.setVisibility(View.INVISIBLE);
                }
                else if (position == 2)
                {
                    btn_next.setVisibility(View.INVISIBLE);
                    btn_previous.setVisibility(View.VISIBLE);
                }
                else
                {
                    btn_next.setVisibility(View.VISIBLE);
                    btn_previous.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onPageSelected(int position) {}
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        PageIndicatorView pageIndicatorView = (PageIndicatorView)root.findViewById(R.id.pageIndicatorView);
        pageIndicatorView.setViewPager(viewPager);
        imageViewSplash = (ImageView)root.findViewById(R.id.SplashImage);
        titlePrice.setTypeface(custom_font_normal_Bold);
        titlePrice2.setTypeface(custom_font_normal_Bold);
        titleExplain.setTypeface(custom_font_normal_Bold);
        SharedPreferences settings = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // This flag decides whether the splash gate below runs; animationFadeSpalsh clears it when
        // the fade ends.
        final Boolean isDisplayingSplash = settings.getBoolean("DisplaySplash", false);
        btn_previous = (ImageButton) root.findViewById(R.id.btn_previous);
        btn_previous.setVisibility(View.INVISIBLE);
        btn_previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // Steps back only from pages 1 and 2. The second check hides the arrow once page 0
                // is reached: at page 1, a click moves to 0 and hides it.
                if(currentPage>0)
                {
                    btn_previous.setVisibility(View.VISIBLE);
                    btn_next.setVisibility(View.VISIBLE);
                    currentPage--;
                    viewPager.setCurrentItem(currentPage,true);
                }
                if(currentPage==0)
                    btn_previous.setVisibility(View.INVISIBLE);
            }
        });
        btn_next = (ImageButton) root.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Steps forward only from pages 0 and 1. At page 1, a click moves to 2, and the
                // second check then hides the next arrow.
                if(currentPage<2)
                {
                    btn_previous.setVisibility(View.VISIBLE);
                    btn_next.setVisibility(View.VISIBLE);
                    currentPage++;
                    viewPager.setCurrentItem(currentPage,true);
                }
                if(currentPage==2)
                    btn_next.setVisibility(View.INVISIBLE);
            }
        });
        // A stored non-empty "UserData" JSON string is parsed with Gson into a User and made the
        // current user in Singleton.
        if(settings.getString("UserData", "").length() != 0)
        {
            Gson gson = new Gson();
            String json = settings.getString("UserData","");
            User obj = gson.fromJson(json, User.class);
            Singleton.getInstance().setutilisateur(obj);
        }
        //Button to open the left-menu
        imageButton = (ImageButton) root.findViewById(R.id.btn_close);
        imageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                displayMenuLatteral();
            }
        });
        ((SlidingActivity) getActivity()).desableMenu(false);
        // All controls start disabled and the side menu is locked. They are turned back on either
        // right away below or when the splash countdown ends.
        imageButton.setEnabled(false);
        viewPager.setEnabled(false);
        btn_previous.setEnabled(false);
        btn_next.setEnabled(false);


        if(!isDisplayingSplash)
        {
            imageViewSplash.setVisibility(View.INVISIBLE);
            imageButton.setEnabled(true);
            viewPager.setEnabled(true);
            btn_previous.setEnabled(true);
            btn_next.setEnabled(true);
        }
        else
        {
            // A 3000 ms countdown with 100 ms ticks that change nothing; only onFinish matters.
            Picasso.with(root.getContext()).load(R.drawable.splash).noFade().into(imageViewSplash);
            //CountDownTimer
            timer = new CountDownTimer(3000, 100)
            {
                public void onTick(long millisUntilFinished)
                {
                }
                public void onFinish()
                {
                    // The controls are enabled before the fade starts, so the user can act while
                    // the splash fades out over 1500 ms.
                    imageButton.setEnabled(true);
                    viewPager.setEnabled(true);
                    btn_previous.setEnabled(true);
                    btn_next.setEnabled(true);
                    startCountAnimation();
                    animationFadeSpalsh(imageViewSplash);
                }
            }.start();
        }
        return root;
    }
    /**
     * Opens the side menu when settings holds a non-empty "UserData" string, and otherwise the
     * login screen; a missing value counts as empty.
     */
    public void displayMenuLatteral()
    {
        if(settings.getString("UserData", "").length() == 0)
        {
            displayLoginScreen();
        }
        else
        {
            ((SlidingActivity) getActivity()).showMenu();
        }
    }
    /**
     * Decodes a drawable scaled down toward the requested size. A first pass with
     * inJustDecodeBounds reads only the width and height without allocating pixels. The real
     * decode then uses the computed sample size.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth,int reqHeight)
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth,reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
    /**
     * Picks the smaller of the rounded height and width ratios, or 1 when the image already fits.
     * Example: a 1200 by 2000 (height by width) image against 500x500 gives round(2.4)=2 and
     * round(4.0)=4, so the result is 2 and the image decodes at about 600 by 1000.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight)
    {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight||width > reqWidth)
        {
            final int heightRatio = Math.round((float) height/(float) reqHeight);
            final int widthRatio = Math.round((float) width/(float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
    /**
     * Launches the login screen when the user is neither disconnected nor already being shown
     * login, storing isDisplayingLogin first. It relies on the flags loaded by onResume and on
     * settings being set.
     */
    public  void displayLoginOnStart()
    {
        if(!isDiconnected && !isDisplayingLogin)
        {
            isDisplayingLogin = true;
            editor = settings.edit();
            editor.putBoolean("isDisplayingLogin", isDisplayingLogin);
            editor.commit();

            displayLoginScreen();
        }
    }
    /**
     * Starts the login activity on top of the host activity; no result is awaited.
     */
    public void displayLoginScreen()
    {
        //afficher la fenetre de login
        Intent intent = new Intent(getActivity(), LoginViewController.class);
        startActivity(intent);
    }
    //va nous dire si il existe une connexion Internet
    public boolean isOnline()
    {
        // True only if an active network exists and is connected or connecting; no active network
        // info counts as offline.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }
    /**
     * Runs a 3000 ms animator over integer values from 0 to 91250; its values go only to the
     * update listener below, which acts on no view.
     */
    private void startCountAnimation()
    {
        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(0, 91250);
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
            }
        });
        animator.start();
    }
    /**
     * Fades the given image from opaque to transparent over 1500 ms on an accelerating curve. When
     * the fade ends, the view is removed from the layout with GONE and DisplaySplash is stored as
     * false, so later view creations skip the splash.
     */
    public void animationFadeSpalsh(ImageView currentImage)
    {
        Animation fadetype = new AlphaAnimation(1.0f, 0.0f);
        fadetype.setInterpolator(new AccelerateInterpolator());
        fadetype.setDuration(1500);
        final ImageView currentImageToRemove = currentImage;
        fadetype.setAnimationListener(new Animation.AnimationListener()
        {

            @Override
            public void onAnimationStart(Animation animation)
            {
            }
            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                currentImageToRemove.setVisibility(View.GONE);
                currentImageToRemove.setEnabled(true);
                SharedPreferences settings = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("DisplaySplash", false);
                editor.commit();
            }
        });
        currentImage.startAnimation(fadetype);
    }
    /**
     * Sets up a pager with three slider fragments using the activity's fragment manager, as an
     * alternative to the image adapter that onCreateView installs.
     */
    private void setupViewPager(ViewPager viewPager)
    {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager());
        adapter.addFragment(new Slider1Fragment(), "");
        adapter.addFragment(new Slider2Fragment(), "");
        adapter.addFragment(new Slider3Fragment(), "");
        viewPager.setAdapter(adapter);
        viewPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Pager adapter over a list of fragments with a parallel list of titles. Both the page count
     * and the items come from these lists, so addFragment has to be called for each page before
     * the adapter is set.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter
    {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager)
        {
            super(manager);
        }

        @Override
        public Fragment getItem(int position)
        {
            return mFragmentList.get(position);
        }

        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes every notifyDataSetChanged drop and recreate all pages instead
            // of keeping the existing ones.
            return POSITION_NONE;
        }

        @Override
        public int getCount()
        {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title)
        {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return mFragmentTitleList.get(position);
        }
    }
}
