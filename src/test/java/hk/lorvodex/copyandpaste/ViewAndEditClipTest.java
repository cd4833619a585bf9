/*
 * Checks the view and edit screens, each opened as a tap from a list opens them. It covers copy,
 * archive and delete from the history and from the favourites, the banner rule on the view screen,
 * buttons with no clip chosen, and in-place save, archive, delete and copy from the edit screen.
 */
package hk.lorvodex.copyandpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ViewAndEditClipTest extends AppTest
{
    // Opens the screen with the clip of the list's first row, as a tap on it does
    static <T extends Activity> T open(Class<T> screen, Class<? extends Activity> list)
    {
        // The tap only sets the Globalvar clip and starts an intent, so the target screen is then
        // built directly.
        Activity activity = Robolectric.buildActivity(list).setup().get();
        shadowOf((ListView) activity.findViewById(R.id.list_view)).performItemClick(0);
        return Robolectric.buildActivity(screen).setup().get();
    }

    static String clipboard()
    {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item's plain text from the clipboard.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void viewShowsTheClipAndItsButtonsDoTheirJobs()
    {
        addClip("tbl_clip", "view me", "2026-12-01 10:00:00");
        ViewClipActivity view = open(ViewClipActivity.class, ClipHistoryListActivity.class);
        assertEquals("view me", ((TextView) view.findViewById(R.id.cliptext)).getText().toString());
        assertEquals("2026-12-01 10:00:00", ((TextView) view.findViewById(R.id.date)).getText().toString());

        // Copy puts the text on the clipboard, shows the "copied" toast and closes the screen.
        view.findViewById(R.id.btnCopy).performClick();
        assertEquals("view me", clipboard());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.copied), ShadowToast.getTextOfLatestToast());
        assertTrue(view.isFinishing());

        // Archive copies both the text and the original date into tbl_favourite.
        open(ViewClipActivity.class, ClipHistoryListActivity.class).findViewById(R.id.btnArchive).performClick();
        assertEquals("view me", rows("tbl_favourite").get(0).cliptext);
        assertEquals("2026-12-01 10:00:00", rows("tbl_favourite").get(0).date);

        // Opened from the favourites list, the view screen hides Archive.
        ViewClipActivity favourite = open(ViewClipActivity.class, ClipFavListActivity.class);
        assertEquals(View.GONE, favourite.findViewById(R.id.btnArchive).getVisibility());
        // Deleting from the favourites removes only the favourite. The history row stays.
        favourite.findViewById(R.id.btnDelete).performClick();
        assertEquals(0, rows("tbl_favourite").size());
        assertEquals(1, rows("tbl_clip").size());

        open(ViewClipActivity.class, ClipHistoryListActivity.class).findViewById(R.id.btnDelete).performClick();
        assertEquals(0, rows("tbl_clip").size());
    }

    @Test
    public void viewShowsTheBannerOnlyWhileUnpaidFromTheThresholdOn()
    {
        addClip("tbl_clip", "ad", "2026-12-01 10:00:00");
        // At the threshold, having paid keeps the banner away. Unpaid, the screen shows one
        // banner.
        Globalvar.ad_time = Globalvar.PROMPT_TO_PURCHASE_THRESHOLD;
        Globalvar.purchased_removal_ad = true;
        Globalvar.ClipHistoryListclickeditem = rows("tbl_clip").get(0);
        assertEquals(0, ((LinearLayout) Robolectric.buildActivity(ViewClipActivity.class).setup().get().findViewById(R.id.container)).getChildCount());
        Globalvar.purchased_removal_ad = false;
        // The pause and resume cycle still leaves exactly one banner.
        assertEquals(1, ((LinearLayout) Robolectric.buildActivity(ViewClipActivity.class).setup().pause().resume().get().findViewById(R.id.container)).getChildCount());
        // A second screen gets a banner of its own
        assertEquals(1, ((LinearLayout) Robolectric.buildActivity(ViewClipActivity.class).setup().get().findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void viewWithNoClipClosesOnCopyArchiveAndDeleteWithoutChanges()
    {
        addClip("tbl_clip", "keep me", "2026-12-01 10:00:00");
        for (int button : new int[] {R.id.btnCopy, R.id.btnArchive, R.id.btnDelete})
        {
            // AppTest has cleared both clicked items, so each button just closes the screen and no
            // table changes.
            ViewClipActivity view = Robolectric.buildActivity(ViewClipActivity.class).setup().get();
            view.findViewById(button).performClick();
            assertTrue(view.isFinishing());
        }
        assertEquals(1, rows("tbl_clip").size());
        assertEquals(0, rows("tbl_favourite").size());
    }

    @Test
    public void editSavesInPlaceArchivesDeletesAndCopies()
    {
        addClip("tbl_clip", "first", "2026-12-01 10:00:00");
        addClip("tbl_clip", "second", "2026-12-01 11:00:00");
        EditClipActivity edit = open(EditClipActivity.class, ClipHistoryListActivity.class);
        // The history is newest first, so the first row is "second".
        assertEquals("second", ((EditText) edit.findViewById(R.id.txt_edit)).getText().toString());
        ((EditText) edit.findViewById(R.id.txt_edit)).setText("second, edited");
        shadowOf(edit).clickMenuItem(R.id.menuSave);
        assertEquals(2, rows("tbl_clip").size());
        // Save rewrites that row in place: there are still two rows, and the one with the higher
        // pkey holds the new text.
        assertEquals("second, edited", rows("tbl_clip").get(1).cliptext);
        assertTrue(edit.isFinishing());

        shadowOf(open(EditClipActivity.class, ClipHistoryListActivity.class)).clickMenuItem(R.id.menuArchive);
        assertEquals("second, edited", rows("tbl_favourite").get(0).cliptext);
        // Archiving from the edit screen stamps a fourteen-digit date, unlike the history's dashed
        // format.
        assertTrue(rows("tbl_favourite").get(0).date.matches("\\d{14}"));

        shadowOf(open(EditClipActivity.class, ClipHistoryListActivity.class)).clickMenuItem(R.id.menuDelete);
        // Delete removes the newest row, leaving "first".
        assertEquals(1, rows("tbl_clip").size());

        shadowOf(open(EditClipActivity.class, ClipHistoryListActivity.class)).clickMenuItem(R.id.menuCopy);
        // With "first" now the only row, Copy puts it on the clipboard.
        assertEquals("first", clipboard());
    }
}
