/*
 * Mutable holder for one advert: where to report it (log URL), its ids and type, and what to show
 * (image URL or text). It also holds where a click leads, the picture size, an animation time and
 * a cached bitmap once one is loaded. Widgets read it through IAdView, and AdLogTask reads the log
 * URL and ids from it.
 */
package cn.drarito.client.adverts.manager;

import android.graphics.Bitmap;

public class AdvertsInfo {
    private String logUrl;
    private String url;
    /**
     * -1 marks type, lid and aid as unset until a setter runs; picHeight, picWidth and animTime
     * default to 0.
     */
    private int    type  = -1;
    // log id, default -1
    private int    lid   = -1;
    // 广告id, default -1
    private int    aid   = -1;
    // 图片url或文字url
    private String imageUrl;
    // 文字内容或路径
    private String text;
    private String linkUrl;

    /**
     * AdImageView compares these with the parent's measured size to decide whether to stretch with
     * FIT_XY.
     */
    private int    picHeight;
    private int    picWidth;
    private int    animTime;
    // 缓存的bitmap对象
    private Bitmap image;

    public AdvertsInfo() {
    }

    /**
     * Copies every field except animTime and the cached bitmap, so the copy starts with animTime 0
     * and no image; a null source leaves all defaults.
     */
    public AdvertsInfo(AdvertsInfo info) {
        if (info != null) {
            this.url = info.getUrl();
            this.logUrl = info.getLogUrl();
            this.type = info.getType();
            this.lid = info.getLid();
            this.aid = info.getAid();
            this.imageUrl = info.getImageUrl();
            this.text = info.getText();

            this.linkUrl = info.getLinkUrl();
            this.picHeight = info.getPicHeight();
            this.picWidth = info.getPicWidth();

        }
    }

    public int getAid() {
        return aid;
    }

    public int getAnimTime() {
        return animTime;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLid() {
        return lid;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setAnimTime(int animTime) {
        this.animTime = animTime;
    }

    /**
     * AdImageView.release passes null here to drop the cached bitmap.
     */
    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
