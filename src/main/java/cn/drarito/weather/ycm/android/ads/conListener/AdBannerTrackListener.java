/*
 * Tracking hooks for banner interactions: show, clicks inside or outside the area and their
 * confirm or cancel, opening a landing page or video, and SMS, mail, call, calendar, picture,
 * resize and expand actions.
 */
package cn.drarito.weather.ycm.android.ads.conListener;

public interface AdBannerTrackListener {
	
	public void onBanneSms();
	public void onBanneMail();
	public void onBannerInAreaClick();
	public void onBannerOutAreaClick();
	public void onBannerCall();
	public void onBannerAreaClickConfirm();
	public void onBannerAreaClickCancle();
	public void onBannerOpenLandingPage();
	public void onBannerOpenVideo();
	public  void onBannerStorePicture();
	public void onBannerResize();
	public void onBannerCreateCalendar();
	public void onBannerExpand();
	public  void onBannerShow();
}
