/*
 * Video view that takes all the space its parent offers instead of keeping the video's aspect
 * ratio.
 */
package cn.drarito.weather.adview;

import android.content.Context;
import android.widget.VideoView;

public final class VideoPlayerView extends VideoView {

	public VideoPlayerView(Context context){
		super(context);
	}
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		    // With a default of 0, getDefaultSize returns the spec size for AT_MOST and EXACTLY,
		    // but 0 for UNSPECIFIED.
		    int width = getDefaultSize(0, widthMeasureSpec);
		    int height = getDefaultSize(0, heightMeasureSpec);
		    setMeasuredDimension(width, height);
	}
}
