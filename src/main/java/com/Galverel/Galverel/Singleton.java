/*
 * Process-wide holder of session state shared between screens: the current user profile, a token,
 * a list and a current Intervention, three image strings and an integer type, plus one Volley
 * request queue. getInstance creates the object lazily on its first call, and initInstance does
 * the same, so either may be called first. The fields last only as long as the process;
 * RootController refills the user from stored preferences when it builds its view.
 */
package com.Galverel.Galverel;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

public class Singleton
{
    public static final String TAG = Singleton.class.getSimpleName();
    /** our instance. This is a singleton afterall  */
    private static Singleton instance = null;
    public String customVar = "Hello";
    private RequestQueue mRequestQueue;
    private ArrayList<Intervention> _Arraylibrary;
    /**
     * Starts as an empty string rather than null, so code that reads the token before one is set
     * gets a blank value.
     */
    public String userToken = "";
    public int _typeBase;
    public User _profil;
    public String imgInter1;
    public String imgInter2;
    public String imgInter3;
    public Intervention _intervention;

    private Singleton(){}
    public static void initInstance()
    {
        if (instance == null)
        {
            // Create the instance
            instance = new Singleton();
        }
    }
    public static Singleton getInstance()
    {
        if (instance == null)
        {
            instance = new Singleton();
        }
        // Return the instance
        return instance;
    }
    public void customSingletonMethod() {}
    /** The app's one request queue, made on first use, so its worker threads are started once. */
    public RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            // Built from the application context, so the queue does not keep a passed-in activity
            // alive.
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return mRequestQueue;
    }
    public ArrayList<Intervention> getArraylibrary(){
        return  this._Arraylibrary;
    }
    public void setArraylibrary(ArrayList<Intervention>  Arraylibrary){
        this._Arraylibrary =  Arraylibrary;
    }
    public String getuserToken(){
        return  this.userToken;
    }
    public void setuserToken(String token){
        this.userToken =  token;
    }
    public int getTypeBase(){
        return this._typeBase;
    }
    public void setTypeBase(int typeBase){
        this._typeBase = typeBase;
    }
    public User  getUtilisateur(){
        return this._profil;
    }
    public void setutilisateur( User user_profil){
        this._profil = user_profil ;
    }
    public Intervention  getIntervention(){
        return this._intervention;
    }
    public void setIntervention( Intervention inter){
        this._intervention = inter ;
    }
    public String getimgInter1(){

        return  this.imgInter1;
    }
    public void setimgInter1(String img1){
        this.imgInter1 = img1;
    }
    public String getimgInter2(){
        return this.imgInter2;
    }
    public void setimgInter2(String img2){
        this.imgInter2 = img2;
    }
    public String getimgInter3(){
        return this.imgInter3;
    }
    public void setimgInter3(String img3){
        this.imgInter3 = img3;
    }

}
