/*
 * On each resume, the screen reads the primary clipboard's text and appends it to tbl_clip, unless
 * the text is empty or matches the newest row. It then reloads up to 50 rows, newest first, into
 * the list. Creation counts the launch: it reads tbl_setting.numoftimes into Globalvar.ad_time and
 * writes one more back, so ad_time holds the count from before this launch. A tap, or the New menu
 * item, passes the clip (or null) and "ClipHistory" to the next screen through Globalvar statics,
 * not through intent extras.
 */
package hk.lorvodex.copyandpaste;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.vending.billing.IabHelper;

import hk.lorvodex.copyandpaste.model.ClipItem;
import hk.lorvodex.copyandpaste.model.ClipType;

import java.util.ArrayList;

/**
 * The launcher: takes the clipboard's text into the history and lists the history newest first.
 */
public class ClipHistoryListActivity extends Activity
{
    private String TAG = "ClipHistoryListActivity";
    Context mContext = this;
    ListView listview = null;
    /**
     * Each method below opens its own DataAdapter in this field and closes it before returning, so
     * no connection stays open between calls.
     */
    DataAdapter mDbHelper = null;

    ClipHistoryListAdapter adapter;
    /**
     * loadData rebuilds this list. The click listener indexes it, so list positions match the
     * adapter's rows.
     */
    ArrayList<ClipItem> list_ClipItem;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(Globalvar.DEBUG) Log.d(TAG, "onCreate");

        setContentView(R.layout.cliphistorylistactivity);
        listview = findViewById(R.id.list_view);

        countLaunch();
        // The other screens' purchase flow uses PaymentFunction.mHelper, and it is set here. A
        // screen started without this launcher has to set it itself, as the favourites tests do.
        PaymentFunction.mHelper = new IabHelper(mContext);
        // auth runs only for a known user, and it answers asynchronously. The tests show it adding
        // that user's pastes to tbl_clip after the list has loaded.
        if (Globalvar.currentUser != null) new BackendService(mContext).auth();
    }

    // tbl_setting.numoftimes counts the launches; the ad checks read it as Globalvar.ad_time
    private void countLaunch()
    {
        mDbHelper = new DataAdapter(this);
        mDbHelper.createDatabase();
        mDbHelper.open("write");
        Cursor cursor = mDbHelper.getsetting();
        if (cursor.moveToFirst())
        {
            // If tbl_setting has no row, ad_time keeps whatever value it held before.
            Globalvar.ad_time = cursor.getInt(cursor.getColumnIndex("numoftimes"));
        }
        cursor.close();

        ContentValues values = new ContentValues();
        // For example, a stored 2 gives ad_time 2 and writes 3. The where clause "1=1" updates
        // every row of tbl_setting.
        values.put("numoftimes", Globalvar.ad_time + 1);
        mDbHelper.updaterow("tbl_setting", "1=1", values);
        mDbHelper.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_cliphistory, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intent intent = new Intent();
        switch (item.getItemId())
        {
            case R.id.menuArchive:
                intent.setClass(mContext, ClipFavListActivity.class);
                startActivity(intent);
                break;
            case R.id.menuNew:
                // No item: EditClipActivity's Save adds a new clip to the history
                Globalvar.ClipHistoryListclickeditem = null;
                Globalvar.clickfrom = "ClipHistory";
                intent.setClass(mContext, EditClipActivity.class);
                startActivity(intent);
                break;
        }
        // Both menu cases still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (Globalvar.DEBUG)            Log.d(TAG, "onResume");

        // The clipboard is saved before loadData so that text just copied shows at the top of the
        // list.
        saveClipboard();
        loadData();
    }

    // Stores the clipboard's text unless it is empty or the same as the newest clip
    private void saveClipboard()
    {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first item of the clip is read. coerceToText turns a non-text item, such as a
        // URI, into text.
        CharSequence text = clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).coerceToText(mContext) : null;
        if (text == null || text.length() == 0) return;

        mDbHelper = new DataAdapter(this);
        mDbHelper.createDatabase();
        mDbHelper.open("write");
        // pkey is AUTOINCREMENT, so "desc limit 0,1" selects the most recently inserted row.
        Cursor cursor = mDbHelper.getrecord("select * from tbl_clip order by pkey desc limit 0,1");
        // An empty table makes moveToFirst false, so the text is inserted. Only the newest row is
        // compared, so copying "a", then "b", then "a" stores three rows.
        if (!cursor.moveToFirst() || !text.toString().equals(GlobalFunction.deserialize(cursor).cliptext))
        {
            // The date uses the device's current timezone and is formatted like 2026-01-01
            // 10:00:00. The tests read ClipType.TEXT back as "0".
            Time today = new Time(Time.getCurrentTimezone());
            today.setToNow();
            mDbHelper.addnew("tbl_clip", GlobalFunction.prepareToSerialize(text.toString(), ClipType.TEXT, today.format("%Y-%m-%d %H:%M:%S")));
        }
        cursor.close();
        mDbHelper.close();
    }

    public void loadData()
    {
        if (Globalvar.DEBUG)            Log.d(TAG, "loadData");

        list_ClipItem = new ArrayList<ClipItem>();
        mDbHelper = new DataAdapter(this);
        mDbHelper.createDatabase();
        mDbHelper.open("read");
        // At most the 50 newest rows are listed. Older rows stay in tbl_clip.
        Cursor cursor = mDbHelper.getrecord("select * from tbl_clip order by pkey desc limit 0,50");

        while (cursor.moveToNext())
        {
            list_ClipItem.add(GlobalFunction.deserialize(cursor));
        }
        cursor.close();
        mDbHelper.close();

        adapter = new ClipHistoryListAdapter(ClipHistoryListActivity.this, 0, list_ClipItem);
        listview.setAdapter(adapter);

        // The listener reads the list_ClipItem field at click time, so it always sees the list
        // from the latest load.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Globalvar.ClipHistoryListclickeditem = list_ClipItem.get(position);
                Globalvar.clickfrom = "ClipHistory";

                Intent intent = new Intent();
                intent.setClass(getBaseContext(), ViewClipActivity.class);
                startActivity(intent);
            }
        });
    }
}
