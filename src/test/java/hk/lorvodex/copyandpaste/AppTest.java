package hk.lorvodex.copyandpaste;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hk.lorvodex.copyandpaste.model.ClipItem;
import stub.StubServer;

/**
 * Starts the stub server once on the port that the JVM's http.proxyPort names, and clears the
 * app's shared state before each test (Robolectric gives each test a new database).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
    static StubServer server;

    @Before
    public void resetApp() throws Exception
    {
        if (server == null) startServer();
        Globalvar.purchased_removal_ad = false;
        Globalvar.ad_time = 0;
        Globalvar.clickfrom = "ClipHistory";
        Globalvar.ClipHistoryListclickeditem = null;
        Globalvar.ClipFavListclickeditem = null;
        Globalvar.currentUser = null;
    }

    static void startServer() throws Exception
    {
        server = new StubServer(Integer.getInteger("http.proxyPort"));
    }

    static List<ClipItem> rows(String table)
    {
        DataAdapter db = new DataAdapter(RuntimeEnvironment.getApplication()).createDatabase().open("read");
        Cursor cursor = db.getrecord("select * from " + table + " order by pkey");
        List<ClipItem> rows = new ArrayList<>();
        while (cursor.moveToNext()) rows.add(GlobalFunction.deserialize(cursor));
        cursor.close();
        db.close();
        return rows;
    }

    static long addClip(String table, String text, String date)
    {
        DataAdapter db = new DataAdapter(RuntimeEnvironment.getApplication()).createDatabase().open("write");
        long pkey = db.addnew(table, GlobalFunction.prepareToSerialize(text, 0, date));
        db.close();
        return pkey;
    }

    // Runs the main looper until the background work has answered, for at most ten seconds
    static void idleUntil(BooleanSupplier done) throws InterruptedException
    {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; )
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
