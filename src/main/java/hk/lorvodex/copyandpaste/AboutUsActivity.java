/*
 * Fetches a list of apps as JSON from a remote list and shows it, opening an app's download link
 * when its row is tapped. Every onResume starts a LoadAppsTask. The task shows a cancelable
 * progress dialog, fills app_list on a background thread, and then, back on the UI thread,
 * dismisses the dialog and calls loadData to bind the list. The task and the lifecycle methods
 * share the progressDialog field, so onStop and onDestroy dismiss and clear it if the task has not
 * finished yet.
 */
package hk.lorvodex.copyandpaste;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AboutUsActivity extends Activity
{
    /**
     * Refers to the activity itself, so the dialog built inside the task is attached to this
     * activity's window.
     */
    Context mContext = this;
    private String TAG = "AboutIGTActivity";
    ProgressDialog progressDialog = null;
    /**
     * Replaced with a new list at the start of each background run and read by loadData only after
     * onPostExecute.
     */
    ArrayList<IGT> app_list;
    IGTAdapter adapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (Globalvar.DEBUG)            Log.d(TAG, TAG + " onCreate");

        setContentView(R.layout.igt);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (Globalvar.DEBUG)            Log.d(TAG, TAG + " onOptionsItemSelected " + item.getItemId());

        switch (item.getItemId())
        {
            case android.R.id.home:
                // The home/Up button just closes this screen.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        if (Globalvar.DEBUG)            Log.d(TAG, TAG + " onStart");
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if (Globalvar.DEBUG)            Log.d(TAG, TAG + " onStop");

        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (Globalvar.DEBUG)            Log.d(TAG, TAG + " onDestroy");

        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (Globalvar.DEBUG)            Log.d(TAG, TAG + " onResume");

        // A new task runs on every resume, so each return to this screen refetches and rebinds the
        // whole list.
        new LoadAppsTask().execute();
    }

    class LoadAppsTask extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args)
        {
            // Creating the list before the network call means loadData always gets a non-null
            // list, which is empty if the fetch or parse fails.
            app_list = new ArrayList<IGT>();
            String url = "http://apps.example/json_app_list.php?pkey=15&device_type=android";

            JSONParser jParser = new JSONParser();
            // 透過JSONParser的getJSONFromUrl取得json資料
            JSONObject root = jParser.getJSONFromUrl(url);

            // Any exception ends the loop and is only printed: a null root, a missing "app" array
            // or a missing field. Entries added before it stay in the list; for example, if the
            // third entry lacks "appdesc", two apps are shown.
            try
            {
                // 在root其中取得名為app的節點
                JSONArray apps_json = root.getJSONArray("app");
                // 透過迴圈，依序讀取每筆app資料
                for (int i = 0; i < apps_json.length(); i++)
                {
                    JSONObject obj = apps_json.getJSONObject(i);
                    IGT igt = new IGT();
                    igt.download = obj.getString("download");
                    igt.appicon = obj.getString("appicon");
                    igt.appname = obj.getString("appname");
                    igt.appdesc = obj.getString("appdesc");
                    app_list.add(igt);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                }
            });
            // The result value is not used; onPostExecute reads app_list instead.
            return null;
        }

        @Override
        protected void onPostExecute(String args)
        {
            // The null check covers the case where onStop or onDestroy already dismissed and
            // cleared the dialog before the task finished.
            if (progressDialog != null)
            {
                progressDialog.dismiss();
                progressDialog = null;
            }
            loadData();
        }
    }

    public void loadData()
    {
        if (Globalvar.DEBUG)            Log.d(TAG, TAG + " loadData");

        ListView listview = findViewById(R.id.list_view);
        // Each call builds a new adapter over the current app_list, replacing the one from the
        // previous resume.
        adapter = new IGTAdapter(AboutUsActivity.this, 0, app_list);

        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The tapped row's download string becomes the URI of a VIEW intent, so the system
                // picks the app that handles it; startActivity throws ActivityNotFoundException if
                // none can.
                IGT clickedItem = (IGT) parent.getItemAtPosition(position);

                //link
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(clickedItem.download));
                startActivity(intent);
            }
        });
    }
}
