/*
 * Checks the book cover ad against the stub server's data, where the app start has filled the
 * static AdManager.bookCoverAds with ads 8 and 9. First, setBookCoverConfigure must hand the
 * listener one of those ads. Then the test trims and reorders that shared list so that only one
 * cover is left each time, which makes the target of each click certain: the web cover opens
 * WebAdActivity and the app cover starts a download. Last, it waits for the server to record the
 * click and view reports.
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
import zsjh.advertising.system.interfaces.AdBookCoverListener;
import zsjh.advertising.system.model.AdInfoBean;

// The book cover ad, its click by ad type, and its reports.
@RunWith(RobolectricTestRunner.class)
public class AdBookCoverManagerTest extends WithStubServer {

    @Test
    public void showsOneCoverAdAndOpensAndReportsItByType() {
        Application app = startedApp();
        List<AdInfoBean> shown = new ArrayList<>();
        AdBookCoverListener listener = new AdBookCoverListener() {
            @Override
            public void onAdFailed(String message) {
            }

            @Override
            public void onAdDisplay(AdInfoBean ad) {
                shown.add(ad);
            }
        };
        AdBookCoverManager cover = AdBookCoverManager.getInstance(app);
        cover.setBookCoverConfigure(listener);
        // shown.get(0) is read right after the call, so the test expects onAdDisplay to have run
        // synchronously with one of the listed ads; if it had not, this line would throw.
        assertTrue(AdManager.bookCoverAds.contains(shown.get(0)));

        // the web cover (type 13) alone: a click opens it
        AdInfoBean appCover = AdManager.bookCoverAds.remove(0);
        // With only ad 9 left in the list, the configure call can only pick it, so the click below
        // must act on the web cover.
        cover.setBookCoverConfigure(listener);
        cover.onClick(null);
        assertEquals("http://api.adserver.example/files/ad.html", TestSupport.awaitStarted(WebAdActivity.class).getStringExtra("AdURL"));

        // the app cover (type 3) alone: a click downloads the app
        AdManager.bookCoverAds.set(0, appCover);
        // The set above has put ad 8 in place of ad 9, so the list now holds the app cover alone.
        cover.setBookCoverConfigure(listener);
        cover.onClick(null);
        assertEquals("Cover App", TestSupport.download(0).getTitle());
        cover.onShow(8, null);
        // Type 1 follows the clicks on ads 9 and 8, and type 2 follows the onShow of ad 8.
        // awaitReport only checks that a line is present, so the order in which reports arrive
        // does not matter.
        awaitReport(1, 9);
        awaitReport(1, 8);
        awaitReport(2, 8);
    }
}
