/*
 * App-side banner callbacks for click, load and load failure, each receiving the AdView.
 */
package cn.drarito.weather.ycm.android.ads.api;

public interface AdBannerListener {
    void onClickBanner(AdView v);
    void onFailedToReceiveAd(AdView v);
    void onReceiveAd(AdView v);
}
