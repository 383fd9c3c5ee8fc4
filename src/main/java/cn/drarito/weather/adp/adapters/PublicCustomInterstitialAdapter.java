package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.drarito.weather.adview.ShowFullScreenDialog;
import cn.drarito.weather.adview.WeatherWebView;
import cn.drarito.weather.controller.SendClickSingleton;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.itl.WeatherInterstitialCore;
import cn.drarito.weather.model.obj.PXuXbXlXiXcXCustom;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The platform's own ads as an interstitial (ad type 128) or video (8): loads one ad from the
 * cus. server (image, html or a video file) and shows it full screen when asked.
 */
public class PublicCustomInterstitialAdapter extends PublicCustomSuperAdapter {
	PXuXbXlXiXcXCustom customAd;
	WeatherConfigCenter configCenter;
	private WeatherConfigInterface configInterface;
	private Activity activity;
	private View adContent;
	VideoView videoView;
	TextView videoOverlay;
	Handler handler;
	boolean videoStarted;
	boolean videoEnded;
	boolean running;
	String videoPath;
	ShowFullScreenDialog fullScreenHelper;
	private boolean videoClicked;

	public PublicCustomInterstitialAdapter(WeatherConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null || configInterface.getActivityReference() == null) {
			return;
		}
		activity = configInterface.getActivityReference().get();
		configCenter = configInterface.getWeatherConfigCenter();
		if (activity == null || configCenter == null) {
			return;
		}
		handler = new CountdownHandler(this);
		startFullTimer();
		new Thread(new InterstitialLoadTask(this, (byte) 0)).start();
	}

	PXuXbXlXiXcXCustom fetchPublicCustom(String nid, int type) {
		String json = PublicCustomAdapter.fetchCustomJson(this, activity, configCenter, nid, type);
		if (json == null || json.length() == 0) {
			return null;
		}
		return parseCustomJson(json);
	}

	/** Runs on the load thread once the ad arrived: prepares its video, html or image. */
	void interstitialLoadTask() {
		Handler main = configInterface.getHandler();
		if (customAd.ad_res_type != 0 && customAd.ad_res_url != null) {
			videoPath = activity.getCacheDir() + "/" + customAd.cid + ".mp4";
			new PublicCustomTwoStringTask(this, customAd.ad_res_url, videoPath).run();
			return;
		}
		if (customAd.type == CUSTOM_TYPE_HTML) {
			main.post(new PublicCustomStringTask(this, customAd.adText));
			return;
		}
		final Bitmap bitmap = PublicCustomAdapter.loadBitmap(customAd.imageLink);
		if (bitmap == null) {
			sendInterstitialRequestResult(false);
			return;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				ImageView image = new ImageView(activity);
				image.setImageBitmap(bitmap);
				image.setOnTouchListener(new InterstitialCloseTouchListener(PublicCustomInterstitialAdapter.this));
				adContent = image;
				new InterstitialStartTask(PublicCustomInterstitialAdapter.this).run();
			}
		});
	}

	void loadHtml(String html) {
		WebView webView = new WebView(activity);
		webView.setWebViewClient(new InterstitialWebViewClient(this, (byte) 0));
		webView.setOnTouchListener(new InterstitialShowTouchListener(this));
		adContent = webView;
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}

	/** Downloads the video file, then prepares it for playing. */
	void downloadFile(String url, String path) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				InputStream in = connection.getInputStream();
				try {
					FileOutputStream out = new FileOutputStream(path);
					try {
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
			} finally {
				connection.disconnect();
			}
			configInterface.getHandler().post(new PublicCustomLoadStringTask(this, path));
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "PublicCustom video download failed:" + e);
			sendInterstitialRequestResult(false);
		}
	}

	/** Prepares the video; its prepared listener reports the ad ready. */
	void playVideo(String path) {
		RelativeLayout layout = new RelativeLayout(activity);
		setVideoView(new VideoView(activity));
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.setOnTouchListener(new BrowserTouchListener(this));
		layout.addView(videoView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		videoOverlay = new TextView(activity);
		videoOverlay.setTextColor(Color.WHITE);
		videoOverlay.setVisibility(View.GONE);
		layout.addView(videoOverlay);
		adContent = layout;
		setRunning(true);
		videoView.setVideoPath(path);
	}

	void notifyRequestSucceed() {
		sendInterstitialRequestResult(true);
	}

	void notifyClosed() {
		videoStarted = false;
		sendInterstitialCloseed(false);
	}

	@Override
	public void showInterstitialAd() {
		super.showInterstitialAd();
		if (adContent == null || activity == null || activity.isFinishing()) {
			sendInterstitialRequestResult(false);
			return;
		}
		if (videoView != null) {
			configCenter.getView().addView(adContent);
			videoStarted = true;
			videoView.start();
			new PlaybackProgressThread(this).start();
		} else {
			fullScreenHelper = new ShowFullScreenDialog(activity);
			fullScreenHelper.setWeatherAdapter(this);
			fullScreenHelper.showFullAdDialog(adContent, true);
		}
		sendConfirmShow(true);
	}

	@Override
	public void closeInterstitialAD() {
		if (fullScreenHelper != null) {
			fullScreenHelper.closeDialog();
		}
		super.closeInterstitialAD();
	}

	void sendConfirmShow(boolean shown) {
		if (shown) {
			sendInterstitialShowSucceed();
		}
	}

	/** Opens what the ad names: the app download (link type 2) or its landing page. */
	void handleClick() {
		if (customAd == null || activity == null) {
			return;
		}
		if (customAd.linkType == 2) {
			new AlertDialog.Builder(activity).setMessage(customAd.appName)
					.setPositiveButton(android.R.string.ok, new InstallClickListener(this))
					.setNegativeButton(android.R.string.cancel, null).show();
			return;
		}
		String key = toString();
		SendClickSingleton.getCache().put(key, this);
		Intent intent = new Intent(activity, WeatherWebView.class);
		Bundle bundle = new Bundle();
		bundle.putString("link", customAd.link);
		bundle.putString("sendClickSingleton", key);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		sendCountClick();
	}

	void sendCountClick() {
		WeatherInterstitialCore core = adsMogoInterstitialCoreReference == null ? null : adsMogoInterstitialCoreReference.get();
		if (core != null) {
			core.countClick(getRation());
		}
	}

	/** Starts the CPA count for the downloaded app. */
	void sendReportClick(int type) {
		PublicCustomAdapter.startCountService(activity, configCenter, customAd, type);
	}

	void setVideoView(VideoView videoView) {
		this.videoView = videoView;
	}

	void setVideoClicked(boolean clicked) {
		this.videoClicked = clicked;
	}

	void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public PXuXbXlXiXcXCustom getCustomAd() {
		return customAd;
	}

	@Override
	public void requestTimeOut() {
		sendInterstitialRequestResult(false);
	}

	@Override
	public void finish() {
		videoStarted = false;
	}
}
