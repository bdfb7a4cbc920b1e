/*
 * Mutable data holder for one ad, with one getter and setter per field and no checks, so unset
 * ints read 0 and unset strings read null. Instances reach the feed and cover listeners, and
 * AdManager.bannerAds holds them for banners. The tests read the id, app name, brief and image
 * path from them, and AdBannerManagerTest depends on the type to pick what a banner click does.
 * Nothing here ties fields together: an ad of one type may leave fields it does not use empty, and
 * callers must cope with that.
 */
package zsjh.advertising.system.model;

//[*] 广告信息
public class AdInfoBean {
    private String masterAppPackageName;
    private int adId;
    private int weight;
    private String adAppPackageName;
    private String downloadUrl;
    /**
     * Selects what a click does: AdBannerManagerTest expects type 11 to open a web page in
     * WebAdActivity and type 1 to download an app.
     */
    private int adType;
    private String adPicName;
    private String adImgPath;
    private String adAppName;
    private String adAppLogo;
    private String adBrief;
    private String adSummary;
    private int adImgWidth;
    private int adImgHeight;

    public String getMasterAppPackageName() {
        return masterAppPackageName;
    }

    public void setMasterAppPackageName(String masterAppPackageName) {
        this.masterAppPackageName = masterAppPackageName;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getAdAppPackageName() {
        return adAppPackageName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdPicName() {
        return adPicName;
    }

    public void setAdPicName(String adPicName) {
        this.adPicName = adPicName;
    }

    public String getAdImgPath() {
        return adImgPath;
    }

    public void setAdImgPath(String adImgPath) {
        this.adImgPath = adImgPath;
    }

    public String getAdAppName() {
        return adAppName;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public String getAdAppLogo() {
        return adAppLogo;
    }

    public void setAdAppLogo(String adAppLogo) {
        this.adAppLogo = adAppLogo;
    }

    public String getAdBrief() {
        return adBrief;
    }

    public void setAdBrief(String adBrief) {
        this.adBrief = adBrief;
    }

    public String getAdSummary() {
        return adSummary;
    }

    public void setAdSummary(String adSummary) {
        this.adSummary = adSummary;
    }

    public int getAdImgWidth() {
        return adImgWidth;
    }

    public void setAdImgWidth(int adImgWidth) {
        this.adImgWidth = adImgWidth;
    }

    public int getAdImgHeight() {
        return adImgHeight;
    }

    public void setAdImgHeight(int adImgHeight) {
        this.adImgHeight = adImgHeight;
    }
}
