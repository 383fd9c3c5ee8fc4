package cn.drarito.share.sdk.thirdparty.renren.common;

public class RenrenBaseApi {
}
