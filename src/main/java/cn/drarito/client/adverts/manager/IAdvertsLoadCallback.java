/*
 * Callback receiving the list of AdvertsInfo produced by an advert load.
 */
package cn.drarito.client.adverts.manager;

import java.util.List;

public interface IAdvertsLoadCallback {
    void onAdvertsLoad(List<AdvertsInfo> result);
}
