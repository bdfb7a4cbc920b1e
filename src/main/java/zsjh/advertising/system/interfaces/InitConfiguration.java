/*
 * Fluent singleton for global ad setup: each setter writes a static AdManager field and returns
 * the same instance, so calls can be chained. setPackageName must run before initAdData, because
 * requestAds builds its request URL from the package name. The channel and GDT IDs must likewise
 * be set before any manager's configure call reads them.
 */
package zsjh.advertising.system.interfaces;

import android.content.Context;

import zsjh.advertising.system.manager.AdManager;

//[*] 配置类
public class InitConfiguration extends AdManager{
    private static InitConfiguration instance;
    private final String tag = "InitConfiguration";
    private Context context;

    private InitConfiguration(Context context) {
        super(context);
        this.context=context;
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static InitConfiguration getInstance(Context appContext){
        if (instance==null) {
            instance = new InitConfiguration(appContext);
        }
        return instance;
    }

    // ---------- 全局设置部分----------
    //[*] 设置应用包名
    public InitConfiguration setPackageName(String packageName) {
        AdManager.packageName = packageName;
        return this;
    }
    //[*] 设置应用图标
    public InitConfiguration setAppIcon(int appIcon) {
        AdManager.appIcon=appIcon;
        return this;
    }
    //[*] 获取广告数据
    public InitConfiguration initAdData(){
        requestAds();
        return this;
    }
    //[*] 选择广告平台
    public InitConfiguration initAdChannels(int channel) {
        AdManager.adChannel=channel;
        return this;
    }
    //[*] 设置GDT App ID
    public InitConfiguration setGdtAppID(String appID) {
        AdManager.gdtAppId=appID;
        return this;
    }
    //[*] 设置GDT Native广告位ID
    public InitConfiguration setGdtNativeAdID(String adID) {
        AdManager.gdtNativeAdId=adID;
        return this;
    }

}
