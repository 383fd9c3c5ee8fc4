/*
 * Single callback that AdvertsView.onReceiveAd invokes on its registered listener.
 */
package cn.drarito.client.adverts.widget;

public interface AdvertsView$OnAdReceiveListener {
    void onAdReceive();
}
