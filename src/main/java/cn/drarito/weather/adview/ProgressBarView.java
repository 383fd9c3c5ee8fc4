/*
 * Draws a page-loading bar by cropping a stretched background image to the current percentage.
 * onSizeChanged loads progressbarbg.png, scales it to the view's size and marks the view ready.
 * Until then, setProgress only stores the value, and onSizeChanged replays it once the view is
 * ready. Each later setProgress crops the bar to the filled width, rounds its corners into
 * progressBitmap and invalidates, and onDraw paints that bitmap at the top-left.
 */
package cn.drarito.weather.adview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;

import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherUtilTool;

import java.io.InputStream;

public final class ProgressBarView extends View
{

    /**
     * The background image scaled to exactly width by height; it is null until onSizeChanged
     * succeeds.
     */
    private Bitmap barBitmap;
    /**
     * The cropped, rounded fill currently drawn; null means nothing is filled.
     */
    private Bitmap progressBitmap;
    private int width;  //进度条 的宽度 ，高度
    private int height;
    private Context context;
    /**
     * Set only after barBitmap is built; setProgress and onDraw both check it before using the
     * bitmaps.
     */
    private boolean ready = false; 
    /**
     * The last requested percentage, kept even before the view is ready.
     */
    int progress = 0;  //默认为0
    private Handler handler = new ProgressHandler(this);

    public ProgressBarView(Context paramContext)
    {
        super(paramContext);
        context = paramContext;
    }


    public final void setProgress(int paramInt)
    {
        try
        {
        	progress = paramInt;  //设置进度
            if(!ready)
            {
                L.d("AdsMOGO SDK", "Progress not init");
                // 0 is VISIBLE, so the bar shows while it waits for its size.
                setVisibility(0);
                return;
            }
            if(getVisibility() == GONE)
            {
                setVisibility(VISIBLE);
            }  //可见
            // Filled width in pixels: with width 400 and progress 25, this is 0.25 × 400 = 100.
            int barWidth = (int)((float)paramInt/(float)100*(float)width); //进度业务逻辑
            // Zero or negative progress clears the fill instead of cropping, since createBitmap
            // rejects a width of zero.
            if(barBitmap != null && barWidth <= 0)
            {
                progressBitmap = null;  //进度为0时清除进度图
                invalidate();
            }
            else if(barBitmap != null)
            {
                // The crop starts at the left edge. A progress above 100 asks for more than the
                // bar's width, which throws and is logged by the catch below.
                progressBitmap = Bitmap.createBitmap(barBitmap, 0, 0, barWidth, height);//创建进度图
                
                
                       Bitmap bitmap = progressBitmap;
                                        // create outptu bitmap
                        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                                        Bitmap.Config.ARGB_8888);
                        // 得到画布
                        Canvas canvas = new Canvas(output);

                        final int color = 0xff424242;
                        final Paint paint = new Paint();
                        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        final RectF rectF = new RectF(rect);
                        final float roundPx = 5;

                        paint.setAntiAlias(true);
                        canvas.drawARGB(0, 0, 0, 0);
                        paint.setColor(color);
                        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

                        // SRC_IN keeps the cropped bar's pixels only where the rounded rectangle
                        // was painted, which gives the fill 5-pixel rounded corners.
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                        canvas.drawBitmap(bitmap, rect, rect, paint);

                        progressBitmap = output;
                        invalidate();

                
                
                
            }
            else
            {
                L.e("AdsMOGO SDK", "barBG is null");
                setVisibility(GONE);
            }
            // This is reached only when the view is ready; message 1000 is posted to the
            // ProgressHandler with no delay.
            if(paramInt >= 100)
            {
                handler.sendMessageDelayed(handler.obtainMessage(1000), 0L);
            }
        }
        catch(Exception localException)
        {
            L.e("AdsMOGO SDK", "AdsWebViewProgressBar setProgress err" + localException);
        }
    }


@Override
protected final void onDraw(Canvas paramCanvas)
{
    if((progressBitmap != null) && (ready))
    {
        paramCanvas.drawBitmap(progressBitmap, 0.0F, 0.0F, null);
    }
    super.onDraw(paramCanvas);
}


@Override
protected final void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
{
    try
    {
	    width = getWidth();
	    height = getHeight();//获取进度条的宽和高
	    // The image is looked up first as a classpath resource and then, if that fails, among the
	    // app's assets.
	    InputStream localInputStream = getClass().getResourceAsStream("/cn/drarito/weather/assets/progressbarbg.png");
	    if(localInputStream == null)
	    {
	        localInputStream = WeatherUtilTool.openAssetStream(context, "progressbarbg.png");
	    }
	    BitmapDrawable localBitmapDrawable = new BitmapDrawable(localInputStream);
	    barBitmap = localBitmapDrawable.getBitmap();
	    localInputStream.close();
	    
	    Bitmap localBitmap2 = barBitmap;
	    int i = width;
	    int j = height;
	    Matrix localMatrix2 = new Matrix();
	    // The scale factors stretch the image to fill the view: a 200 by 10 image in a 400 by 20
	    // view scales by 2.0 on both axes.
	    float localf3 = i * 1.0F / localBitmap2.getWidth();
	    float localf4 = j * 1.0F / localBitmap2.getHeight();
	    localMatrix2.setScale(localf3, localf4);
	    barBitmap = Bitmap.createBitmap(localBitmap2, 0, 0, localBitmap2.getWidth(), localBitmap2.getHeight(), localMatrix2, false);//初始化barBitmap
	    ready = true;
	    // Replays any progress that arrived before the size was known.
	    if (progress > 0) {
	    	
	    	setProgress(progress);  //设置进度
	    	
		}
	        
	    L.d("AdsMOGO SDK", "WebView ProgressBar init  ok");
    }
    catch(Exception localException)
    {
        localException.printStackTrace();
    }
    // The super call runs even when loading the image fails, and in that case ready stays false.
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
}
}
