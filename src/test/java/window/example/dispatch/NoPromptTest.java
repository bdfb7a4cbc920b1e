/*
 * Two phases in one test. First the start-up fetch meets the no-server proxy; then a stub server
 * is started and setDialog is called directly with a channel the server does not list. Each phase
 * idles 14 s, longer than the 12 s prompt delay that AppExample notes, before checking that no
 * RegulateActivity was started.
 */
package window.example.dispatch;

import static org.junit.Assert.assertNull;

import android.app.Application;

import com.pridabex.free.bookstore.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// No prompt opens when no server answers, nor for a channel that the server does not list.
@RunWith(RobolectricTestRunner.class)
public class NoPromptTest {

    @BeforeClass
    public static void noServer() throws Exception {
        TestSupport.noServer();
    }

    @Test
    public void nothingOpensWithoutAnAnswerOrForAnUnlistedChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.idleFor(14000);
        assertNull(TestSupport.started(RegulateActivity.class));

        TestSupport.startServer();
        WidgeActivity.getInstance().setDialog(app, "unlisted");
        TestSupport.idleFor(14000);
        assertNull(TestSupport.started(RegulateActivity.class));
    }
}
