/*
 * Single callback for when the web ad screen is closed.
 */
package zsjh.advertising.system.interfaces;

//[*] Web广告页面回调
public interface AdSpreadListener {
    void onAdClose();
}
