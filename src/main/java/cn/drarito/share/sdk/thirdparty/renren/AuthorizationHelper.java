/*
 * Holds the Renren instance that AuthorizationHelper$BlockActivity reads, saves and restores.
 */
package cn.drarito.share.sdk.thirdparty.renren;

public final class AuthorizationHelper {
    static Renren renren = null;

}
