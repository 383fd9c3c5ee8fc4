/*
 * Photo request type that adds nothing to the RenrenBaseApi class it extends.
 */
package cn.drarito.share.sdk.thirdparty.renren.photos;

import cn.drarito.share.sdk.thirdparty.renren.common.RenrenBaseApi;

public final class PhotoRequest extends RenrenBaseApi {

}
