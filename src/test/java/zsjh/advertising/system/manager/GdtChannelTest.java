/*
 * Checks the GDT channel path with no server running. InitConfiguration is switched to channel 1
 * with a GDT app id and a native position id, and the managers then take their ads from the
 * stubbed NativeAD. The stub answers through the main looper, so each test waits on its listener
 * before asserting. The banner must get a view filled from the first native ad's title and
 * description, while feed and cover ads come back as AdInfoBeans built from the native ads.
 */
package zsjh.advertising.system.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridabex.free.bookstore.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import zsjh.advertising.system.R;
import zsjh.advertising.system.interfaces.AdBannerListener;
import zsjh.advertising.system.interfaces.AdBookCoverListener;
import zsjh.advertising.system.interfaces.AdFeedListener;
import zsjh.advertising.system.interfaces.InitConfiguration;
import zsjh.advertising.system.model.AdInfoBean;

// On the GDT channel: native ads become the banner view and AdInfoBeans.
@RunWith(RobolectricTestRunner.class)
public class GdtChannelTest {

    @BeforeClass
    public static void noServer() throws Exception {
        TestSupport.noServer();
    }

    /**
     * Each call sets up the InitConfiguration returned by getInstance again. The banner test
     * relies on the app id set last being the one the next manager reads.
     */
    private static InitConfiguration gdtChannel(String appId) {
        return InitConfiguration.getInstance(RuntimeEnvironment.getApplication())
                .initAdChannels(1).setGdtAppID(appId).setGdtNativeAdID("8575134060152130");
    }

    @Test
    public void bannerShowsTheNativeAdOrFailsForAShortAppId() {
        Application app = RuntimeEnvironment.getApplication();
        List<Object> heard = new ArrayList<>();
        AdBannerListener listener = new AdBannerListener() {
            @Override
            public void onAdFailed(String message) {
                heard.add(message);
            }

            @Override
            public void onAdDisplay(View view) {
                heard.add(view);
            }

            @Override
            public void onAdClick() {
            }
        };

        gdtChannel("1101152570");
        new AdBannerManager(app).setBannerConfigure(listener, new RelativeLayout(app));
        // The native ad arrives through a posted message, so the test waits for the listener
        // rather than asserting right away.
        TestSupport.await(() -> heard.size() == 1);
        View banner = (View) heard.get(0);
        assertEquals("GDT ad 1", ((TextView) banner.findViewById(R.id.gdt_banner_title)).getText().toString());
        // The intro text holds the position id, which shows that the native ad's description fills
        // gdt_banner_intro.
        assertEquals("Placeholder ad for position 8575134060152130",
                ((TextView) banner.findViewById(R.id.gdt_banner_intro)).getText().toString());

        // The 8-digit app id, shorter than the 10-digit one above, is expected to make the banner
        // fail. heard.get(1) is read without waiting, so the failure message "GDT Error！" must be
        // delivered synchronously.
        gdtChannel("12345678");
        new AdBannerManager(app).setBannerConfigure(listener, new RelativeLayout(app));
        assertEquals("GDT Error！", heard.get(1));
    }

    @Test
    public void feedAndCoverAdsComeBackAsAdInfoBeans() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        gdtChannel("1101152570");

        new AdFeedManager(app).setFeedConfigure(new AdFeedListener() {
            @Override
            public void onAdFailed(String message) {
            }

            @Override
            public void onAdDisplay(List<AdInfoBean> ads) {
                // The feed's ids come out as [0, 1] rather than server ids, and the second entry's
                // brief is expected to be the second native ad's title.
                heard.add(WithStubServer.ids(ads) + " " + ads.get(1).getAdBrief());
            }
        }, 2);
        AdBookCoverManager.getInstance(app).setBookCoverConfigure(new AdBookCoverListener() {
            @Override
            public void onAdFailed(String message) {
            }

            @Override
            public void onAdDisplay(AdInfoBean ad) {
                heard.add(ad.getAdBrief());
            }
        });
        // The assertion expects the feed's answer before the cover ad's brief, "GDT ad 1", which
        // is taken from the first native ad.
        TestSupport.await(() -> heard.size() == 2);
        assertEquals("[[0, 1] GDT ad 2, GDT ad 1]", heard.toString());
    }
}
