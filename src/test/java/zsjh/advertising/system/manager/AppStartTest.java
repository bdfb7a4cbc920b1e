package zsjh.advertising.system.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.pridabex.free.bookstore.MyApplication;
import com.pridabex.free.bookstore.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Job 1: the app, started from the manifest, fetches its ads from the server and sorts them by type.
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends WithAdServer {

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
}
