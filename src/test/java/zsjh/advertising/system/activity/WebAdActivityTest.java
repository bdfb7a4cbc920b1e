/*
 * Robolectric only records the start that WebAdActivity.startActivity makes, so the test takes
 * that intent from the recorded starts and builds the activity from it. The screen is found by
 * position: the content root's first child is a bar whose first child is the back text, and its
 * second child is the WebView that loaded the URL. Reordering those views breaks the lookup.
 */
package zsjh.advertising.system.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pridabex.free.bookstore.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The web ad screen shows its page, and its back button closes it and tells the listener.
@RunWith(RobolectricTestRunner.class)
public class WebAdActivityTest {

    @BeforeClass
    public static void noServer() throws Exception {
        TestSupport.noServer();
    }

    @Test
    public void showsThePageUntilTheBackButtonClosesIt() {
        // A one-element array lets the lambda record the close.
        boolean[] closed = {false};
        WebAdActivity.startActivity(RuntimeEnvironment.getApplication(), () -> closed[0] = true, "http://api.adserver.example/files/ad.html");
        WebAdActivity activity = Robolectric.buildActivity(WebAdActivity.class, TestSupport.started(WebAdActivity.class)).setup().get();

        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://api.adserver.example/files/ad.html", shadowOf((WebView) content.getChildAt(1)).getLastLoadedUrl());
        TextView back = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("返回", back.getText().toString());
        back.performClick();
        assertTrue(activity.isFinishing());
        assertTrue(closed[0]);
    }
}
