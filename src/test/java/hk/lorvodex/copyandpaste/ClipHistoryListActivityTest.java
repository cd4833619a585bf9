/*
 * Checks the launcher's work: it takes the clipboard into the history newest first and skips
 * repeats and empty text. A tap hands the clip to the view screen, the New menu saves a typed clip
 * through the edit screen, and each start counts one more launch.
 */
package hk.lorvodex.copyandpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import hk.lorvodex.copyandpaste.model.ClipItem;

public class ClipHistoryListActivityTest extends AppTest
{
    static void copy(String text)
    {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("label", text));
    }

    static ListView list(ActivityController<ClipHistoryListActivity> launcher)
    {
        return (ListView) launcher.get().findViewById(R.id.list_view);
    }

    static String row(ListView list, int i)
    {
        return ((ClipItem) list.getAdapter().getItem(i)).cliptext;
    }

    @Test
    public void startTakesTheClipboardIntoTheHistoryNewestFirst()
    {
        // This row gets pkey 1. The clipboard text that onResume saves gets pkey 2.
        addClip("tbl_clip", "older clip", "2026-01-01 10:00:00");
        copy("hello");
        ActivityController<ClipHistoryListActivity> launcher = Robolectric.buildActivity(ClipHistoryListActivity.class).setup();
        System.out.println("ClipHistoryListActivity is up, listing " + list(launcher).getCount() + " clips");

        assertEquals(2, list(launcher).getCount());
        assertEquals("hello", row(list(launcher), 0));
        // rows orders by pkey ascending, so index 1 is the row just saved from the clipboard.
        ClipItem stored = rows("tbl_clip").get(1);
        assertEquals("0", stored.cliptype);
        // The date is saved as yyyy-MM-dd HH:mm:ss.
        assertEquals(true, stored.date.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // the same text again adds nothing, nor does an empty clipboard
        launcher.pause().resume();
        copy("");
        launcher.pause().resume();
        // Still 2: the repeated "hello" and the empty text each added nothing.
        assertEquals(2, list(launcher).getCount());

        // a tap opens the clip from the history
        shadowOf(list(launcher)).performItemClick(0);
        assertEquals("ClipHistory", Globalvar.clickfrom);
        assertEquals("hello", Globalvar.ClipHistoryListclickeditem.cliptext);
        assertEquals(ViewClipActivity.class.getName(), shadowOf(launcher.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newClipFromTheMenuIsSavedToTheHistory()
    {
        ActivityController<ClipHistoryListActivity> launcher = Robolectric.buildActivity(ClipHistoryListActivity.class).setup();
        // This leftover item checks that the New menu clears the item, so that Save adds a row.
        Globalvar.ClipHistoryListclickeditem = new ClipItem(); // left over from an earlier tap
        shadowOf(launcher.get()).clickMenuItem(R.id.menuNew);
        Intent intent = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(EditClipActivity.class.getName(), intent.getComponent().getClassName());

        // The intent is passed along, but the clip itself is handed over through Globalvar.
        EditClipActivity edit = Robolectric.buildActivity(EditClipActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.txt_edit)).setText("typed by hand");
        shadowOf(edit).clickMenuItem(R.id.menuSave);

        // resume reloads the list. A count of 1 shows that Save added one row and that the
        // clipboard, empty in this test, added nothing.
        launcher.pause().resume();
        assertEquals(1, list(launcher).getCount());
        assertEquals("typed by hand", row(list(launcher), 0));

        shadowOf(launcher.get()).clickMenuItem(R.id.menuArchive);
        assertEquals(ClipFavListActivity.class.getName(), shadowOf(launcher.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachStartCountsTheLaunchIntoAdTime()
    {
        // Each start reads the stored count before writing one more, so ad_time reads 0, then 1,
        // then 2.
        Robolectric.buildActivity(ClipHistoryListActivity.class).setup();
        assertEquals(0, Globalvar.ad_time);
        Robolectric.buildActivity(ClipHistoryListActivity.class).setup();
        assertEquals(1, Globalvar.ad_time);
        Robolectric.buildActivity(ClipHistoryListActivity.class).setup();
        assertEquals(2, Globalvar.ad_time);
    }
}
