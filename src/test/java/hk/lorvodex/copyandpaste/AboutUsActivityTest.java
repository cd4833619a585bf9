/*
 * Checks that the about screen fills its list from the server in the background and that a tap
 * opens the app's market page. It also checks that with no server the list ends up empty.
 */
package hk.lorvodex.copyandpaste;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutUsActivityTest extends AppTest
{
    static ListView openApps() throws Exception
    {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // The list is filled asynchronously, so the test runs the main looper until an adapter is
        // set.
        idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void listsTheOtherAndroidAppsAndATapOpensItsLink() throws Exception
    {
        ListView list = openApps();
        assertEquals(2, list.getCount());
        assertEquals("Pocket Notes", ((IGT) list.getAdapter().getItem(0)).appname);
        assertEquals("Unit Switch", ((IGT) list.getAdapter().getItem(1)).appname);

        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf((AboutUsActivity) list.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Row 1 is "Unit Switch", and its link is the one opened.
        assertEquals("market://details?id=hk.lorvodex.units", intent.getDataString());
    }

    @Test
    public void withTheServerDownTheListIsEmpty() throws Exception
    {
        // AppTest starts a server only when none exists. Restarting it in finally keeps later
        // tests in this class working.
        server.stop();
        try
        {
            // Getting a count of 0, rather than timing out, shows that the screen sets an empty
            // adapter when the fetch fails.
            assertEquals(0, openApps().getCount());
        }
        finally
        {
            startServer();
        }
    }
}
