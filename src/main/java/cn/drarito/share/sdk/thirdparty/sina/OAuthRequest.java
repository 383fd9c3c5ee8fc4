package cn.drarito.share.sdk.thirdparty.sina;

/**
 * A request to be signed.
 */
public class OAuthRequest {
}
