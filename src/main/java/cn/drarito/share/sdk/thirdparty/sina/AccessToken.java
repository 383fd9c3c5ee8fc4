/*
 * Holds an access token with its refresh token, scope and expiry time. Only the token and expiry
 * have accessors, and string fields start as empty strings rather than null.
 */
package cn.drarito.share.sdk.thirdparty.sina;

/**
 * 通用Access Token包装类.
 * 
 */
public class AccessToken {
    private String token = "";
    private String refreshToken = "";
    // 过期时间，是在绝对的时间，是从1970.1.1到获取时间开始到当前的毫秒数
    private long expiresAt = 0;
    private String scope = "";
    protected String openId = "";
    protected String[] scopes = null;

    public AccessToken() {
    }

    /**
     * @return token
     */
    public final String getToken() {
        return this.token;
    }

    /**
     * @param value token
     */
    public final void setToken(String value) {
        this.token = value;
    }

    /**
     * @return expiresAt
     */
    public final long getExpiresAt() {
        // Stays 0 unless set; the Sina activity leaves it at 0 when expires_in is missing or "0".
        return expiresAt;
    }

    /**
     * @param value expiresAt
     */
    public final void setExpiresAt(long value) {
        this.expiresAt = value;
    }
}
