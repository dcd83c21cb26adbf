/*
 * Runs one POST request off the main thread with AsyncTask and reports to a ServerResponseManager.
 * onPreExecute calls Tools.isInternetConnected and, only when it returns true, tells the manager
 * the request starts; doInBackground passes the URL, "POST" and the parameters to
 * JSONParser.makeHttpRequest; onPostExecute hands the JSON to the manager and then signals the
 * end. A task cancelled after a failed request still reaches onPostExecute through onCancelled,
 * where isCancelled skips the response handling, so the manager gets the end call without a
 * result.
 */
package com.Galverel.Galverel;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

///////////////////////////////////////////////////////////////////////////////////
////
////		CLASS: RequestServer
////
////		PURPOSE: Generic Request server for Async request calls
////
////		ONLY MANAGE HTTP REQUEST POST
////
///////////////////////////////////////////////////////////////////////////////////
public class RequestServer extends AsyncTask<String, Void, JSONObject> {


    /////////////////////////////////////////////////////////////////////////
    //	CONST
    /////////////////////////////////////////////////////////////////////////

    private static final String TAG = "RequestServer" ;


    /////////////////////////////////////////////////////////////////////////
    //	ATTRIBUTES
    /////////////////////////////////////////////////////////////////////////

    private ServerResponseManager _server_response_manager ;
    private Activity _activity ;

    private String _request_url ;
    private List<NameValuePair> _request_parameters ;

    private JSONParser _json_parser ;
    /**
     * True only when the check in onPreExecute passed; it decides whether onCancelled still gives
     * the manager its post call.
     */
    private boolean _is_sent ;


    /////////////////////////////////////////////////////////////////////////
    //	CONTRUCTOR
    /////////////////////////////////////////////////////////////////////////
    public RequestServer(String __request_url, List __request_parameters,
                         Activity __activity, ServerResponseManager __server_response_manager)
    {
        this._request_url = __request_url ;
        this._request_parameters = __request_parameters ;

        this._activity = __activity ;
        this._server_response_manager = __server_response_manager ;

        _json_parser = new JSONParser() ;
        for (NameValuePair isValide : this._request_parameters) {
        }
    }


    /////////////////////////////////////////////////////////////////////////
    //	ASYNC METHODS
    /////////////////////////////////////////////////////////////////////////

    protected void onPreExecute()
    {
        // When the check fails, the task is cancelled before sending, and the manager gets neither
        // its pre call nor, since _is_sent stays false, its post call.
        _is_sent = Tools.isInternetConnected(_activity) ;
        if (_is_sent)
            _server_response_manager.onPreExecute(_request_url) ;
        else
            this.cancel(true) ;
        super.onPreExecute();
    }


    protected JSONObject doInBackground(String... __args)
    {

        JSONObject json_object = null ;
        boolean is_reponse_ok = false ;

        try
        {
            json_object = _json_parser.makeHttpRequest(_request_url, "POST", _request_parameters);
            // Set only after makeHttpRequest returns without throwing, so a null result still
            // counts as a response; any exception leaves it false and the task is cancelled.
            is_reponse_ok = true ;
        }
        catch (Exception e)
        {
            if (!is_reponse_ok)
                this.cancel(true) ;
        }
        finally
        {
            if (!is_reponse_ok)
                this.cancel(true) ;
        }


        return json_object ;
    }


    protected void onPostExecute(JSONObject __json_object)
    {
        // When reached through onCancelled, isCancelled is true, so only the manager's
        // onPostExecute runs and the JSON, possibly null, is not handled.
        if (!this.isCancelled())
            _server_response_manager.manageServerResponse(_request_url, __json_object) ;
        _server_response_manager.onPostExecute(_request_url) ;
    }


    // A request that failed in doInBackground cancelled the task, so onPostExecute does not run:
    // the manager still gets its post call, as for every request it got a pre call for.
    protected void onCancelled(JSONObject __json_object)
    {
        if (_is_sent)
            onPostExecute(__json_object) ;
    }


}
