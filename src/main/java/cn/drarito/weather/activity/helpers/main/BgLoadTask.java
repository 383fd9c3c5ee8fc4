/*
 * Replaces the custom background when run: it recycles the current bitmap, picks a random
 * background URI, loads that image synchronously through the shared ImageLoader, stores it on the
 * owner and shows it. loadImageSync blocks until the image is decoded.
 */
package cn.drarito.weather.activity.helpers.main;

import com.nostra13.universalimageloader.core.ImageLoader;

final class BgLoadTask implements Runnable {

    final MainActivityBgCustom custom;

    BgLoadTask(MainActivityBgCustom mainactivitybgcustom) {
        this.custom = mainactivitybgcustom;
    }

    @Override
    public final void run() {
        // Recycling first means the old bitmap is released before the new one is decoded, so both
        // are not held at once.
        this.custom.recycleBitmap();
        String randomBgUri = this.custom.getRandomBgUri();
        this.custom.bitmap = ImageLoader.getInstance().loadImageSync(randomBgUri);
        this.custom.setStaticBg(this.custom.bitmap);
    }
}
