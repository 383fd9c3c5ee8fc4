/*
 * Handles touches on the interstitial's video: while it plays, a touch marks the video as clicked
 * and opens the ad link. WeatherWebView is tried first, with the adapter passed through the
 * SendClickSingleton cache under this listener's toString(). If that throws, the link opens
 * through a VIEW intent and sendCountClick is called. Returning false leaves the touch to the
 * view's own handling.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.drarito.weather.adview.WeatherWebView;
import cn.drarito.weather.controller.SendClickSingleton;
import cn.drarito.weather.itl.WeatherConfigInterface;

final class BrowserTouchListener implements View.OnTouchListener {
    private PublicCustomInterstitialAdapter adapter;

    BrowserTouchListener(PublicCustomInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The activity stays null if reading the config reference, the activity reference or
        // either cast fails, since those exceptions are swallowed.
        Activity activity = null;
        try {
            WeatherConfigInterface configInterface = (WeatherConfigInterface) adapter.adsMogoConfigInterfaceReference.get();
            activity = (Activity) configInterface.getActivityReference().get();
        } catch (Exception e) {
        }
        // Any touch action while the video plays, not only ACTION_DOWN, reaches this path.
        if (adapter.videoView.isPlaying()) {
            adapter.setVideoClicked(true);
            SendClickSingleton.getInstance();
            String sendClickSingletonAddress = toString();
            try {
                SendClickSingleton.getCache().put(sendClickSingletonAddress, adapter);
                // With a null activity this block throws, so control passes to the fallback below.
                Intent intent = new Intent(activity, WeatherWebView.class);
                Bundle bundle = new Bundle();
                bundle.putString("link", adapter.customAd.link);
                bundle.putString("sendClickSingleton", sendClickSingletonAddress);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } catch (Exception e) {
                SendClickSingleton.getCache().remove(sendClickSingletonAddress);
                Intent it = new Intent();
                it.setAction("android.intent.action.VIEW");
                it.setData(Uri.parse(adapter.customAd.link));
                // When there is no activity, the view's context starts the intent, and
                // FLAG_ACTIVITY_NEW_TASK is needed when that context is not an activity.
                if (activity == null) {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                (activity != null ? activity : view.getContext()).startActivity(it);
                adapter.sendCountClick();
            }
        }

        return false;
    }
}
