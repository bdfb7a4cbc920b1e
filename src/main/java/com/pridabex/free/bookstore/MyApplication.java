/*
 * Application start-up: stores the application context in a static field, initialises the ad SDK,
 * installs a market-prompt listener that only writes log lines, and then schedules the
 * comment-window prompt with the channel read from the manifest's meta-data. The context field is
 * set first, so code reached later in onCreate can already read it, and the ad setup runs before
 * the prompt is scheduled.
 */
package com.pridabex.free.bookstore;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import window.example.dispatch.RegulateActivity;
import window.example.dispatch.WidgeActivity;
import window.example.dispatch.util.UmUtils;
import zsjh.advertising.system.interfaces.InitConfiguration;

public class MyApplication extends Application {
    /**
     * Also the tag that RegulateActivityTest reads the listener's log lines by; renaming it or the
     * logged messages breaks that test.
     */
    private static final String TAG = "MyApplication";
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        // 广告SDK初始化
        InitConfiguration.getInstance(this)
                .setPackageName(getPackageName())
                .initAdChannels(0)
                .initAdData();

        // 应用市场弹窗的统计事件（统计服务不在本项目中，这里记录日志）
        RegulateActivity.setListener(new UmUtils() {
            @Override
            public void sureGoToMarket() {
                Log.i(TAG, "sureGoToMarket");
            }

            @Override
            public void unGoToMarket() {
                Log.i(TAG, "unGoToMarket");
            }

            @Override
            public void umPause() {
                Log.i(TAG, "umPause");
            }

            @Override
            public void umResume() {
                Log.i(TAG, "umResume");
            }
        });
        WidgeActivity.getInstance().setDialog(this, getChannel());
    }

    // 渠道名，来自 AndroidManifest 的 UMENG_CHANNEL
    private String getChannel() {
        // Gives null when the package lookup fails, and that null is passed straight to setDialog.
        try {
            return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
