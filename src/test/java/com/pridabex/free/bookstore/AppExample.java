/*
 * Drives the whole app under Robolectric as a runnable demonstration rather than an
 * assertion-based test. Every output line also goes into shown, which the banner wait polls; the
 * other callbacks are only printed. The feed and cover results are not awaited on their own: they
 * arrive while later waits keep the main looper running. The final wait for the market prompt,
 * which can last up to 20 s, also gives the cover request time to finish.
 */
package com.pridabex.free.bookstore;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import window.example.dispatch.RegulateActivity;
import zsjh.advertising.system.interfaces.AdBannerListener;
import zsjh.advertising.system.interfaces.AdBookCoverListener;
import zsjh.advertising.system.interfaces.AdFeedListener;
import zsjh.advertising.system.manager.AdBannerManager;
import zsjh.advertising.system.manager.AdBookCoverManager;
import zsjh.advertising.system.manager.AdFeedManager;
import zsjh.advertising.system.model.AdInfoBean;

// The example: the app starts from its manifest against the servers that the JVM's http proxy points at
// (README), then shows a banner, a feed list and a book cover ad through the ad SDK and prints what comes back.
@RunWith(RobolectricTestRunner.class)
public class AppExample {
    /**
     * Collects printed lines so TestSupport.await can check them; only the banner wait reads it.
     */
    private final StringBuilder shown = new StringBuilder();

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("started " + app.getClass().getName() + " for " + app.getPackageName());
        // the device's id, which the ad reports carry
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "example-device");

        // the ads arrive from the start's fetch
        TestSupport.idleFor(2000);

        new AdFeedManager(app).setFeedConfigure(new AdFeedListener() {
            @Override
            public void onAdFailed(String message) {
                print("feed failed: " + message);
            }

            @Override
            public void onAdDisplay(List<AdInfoBean> ads) {
                for (AdInfoBean ad : ads) {
                    print("feed ad " + ad.getAdId() + ": " + ad.getAdAppName() + " (" + ad.getAdBrief() + ")");
                }
            }
        }, 2);

        // Fixed 640 by 160 layout params, as in AdBannerManagerTest; onAdDisplay prints this
        // container's background, which that test expects to be set once the banner shows.
        RelativeLayout container = new RelativeLayout(app);
        container.setLayoutParams(new ViewGroup.LayoutParams(640, 160));
        new AdBannerManager(app).setBannerConfigure(new AdBannerListener() {
            @Override
            public void onAdFailed(String message) {
                print("banner failed: " + message);
            }

            @Override
            public void onAdDisplay(View view) {
                print("banner shown, background " + container.getBackground());
            }

            @Override
            public void onAdClick() {
                print("banner clicked");
            }
        }, container);
        // Both the failure line and the display line contain banner, so this returns on either
        // outcome and fails only if neither comes within 20 s.
        TestSupport.await(() -> shown.indexOf("banner") >= 0);

        AdBookCoverManager.getInstance(app).setBookCoverConfigure(new AdBookCoverListener() {
            @Override
            public void onAdFailed(String message) {
                print("cover failed: " + message);
            }

            @Override
            public void onAdDisplay(AdInfoBean ad) {
                print("cover ad " + ad.getAdId() + ": " + ad.getAdAppName() + ", image " + ad.getAdImgPath());
            }
        });

        System.out.println("waiting for the market prompt (12 s after the start)");
        // started skips other activities, such as the web ad screen, while waiting; the prompt's
        // extras carry its title and the package it points to.
        Intent prompt = TestSupport.awaitStarted(RegulateActivity.class);
        print("market prompt: " + prompt.getStringExtra("TitleText") + " -> " + prompt.getStringExtra("package"));
    }

    private void print(String line) {
        shown.append(line).append('\n');
        System.out.println(line);
    }
}
