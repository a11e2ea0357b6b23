/*
 * Shows a splash layout, then opens SelectActivity and finishes, sometimes after first loading the
 * list of promoted apps. Offline, when dataHelper.invokeMemberFuncFromNative returns "not same",
 * or when that call throws, it waits splashDelay. Otherwise FetchDataTask sends checkValue through
 * ServerRequest off the UI thread and parses the JSON reply into the static appNames, packageNames
 * and iconUrls lists that Photoshare reads by index. Each outcome handled below ends by starting
 * SelectActivity and finishing.
 */
package banana.apps.dev.instaphotogrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import safe.data.app.getData;

/**
 * Splash screen that either waits and opens SelectActivity or first fetches the promo app list.
 */
public class SplashScreen extends Activity {
    /**
     * Duration of wait
     **/
    private static int splashDelay = 3000;
    /**
     * Delay in ms before leaving once a fetched reply has been parsed; splashDelay (3000 ms)
     * applies on the paths that skip the fetch.
     */
    private static int mainDelay = 2000;
    getData dataHelper;
    /**
     * Read by Photoshare by index, where entry i of each list describes the same app. Replaced
     * with new empty lists as soon as a non-null reply arrives.
     */
    public static ArrayList<String> appNames = new ArrayList<String>();
    public static ArrayList<String> iconUrls = new ArrayList<String>();
    public static ArrayList<String> packageNames = new ArrayList<String>();
    /**
     * Set in onCreate so FetchDataTask can read the package name while running in the background.
     */
    public static Context appContext;
    /**
     * responseJson is written by doInBackground and read by onPostExecute; checkValue is sent as
     * the request's first argument.
     */
    String responseJson, checkValue;
    String statusMessage = "";

    protected boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);
        appContext = getApplicationContext();
        // Offline, no fetch runs and the promo lists keep whatever they already held.
        if (isNetworkAvailable()) {
            try {
                getData dataClass = new getData();
                dataHelper = new getData();
                // dataClass is passed to dataHelper's own method. Its String result decides
                // whether the fetch runs; a null result throws in matches and lands in the catch
                // below.
                checkValue = dataHelper.invokeMemberFuncFromNative(dataClass);
                // The pattern has no special characters and matches must cover the whole string,
                // so this works as an exact comparison.
                if (checkValue.matches("not same")) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Intent mainIntent = new Intent(SplashScreen.this,
                                    SelectActivity.class);
                            SplashScreen.this.startActivity(mainIntent);
                            SplashScreen.this.finish();
                        }

                    }, splashDelay);
                } else {
                    new FetchDataTask().execute();
                }
            } catch (Exception e) {
                // The splash still opens SelectActivity, as without network.
                Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Intent mainIntent = new Intent(SplashScreen.this,
                                SelectActivity.class);
                        SplashScreen.this.startActivity(mainIntent);
                        SplashScreen.this.finish();
                    }

                }, splashDelay);
            }
        } else {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    Intent mainIntent = new Intent(SplashScreen.this,
                            SelectActivity.class);
                    SplashScreen.this.startActivity(mainIntent);
                    SplashScreen.this.finish();
                }

            }, splashDelay);
        }
    }

    private class FetchDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ServerRequest requestServer = new ServerRequest();
            // The reply is left in responseJson for onPostExecute; a null reply takes the
            // connection-problem branch there.
            responseJson = requestServer.request(checkValue, 2, appContext.getPackageName());
            if (responseJson != null) {
                Log.w("SplashScreen", responseJson);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (responseJson != null) {
                // The lists are replaced before parsing, so a reply that later fails to parse
                // still clears earlier promo data.
                appNames = new ArrayList<>();
                iconUrls = new ArrayList<>();
                packageNames = new ArrayList<>();
                JSONArray appList;
                JSONObject responseObject;
                try {
                    responseObject = new JSONObject(responseJson);
                    @SuppressWarnings("unused")
                    JSONObject dataObject = responseObject.getJSONObject("data");

                    try {
                        JSONObject data1Object = responseObject.getJSONObject("data1");
                        // get app icon JsonDetails as json array
                        appList = data1Object.getJSONArray("app_list_icon");
                        // Each complete item appends to all three lists in turn, which keeps them
                        // aligned by index.
                        for (int i = 0; i < appList.length(); i++) {
                            JSONObject appItem = appList.getJSONObject(i);
                            appNames.add(appItem.getString("app_name"));
                            packageNames.add(appItem.getString("package_name"));
                            iconUrls.add(appItem.getString("photo_ad_icon_url"));
                        }
                        // Leaves after mainDelay (2000 ms) once all items are parsed.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Intent in = new Intent(SplashScreen.this,
                                        SelectActivity.class);
                                SplashScreen.this.startActivity(in);
                                SplashScreen.this.finish();
                            }

                        }, mainDelay);
                    } catch (Exception e) {
                        // A missing "data1" or bad item still opens SelectActivity and keeps the
                        // items parsed so far.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Intent mainIntent = new Intent(SplashScreen.this,
                                        SelectActivity.class);
                                SplashScreen.this.startActivity(mainIntent);
                                SplashScreen.this.finish();
                            }

                        }, mainDelay);
                    }

                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Faild to connect server ! " + e,
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    Intent in = new Intent(SplashScreen.this,
                            SelectActivity.class);
                    SplashScreen.this.startActivity(in);
                    SplashScreen.this.finish();
                }

            } else {
                // A null response opens SelectActivity at once, without waiting.
                Toast.makeText(getApplicationContext(),
                        "Connection problem !\nchack your internet connection",
                        Toast.LENGTH_SHORT).show();
                Log.e("ServiceHandler", "Couldn't get any data from the url");
                Intent in = new Intent(SplashScreen.this,
                        SelectActivity.class);
                SplashScreen.this.startActivity(in);
                SplashScreen.this.finish();
            }
        }
    }
}
