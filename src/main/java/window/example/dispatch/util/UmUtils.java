/*
 * Four prompt events: confirm, decline, and the prompt's pause and resume.
 */
package window.example.dispatch.util;

// 应用市场弹窗的统计回调，由应用通过 RegulateActivity.setListener 传入
public interface UmUtils {
    void sureGoToMarket();

    void unGoToMarket();

    void umPause();

    void umResume();
}
