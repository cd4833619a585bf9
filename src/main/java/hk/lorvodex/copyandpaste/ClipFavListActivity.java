/*
 * Shows up to 50 favourite clips from tbl_favourite, newest first. The user can re-sort them, open
 * one in ViewClipActivity, or use a drawer or the options menu to reach the history list, the
 * rating page, the app list, support e-mail and the ad-removal purchase. onResume reloads the list
 * from the database every time, then adds a banner for users who have not bought ad removal and
 * have reached the prompt threshold. Sorting reorders list_ClipItem in place and calls
 * notifyDataSetChanged on the adapter built in loadData, which works only because the adapter
 * wraps that same list. A tapped clip reaches ViewClipActivity through static Globalvar fields,
 * not intent extras.
 */
package hk.lorvodex.copyandpaste;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import hk.lorvodex.copyandpaste.model.ClipItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClipFavListActivity extends AppCompatActivity
{
    private String TAG = "ClipFavListActivity";
    Context mContext = this;
    ListView listview = null;
    AdView adView = null;
    /**
     * Opened and closed entirely inside loadData.
     */
    DataAdapter mDbHelper = null;
    private InterstitialAd mInterstitial;
    private AdView mAdView = null;
    private boolean showingIGTAds = false;
    private boolean network_error = false;

    ClipFavListAdapter adapter;
    /**
     * Rebuilt by each loadData; the adapter, the click handler and the sort actions all use this
     * one object.
     */
    ArrayList<ClipItem> list_ClipItem;
    LinearLayout layout;

    /**
     * Compares cliptext without regard to case, and isAsc false swaps the operands to reverse the
     * order. For example, "apple" and "Banana" give apple first ascending and Banana first
     * descending. Every cliptext must be non-null.
     */
    public void sortText(List<ClipItem> array, final boolean isAsc)
    {
        if(Globalvar.DEBUG) Log.d(TAG,"sortText");

        Collections.sort(array, new Comparator<ClipItem>()
        {
            public int compare(final ClipItem object1, final ClipItem object2)
            {

                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

                String a_text = object1.cliptext;
                String b_text = object2.cliptext;

                if(isAsc)
                {
                    return a_text.compareToIgnoreCase(b_text);
                }
                else
                {
                    return b_text.compareToIgnoreCase(a_text);
                }
            }
        });
    }

    /**
     * Dates are compared as text, so the order is chronological only when every stored date uses
     * the same zero-padded, largest-unit-first form; day-first text would sort by day.
     */
    public void sortDate(List<ClipItem> array, final boolean isAsc)
    {
        if(Globalvar.DEBUG) Log.d(TAG,"sortDate");

        Collections.sort(array, new Comparator<ClipItem>()
        {
            public int compare(final ClipItem object1, final ClipItem object2)
            {
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

                String a_text = object1.date;
                String b_text = object2.date;

                if(isAsc)
                {
                    return a_text.compareToIgnoreCase(b_text);
                }
                else
                {
                    return b_text.compareToIgnoreCase(a_text);
                }
            }
        });
    }

    LinearLayout linAdContainer;
    WebView wvIGTbanner;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(Globalvar.DEBUG) Log.d(TAG, "onCreate");

        // The layout must provide the list_view, container, banner and toolbar ids that are looked
        // up below.
        setContentView(R.layout.clipfavlistactivity);
        if(Globalvar.DEBUG) Log.d(TAG, "setContentView");

        listview = findViewById(R.id.list_view);
        if(Globalvar.DEBUG) Log.d(TAG, "ListView");

        linAdContainer = findViewById(R.id.container);
        wvIGTbanner = findViewById(R.id.banner);

        // Runs after setContentView because the drawer needs the toolbar from the inflated layout.
        initializeDrawer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sort, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menuHistory:
                actionHistory();
                break;
            case R.id.menuSetup:
                String[] menu_setup = getResources().getStringArray(R.array.settings);

                // The click handler maps positions 0 to 3 to comment, promotion, contact and
                // purchase, whichever array is shown.
                if(Globalvar.purchased_removal_ad == true)
                {
                    menu_setup = getResources().getStringArray(R.array.settings_paid);
                }

                new AlertDialog.Builder(this)
                        .setTitle(R.string.menu_settings)
                        .setItems(menu_setup, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // The 'which' argument contains the index position of the selected item
                                if( which == 0)      subActionComment();
                                else if ( which == 1)    subActionPromotion();
                                else if ( which == 2)    subActionContact();
                                else if ( which == 3)     PaymentFunction.mHelper.launchPurchaseFlow((Activity)mContext, "hk.lorvodex.copyandpaste.removead", 10001,
                                        PaymentFunction.mPurchaseFinishedListener, "hk.lorvodex.copyandpaste.removead");
                            }
                        }).create().show();
                break;
            case R.id.menuSort:
                actionSort();
                break;
        }
        // Handled items also reach the superclass, and its result is what is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        if (Globalvar.DEBUG) Log.d(TAG, "onStart");
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        if (Globalvar.DEBUG)            Log.d(TAG, "onStop");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (Globalvar.DEBUG)            Log.d(TAG, "onDestroy");

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (Globalvar.DEBUG)            Log.d(TAG, "onResume");

        // Reloading on every resume picks up favourites changed on other screens and resets any
        // chosen sort to newest first.
        loadData();

        // The banner needs both conditions. Because createAdmobBanner skips a container that
        // already has a child, repeated resumes leave a single banner.
        if (Globalvar.purchased_removal_ad == false && Globalvar.ad_time >= Globalvar.PROMPT_TO_PURCHASE_THRESHOLD)
        {
            Ad.createAdmobBanner(mContext, linAdContainer);
        }
    }

    public void loadData()
    {
        if (Globalvar.DEBUG)            Log.d(TAG, "loadData");

        list_ClipItem = new ArrayList<ClipItem>();
        mDbHelper = new DataAdapter(this);
        mDbHelper.createDatabase();
        mDbHelper.open("read");
        // Sorted by date descending with offset 0 and a cap of 50 rows, so favourites older than
        // the newest 50 are never listed.
        Cursor cursor = mDbHelper.getrecord("select * from tbl_favourite order by date desc limit 0,50");

        while (cursor.moveToNext())
        {
            // GlobalFunction.deserialize turns each row at the cursor's position into a ClipItem.
            list_ClipItem.add(GlobalFunction.deserialize(cursor));
        }
        cursor.close();
        mDbHelper.close();

        //Databinding
        adapter = new ClipFavListAdapter(ClipFavListActivity.this, 0, list_ClipItem);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                //open view activity
                Globalvar.ClipFavListclickeditem = list_ClipItem.get(position);
                // position indexes list_ClipItem directly, which matches the rows shown because
                // the adapter wraps this list, even after a sort. ViewClipActivity reads the clip
                // and this source tag from the static fields.
                Globalvar.clickfrom = "ClipFav";

                Intent intent = new Intent();
                // REORDER_TO_FRONT brings an existing ViewClipActivity forward instead of stacking
                // a new instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setClass(getBaseContext(), ViewClipActivity.class);
                startActivity(intent);
            }
        });
    }

    private Drawer drawer;

    /**
     * The identifiers 0 to 4 given to the items are what the click listener switches on. The names
     * of items 1 to 4 come from positions 0 to 3 of the settings array, so that array needs at
     * least four entries.
     */
    private void initializeDrawer() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.menu_archive));
        setSupportActionBar(toolbar);

        // Get the string array of menu from resource
        String[] menu_setup = getResources().getStringArray(R.array.settings);

        // Create the drawer items
        PrimaryDrawerItem historyItem = new PrimaryDrawerItem().withIdentifier(0).withName(R.string.menu_history).withIcon(GoogleMaterial.Icon.gmd_timer);
        SecondaryDrawerItem commentItem = new SecondaryDrawerItem().withIdentifier(1).withName(menu_setup[0]).withIcon(GoogleMaterial.Icon.gmd_comment);
        SecondaryDrawerItem otherAppItem = new SecondaryDrawerItem().withIdentifier(2).withName(menu_setup[1]).withIcon(GoogleMaterial.Icon.gmd_apps);
        SecondaryDrawerItem sendMailItem = new SecondaryDrawerItem().withIdentifier(3).withName(menu_setup[2]).withIcon(GoogleMaterial.Icon.gmd_mail);
        SecondaryDrawerItem upgradeItem = new SecondaryDrawerItem().withIdentifier(4).withName(menu_setup[3]).withIcon(GoogleMaterial.Icon.gmd_star);

        // Create the drawer
        drawer = new DrawerBuilder()
                .withActivity(ClipFavListActivity.this)
                .withToolbar(toolbar)
                .addDrawerItems(
                        historyItem,
                        new DividerDrawerItem(),
                        commentItem,
                        otherAppItem,
                        sendMailItem,
                        upgradeItem
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener()
                {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem)
                    {
                        // The drawer is closed here because the listener returns true, which marks
                        // the click as handled.
                        drawer.closeDrawer();
                        switch ((int) drawerItem.getIdentifier())
                        {
                            case 0:
                                Log.d(TAG, "item 1");
                                actionHistory();
                                break;
                            case 1:
                                Log.d(TAG, "item 1");
                                subActionComment();
                                break;
                            case 2:
                                subActionPromotion();
                                break;
                            case 3:
                                subActionContact();
                                break;
                            case 4:
                                subActionUpgrade();
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                })
                .build();

        // No item has identifier -1, so no drawer entry starts out highlighted.
        drawer.setSelection(-1L);
    }

    private void actionSort()
    {
        if (Globalvar.DEBUG)            Log.d(TAG, TAG + ":case menuSort");

        // Positions 0 to 3 of the sort array map to date ascending, date descending, text
        // ascending and text descending.
        new AlertDialog.Builder(this)
                .setTitle(R.string.menu_sort)
                .setItems(R.array.sort, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if (which == 0)    //asc
                        {
                            //sort by date
                            sortDate(list_ClipItem, true);
                            // The sort reorders the list the adapter already wraps, so a notify is
                            // enough to redraw it without building a new adapter.
                            adapter.notifyDataSetChanged();
                        }
                        else if (which == 1)
                        {
                            //desc
                            sortDate(list_ClipItem, false);
                            adapter.notifyDataSetChanged();
                        }
                        else if (which == 2)
                        {
                            //sort by text
                            sortText(list_ClipItem, true);
                            adapter.notifyDataSetChanged();
                        }
                        else if (which == 3)
                        {
                            sortText(list_ClipItem, false);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }).create().show();
    }

    private void actionHistory()
    {
        if (Globalvar.DEBUG)            Log.d(TAG, TAG + ":case menuArchive");

        Intent intent = new Intent();
        // REORDER_TO_FRONT again, so moving between this screen and the history screen reuses each
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(ClipFavListActivity.this, ClipHistoryListActivity.class);
        startActivity(intent);
    }

    /////////////////////////////////--menu_setup-/////////////////////////////

    private void subActionComment()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens this app's own store page through the market scheme; startActivity throws if no
        // installed app handles that scheme.
        intent.setData(Uri.parse("market://details?id=hk.lorvodex.copyandpaste"));
        startActivity(intent);
    }

    private void subActionPromotion()
    {
        Intent intent = new Intent();
        // No flags are set, so each tap starts a new AboutUsActivity, which then fetches its list
        // again.
        intent.setClass(mContext, AboutUsActivity.class);
        startActivity(intent);
    }

    private void subActionContact()
    {
        Intent i = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to e-mail apps.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL , new String[]{"support@mail.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        // The body starts with two blank lines for the user's message, followed by the device
        // model and device id.
        i.putExtra(Intent.EXTRA_TEXT, "\n\n"+GlobalFunction.device_model()+"\n"+GlobalFunction.device_id(this));

        // Start an activity
        startActivity(Intent.createChooser(i, getResources().getString(R.string.email_select)));
    }

    private void subActionUpgrade()
    {
        // Reuses the call from the settings dialog's option 3. Casting mContext to Activity works
        // because it is this activity, and the result goes to
        // PaymentFunction.mPurchaseFinishedListener.
        PaymentFunction.mHelper.launchPurchaseFlow((Activity)mContext, "hk.lorvodex.copyandpaste.removead", 10001,
                PaymentFunction.mPurchaseFinishedListener, "hk.lorvodex.copyandpaste.removead");
    }

}
