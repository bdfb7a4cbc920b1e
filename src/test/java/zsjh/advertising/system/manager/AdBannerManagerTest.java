/*
 * Uses AdManager.bannerAds, a static list filled by the app's start, to choose which banner shows:
 * the test removes, restores and clears its entries between runs of a fresh AdBannerManager on the
 * same listener and container. The listener records every callback in order, so the final list
 * checks the whole sequence.
 */
package zsjh.advertising.system.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pridabex.free.bookstore.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import zsjh.advertising.system.activity.WebAdActivity;
import zsjh.advertising.system.interfaces.AdBannerListener;
import zsjh.advertising.system.model.AdInfoBean;

// The own channel's banner, its view and click reports, and its click by ad type.
@RunWith(RobolectricTestRunner.class)
public class AdBannerManagerTest extends WithStubServer {

    @Test
    public void showsReportsAndOpensTheBannerByItsType() {
        Application app = startedApp();
        // The test takes the first entry to be the app banner, so it depends on that order in the
        // server's data.
        AdInfoBean appBanner = AdManager.bannerAds.get(0);
        List<String> heard = new ArrayList<>();
        AdBannerListener listener = new AdBannerListener() {
            @Override
            public void onAdFailed(String message) {
                heard.add("failed");
            }

            @Override
            public void onAdDisplay(View view) {
                heard.add("display");
            }

            @Override
            public void onAdClick() {
                heard.add("click");
            }
        };
        RelativeLayout container = new RelativeLayout(app);
        container.setLayoutParams(new ViewGroup.LayoutParams(640, 160));

        // the web banner (type 11) alone: its image shows, the view is reported, a click opens it
        AdManager.bannerAds.remove(appBanner);
        new AdBannerManager(app).setBannerConfigure(listener, container);
        TestSupport.await(() -> heard.contains("display"));
        assertNotNull(container.getBackground());
        container.performClick();
        assertEquals("http://api.adserver.example/files/ad.html", TestSupport.awaitStarted(WebAdActivity.class).getStringExtra("AdURL"));
        awaitReport(2, 4);
        awaitReport(1, 4);

        // the app banner (type 1) alone: a click downloads the app
        AdManager.bannerAds.set(0, appBanner);
        new AdBannerManager(app).setBannerConfigure(listener, container);
        // Three entries mean a second display after the first display and click.
        TestSupport.await(() -> heard.size() == 3);
        container.performClick();
        assertEquals("http://api.adserver.example/files/app.apk", TestSupport.download(0).getUri().toString());
        assertEquals("Banner App", TestSupport.download(0).getTitle());
        awaitReport(1, 3);

        AdManager.bannerAds.clear();
        // With the list empty, the failure is reported before this call returns, since no wait
        // comes before the assertion.
        new AdBannerManager(app).setBannerConfigure(listener, container);
        assertEquals("[display, click, display, click, failed]", heard.toString());
    }
}
