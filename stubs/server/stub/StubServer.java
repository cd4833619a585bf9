/*
 * Answers canned JSON on the loopback address, with one handler that routes each request by its
 * path to a lookup. Other paths get 404 with an error, and any exception gets 500 with an empty
 * object. backend.json is parsed once, and registrations append to that shared object inside a
 * synchronized method. apps.json is read again on every app-list request. A new user gets one more
 * than the highest userId found.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app-list server and the backend, which can't be reached here. It serves
 * stubs/apps.json and stubs/backend.json as a proxy on this machine: the test JVM's
 * http.proxyHost/http.proxyPort send the app's plain-HTTP requests to it, with the absolute URL
 * as the request URI.
 *   json_app_list.php?pkey=&device_type=  the apps of that device type, less the asking app
 *   app_user.php?email=&facebookId=...    finds the user, or registers a new one; answers its id
 *   app_paste.php?userId=                 that user's pastes
 * Users registered while it runs are kept in memory only.
 */
public class StubServer
{
    private final HttpServer server;
    private final JSONObject backend;

    public StubServer(int port) throws Exception
    {
        backend = read("stubs/backend.json");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop()
    {
        server.stop(0);
    }

    private static JSONObject read(String file) throws Exception
    {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(URI uri) throws IOException
    {
        Map<String, String> params = new HashMap<>();
        if (uri.getRawQuery() == null) return params;
        for (String pair : uri.getRawQuery().split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        int status = 200;
        JSONObject answer;
        try
        {
            URI uri = exchange.getRequestURI();
            Map<String, String> params = query(uri);
            String path = uri.getPath();
            if (path.equals("/json_app_list.php")) answer = appList(params);
            else if (path.equals("/php_responsive/copy_n_paste/app_user.php")) answer = user(params);
            else if (path.equals("/php_responsive/copy_n_paste/app_paste.php")) answer = pastes(params);
            else
            {
                status = 404;
                answer = new JSONObject().put("error", "no such page: " + path);
            }
        }
        catch (Exception e)
        {
            status = 500;
            answer = new JSONObject();
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }

    private JSONObject appList(Map<String, String> params) throws Exception
    {
        JSONArray apps = read("stubs/apps.json").getJSONArray("app");
        JSONArray found = new JSONArray();
        for (int i = 0; i < apps.length(); i++)
        {
            JSONObject app = apps.getJSONObject(i);
            if (app.getString("device_type").equals(params.get("device_type"))
                    && !String.valueOf(app.getInt("pkey")).equals(params.get("pkey")))
                found.put(app);
        }
        return new JSONObject().put("app", found);
    }

    private synchronized JSONObject user(Map<String, String> params) throws Exception
    {
        JSONArray users = backend.getJSONArray("users");
        int last = 0;
        for (int i = 0; i < users.length(); i++)
        {
            JSONObject user = users.getJSONObject(i);
            if (same(user, params, "email") || same(user, params, "facebookId"))
                return new JSONObject().put("userId", user.getInt("userId"));
            last = Math.max(last, user.getInt("userId"));
        }
        JSONObject user = new JSONObject().put("userId", last + 1)
                .put("email", params.get("email")).put("facebookId", params.get("facebookId"));
        users.put(user);
        return new JSONObject().put("userId", last + 1);
    }

    private static boolean same(JSONObject user, Map<String, String> params, String key)
    {
        String value = params.get(key);
        return value != null && !value.isEmpty() && value.equals(user.optString(key));
    }

    private JSONObject pastes(Map<String, String> params) throws Exception
    {
        JSONArray pastes = backend.getJSONArray("pastes");
        JSONArray found = new JSONArray();
        for (int i = 0; i < pastes.length(); i++)
        {
            if (String.valueOf(pastes.getJSONObject(i).getInt("userId")).equals(params.get("userId")))
                found.put(pastes.getJSONObject(i));
        }
        return new JSONObject().put("pastes", found);
    }
}
