/*
 * Talks to a PHP backend over HTTP through one shared Volley queue and merges the user's saved
 * pastes into the local clip table. auth is the public entry point. sendAuth sends the fields of
 * Globalvar.currentUser as a GET query to the user endpoint, and its success callback passes the
 * returned "userId" to getAllPastes, whose success callback writes each returned paste into
 * tbl_clip. Both requests are asynchronous and report back through JSONObjectHandler, so the
 * database writes happen after auth has returned. Globalvar.currentUser must be set before auth is
 * called.
 */
package hk.lorvodex.copyandpaste;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import hk.lorvodex.copyandpaste.model.AccountType;
import hk.lorvodex.copyandpaste.model.ClipType;
import hk.lorvodex.copyandpaste.model.DeviceType;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackendService {
    /**
     * Logging
     */
    private static final String TAG = "BackendService";

    /**
     * PHP constants
     */
    private static final String SCHEME = "http";
    private static final String AUTHORITY = "192.168.62.108/php_responsive";
    private static final String APP = "copy_n_paste";
    private static final String ENDPOINT_USER = "app_user.php";
    private static final String ENDPOINT_PASTE = "app_paste.php";

    /**
     * Local vars
     */
    private Context mContext;
    /**
     * Static so that every instance shares one queue; it is built lazily from the application
     * context, so it does not hold on to an activity.
     */
    private static RequestQueue queue;

    public BackendService(Context context) {
        mContext = context;
    }

    private void sendAuth(final JSONObjectHandler handler) {
        // Lazy creation is repeated in each request method so that whichever runs first creates
        // the queue.
        if (queue == null) queue = Volley.newRequestQueue(mContext.getApplicationContext());

        String fullName = Globalvar.currentUser.getFullName();
        String firstName = Globalvar.currentUser.getFirstName();
        String lastName = Globalvar.currentUser.getLastName();
        String email = Globalvar.currentUser.getEmail();
        String imageUrl = Globalvar.currentUser.getImageUrl();
        // account and device are converted with toString below, so both must be non-null or the
        // call throws a NullPointerException.
        AccountType account = Globalvar.currentUser.getAccountType();
        DeviceType device = Globalvar.currentUser.getDeviceType();
        String facebookId = Globalvar.currentUser.getFacebookId();
        String accessToken = Globalvar.currentUser.getAccessToken();

        Uri.Builder url = new Uri.Builder();
        url.scheme(SCHEME)
                .encodedAuthority(AUTHORITY)
                .appendPath(APP)
                .appendPath(ENDPOINT_USER)
                .appendQueryParameter("fullName", fullName)
                .appendQueryParameter("firstName", firstName)
                .appendQueryParameter("lastName", lastName)
                .appendQueryParameter("email", email)
                .appendQueryParameter("imageUrl", imageUrl)
                .appendQueryParameter("account", account.toString())
                .appendQueryParameter("device", device.toString())
                .appendQueryParameter("facebookId", facebookId)
                .appendQueryParameter("accessToken", accessToken);
        // appendQueryParameter encodes each value, so spaces or ampersands in names don't break
        // the query string.
        String urlString = url.build().toString();

        // The query carries the access token and user data, so it is left out of the log
        if (Globalvar.DEBUG)            Log.d(TAG, "API_AUTH_USER called: " + url.build().buildUpon().clearQuery().build().toString());

        // A GET with no body; Volley delivers both listeners on the main thread.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, urlString, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handler.completion(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handler.errorCompletion(error);
            }
        });
        queue.add(req);
    }

    private void getAllPastes(String userId, final JSONObjectHandler handler) {
        if (Globalvar.DEBUG)            Log.d(TAG, "actionSync");

        if (queue == null) queue = Volley.newRequestQueue(mContext.getApplicationContext());

        Uri.Builder url = new Uri.Builder();
        url.scheme(SCHEME)
                .encodedAuthority(AUTHORITY)
                .appendPath(APP)
                .appendPath(ENDPOINT_PASTE)
                .appendQueryParameter("userId", userId);
        String urlString = url.build().toString();

        if (Globalvar.DEBUG)            Log.d(TAG, "API_GET_ALL_CLIPS called: " + urlString);

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, urlString, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handler.completion(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handler.errorCompletion(error);
            }
        });
        queue.add(req);
    }

    /**
     * Sends the current user to the backend, then adds that user's pastes to the history.
     */
    public void auth() {
        sendAuth(new JSONObjectHandler() {
            @Override
            public void completion(JSONObject response) {
                // optString gives an empty string instead of throwing when "userId" is absent, and
                // the paste request is still sent with that value.
                getAllPastes(response.optString("userId"), new JSONObjectHandler() {
                    @Override
                    public void completion(JSONObject response) {
                        JSONArray pastes = response.optJSONArray("pastes");
                        // A response without a "pastes" array adds nothing and leaves the database
                        // untouched.
                        if (pastes == null) return;

                        DataAdapter dataAdapter = new DataAdapter(mContext);
                        // Uses the same createDatabase, open, close sequence as the read path in
                        // ClipFavListActivity, here opened for writing.
                        dataAdapter.createDatabase();
                        dataAdapter.open("write");
                        for (int i = 0; i < pastes.length(); i++) {
                            JSONObject paste = pastes.optJSONObject(i);
                            // Each paste is stored as a TEXT clip built from its "content" and
                            // "date" strings; either one becomes empty if absent.
                            dataAdapter.addnew("tbl_clip", GlobalFunction.prepareToSerialize(paste.optString("content"), ClipType.TEXT, paste.optString("date")));
                        }
                        dataAdapter.close();
                    }

                    @Override
                    public void errorCompletion(VolleyError error) {
                        // A failure is only logged, with no retry, and the local table is left as
                        // it was.
                        Log.e(TAG, "getAllPastes failed: " + error);
                    }
                });
            }

            @Override
            public void errorCompletion(VolleyError error) {
                // If the user request fails, getAllPastes is never reached and nothing is written
                // locally.
                Log.e(TAG, "sendAuth failed: " + error);
            }
        });
    }
}
