/*
 * Tests AdManager with its own server instead of WithStubServer's. The server is a StubServer over
 * an empty temporary folder, so the ad fetch finds no file for the package and gets the "no ads"
 * answer with an empty result. One test expects initAdData to report failure to the spread
 * listener and leave all four static ad lists empty. The other draws pickWeightedIndex a thousand
 * times to check that the weights decide which indexes can come up.
 */
package zsjh.advertising.system.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pridabex.free.bookstore.TestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;
import zsjh.advertising.system.interfaces.InitConfiguration;
import zsjh.advertising.system.model.AdInfoBean;

// The fetch when the server has no ads for the package, and the pick by weight.
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private static StubServer server;

    @BeforeClass
    public static void startServerWithoutAds() throws Exception {
        // Port 0 lets the system choose a free port, which is why the actual port is read back
        // through port() after the server has started.
        server = new StubServer(0, Files.createTempDirectory("no-ads").toFile());
        TestSupport.proxy(server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aPackageWithoutAdsLeavesTheListsEmpty() {
        InitConfiguration configuration = InitConfiguration.getInstance(RuntimeEnvironment.getApplication());
        boolean[] failed = {false};
        configuration.setSpreadListener(new AdManager.OnSpreadListener() {
            @Override
            public void onRequestSuccess() {
            }

            @Override
            public void onRequestFail() {
                failed[0] = true;
            }
        });
        configuration.initAdData();
        // failed is a one-element array so that the anonymous listener can set it; the wait ends
        // only once onRequestFail has run.
        TestSupport.await(() -> failed[0]);
        assertTrue(AdManager.generalAds.isEmpty() && AdManager.bannerAds.isEmpty()
                && AdManager.feedAds.isEmpty() && AdManager.bookCoverAds.isEmpty());
    }

    @Test
    public void anAdOfWeightZeroIsNeverPicked() {
        List<AdInfoBean> ads = new ArrayList<>();
        // The weights 0, 30 and 70 sit at indexes 0, 1 and 2. Index 0 must never be drawn, and in
        // a thousand draws both other indexes are expected to appear, since the chance of missing
        // index 1 is 0.7 to the power 1000.
        for (int weight : new int[] {0, 30, 70}) {
            AdInfoBean ad = new AdInfoBean();
            ad.setWeight(weight);
            ads.add(ad);
        }
        AdManager manager = new AdFeedManager(RuntimeEnvironment.getApplication());
        Set<Integer> picked = new HashSet<>();
        for (int i = 0; i < 1000; i++) {
            picked.add(manager.pickWeightedIndex(ads));
        }
        assertEquals(Set.of(1, 2), picked);
    }
}
