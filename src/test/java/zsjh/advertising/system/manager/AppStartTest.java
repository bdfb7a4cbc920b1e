package zsjh.advertising.system.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.pridabex.free.bookstore.MyApplication;
import com.pridabex.free.bookstore.TestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import zsjh.advertising.system.model.AdInfoBean;
import stubserver.StubServer;

// Job 1: the app, started from the manifest, fetches its ads from the server and sorts them by type.
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void startFillsTheAdListsOfItsPackageByType() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getContext());
        TestSupport.await(() -> AdManager.bookCoverAds.size() == 2);
        assertEquals("[1, 2]", ids(AdManager.generalAds));
        assertEquals("[3, 4]", ids(AdManager.bannerAds));
        assertEquals("[5, 6, 7]", ids(AdManager.feedAds));
        assertEquals("[8, 9]", ids(AdManager.bookCoverAds));
        assertEquals(app.getPackageName(), AdManager.bannerAds.get(0).getMasterAppPackageName());
        assertEquals("http://api.adserver.example/files/banner.png", AdManager.bannerAds.get(0).getAdImgPath());
    }

    static String ids(List<AdInfoBean> ads) {
        List<Integer> ids = new ArrayList<>();
        for (AdInfoBean ad : ads) {
            ids.add(ad.getAdId());
        }
        return ids.toString();
    }
}
