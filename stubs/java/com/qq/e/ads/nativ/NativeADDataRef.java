// Stand-in for Tencent's GDT ad SDK, which no registry serves: one native ad as NativeAD hands it
// out. It is a placeholder ad with no art; clicks and exposures are only logged.
package com.qq.e.ads.nativ;

import android.util.Log;
import android.view.View;

public class NativeADDataRef {
    private final String title;
    private final String desc;

    NativeADDataRef(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    /**
     * The SDK returns the ad's icon address here; this stub always returns null, as getImgUrl
     * does.
     */
    public String getIconUrl() {
        return null;
    }

    public String getImgUrl() {
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public void onClicked(View view) {
        Log.i("NativeADDataRef", "clicked: " + title + " on " + view);
    }

    public void onExposured(View view) {
        Log.i("NativeADDataRef", "exposed: " + title + " on " + view);
    }
}
