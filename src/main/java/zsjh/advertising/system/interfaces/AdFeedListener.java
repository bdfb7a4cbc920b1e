/*
 * All requested native ads arrive together in one list, or a failure.
 */
package zsjh.advertising.system.interfaces;

import java.util.List;

import zsjh.advertising.system.model.AdInfoBean;

//[*] 原生广告回调
public interface AdFeedListener {
    void onAdFailed(String message);

    void onAdDisplay(List<AdInfoBean> ads);
}
