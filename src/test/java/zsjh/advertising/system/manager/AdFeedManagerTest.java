/*
 * Checks that AdFeedManager.setFeedConfigure hands out feed ads by the requested number from the
 * feed ads 5, 6 and 7 loaded at start. It also checks that clicks act by the ad's type and that
 * clicks and shows reach the server as reports. The listener records each answer as a string, so
 * the outcomes of the successive calls can be compared in order.
 */
package zsjh.advertising.system.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pridabex.free.bookstore.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import zsjh.advertising.system.activity.WebAdActivity;
import zsjh.advertising.system.interfaces.AdFeedListener;
import zsjh.advertising.system.model.AdInfoBean;

// Feed ads by number, their clicks by ad type, and their reports.
@RunWith(RobolectricTestRunner.class)
public class AdFeedManagerTest extends WithStubServer {

    @Test
    public void givesAdsByNumberAndOpensAndReportsThemByType() {
        Application app = startedApp();
        List<String> heard = new ArrayList<>();
        AdFeedListener listener = new AdFeedListener() {
            @Override
            public void onAdFailed(String message) {
                heard.add("failed");
            }

            @Override
            public void onAdDisplay(List<AdInfoBean> ads) {
                heard.add(ids(ads));
            }
        };

        AdFeedManager feed = new AdFeedManager(app);
        feed.setFeedConfigure(listener, 1);
        feed.setFeedConfigure(listener, 4);
        feed.setFeedConfigure(listener, 2);
        // Asking for 1 may give any of ads 5, 6 or 7, so only the shape of the answer is checked.
        // Asking for 4, more than the three feed ads, is expected to fail. Asking for 2 is
        // expected to give 5 and 6 in list order.
        assertTrue(heard.get(0), heard.get(0).matches("\\[[567]\\]"));
        assertEquals("[failed, [5, 6]]", heard.subList(1, 3).toString());

        // Ad 6 opens in WebAdActivity and ad 5 downloads the apk, so the first argument of onClick
        // is taken as an ad id here, not as a position in the list of two.
        feed.onClick(6, null);
        assertEquals("http://api.adserver.example/files/ad.html", TestSupport.awaitStarted(WebAdActivity.class).getStringExtra("AdURL"));
        feed.onClick(5, null);
        assertEquals("http://api.adserver.example/files/app.apk", TestSupport.download(0).getUri().toString());
        feed.onShow(5, null);
        // Type 1 follows each click and type 2 follows the show of ad 5; the reports are matched
        // by presence, not by order.
        awaitReport(1, 6);
        awaitReport(1, 5);
        awaitReport(2, 5);
    }
}
