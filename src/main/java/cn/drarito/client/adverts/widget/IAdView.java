/*
 * Contract for a view showing one advert: it is set from an AdvertsInfo inside its slot, read back
 * for logging and clicks, and released.
 */
package cn.drarito.client.adverts.widget;

import android.view.ViewGroup;

import cn.drarito.client.adverts.manager.AdvertsInfo;

public interface IAdView {

    /**
     * 获取当前的广告信息
     */
    AdvertsInfo getAdverts();

    /**
     * 释放资源（主要是bitmap）
     */
    void release();

    /**
     * 将Adverts的内容设置到View
     */
    void setAdverts(ViewGroup parent, AdvertsInfo info);

}
