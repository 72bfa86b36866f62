/*
 * Loads a JSON array of related-app entries, either by downloading it over HTTP or from a local
 * copy. A download also stores the response text in the shared preferences. The cached path reads
 * that stored text back, and falls back to a bundled raw resource when none is stored. Both paths
 * write the text into the static json field and parse it into the static jArray, so all instances
 * share them. A failed load leaves the previous text and array in place.
 */
package com.branoro.IdeaMkApps;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.branoro.surpriseeggsdolls.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONParser {

    public JSONArray getJSONStrFromUrl(String UrlAddress, Context mContext){
        try {
            // Exceptions from the request are swallowed, so on any network or HTTP error json
            // keeps its previous value and is parsed again below.
            sendGet(UrlAddress, mContext);
        }
        catch(Exception e){ e.printStackTrace();}
        // try parse the string to a JSON object
        try {
            // If parsing fails, jArray is left as it was, which is null before any successful
            // parse.
            jArray = new JSONArray(json);
        } catch (JSONException e) {
            Log.e("JSON Array", "Error parsing data " + e.toString());
        }
        return  jArray;
    }

    // HTTP GET request; the response is also cached in the shared preferences
    private void sendGet(String UrlAddress, Context mContext) throws Exception {
        //create a url object
        URL url = new URL(UrlAddress);
        //create a urlconnection object
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("GET");

        //wrap the urlconnection in a bufferedreader
        urlConnection.getResponseCode();
        // getInputStream throws an IOException for HTTP error statuses, which ends sendGet before
        // json or the cache is changed.
        BufferedReader bufferedReader = new BufferedReader(new
                InputStreamReader(urlConnection.getInputStream()));
        String line;
        StringBuffer sbResponse = new StringBuffer();

        //read from the urlconnection via the bufferedreader
        while ((line = bufferedReader.readLine())!=null) {
            // Each line gets its newline back because readLine strips it.
            sbResponse.append(line + "\n");
        }
        bufferedReader.close();

        json = sbResponse.toString();

        SharedPreferences sharedPref;
        sharedPref = new ObscuredSharedPreferences(
                mContext, mContext.getSharedPreferences(
                        Constants.share_pref_name, Context.MODE_PRIVATE));

        SharedPreferences.Editor etr = sharedPref.edit();
        // The raw, unparsed response is stored, so getJSONFromCachedData can parse it later
        // without a network request.
        etr.putString(Constants.IdeaMKApps__URLFile, sbResponse.toString());
        etr.apply();

    }

    public JSONArray getJSONFromCachedData(Context mContext){
        // prefer the JSON cached from the last download, otherwise use the bundled copy

        boolean isCachedJSON = false;
        String jsonStr = null;

        StringBuffer jsonContext = new StringBuffer();
        try {
            SharedPreferences sharedPref;

            sharedPref = new ObscuredSharedPreferences(
                    mContext, mContext.getSharedPreferences(
                            Constants.share_pref_name, Context.MODE_PRIVATE));

            jsonStr = sharedPref.getString(Constants.IdeaMKApps__URLFile, null);
            // A null or empty stored value counts as no cache and falls through to the bundled
            // resource.
            if(jsonStr != null && !jsonStr.equals("")){
                isCachedJSON = true;
            }else {
                String line;
                BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(
                        mContext.getResources().openRawResource(R.raw.related_app_cache)));
                try {
                    while ((line = bufferedReader.readLine()) != null) {
                        jsonContext.append(line);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The stored download takes priority, and the bundled text is used only when nothing was
        // cached.
        if(isCachedJSON){
            json = jsonStr;
        } else {
            json = jsonContext.toString();
        }

        try {
            jArray = new JSONArray(json);
        } catch (JSONException e) {
            Log.e("JSON Array", "Error parsing data " + e.toString());
        }
        return  jArray;
    }
    static InputStream is = null;
    static JSONArray jArray = null;
    static String json = "";
}
