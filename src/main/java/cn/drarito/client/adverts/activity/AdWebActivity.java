/*
 * Shows a full-screen WebView that opens the address passed in the "ad_url" extra. A FrameLayout
 * stacks the WebView, an error image and a progress panel. The WebChromeClient writes the load
 * percentage into the panel and hides the panel at 100. A load error sets isNetError and shows the
 * image, the next progress update shows it again and clears the flag, and the start of a new page
 * hides it. Clicked links stay in this WebView, and the back key walks its history before leaving.
 */
package cn.drarito.client.adverts.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;

import cn.drarito.client.adverts.util.StringUtil;

public class AdWebActivity extends Activity {
	private WebView mWebView;
	LinearLayout progressLinear;
	TextView loadText;
	// 无网络背景
	ImageView mErrorBanner;
	/**
	 * Set by onReceivedError and cleared by the next progress update once that update has shown
	 * the error image.
	 */
	boolean isNetError = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is called at the end of
		// this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 排版
		LinearLayout contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.WHITE);
		// 填满整个屏幕
		contentLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		// webview
		mWebView = new WebView(this);
		// 获取webView对像设置
		WebSettings webSettings = mWebView.getSettings();
		// 设置支持Javascript
		webSettings.setJavaScriptEnabled(true);
		// 广告页面均为网络地址，不访问本地文件
		webSettings.setAllowFileAccess(false);

		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setSupportZoom(true);
		// Every load goes to the network, and cached copies of the page are not used.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			// A new page start hides the error image left by an earlier failure; onReceivedError
			// shows it again if this load also fails.
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// 无网络背景图
				mErrorBanner.setVisibility(ImageView.GONE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// 提示网络连接失败
				Toast.makeText(AdWebActivity.this, "网络连接 失败",
						Toast.LENGTH_SHORT).show();
				isNetError = true;
				// 无网络背景
				mErrorBanner.setVisibility(ImageView.VISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading each clicked link here and returning true keeps navigation inside this
				// WebView instead of handing the URL to another app.
				view.loadUrl(url);
				return true;
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			// Example: progress 45 shows "数据已加载 45%". Once hidden at 100 the panel stays hidden
			// for later pages, because nothing here makes it visible again.
			public void onProgressChanged(WebView view, int progress) {
				loadText.setText("数据已加载 " + progress + "%");
				if (progress == 100) {
					progressLinear.setVisibility(LinearLayout.GONE);
				}
				if (isNetError) {
					mErrorBanner.setVisibility(View.VISIBLE);
					isNetError = false;
				}
			}
		});

		// Children draw in the order they are added, so the progress panel sits above the error
		// image, which sits above the WebView.
		FrameLayout frameLayout = new FrameLayout(this);
		// 装webview
		contentLayout.addView(frameLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		frameLayout.addView(mWebView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		// 无网络时显示
		mErrorBanner = new ImageView(this);

		// Any failure opening or decoding the asset leaves img null and falls through to the solid
		// colour below.
		Bitmap img = null;
		InputStream in = null;
		try {
			in = this.getAssets().open("nodata_bg.png");
			img = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}

		// 图片缺失时用纯色背景代替
		if (img != null) {
			mErrorBanner.setImageBitmap(img);
		} else {
			mErrorBanner.setBackgroundColor(Color.parseColor("#215892"));
		}

		mErrorBanner.setScaleType(ScaleType.FIT_XY);

		frameLayout.addView(mErrorBanner, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		mErrorBanner.setVisibility(ImageView.GONE);
		// 进度条
		progressLinear = new LinearLayout(this);
		progressLinear.setOrientation(LinearLayout.VERTICAL);
		progressLinear.setGravity(Gravity.CENTER);

		ProgressBar progress = new ProgressBar(this,
				null,
				android.R.attr.progressBarStyle);
		progress.setMax(100);
		loadText = new TextView(this);
		progressLinear.addView(progress, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		progressLinear.addView(loadText, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		frameLayout.addView(progressLinear, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		setContentView(contentLayout);
		// Without a non-empty "ad_url" nothing is loaded, and the progress panel stays up with
		// empty text.
		Intent intent = getIntent();
		String url = intent.getStringExtra("ad_url");
		if (!StringUtil.isEmpty(url)) {
			// 启动时加载url
			mWebView.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while the WebView has history; otherwise the default
		// handling runs and can close the activity.
		boolean ret = false;
		// 后退键，在webview中后退时，不关闭当前页面
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
