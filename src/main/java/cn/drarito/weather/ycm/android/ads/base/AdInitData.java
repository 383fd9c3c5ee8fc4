/*
 * Mutable holder for init values: request and track URLs, pk, the two mRraid strings, and a
 * needReset flag.
 */
package cn.drarito.weather.ycm.android.ads.base;

public class AdInitData {
	private String requestUrl;
	private String trackUrl;
	private String pk;
	private String mRraidV;
	private String mRraidUrl;

	public boolean isNeedReset() {
		return needReset;
	}

	/**
	 * Not set by the constructor; it stays false until setNeedReset is called.
	 */
	private boolean needReset = false;
	
	public AdInitData(String requestUrl, String trackUrl, String pk, String raidV, String mRaidUrl) {
		this.requestUrl = requestUrl;
		this.trackUrl = trackUrl;
		this.pk = pk;
		// Parameter raidV is stored in mRraidV and mRaidUrl in mRraidUrl; getmRraidV and
		// getmRraidUrl read them back.
		this.mRraidV = raidV;
		this.mRraidUrl = mRaidUrl;
	}
	
	
	/**
	 * @return the pk
	 */
	public String getPk() {
		return pk;
	}

	/**
	 * @return the requestUrl
	 */
	public String getRequestUrl() {
		return requestUrl;
	}

	/**
	 * @return the trackUrl
	 */
	public String getTrackUrl() {
		return trackUrl;
	}
	
	public String getmRraidUrl() {
		return mRraidUrl;
	}


	public String getmRraidV() {
		return mRraidV;
	}


	public void setNeedReset(boolean needReset) {
		this.needReset = needReset;
	}


	public void setPk(String pk) {
		this.pk = pk;
	}


	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}


	public void setTrackUrl(String trackUrl) {
		this.trackUrl = trackUrl;
	}


	public void setmRraidUrl(String mRraidUrl) {
		this.mRraidUrl = mRraidUrl;
	}


	public void setmRraidV(String mRraidV) {
		this.mRraidV = mRraidV;
	}
}
