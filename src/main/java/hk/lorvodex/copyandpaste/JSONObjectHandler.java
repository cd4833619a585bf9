package hk.lorvodex.copyandpaste;

import com.android.volley.VolleyError;

import org.json.JSONObject;

// The answer of one backend request
public interface JSONObjectHandler
{
    void completion(JSONObject response);

    void errorCompletion(VolleyError error);
}
