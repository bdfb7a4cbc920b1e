/*
 * Checks DownloadUtils from request to install with no server. startDownLoad must enqueue a
 * DownloadManager request with the given URL and title. A download-complete broadcast for that
 * request must then start the package installer on a content URI from the app's file provider. The
 * test sends the completion broadcast itself and runs the main looper before it reads the started
 * activity.
 */
package zsjh.advertising.system.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;

import com.pridabex.free.bookstore.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The app is downloaded with the DownloadManager and installed through the app's file provider.
@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {

    @BeforeClass
    public static void noServer() throws Exception {
        TestSupport.noServer();
    }

    @Test
    public void downloadsThenStartsTheInstallerOnAContentUri() {
        Application app = RuntimeEnvironment.getApplication();
        new DownloadUtils(app, app.getPackageName()).startDownLoad("Banner App", "http://api.adserver.example/files/app.apk");
        assertEquals("http://api.adserver.example/files/app.apk", TestSupport.download(0).getUri().toString());
        assertEquals("Banner App", TestSupport.download(0).getTitle());

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        // Running the main looper until it is idle delivers the broadcast to its receiver before
        // the next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The title becomes the file name "Banner App.apk", with the space escaped as %20, under
        // the provider's download path.
        assertEquals("content://com.pridabex.free.bookstore.fileprovider/download/Banner%20App.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Without the read grant, the installer could not open a content URI owned by this app.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
