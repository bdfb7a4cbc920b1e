/*
 * Opens the prompt with the extras the scheduler sends and presses its buttons. The events are
 * observed through MyApplication's listener, which only logs, so heard scans the log lines under
 * that class's tag. Each button must bump the count to 1, save the title and time to their own
 * files, and finish the activity. Confirm also opens the market link, or shows a toast when
 * nothing can handle that link.
 */
package window.example.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.pridabex.free.bookstore.MyApplication;
import com.pridabex.free.bookstore.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import window.example.dispatch.util.SharedPrefUtils;
import window.example.mylibrary.R;

// The market prompt's buttons, with the listener that the app hands it.
@RunWith(RobolectricTestRunner.class)
public class RegulateActivityTest {

    @BeforeClass
    public static void noServer() throws Exception {
        TestSupport.noServer();
    }

    private ActivityController<RegulateActivity> open() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RegulateActivity.class)
                .putExtra("TitleText", "Rate us").putExtra("package", "com.example.app").putExtra("time", "2026-12-01 10:00:00");
        // setup runs the activity through create, start and resume, which is where umResume is
        // expected.
        return Robolectric.buildActivity(RegulateActivity.class, intent).setup();
    }

    private static void assertStateSaved(Application app) {
        // The count lives in the default file; the title and time each have a file of their own,
        // under the keys shown.
        assertEquals(1, SharedPrefUtils.readIntFromSP(app, "CountSet", 0));
        assertEquals("Rate us", SharedPrefUtils.readStringFromSP(app, "TitleSet", "TitleText"));
        assertEquals("2026-12-01 10:00:00", SharedPrefUtils.readStringFromSP(app, "TimeSet", "CurrentTime"));
    }

    private static boolean heard(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyApplication")) {
            if (item.msg.equals(event)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void confirmOpensTheMarketAndSavesTheState() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the manifest's MyApplication installs the logging listener, so the log checks
        // depend on this.
        assertTrue(app instanceof MyApplication);
        ActivityController<RegulateActivity> controller = open();
        RegulateActivity activity = controller.get();
        assertEquals("Rate us", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertTrue(heard("umResume"));

        activity.findViewById(R.id.confirm_layout).performClick();

        assertTrue(heard("sureGoToMarket"));
        assertStateSaved(app);
        // With no server at start-up no prompt was started earlier, so the next started activity
        // is the market intent.
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.app", market.getDataString());
        assertTrue(activity.isFinishing());
        controller.pause();
        assertTrue(heard("umPause"));
    }

    @Test
    public void confirmWithoutAMarketAppShowsAToast() {
        // With activity checks on, starting an intent that no installed activity handles throws,
        // which is how a missing market app is simulated.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        RegulateActivity activity = open().get();

        activity.findViewById(R.id.confirm_layout).performClick();

        assertEquals("您的手机没有安装应用市场", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelShowsTheToastSavesTheStateAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        RegulateActivity activity = open().get();

        activity.findViewById(R.id.cancel_layout).performClick();

        assertTrue(heard("unGoToMarket"));
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        assertStateSaved(app);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
