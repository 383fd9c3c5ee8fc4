/*
 * Polls the playing video once a second and posts a countdown update to the UI handler.
 */
package cn.drarito.weather.adview;

public final class ProgressThread extends Thread{
	private WeatherWebView view;
	
	public ProgressThread(WeatherWebView view){
		this.view = view;
	}
	
	@Override
	public final void run(){
		try{
			
			while(view.videoStarted){
				// Updates are posted only while the video is playing and videoResumed is false.
				if(!view.videoResumed && view.videoView.isPlaying()){
					view.uiHandler.post(new CountdownRunnable(view));
				}
				// also while paused, so the loop waits instead of spinning
				try{
					Thread.sleep(1000L);
				}catch(InterruptedException ex){
					ex.printStackTrace();
				}
			}
			
		}catch(Exception ex){
			
		}
	}
	
}
