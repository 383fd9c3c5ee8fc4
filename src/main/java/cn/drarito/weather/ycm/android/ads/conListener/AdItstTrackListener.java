/*
 * Tracking hooks for the Itst ad: show, user close, opening a landing page or video, and the SMS,
 * mail, call, picture saving and calendar actions.
 */
package cn.drarito.weather.ycm.android.ads.conListener;

public interface AdItstTrackListener {
	 	public void onItstShow();
	    
	    public void onItstCustomClose();
	    
	    public void onItstOpenLandingPage();
	    
	    public void onItstSms();
	    
	    public void onItstMail();
	    
	    public void onItstCall();
	    
	    public void onItstStorePicture();
	    
	    public void onItstCreateCalendar();

	    public void onItstOpenVideo();
}
