/*
 * Supplies one book-cover ad to a single AdBookCoverListener, either from GDT on channel 1 or by a
 * weighted pick from the shared bookCoverAds list. Both paths hand the caller an AdInfoBean, so
 * the caller draws the cover itself. It then calls onShow and onClick, which forward to GDT or
 * report to the ad server, depending on the same channel flag.
 */
package zsjh.advertising.system.manager;

import android.content.Context;
import android.view.View;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;

import zsjh.advertising.system.interfaces.AdBookCoverListener;
import zsjh.advertising.system.model.AdInfoBean;

//[*] 书籍封面广告管理类
public class AdBookCoverManager extends AdManager implements NativeAD.NativeAdListener{
    private final String tag = "AdBookCoverManager";
    private Context context;
    private static AdBookCoverManager instance;
    private AdBookCoverListener listener;

    private int adIndex = 0;
    private AdInfoBean adInfo;
    private NativeAD nativeAd;
    private NativeADDataRef nativeAdRef;


    private AdBookCoverManager(Context context) {
        super(context);
        // appContext is the static application context the superclass constructor has just set, so
        // the stored context is never an activity.
        this.context=appContext;
    }

    /**
     * The singleton keeps only one listener; each setBookCoverConfigure call replaces it.
     */
    public static AdBookCoverManager getInstance(Context context){
        if (instance==null){
            instance =  new AdBookCoverManager(context);
        }
        return instance;
    }

    public AdBookCoverManager initAd(){
        requestAds();
        return this;
    }

    public AdBookCoverManager setBookCoverConfigure(AdBookCoverListener listener){
        this.listener = listener;
        if (adChannel==1){
            nativeAd = new NativeAD(context, gdtAppId,gdtNativeAdId, this);
            nativeAd.loadAD(1);
        }else {
            if (bookCoverAds.size() > 1){
                adIndex = pickWeightedIndex(bookCoverAds);
            }else if (bookCoverAds.size() == 1){
                adIndex = 0;
            }else {
                this.listener.onAdFailed("没有获取到广告相关数据");
                return this;
            }
            adInfo = bookCoverAds.get(adIndex);
            this.listener.onAdDisplay(adInfo);
        }

        return this;
    }

    // 单独提供的广告事件上报方法
    public void onClick(View view){
        // On channel 1 this needs nativeAdRef from onADLoaded; otherwise it needs adInfo from
        // setBookCoverConfigure. Type 13 marks a web cover and other types download the app.
        if (adChannel==1){
            nativeAdRef.onClicked(view);
        }else {
            // 根据广告类型选择执行方式
            if (adInfo.getAdType()==13) {
                // 执行Web广告
                openWebAd(adInfo.getDownloadUrl());
            }else {
                // 执行App下载
                downloadApp(adInfo.getAdAppName(), adInfo.getDownloadUrl());
            }
            // 应用上报
            reportAdEvent(1,adInfo.getAdId());
        }
    }
    /**
     * Off channel 1, index is sent as the ad ID of a type 2 display event; on channel 1 exposure
     * goes to GDT for the stored ad.
     */
    public void onShow(int index,View view){
        if (adChannel!=1){
            // 展示广告上报
            reportAdEvent(2,index);
        }else {
            nativeAdRef.onExposured(view);
        }
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        if (list.size() > 0){
            nativeAdRef = list.get(0);
            // The GDT ad is wrapped in an AdInfoBean holding only the icon URL as image and the
            // title as brief, so the listener gets the same type as on the server path.
            adInfo = new AdInfoBean();
            adInfo.setAdImgPath(nativeAdRef.getIconUrl());
            adInfo.setAdBrief(nativeAdRef.getTitle());
            listener.onAdDisplay(adInfo);
        }else {
            listener.onAdFailed("没有获取到广告相关数据");
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        listener.onAdFailed("没有获取到广告相关数据");
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        listener.onAdFailed("没有获取到广告相关数据");
    }


}
