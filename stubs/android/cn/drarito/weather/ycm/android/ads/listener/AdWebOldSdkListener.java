// Stand-in for the ycm ad SDK's AdWebOldSdkListener (not in the first commit): the calls an ad
// page makes through the SDK's JS bridge.
package cn.drarito.weather.ycm.android.ads.listener;

public interface AdWebOldSdkListener {
	void actevt(String url);

	void adClick(String url);

	void addbookmark(String json);

	void addcalendar(String json);

	void addpicture(String json);

	void closeweb(String tagname);

	void loadsdkinfo(String info);

	void openbysystem(String url);

	void openvideo(String url);

	void openweb(String url);

	void setShareContent(String content);

	void share(String content);

	void closesensor();

	void endblow();

	void opensensor();

	void startblow();

	void supports();
}
