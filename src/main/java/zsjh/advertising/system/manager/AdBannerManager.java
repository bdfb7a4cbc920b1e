/*
 * Fills a banner slot from one of two sources chosen by the static adChannel. On channel 1 it
 * inflates a GDT banner layout, asks NativeAD for one ad and fills and hands over that view in
 * onADLoaded. Otherwise it picks one entry from the shared bannerAds list by weight, draws its
 * image as the container's background and wires container clicks to a web page or a download.
 * Results reach the caller through AdBannerListener, and the server path also reports displays and
 * clicks to the ad server.
 */
package zsjh.advertising.system.manager;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;

import zsjh.advertising.system.R;
import zsjh.advertising.system.interfaces.AdBannerListener;
import zsjh.advertising.system.model.AdInfoBean;

//[*] Banner广告管理类，需要继承AdManager
public class AdBannerManager extends AdManager implements NativeAD.NativeAdListener{
    private final String tag = "AdBannerManager";
    private Context context;
    private AdBannerListener listener;
    private View bannerView;// 广告容器
    private TextView titleView;//广告标题
    private TextView introView;//广告介绍
    private ImageView logoView;//广告Logo

    private int adIndex = 0;
    private AdInfoBean adInfo;
    private NativeAD nativeAd;
    private NativeADDataRef nativeAdRef;
    private RelativeLayout bannerContainer;

    public AdBannerManager(Context context) {
        super(context);
        this.context=context;
    }

    public AdBannerManager initAd(){
        requestAds();
        return this;
    }

    /**
     * Reads adChannel, the GDT IDs and bannerAds, so global setup and a finished requestAds must
     * come first; the listener and container are kept for later callbacks.
     */
    public AdBannerManager setBannerConfigure(AdBannerListener listener, RelativeLayout container){
        this.listener=listener;
        this.bannerContainer=container;
        //选择广告渠道
        if (adChannel==1){
            // Inflated with attachToRoot false, so the view is not added to the container here;
            // the caller receives it through onAdDisplay and must place it.
            bannerView = LayoutInflater.from(context).inflate(R.layout.gdt_item_banner,bannerContainer, false);
            this.logoView = bannerView.findViewById(R.id.gdt_banner_logo);
            this.titleView = bannerView.findViewById(R.id.gdt_banner_title);
            this.introView = bannerView.findViewById(R.id.gdt_banner_intro);

            // An app ID of 8 characters or fewer is treated as unset and reported as a failure
            // without contacting GDT.
            if (gdtAppId.length() > 8){
                nativeAd = new NativeAD(context, gdtAppId,gdtNativeAdId, this);
                nativeAd.loadAD(1);
            }else {
                this.listener.onAdFailed("GDT Error！");
            }
        }else {
            // With several entries one is drawn by weight, with exactly one it is used directly,
            // and with none the listener gets onAdFailed and nothing else is set up.
            if (bannerAds.size() > 1){
                adIndex = pickWeightedIndex(bannerAds);
            }else if (bannerAds.size() == 1){
                adIndex = 0;
            }else {
                this.listener.onAdFailed("没有获取到Banner数据！");
                return this;
            }
            adInfo = bannerAds.get(adIndex);
            // The application context ties the image request to the app rather than an activity;
            // display is reported, as type 2, only once the image is ready.
            Glide.with(context.getApplicationContext())
                    .load(adInfo.getAdImgPath())
                    .fitCenter()
                    .into(new ViewTarget<View, GlideDrawable>(bannerContainer){
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            this.view.setBackground(resource.getCurrent());
                            // 展示广告上报
                            reportAdEvent(2,adInfo.getAdId());
                            listener.onAdDisplay(null);
                        }
                    });
            // Type 11 marks a web banner and any other type is downloaded as an app; the click is
            // reported as type 1 either way, then onAdClick is called.
            bannerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 根据广告类型选择执行方式
                    if (adInfo.getAdType()==11) {
                        // 执行Web广告
                        openWebAd(adInfo.getDownloadUrl());
                    }else {
                        // 执行App下载
                        downloadApp(adInfo.getAdAppName(), adInfo.getDownloadUrl());
                    }
                    // 应用上报
                    reportAdEvent(1,adInfo.getAdId());
                    listener.onAdClick();
                }
            });
        }

        return this;
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        // Only the first ad is used because one was requested; an empty list is reported as a
        // failure.
        if (list.size() > 0){
            nativeAdRef = list.get(0);
            // The view is handed over and its exposure reported before the title, description and
            // logo are filled in below.
            listener.onAdDisplay(bannerView);
            // 向广点通上报曝光
            nativeAdRef.onExposured(bannerView);

            Glide.with(context)
                    .load(nativeAdRef.getIconUrl())
                    .into(new ViewTarget<View, GlideDrawable>(logoView) {
                        @Override
                        public void onResourceReady(GlideDrawable resource,
                                                    GlideAnimation<? super GlideDrawable> glideAnimation) {
                            this.view.setBackground(resource.getCurrent());
                            view.setBackground(resource);
                            setSpreadListener(null);
                        }
                    });

            titleView.setText(nativeAdRef.getTitle());
            introView.setText(nativeAdRef.getDesc());
            Log.e(tag,"33333");
            // Clicks go to GDT, which handles the action; this path reports nothing to the ad
            // server.
            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nativeAdRef.onClicked(bannerView);
                }
            });

        }else {
            if (listener!=null){
                listener.onAdFailed("GDT Error");
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.e(tag,"1111");
        if (listener!=null){
            listener.onAdFailed("GDT Error");
        }
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        Log.e(tag,"2222222");
        if (listener!=null){
            listener.onAdFailed("GDT Error");
        }
    }
}
