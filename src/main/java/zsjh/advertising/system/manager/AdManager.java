/*
 * Base for all ad managers, holding state every subclass shares through static fields: device ID,
 * package name, GDT settings and four ad lists sorted by type. requestAds fetches an encrypted ad
 * list, parses it on the network thread and refills the lists. It then posts success or failure
 * through a Handler, so the OnSpreadListener runs on the thread that created the manager.
 * Subclasses pick entries with pickWeightedIndex, act on clicks with openWebAd or downloadApp, and
 * report displays and clicks with reportAdEvent.
 */
package zsjh.advertising.system.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import zsjh.advertising.system.activity.WebAdActivity;
import zsjh.advertising.system.model.AdInfoBean;
import zsjh.advertising.system.utils.DownloadUtils;
import window.example.dispatch.util.EncryptionAES;
import zsjh.advertising.system.utils.NetUtils;

//[*] 广告管理父类
public abstract class AdManager {
    private final String tag = "AdManager";

    protected static String deviceId;
    protected static String packageName;
    protected static int appIcon;
    /**
     * Every subclass constructor overwrites this with the application context, and also overwrites
     * netUtils and deviceId.
     */
    protected static Context appContext;
    private static NetUtils netUtils;

    protected static int adChannel = 0;
    protected static String gdtAppId;
    protected static String gdtNativeAdId;

    protected static List<AdInfoBean> generalAds = new ArrayList<>();
    protected static List<AdInfoBean> bannerAds = new ArrayList<>();
    protected static List<AdInfoBean> feedAds = new ArrayList<>();
    protected static List<AdInfoBean> bookCoverAds = new ArrayList<>();

    /**
     * Static, so one listener serves every manager; requestAds posts to it only when it is
     * non-null.
     */
    protected static OnSpreadListener spreadListener;

    @SuppressLint("MissingPermission")
    protected AdManager(Context context) {
        appContext = context.getApplicationContext();
        netUtils = NetUtils.getInstance();
        // 获取设备ID
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (appContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                deviceId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = telephonyManager.getDeviceId();
            }

        } else {
            TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        }
    }


    protected void setSpreadListener(OnSpreadListener listener) {
        spreadListener = listener;
    }

    /**
     * A Handler built with no Looper binds to the looper of the thread that constructs the
     * manager. Network callbacks therefore post 1 for success or 2 for failure here, instead of
     * calling the listener from the OkHttp thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                spreadListener.onRequestSuccess();
            }
            if (msg.what == 2) {
                spreadListener.onRequestFail();
            }
        }
    };

    protected void requestAds() {
        String url = "http://api.adserver.example/getAndroidAdSystemAppAd" + "?packageName=" + packageName;
        netUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (spreadListener != null) {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is decrypted with EncryptionAES before JSON parsing; any decryption or
                // parsing error lands in the catch below and is reported as a failure.
                String responseEncrypt = response.body().string();
                try {
                    JSONObject response_object = new JSONObject(EncryptionAES.Decrypt(responseEncrypt));
                    // The lists are cleared only after a success message, so a failed request
                    // keeps the previously loaded ads.
                    if (response_object.getString("message").equals("success")) {
                        generalAds.clear();
                        bannerAds.clear();
                        feedAds.clear();
                        bookCoverAds.clear();

                        // 获取广告内容
                        JSONArray response_result = response_object.getJSONArray("result");
                        for (int i = 0; i < response_result.length(); i++) {
                            JSONObject result_object = response_result.getJSONObject(i);
                            // AdType uses getInt, so an entry without it throws, which ends the
                            // loop and reports failure with the lists partly refilled. The other
                            // fields use opt getters and fall back to 0 or an empty string.
                            int type = result_object.getInt("AdType");

                            AdInfoBean bean = new AdInfoBean();
                            bean.setMasterAppPackageName(packageName);
                            bean.setAdId(result_object.optInt("AdId"));
                            bean.setWeight(result_object.optInt("Weight"));
                            bean.setAdAppPackageName(result_object.optString("AdAppPackageName"));
                            bean.setDownloadUrl(result_object.optString("DownloadUrl"));
                            bean.setAdType(type);


                            bean.setAdPicName(result_object.optString("AdPicName"));
                            bean.setAdImgPath(result_object.optString("AdImgPath"));
                            bean.setAdAppName(result_object.optString("AdAppName"));
                            bean.setAdAppLogo(result_object.optString("AdAppLogo"));
                            bean.setAdBrief(result_object.optString("AppBrief"));
                            bean.setAdSummary(result_object.optString("AppSummary"));
                            bean.setAdImgWidth(result_object.optInt("Width"));
                            bean.setAdImgHeight(result_object.optInt("Height"));

                            // Codes 0 to 3 and 10 to 13 go to the general, banner, feed and
                            // book-cover lists in that order. The click handlers treat 11, 12 and
                            // 13 as web ads and the rest as downloads, and unknown types are
                            // dropped.
                            switch (type) {
                                case 0:
                                case 10:
                                    generalAds.add(bean);
                                    break;

                                case 1:
                                case 11:
                                    bannerAds.add(bean);
                                    break;

                                case 2:
                                case 12:
                                    feedAds.add(bean);
                                    Log.e("111",bean.getAdAppLogo());
                                    break;

                                case 3:
                                case 13:
                                    bookCoverAds.add(bean);
                                    break;
                                default:
                                    break;
                            }
                        }
                        if (spreadListener != null) {
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        if (spreadListener != null) {
                            handler.sendEmptyMessage(2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (spreadListener != null) {
                        handler.sendEmptyMessage(2);
                    }
                }
            }
        });
    }

    // ============主动上报事件============
    protected void reportAdEvent(int type, int id) {
        // At the call sites, type 1 is a click and type 2 a display. Each value is encrypted
        // separately; if one encryption throws, the post is still sent with the parameters added
        // before it.
        Map<String, String> params = new HashMap<>();
        try {
            params.put("type", EncryptionAES.Encrypt(type + ""));
            params.put("masterapp", EncryptionAES.Encrypt(packageName));
            params.put("adid", EncryptionAES.Encrypt(id + ""));
            params.put("imei", EncryptionAES.Encrypt(deviceId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        netUtils.doPost("http://api.adserver.example/PushAndroidAdDownloadAndView", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.body().string();
            }
        });

    }

    //============广告执行============
    // 执行Web类广告
    protected void openWebAd(String url) {
        // The application context is passed here, which is why WebAdActivity adds
        // FLAG_ACTIVITY_NEW_TASK. This overload also clears WebAdActivity's stored listener.
        WebAdActivity.startActivity(appContext, url);
    }

    // 执行应用类广告
    protected void downloadApp(String title, String url) {
        DownloadUtils downloadUtils = new DownloadUtils(appContext, packageName);
        downloadUtils.startDownLoad(title, url);
    }

    // 按权重随机选取广告下标，未命中时返回0
    protected int pickWeightedIndex(List<AdInfoBean> adList) {
        // target is uniform over 0 to 99, and each ad owns the range from the running total before
        // it up to the total after it. With weights 30, 50 and 20 and a target of 45, the ranges
        // are 0-29 and 30-79, so index 1 is returned. If target falls past weights that add up to
        // less than 100, the fallback is index 0.
        int target = (int) (Math.random() * 100);
        int sum = 0;
        for (int i = 0; i < adList.size(); i++) {
            sum += adList.get(i).getWeight();
            if (target >= sum - adList.get(i).getWeight() && target < sum) {
                return i;
            }
        }
        return 0;
    }

    // 获取广告列表是否成功的回调
    protected interface OnSpreadListener {
        void onRequestSuccess();

        void onRequestFail();
    }
}
