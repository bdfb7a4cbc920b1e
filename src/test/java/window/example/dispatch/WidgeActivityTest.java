/*
 * Each test relies on the start-up scheduling that MyApplication.onCreate triggers with the
 * manifest channel, which the stub server lists. Values written at the start of a test are in
 * place before the delayed check reads them, so they stand for state saved by an earlier showing.
 * Nothing saved opens the prompt; a saved time older than the server's opens it again; a saved
 * time in another format opens nothing and throws nothing.
 */
package window.example.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.pridabex.free.bookstore.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import window.example.dispatch.util.SharedPrefUtils;
import window.example.mylibrary.R;
import zsjh.advertising.system.manager.WithStubServer;

// The app's start schedules the market prompt from the comment-window server's answer.
@RunWith(RobolectricTestRunner.class)
public class WidgeActivityTest extends WithStubServer {
    /**
     * The time the server reports; it appears in the prompt intent and is saved once a button is
     * pressed.
     */
    private static final String CREATE_TIME = "2026-12-01 10:00:00";

    @Test
    public void firstStartWithTheChannelListedOpensThePrompt() {
        Intent prompt = TestSupport.awaitStarted(RegulateActivity.class);

        assertEquals("喜欢这个应用吗？去应用市场给我们一个好评吧！", prompt.getStringExtra("TitleText"));
        assertEquals("com.pridabex.free.bookstore", prompt.getStringExtra("package"));
        assertEquals(CREATE_TIME, prompt.getStringExtra("time"));
    }

    @Test
    public void aNewerServerTimeOpensThePromptAgainAndIsSavedAfterAButton() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefUtils.writeIntToSP(app, "CountSet", 1);
        SharedPrefUtils.writeStringToSP(app, "TimeSet", "CurrentTime", "2026-11-01 10:00:00");

        Intent prompt = TestSupport.awaitStarted(RegulateActivity.class);
        Robolectric.buildActivity(RegulateActivity.class, prompt).setup().get().findViewById(R.id.cancel_layout).performClick();

        assertEquals(CREATE_TIME, SharedPrefUtils.readStringFromSP(app, "TimeSet", "CurrentTime"));
    }

    @Test
    public void aSavedTimeInAnotherFormatOpensNoPromptAndCrashesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefUtils.writeIntToSP(app, "CountSet", 1);
        SharedPrefUtils.writeStringToSP(app, "TimeSet", "CurrentTime", "2026/11/01");
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        // Installed JVM-wide, so an exception on any thread, background ones included, is
        // collected here.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));

        TestSupport.idleFor(14000);

        assertNull(TestSupport.started(RegulateActivity.class));
        assertEquals("[]", crashes.toString());
    }
}
