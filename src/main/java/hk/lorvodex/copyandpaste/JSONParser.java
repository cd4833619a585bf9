/*
 * Fetches a URL with a blocking GET and parses the whole body as one JSON object. Any failure is
 * logged and turned into null. Android does not allow this network call on the main thread.
 */
package hk.lorvodex.copyandpaste;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class JSONParser
{
    private static final String TAG = "JSONParser";

    // GETs the url and reads the body as a JSON object; null when the request or the body fails
    public JSONObject getJSONFromUrl(String url)
    {
        try
        {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // getInputStream throws for an HTTP error status, and that exception ends in the catch
            // below as null.
            try (InputStream in = conn.getInputStream())
            {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // read returns -1 at the end of the stream, which stops the loop. With a non-empty
                // buffer it never returns 0.
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                // The body is decoded as UTF-8 whatever charset the response declares. A body that
                // is not a JSON object throws and yields null.
                return new JSONObject(body.toString("UTF-8"));
            }
            finally
            {
                // This runs after try-with-resources has closed the stream, on success and on
                // failure alike.
                conn.disconnect();
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "getJSONFromUrl " + url + ": " + e);
            return null;
        }
    }
}
