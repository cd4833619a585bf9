/*
 * Checks the backend sign-in for a known user, both through the launcher's onCreate and directly.
 * On success the user's pastes land in tbl_clip. With the server stopped, the failure is logged
 * and no rows are written.
 */
package hk.lorvodex.copyandpaste;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import hk.lorvodex.copyandpaste.model.AccountType;
import hk.lorvodex.copyandpaste.model.DeviceType;
import hk.lorvodex.copyandpaste.model.User;

public class BackendServiceTest extends AppTest
{
    static User user(String email, String facebookId)
    {
        // The first argument is left null. The remaining fields give a Facebook account on an
        // Android device.
        return new User(null, "Mei Chan", "Mei", "Chan", email, "http://apps.example/mei.png",
                AccountType.FACEBOOK, DeviceType.ANDROID, facebookId, "token");
    }

    static boolean logged(String text)
    {
        // ShadowLog keeps what the app logs under the tag "BackendService", so a test can wait for
        // a given message.
        return ShadowLog.getLogsForTag("BackendService").stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void startWithAKnownUserAddsThatUsersPastesToTheHistory() throws Exception
    {
        Globalvar.currentUser = user("mei@mail.example", "1001");
        // setup runs onCreate, which calls auth because currentUser is set.
        Robolectric.buildActivity(ClipHistoryListActivity.class).setup();
        // auth answers asynchronously, so the test polls until both pastes are stored.
        idleUntil(() -> rows("tbl_clip").size() == 2);

        // rows orders by pkey, so the order of the server's pastes shows up as the insert order.
        assertEquals("Meeting at 10 in room 4", rows("tbl_clip").get(0).cliptext);
        assertEquals("https://mail.example/inbox", rows("tbl_clip").get(1).cliptext);
    }

    @Test
    public void withTheBackendDownTheErrorIsLoggedAndNothingAdded() throws Exception
    {
        // The server is stopped so that the request fails. It is restarted in finally for the
        // later tests.
        server.stop();
        try
        {
            Globalvar.currentUser = user("mei@mail.example", "1001");
            new BackendService(RuntimeEnvironment.getApplication()).auth();
            idleUntil(() -> logged("sendAuth failed"));
            assertEquals(true, logged("sendAuth failed"));
            assertEquals(0, rows("tbl_clip").size());
        }
        finally
        {
            startServer();
        }
    }
}
