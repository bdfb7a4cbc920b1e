/*
 * Checks that the application's start, with no call from the test, fetches the stub server's ads
 * for its own package and sorts them into AdManager's four static lists. Ads 1 and 2 are expected
 * as general, 3 and 4 as banner, 5 to 7 as feed, and 8 and 9 as book cover, with each ad's package
 * name and image URL kept.
 */
package zsjh.advertising.system.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.pridabex.free.bookstore.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The app, started from the manifest, fetches its ads from the server and sorts them by type.
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends WithStubServer {

    @Test
    public void startFillsTheAdListsOfItsPackageByType() {
        assertSame(startedApp(), MyApplication.getContext());
        assertEquals("[1, 2]", ids(AdManager.generalAds));
        assertEquals("[3, 4]", ids(AdManager.bannerAds));
        assertEquals("[5, 6, 7]", ids(AdManager.feedAds));
        assertEquals("[8, 9]", ids(AdManager.bookCoverAds));
        assertEquals("com.pridabex.free.bookstore", AdManager.bannerAds.get(0).getMasterAppPackageName());
        assertEquals("http://api.adserver.example/files/banner.png", AdManager.bannerAds.get(0).getAdImgPath());
    }
}
