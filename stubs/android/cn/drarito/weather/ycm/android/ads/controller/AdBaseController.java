// Stand-in for the ycm ad SDK's AdBaseController (not in the first commit): the request loop and
// track sending its banner, full-screen, interstitial and video controllers share. The network's
// ad and track servers are not known here: a request answers with one plain placeholder creative
// (plain web content), and tracks go to the SDK log.
package cn.drarito.weather.ycm.android.ads.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import cn.drarito.weather.ycm.android.ads.base.AdEntity;
import cn.drarito.weather.ycm.android.ads.base.AdHandlerThread;
import cn.drarito.weather.ycm.android.ads.base.AdMaterial;
import cn.drarito.weather.ycm.android.ads.base.RunContent;
import cn.drarito.weather.ycm.android.ads.util.LogUtil;

public abstract class AdBaseController {
	/** The landing page open for this SDK, finished when the ad closes it. */
	public static Activity browserView;

	Context mContext;
	AdEntity mData;
	AdHandlerThread mRunThread;
	RunContent mRunContent;
	Handler mConHandler;
	String mDownloadTrack;
	boolean isRun, isLandingPageParse, isExpandParse, isResizeParse, isPalyVideoParse, isHiddenParse;
	int refreshTime = 30;
	String pst, dts;
	long beginShowTime;
	int requestScreenOrientation, requestScreenWidth, requestScreenHeight;

	private final String adspaceId;
	private int referenceWidth, referenceHeight;
	private TrackHandlerThread trackThread;
	private Handler trackHandler;

	public AdBaseController(Context context, String adspaceId) {
		this.mContext = context;
		this.adspaceId = adspaceId;
		this.mRunThread = new AdHandlerThread();
	}

	public void start() {
		if (!isRun) {
			isRun = true;
			trackThread = new TrackHandlerThread(this, "AdTrackThread");
			trackThread.start();
			trackHandler = new Handler(trackThread.getLooper(), trackThread);
			if (mRunThread.getState() != Thread.State.NEW) {
				// a stopped controller starts again on a new thread with the same work
				mRunThread = new AdHandlerThread();
				mRunThread.setRunContent(mRunContent);
			}
			mRunThread.start();
		}
	}

	public void stop() {
		isRun = false;
		mRunThread.quit();
		if (trackThread != null) {
			trackThread.quit();
		}
	}

	public void setAdReferenceSize(int width, int height) {
		referenceWidth = width;
		referenceHeight = height;
	}

	/** Delivers the ad to mConHandler: what 1 with ad_type and ad_material, what 2 on no fill. */
	void request() {
		if (mConHandler == null) {
			return;
		}
		AdMaterial material = new AdMaterial();
		material.setcType("html");
		material.setcWidth(String.valueOf(referenceWidth));
		material.setcHeight(String.valueOf(referenceHeight));
		material.setcHtmlData("<html><body style=\"margin:0\"></body></html>");
		AdEntity entity = new AdEntity();
		entity.setAid(adspaceId);
		entity.setType("html");
		ArrayList list = new ArrayList();
		list.add(material);
		entity.setMaterialList(list);
		mData = entity;
		Message msg = mConHandler.obtainMessage(1);
		Bundle data = new Bundle();
		data.putString("ad_type", "html");
		data.putSerializable("ad_material", material);
		msg.setData(data);
		mConHandler.sendMessage(msg);
	}

	void SendTrack(int type) {
		if (trackHandler != null) {
			trackHandler.sendEmptyMessage(type);
		}
	}

	void sendServerTrack(int type) {
		LogUtil.addLog("track " + type + " adspace " + adspaceId);
	}

	void sendThdTrack(int type) {
		if (mData != null && mData.getTrackList() != null && mData.getTrackList().get(String.valueOf(type)) != null) {
			LogUtil.addLog("third-party track " + type + ": " + mData.getTrackList().get(String.valueOf(type)));
		}
	}

	void addbaseBookmark(String json) {
		new ShortcutInstallThread(this, json).start();
	}
}
