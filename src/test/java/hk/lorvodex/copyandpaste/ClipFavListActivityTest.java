/*
 * Drives the favourites screen. It covers list order and taps, the four-way sort dialog, the
 * settings dialog and drawer items, a paid remove-ads purchase, and the rule that a banner shows
 * only from the ad threshold on while ads are not paid for. The billing helper is set before each
 * opening, because only the launcher's onCreate sets it otherwise.
 */
package hk.lorvodex.copyandpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.vending.billing.IabHelper;
import com.mikepenz.materialdrawer.Drawer;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import hk.lorvodex.copyandpaste.model.ClipItem;

public class ClipFavListActivityTest extends AppTest
{
    static ClipFavListActivity open()
    {
        // Each opening gets a fresh helper, so one test's replacement helper cannot carry over to
        // the next screen it builds.
        PaymentFunction.mHelper = new IabHelper(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(ClipFavListActivity.class).setup().get();
    }

    static String texts(ClipFavListActivity activity)
    {
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        StringBuilder texts = new StringBuilder();
        // The texts are joined in list order, so the whole order can be compared as one string.
        for (int i = 0; i < list.getCount(); i++) texts.append(((ClipItem) list.getAdapter().getItem(i)).cliptext);
        return texts.toString();
    }

    static AlertDialog menu(Activity activity, int item)
    {
        shadowOf(activity).clickMenuItem(item);
        // Opening the menu item shows a dialog, and the latest dialog is the one it opened.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void choose(AlertDialog dialog, int which)
    {
        // Clicking a row of the dialog's list chooses that option by its index.
        shadowOf(dialog.getListView()).performItemClick(which);
    }

    static Intent started(Activity activity)
    {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsFavouritesNewestFirstAndATapOpensTheClip()
    {
        // The rows are inserted as b, c, a, so pkey order would list "acb". Getting "cba" shows
        // the list sorts by date, newest first.
        addClip("tbl_favourite", "b", "20260102000000");
        addClip("tbl_favourite", "c", "20260103000000");
        addClip("tbl_favourite", "a", "20260101000000");
        ClipFavListActivity activity = open();
        assertEquals("cba", texts(activity));

        // Position 2 is "a", the oldest clip.
        shadowOf((ListView) activity.findViewById(R.id.list_view)).performItemClick(2);
        assertEquals("ClipFav", Globalvar.clickfrom);
        assertEquals("a", Globalvar.ClipFavListclickeditem.cliptext);
        assertEquals(ViewClipActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void sortsByDateOrTextBothWays()
    {
        addClip("tbl_favourite", "b", "20260101000000");
        addClip("tbl_favourite", "C", "20260102000000");
        addClip("tbl_favourite", "a", "20260103000000");
        ClipFavListActivity activity = open();
        // The dates run b < C < a. Option 0 sorts by date ascending ("bCa") and option 1 by date
        // descending ("aCb"). Options 2 and 3 sort by text ascending and descending, ignoring
        // case, which is why "C" falls between "b" and "a" instead of before them.
        String[] expected = {"bCa", "aCb", "abC", "Cba"};
        for (int which = 0; which < 4; which++)
        {
            choose(menu(activity, R.id.menuSort), which);
            assertEquals(expected[which], texts(activity));
        }
    }

    @Test
    public void settingsEntriesAndDrawerItemsStartTheirActions() throws Exception
    {
        ClipFavListActivity activity = open();
        // The drawer is a private field, so reflection reads it.
        Field field = ClipFavListActivity.class.getDeclaredField("drawer");
        field.setAccessible(true);
        Drawer drawer = (Drawer) field.get(activity);

        // Pass 0 picks each setting from the dialog. Pass 1 selects the drawer item with the same
        // identifier, 1 to 4, and fires its click.
        for (int way = 0; way < 2; way++)
        {
            AlertDialog settings = menu(activity, R.id.menuSetup);
            // While ads are unpaid, the settings dialog lists four entries.
            assertEquals(4, settings.getListView().getCount());
            for (int item = 1; item <= 4; item++)
            {
                if (way == 0) choose(menu(activity, R.id.menuSetup), item - 1);
                else drawer.setSelection(item, true);
                Intent intent = started(activity);
                if (item == 1) assertEquals("market://details?id=hk.lorvodex.copyandpaste", intent.getDataString());
                if (item == 2) assertEquals(AboutUsActivity.class.getName(), intent.getComponent().getClassName());
                if (item == 3)
                {
                    // Entry 3 starts a chooser that wraps an ACTION_SEND mail whose body includes
                    // the device model.
                    Intent mail = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    assertEquals(Intent.ACTION_SEND, mail.getAction());
                    assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(GlobalFunction.device_model()));
                }
                // the billing stand-in answers unpaid: the ads and the four settings stay
                if (item == 4) assertEquals(false, Globalvar.purchased_removal_ad);
            }
        }
        // Drawer item 0 and the History menu item both lead back to the launcher.
        drawer.setSelection(0, true);
        assertEquals(ClipHistoryListActivity.class.getName(), started(activity).getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menuHistory);
        assertEquals(ClipHistoryListActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void aPaidRemoveAdsPurchaseLeavesThreeSettingsAndNoBanner()
    {
        ClipFavListActivity activity = open();
        // This subclass answers every purchase at once as paid, for the SKU that was asked for, so
        // the purchase listener sets purchased_removal_ad.
        PaymentFunction.mHelper = new IabHelper(activity)
        {
            @Override
            public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData)
            {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "paid"), new Purchase(sku));
            }
        };
        // Index 3 is the fourth entry, remove ads.
        choose(menu(activity, R.id.menuSetup), 3);
        assertEquals(true, Globalvar.purchased_removal_ad);
        // Once paid, the remove-ads entry is gone and three entries are left.
        assertEquals(3, menu(activity, R.id.menuSetup).getListView().getCount());

        // Even at the threshold, a paid user's screen adds nothing to the container.
        Globalvar.ad_time = Globalvar.PROMPT_TO_PURCHASE_THRESHOLD;
        assertEquals(0, ((LinearLayout) open().findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void theBannerShowsOnlyFromTheAdThresholdOn()
    {
        // With PROMPT_TO_PURCHASE_THRESHOLD at 3, an ad_time of 2 shows no banner and an ad_time
        // of 3 shows exactly one.
        Globalvar.ad_time = Globalvar.PROMPT_TO_PURCHASE_THRESHOLD - 1;
        assertEquals(0, ((LinearLayout) open().findViewById(R.id.container)).getChildCount());
        Globalvar.ad_time = Globalvar.PROMPT_TO_PURCHASE_THRESHOLD;
        assertEquals(1, ((LinearLayout) open().findViewById(R.id.container)).getChildCount());
    }
}
