/*
 * Single-line text advert that scrolls as an endless marquee, with a fixed text colour on a
 * transparent background.
 */
package cn.drarito.client.adverts.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.drarito.client.adverts.manager.AdvertsInfo;
import cn.drarito.client.adverts.util.PxTo;

public class AdTextView extends TextView implements IAdView {

    private AdvertsInfo mAdvertsInfo;

    public AdTextView(Context context) {
        super(context);
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        this.setMarqueeRepeatLimit(-1);
        this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        this.setSingleLine(true);
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, PxTo.dip2px(getContext(), 24.0F));
        this.setTextColor(0xffe7f6ff);
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public AdvertsInfo getAdverts() {
        return mAdvertsInfo;
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Loss of focus is not passed to the superclass, so it does not stop the marquee.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void release() {
        mAdvertsInfo = null;
    }

    @Override
    public void setAdverts(ViewGroup parent, AdvertsInfo info) {
        // info must be non-null; its text replaces the current text.
        this.mAdvertsInfo = info;
        setText(this.mAdvertsInfo.getText());
    }
}
