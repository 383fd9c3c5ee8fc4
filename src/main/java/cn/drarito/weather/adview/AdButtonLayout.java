/*
 * Sizes the close-button container to fill the space its host container offers, and puts the
 * shared close button into it whenever this layout's size changes. The host container's current
 * size is tried first, then its measured size, then the measured size of rootLayout. The close
 * button, its layout params and the close container are held on the WeatherLayout and reused
 * across calls. The container resize is posted to WeatherLayout's handler as a LayoutUpdater
 * rather than applied inside the callback.
 */
package cn.drarito.weather.adview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.RelativeLayout;

final class AdButtonLayout extends RelativeLayout {
	final WeatherLayout weatherLayout;
    private ViewGroup container;
    final RelativeLayout rootLayout;
    private Activity hostActivity;

	AdButtonLayout(WeatherLayout weatherLayout, Context ctx, ViewGroup container,
			RelativeLayout rootLayout, Activity activity) {
		super(ctx);
		this.weatherLayout = weatherLayout;
		this.container = container;
		this.rootLayout = rootLayout;
		this.hostActivity = activity;
	}
	 /**
	  * Runs on every size change, so the button params are built only once, while the button is
	  * detached and re-added on each call.
	  */
	 @Override
     protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
			try {
				int containerWidth = container.getWidth();
				int containerHeight = container.getHeight();
				
					// Measured sizes are used only when both current sizes are small, for example
					// 0x0 before the first layout pass.
					if (containerWidth <= 100 && containerHeight <= 20) {
							containerWidth = container.getMeasuredWidth();
							containerHeight = container.getMeasuredHeight();
					}
					
					// A single dimension that is still too small is enough to fall back to
					// rootLayout, for example a measured 300x10 fails because 10 <= 20.
					if (containerWidth <= 100 || containerHeight <= 20) {
							containerWidth = rootLayout.getMeasuredWidth();
							containerHeight = rootLayout.getMeasuredHeight();
					}
					
				// If no source yields more than 100x20, the method does nothing on this call.
				if (containerWidth > 100 && containerHeight > 20) {
					
					LayoutParams params = new LayoutParams(containerWidth,containerHeight);
					params.addRule(RelativeLayout.CENTER_IN_PARENT,-1);	
					
					// Params are built for ad types 2 and 16 only; any other type leaves them
					// null. Type 2 is right-aligned and vertically centred with a 10 px right
					// margin, and type 16 is right-aligned at the top with no margins.
					if (weatherLayout.closeButtonParams == null) {
							if (weatherLayout.configCenter.getAdType() == 2) {
									Bitmap bitmap = weatherLayout.closeDrawable.getBitmap();
									weatherLayout.closeButtonParams = new LayoutParams(bitmap.getWidth(), bitmap.getHeight());
									weatherLayout.closeButtonParams.addRule(ALIGN_PARENT_RIGHT, -1);
									weatherLayout.closeButtonParams.addRule(CENTER_VERTICAL);
									weatherLayout.closeButtonParams.setMargins(0, 0, 10, 0);
							}else if (weatherLayout.configCenter.getAdType() == 16) {
									Bitmap bitmap = weatherLayout.closeDrawable.getBitmap();
									weatherLayout.closeButtonParams = new LayoutParams(bitmap.getWidth(),bitmap.getHeight());
									weatherLayout.closeButtonParams.addRule(ALIGN_PARENT_RIGHT,-1);
									weatherLayout.closeButtonParams.setMargins(0, 0, 0, 0);
								
							}
					}
						
					if (weatherLayout.closeButton == null) {
						weatherLayout.closeButton = null;
						weatherLayout.closeButton = new Button(hostActivity);
						
						weatherLayout.closeButton.setBackgroundDrawable(weatherLayout.closeDrawable);
					}else{
						// A view can have only one parent, so the existing button's old parent is
						// emptied before it is added again.
						ViewParent vp = weatherLayout.closeButton.getParent();
						if (vp != null) {
							((RelativeLayout)vp).removeAllViews();
						}						
					}			
					weatherLayout.closeContainer.addView(weatherLayout.closeButton, weatherLayout.closeButtonParams);
					// The resize runs later on the handler's thread; exceptions in this method are
					// only printed.
					weatherLayout.handler.post(new LayoutUpdater(this, params));
					}					
					
				} catch (Exception ex) {
						ex.printStackTrace();
						}
		}	
}
