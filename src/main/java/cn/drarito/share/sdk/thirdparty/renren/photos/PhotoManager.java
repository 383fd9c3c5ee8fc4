/*
 * Holds the Renren client passed in and a fixed pool of two worker threads, both set once in the
 * constructor.
 */
package cn.drarito.share.sdk.thirdparty.renren.photos;

import cn.drarito.share.sdk.thirdparty.renren.Renren;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 照片相关请求管理器。
 * 
 */
public final class PhotoManager {
  private Executor executor;

  private Renren   renren;

  public PhotoManager(Renren renren) {
    this.renren = renren;
    this.executor = Executors.newFixedThreadPool(2);
  }
}
