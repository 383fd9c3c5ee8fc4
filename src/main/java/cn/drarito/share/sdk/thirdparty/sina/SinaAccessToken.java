/*
 * Sina access token type that adds no state or behaviour to AccessToken.
 */
package cn.drarito.share.sdk.thirdparty.sina;

/**
 * 新浪Access Token包装类.
 * 
 */
public final class SinaAccessToken extends AccessToken {
    public SinaAccessToken() {
        super();
    }
}
