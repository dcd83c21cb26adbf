package com.Galverel.Galverel;

import org.json.JSONObject;

//un simple callback pour les requetes du WebService
public interface ServerResponseManager
{
    public void manageServerResponse(String requestType, JSONObject result);
    /**
     * Called before and after a request, keyed by the same request type string.
     */
    public void onPreExecute(String requesType);
    public void onPostExecute(String requesType);
}
