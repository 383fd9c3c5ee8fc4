/*
 * Image advert view that fills its parent and shows the advert's cached bitmap. It picks a scale
 * type by comparing the parent's measured size with the picture size.
 */
package cn.drarito.client.adverts.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.drarito.client.adverts.manager.ADManager;
import cn.drarito.client.adverts.manager.AdvertsInfo;

public class AdImageView extends ImageView implements IAdView {
    private AdvertsInfo mAdvertsInfo;

    public AdImageView(Context context) {
        super(context);
        this.setAdjustViewBounds(true);
        this.setScaleType(ADManager.scaleType);
        // -1 is MATCH_PARENT for both width and height.
        this.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.setBackgroundColor(android.graphics.Color.TRANSPARENT);
    }

    @Override
    public AdvertsInfo getAdverts() {
        return mAdvertsInfo;
    }

    @Override
    public void release() {
        this.setImageBitmap(null);
        // Requires a prior setAdverts, since mAdvertsInfo is dereferenced here; the bitmap is
        // cleared on both the view and the info.
        mAdvertsInfo.setImage(null);
        this.mAdvertsInfo = null;
    }

    @Override
    public void setAdverts(ViewGroup parent, AdvertsInfo info) {

        this.mAdvertsInfo = info;

        // With no cached bitmap, the view keeps whatever it showed before.
        if (null != mAdvertsInfo.getImage()) {

            int parentH = parent.getMeasuredHeight();
            int parentW = parent.getMeasuredWidth();
            ScaleType scaleType;
            // FIT_XY is used only when the parent is measured and no larger than the picture in
            // both directions, e.g. a 1280x100 parent with a 1280x120 picture. A 1920-wide parent,
            // or an unmeasured one, uses ADManager.scaleType.
            if (parentH > 0 && parentW > 0) {
                // 如果广告实际大小大与父控件大小，就直接拉伸
                if (parentW <= this.mAdvertsInfo.getPicWidth() && parentH <= this.mAdvertsInfo.getPicHeight()) {
                    scaleType = ScaleType.FIT_XY;
                } else {
                    scaleType = ADManager.scaleType;
                }
            } else {
                scaleType = ADManager.scaleType;
            }

            this.setScaleType(scaleType);

            this.setImageBitmap(mAdvertsInfo.getImage());
        }
    }
}
