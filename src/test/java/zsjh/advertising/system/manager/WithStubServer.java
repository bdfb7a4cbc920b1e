/*
 * Base class for the tests that need the stub server. JUnit starts one server per test class
 * through TestSupport and stops it after the last test. The helpers return the started application
 * once the start's ad fetch has filled the lists, wait for a given report line to appear in the
 * server's record, and render ad lists as their ids for comparison.
 */
package zsjh.advertising.system.manager;

import android.app.Application;
import android.provider.Settings;

import com.pridabex.free.bookstore.TestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import zsjh.advertising.system.model.AdInfoBean;

// The surroundings of the tests that need the servers: the stub server with its data, and for the ad tests
// the device's id and the start's fetch.
public abstract class WithStubServer {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    // the started app with a device id, once its start's fetch has filled the ad lists (the cover ads come last)
    static Application startedApp() {
        Application app = RuntimeEnvironment.getApplication();
        // The device id written here is the imei that awaitReport expects in every report line.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        TestSupport.await(() -> AdManager.bookCoverAds.size() == 2);
        return app;
    }

    // waits until the server has recorded the app's report
    static void awaitReport(int type, int adId) {
        // The line must match StubServer's report format exactly, field order and spaces included,
        // because contains compares whole strings. For example, awaitReport(2, 8) waits for
        // "report type=2 masterapp=com.pridabex.free.bookstore adid=8 imei=device-1".
        String report = "report type=" + type + " masterapp=com.pridabex.free.bookstore adid=" + adId + " imei=device-1";
        TestSupport.await(() -> server.reports.contains(report));
    }

    /**
     * Gives the ads' ids in list order. For example, ads 5 and 6 give "[5, 6]" and an empty list
     * gives "[]".
     */
    static String ids(List<AdInfoBean> ads) {
        List<Integer> ids = new ArrayList<>();
        for (AdInfoBean ad : ads) {
            ids.add(ad.getAdId());
        }
        return ids.toString();
    }
}
