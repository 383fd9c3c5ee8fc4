/*
 * Holds integer event IDs for ad and share tracking, grouped by ad format or by action, with no
 * methods or state. Each ID is a public static final int, so Java copies its value into any class
 * that reads it when that class is compiled. Changing a number therefore only takes effect in
 * callers that are recompiled.
 */
package cn.drarito.weather.ycm.android.ads.util;

public class AdTrackUtil {

	// 广告事件 ID BEGIN
	// Banner
	public static final int event_banner_show = 33;
	/**
	 * Banner action IDs follow event_banner_show one apart, so the banner group covers 33 through
	 * 43 with no gaps.
	 */
	public static final int event_banner_openLandingPage = 34;
	public static final int event_banner_call = 35;
	public static final int event_banner_mail = 36;
	public static final int event_banner_sms = 37;
	public static final int event_banner_openVideo = 38;
	public static final int event_banner_createCalendar = 39;
	public static final int event_banner_resize = 40;
	public static final int event_banner_expand = 41;
	public static final int event_banner_storePicture = 42;
	public static final int event_banner_share = 43;

	// 广幅Banner特定点击区域点击
	public static final int event_banner_inAreaClick = 97;// 特定点击图片区域之内点击
	/**
	 * The area-click IDs 97 to 100 stand apart from the 33 to 43 banner range but still belong to
	 * banners.
	 */
	public static final int event_banner_outAreaClick = 98;// 特定点击图片区域之外点击
	public static final int event_banner_areaClickConfirm = 99;// 是
	public static final int event_banner_areaClickCancle = 100;// 否
	// 焦点图
	public static final int event_foucus_show = 81;
	public static final int event_focusImg_openLandingPage = 82;

	// Video前贴片
	public static final int event_video_openLandingPage = 206;
	/**
	 * Pre-roll video IDs skip numbers: 206, 208, 209 and 217. Fullscreen video takes 211, 212, 214
	 * and 216 from the gap between them.
	 */
	public static final int event_video_end = 208;
	public static final int event_video_close = 209;
	public static final int event_video_start = 217;

	// Video全屏
	public static final int event_fs_close = 211;
	public static final int event_fs_end = 212;
	public static final int event_fs_openLandingPage = 214;
	public static final int event_fs_show = 216;

	// 音频
	public static final int event_audio_show = 65;
	/**
	 * Audio start, close and end use 49, 50 and 51. event_audio_show uses 65, the same value as
	 * event_itst_show.
	 */
	public static final int event_audio_start = 49;
	public static final int event_audio_end = 51;
	public static final int event_audio_close = 50;

	// 插屏广告

	public static final int event_itst_show = 65;
	/**
	 * Interstitial IDs 65 to 74 keep the banner group's order of actions, with close (72) standing
	 * where banners have resize and expand.
	 */
	public static final int event_itst_openLandingPage = 66;
	public static final int event_itst_call = 67;
	public static final int event_itst_mail = 68;
	public static final int event_itst_sms = 69;
	public static final int event_itst_openVideo = 70;
	public static final int event_itst_createCalendar = 71;
	public static final int event_itst_close = 72;
	public static final int event_itst_storePicture = 73;
	public static final int event_itst_share = 74;

	// 广告事件 ID END

	// 下载相关
	public static final int event_download_completed = 12;// 下载完毕

	// 分享事件
	// 微信好友
	public static final int event_share_wechat_start = 240;
	/**
	 * Share IDs come in start, success and fail triples: WeChat friend 240 to 242, WeChat group
	 * 243 to 245, QQ friend 246 to 248, QQ zone 249 to 251.
	 */
	public static final int event_share_wechat_success = 241;
	public static final int event_share_wechat_fail = 242;

	// 微信群组
	public static final int event_share_wechatgroup_start = 243;
	public static final int event_share_wechatgroup_success = 244;
	public static final int event_share_wechatgroup_fail = 245;
	// QQ好友
	public static final int event_share_qqfriend_start = 246;
	public static final int event_share_qqfriend_success = 247;
	public static final int event_share_qqfriend_fail = 248;
	// QQ空间
	public static final int event_share_qqzone_start = 249;
	public static final int event_share_qqzone_success = 250;
	public static final int event_share_qqzone_fail = 251;
	// 微信关注公众号
	public static final int event_share_wechat_care_public = 252;
	// 新浪微博关注
	public static final int event_share_sinaweibo_care_start = 253;
	/**
	 * Weibo follow uses 253 to 255, after the single WeChat follow ID 252.
	 */
	public static final int event_share_sinaweibo_care_success = 254;
	public static final int event_share_sinaweibo_care_fail = 255;

	// 新浪微博
	public static final int event_share_sinaweibo_start = 256;
	/**
	 * Weibo share continues straight on at 256 to 258.
	 */
	public static final int event_share_sinaweibo_success = 257;
	public static final int event_share_sinaweibo_fail = 258;

	// 短信事件
	public static final int event_message = 260;

	// 浏览器
	public static final int event_browser_open = 259;

	// 邮件事件
	public static final int event_mail = 261;

	// 卡包
	public static final int event_passbook = 262;

	// 着陆页
	public static final int event_landpage_close = 263;
	/**
	 * Landing-page IDs 263 to 268 follow browser 259, message 260, mail 261 and passbook 262, so
	 * 240 through 268 has no gaps.
	 */
	public static final int event_landpage_expand = 264;
	public static final int event_landpage_unexpand = 265;
	public static final int event_landpage_forward = 266;
	public static final int event_landpage_back = 267;
	public static final int event_landpage_share = 268;

}
