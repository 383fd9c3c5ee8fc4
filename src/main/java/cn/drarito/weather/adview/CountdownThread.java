/*
 * Counts down the full-screen dialog's auto-close about once a second for as long as
 * autoCloseEnabled stays true. Each tick posts the remaining time to the dialog's handler.
 */
package cn.drarito.weather.adview;

public final class CountdownThread extends Thread{
	private ShowFullScreenDialog dialog;
	
	public CountdownThread(ShowFullScreenDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void run(){
		try{
			while(dialog.autoCloseEnabled){
				
				try{
					// Example: autoCloseMs 5000 with adCount 2 posts 3000 ms; adCount then rises
					// to 3. The loop exits at the first check after the flag turns false.
					dialog.handler.post(new CloseCountdownTask(dialog, (dialog.autoCloseMs - dialog.adCount*1000)));
					dialog.adCount++;
					Thread.sleep(1000L);
				}catch(InterruptedException ex){
					ex.printStackTrace();
				}
			}
			
		}catch(Exception ex){
			
		}
	}
	
}
