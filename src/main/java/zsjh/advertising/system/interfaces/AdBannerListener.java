/*
 * A banner outcome: failure message, the shown view, or a click.
 */
package zsjh.advertising.system.interfaces;

import android.view.View;

//[*] Banner广告回调
public interface AdBannerListener {
    void onAdFailed(String message);

    void onAdDisplay(View view);

    void onAdClick();
}
