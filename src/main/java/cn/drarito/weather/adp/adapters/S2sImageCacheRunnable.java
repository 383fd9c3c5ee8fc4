/*
 * Runnable started on a new thread by S2sRequestRunnable. It loads the splash image from the
 * parsed entity's image URL under the same name as the splash preferences file.
 */
package cn.drarito.weather.adp.adapters;

final class S2sImageCacheRunnable implements Runnable {
  private S2sRequestRunnable parent;

  S2sImageCacheRunnable(S2sRequestRunnable paramS2sRequestRunnable)
  {
    this.parent = paramS2sRequestRunnable;
  }

  @Override
  public final void run()
  {
    this.parent.adapter.loadSplashBitmap(this.parent.adapter.adEntity.getImgUrl(), this.parent.adapter.configCenter.getAppid() + "MOGO" + this.parent.adapter.adType);
  }
}
