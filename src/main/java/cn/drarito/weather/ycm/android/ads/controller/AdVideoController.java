/*
 * Drives a video ad from request to click. The constructor wires a run content that requests ads,
 * a message handler that stores the received material, and track and launch listeners. Once
 * material has arrived, showVideo opens a dialog that cannot be cancelled, and a touch on it leads
 * to onClickVideo. onClickVideo opens the click URL either in the system viewer or in the in-app
 * web view, then reports a landing-page track. stop dismisses the dialog before the base
 * controller's stop runs.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.drarito.weather.adview.WeatherWebView;
import cn.drarito.weather.ycm.android.ads.base.AdMaterial;
import cn.drarito.weather.ycm.android.ads.conListener.AdVideoControllerListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdVideoLaunchListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdVideoTrackListener;
import cn.drarito.weather.ycm.android.ads.util.LogUtil;
import cn.drarito.weather.ycm.android.ads.views.VideoDialog;

public class AdVideoController extends AdBaseController {
	/**
	 * Set by showVideo and cleared by stop; the launch listener reads it to pause or resume
	 * playback and skips while it is null.
	 */
	VideoDialog dialog;
	/**
	 * Filled by VideoMessageHandler when a video ad arrives; showVideo and onClickVideo read it,
	 * so a successful receive must come first.
	 */
	AdMaterial mAdMateriadl;
	AdVideoControllerListener mControllerListener;
	
	private AdVideoLaunchListener mAdLaunchListener;
	protected AdVideoTrackListener mAdVideoTrackListener;
	public AdVideoController(Context context,String adCode) {
		super(context,adCode);
		// initVideo calls mRunThread.setRunContent, so mRunThread must already be set when super
		// returns.
		initVideo();
	}



	private void initVideo() {
		mRunContent=new VideoRunContent(this);
		mRunThread.setRunContent(mRunContent);
		mConHandler=new VideoMessageHandler(this,(byte)0);
		mAdVideoTrackListener=new VideoTrackListenerImpl(this);
		mAdLaunchListener=new VideoLaunchListenerImpl(this);
	}
	
	
	/**
	 * targetUrl must be non-null, because its length is read outside the try. An empty URL or a
	 * null context does nothing. Any exception during launch is logged, and then no landing-page
	 * track is sent.
	 */
	final void onClickVideo(final String targetUrl) {
		if (targetUrl.length()>0 && mContext!=null) {
			try {
				// When the ad data asks for the system opener, a plain ACTION_VIEW intent hands
				// the URL to whatever app handles it.
				if (mData.isOpenSys()) {
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(targetUrl);
					intent.setData(content_url);
					mContext.startActivity(intent);
					AdVideoTrackListener mAdTrackListener=mAdVideoTrackListener;
					if (mAdTrackListener != null) {
						mAdTrackListener.onVideoOpenLandingPage();
					}
				}else {
					Uri.parse(targetUrl);
					// The listeners and the ad entity reach the web view through static setters,
					// so they have to be set before startActivity.
					WeatherWebView.setVideoLaunchListener(mAdLaunchListener);
					WeatherWebView.setLandingPageListener(new BaseLandingPageListener(this));
					WeatherWebView.setAdEntity(mData);
					Intent intent = new Intent();
					intent.putExtra("isaXdXcXhXiXnXa", true);
					// Needed because mContext is not required to be an Activity here, and Android
					// rejects starting an activity from another context without this flag.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle = new Bundle();
					bundle.putString("browserurl", targetUrl);
					bundle.putBoolean("istransparent", mAdMateriadl.isTrans());
					// The download track goes in only when one exists, so the web view sees no key
					// otherwise.
					if (mDownloadTrack != null) {
						bundle.putString("downloadtrack", mDownloadTrack);
					}
					intent.putExtras(bundle);
					intent.setClass(mContext,
							WeatherWebView.class);
					mContext.startActivity(intent);
					AdVideoTrackListener mAdTrackListener=mAdVideoTrackListener;
					if (mAdTrackListener != null) {
						mAdTrackListener.onVideoOpenLandingPage();
					}
				}
			} catch (Exception e) {
				LogUtil.addErrorLog("video onClick targetUrl is error  or AdBrowserView is not in AdBrowserView");
			}
		}
	}

	private void resetData() {
		mData=null;
	}

	protected void parse() {
	}

	protected void resume() {
	}

	
	
	
	
	public void setAdVideoControllerListener(AdVideoControllerListener listener){
		mControllerListener=listener;
	}
	
	/**
	 * Works only with an Activity that is not finishing; any other context just logs and shows
	 * nothing.
	 */
	public void showVideo() {
		if (mContext instanceof Activity) {
			if (((Activity) mContext).isFinishing()) {
				LogUtil.addErrorLog("context instanceof Activity is finishing");
			}else {
				dialog = new VideoDialog(mContext, mAdMateriadl);
				dialog.setCancelable(false);
				dialog.setAdTrackListener(mAdVideoTrackListener);
				dialog.setAdOnTouchListener(new VideoTouchListener(this));
				dialog.setAdVideoLaunchListener(mAdLaunchListener);
				dialog.show();
				// VideoTouchListener subtracts this from the touch time, so a show at 1000 ms and
				// a touch at 3500 ms give "2500".
				beginShowTime = System.currentTimeMillis();
			}
		}else {
			LogUtil.addErrorLog("context must instanceof Activity");
		}
	};
	
	@Override
	public void stop() {
		LogUtil.addLog("video stop");
		// Only a showing dialog is torn down; the timer stops before dismiss, and nulling the
		// field makes later pause or resume calls no-ops.
		if (dialog!=null&&dialog.isShowing()) {
			dialog.stopTimer();
			dialog.dismiss();
			dialog=null;
		}
		super.stop();
	}
	
}
