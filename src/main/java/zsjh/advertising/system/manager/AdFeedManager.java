/*
 * Supplies a list of feed ads to an AdFeedListener, either by asking GDT for number ads on channel
 * 1 or by taking entries from the shared feedAds list. Both paths end in onAdDisplay with the list
 * held in displayedAds. The caller renders them, then calls onShow and onClick with an index. On
 * the server path that index is matched against ad IDs; on GDT it is a list position, and
 * onADLoaded sets each bean's ID to its position so the two agree.
 */
package zsjh.advertising.system.manager;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import zsjh.advertising.system.interfaces.AdFeedListener;
import zsjh.advertising.system.model.AdInfoBean;

//[*] 原生广告管理类，需要继承AdManager
public class AdFeedManager extends AdManager implements NativeAD.NativeAdListener {
    private final String tag = "AdFeedManager";
    private Context context;
    private int adIndex = 0;
    private NativeAD nativeAd;
    private AdFeedListener listener;

    /**
     * Set only in onADLoaded; onClick and onShow index into it on channel 1.
     */
    private List<NativeADDataRef>  nativeAdRefs;
    private List<AdInfoBean>  displayedAds=new ArrayList<>();

    public AdFeedManager(Context context) {
        super(context);
        this.context=context;
    }

    public AdFeedManager initAd(){
        requestAds();
        return this;
    }

    public AdFeedManager setFeedConfigure(AdFeedListener listener,int number){
        this.listener = listener;

        if (adChannel==1){
            if (gdtAppId.length() > 8){
                nativeAd = new NativeAD(context, gdtAppId,gdtNativeAdId, this);
                nativeAd.loadAD(number);
            }else {
                this.listener.onAdFailed("GDT Error");
            }
        }else {
            // A count larger than the list fails. A count of 1 draws one ad by weight, and any
            // other count takes the first number entries in list order, so 0 yields an empty list.
            if (number <= feedAds.size()){
                if (number==1){
                    // 单条
                    adIndex = pickWeightedIndex(feedAds);
                    displayedAds.clear();
                    displayedAds.addAll(feedAds.subList(adIndex,adIndex+1));
                }else {
                    // 多条
                    displayedAds.clear();
                    displayedAds.addAll(feedAds.subList(0,number));
                }
                this.listener.onAdDisplay(displayedAds);
            }else {
                this.listener.onAdFailed("没有足够数量的广告");
            }

        }

        return this;
    }

    // 单独提供的广告事件上报方法
    public void onClick(int index,View view) {
        if (adChannel!=1){
            AdInfoBean adInfo;
            Log.e("2222","22222");
            for (int i=0; i<displayedAds.size(); i++){
                adInfo = displayedAds.get(i);
                // The argument is compared with ad IDs, not list positions. If no displayed ad
                // matches, nothing opens, but the click is still reported with that ID.
                if (adInfo.getAdId()==index){
                    Log.e("3333","3333");
                    // 根据广告类型选择执行方式
                    if (adInfo.getAdType()==12) {
                        // 执行Web广告
                        openWebAd(adInfo.getDownloadUrl());
                    }else {
                        // 执行App下载
                        downloadApp(adInfo.getAdAppName(), adInfo.getDownloadUrl());
                    }
                    break;
                }
            }
            // 应用上报
            reportAdEvent(1,index);
        }else {
            nativeAdRefs.get(index).onClicked(view);
        }
    }
    public void onShow(int index,View view){
        if (adChannel!=1){
            // 展示广告上报
            reportAdEvent(2,index);
        }else {
            nativeAdRefs.get(index).onExposured(view);
        }
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        if (list.size() > 0){
            nativeAdRefs = list;
            // A fresh list replaces the old one, so a list handed to the listener earlier is left
            // unchanged.
            displayedAds = new ArrayList<>();
            for (int i=0; i<list.size(); i++){
                NativeADDataRef ref=list.get(i);
                AdInfoBean adInfo = new AdInfoBean();
                // Using the position as the ad ID makes a GDT ad's ID equal to its index in
                // nativeAdRefs, which is what onClick and onShow look up.
                adInfo.setAdId(i);
                adInfo.setAdAppLogo(ref.getIconUrl());
                adInfo.setAdBrief(ref.getTitle());
                adInfo.setAdSummary(ref.getDesc());
                adInfo.setAdImgPath(ref.getImgUrl());
                displayedAds.add(adInfo);
            }
            listener.onAdDisplay(displayedAds);
        }else {
            listener.onAdFailed("没有足够数量的广告");
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        listener.onAdFailed("没有足够数量的广告");
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        listener.onAdFailed("没有足够数量的广告");
    }
}
