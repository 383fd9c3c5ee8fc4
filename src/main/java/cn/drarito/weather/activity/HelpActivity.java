/*
 * Shows the help page in a WebView, with a progress area that the web clients can use. onCreate
 * looks up the views, attaches HelpWebViewClient and HelpWebChromeClient (each given this
 * activity), and then loads the page. Back steps through the WebView's history before it closes
 * the screen.
 */
package cn.drarito.weather.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.drarito.weather.R;

/**
 * 帮助页面
 */
public class HelpActivity extends Activity{
	
	/**帮助页面的地址**/
	private final String url="";
	
    private WebView mWebView;
    
    /**
     * Not read in this class. Like progressLinear and loadText it is package-visible, and the web
     * clients receive this activity.
     */
    boolean isNetError=false;
    
    LinearLayout progressLinear;
    
    TextView loadText;
    
    private void initUI(){
    	progressLinear=(LinearLayout) findViewById(R.id.help_progressbar);
    	loadText=(TextView) findViewById(R.id.help_progress_txt);
    	mWebView = (WebView) findViewById(R.id.help_web);
    }
    
    private void loadData(){
    	//加载帮助页面
        WebSettings webSettings = mWebView.getSettings();
        // Scripts and zoom are on, and LOAD_NO_CACHE makes every load fetch from the network.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);   
        webSettings.setSupportZoom(true); 
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl(url);
    }
    
    
    private void setViewClicker(){
        //重写WebView返回方法
        mWebView.setWebViewClient(new HelpWebViewClient(this));
        //webview的进度条显示
        mWebView.setWebChromeClient(new HelpWebChromeClient(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_layout);
        initUI();
        // Clients are attached before loadData, so they see the very first load.
        setViewClicker();
        loadData();
    }

    
    //重写WebView返回方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean dealedFlag = false;
		// Only the first press of Back goes back inside the WebView, and only when it has history.
		// Other keys and repeats get the default handling.
		if(mWebView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {  
            mWebView.goBack(); //goBack()表示返回WebView的上一页面                  
            dealedFlag = true;        
		}else{
			dealedFlag = super.onKeyDown(keyCode, event);
		}
		return dealedFlag;
	    }

}
