/*
 * Serializable pairs of ...Parse and ...Resume hooks for banner expand, resize, video play and
 * landing page. AdBannerController hands its implementation to WeatherWebView before opening a
 * landing page.
 */
package cn.drarito.weather.ycm.android.ads.conListener;

import java.io.Serializable;

public interface AdBannerLaunchListener extends Serializable {
	public void bannerExpandParse(); 
	
	  public void bannerExpandResume();
	  
	  public void bannerResizeParse();
	  
	  public void bannerResizeResume();
	  
	  public void bannerPlayVideoParse();
	  
	  public void bannerPlayVideoResume();
	  
	  public void bannerLandingPageParse();
	  
	  public void bannerLandingPageResume();
	  
}
