/*
 * Gathers the app's shared constants: notification ids, an advert id and URL, preference keys,
 * keys for Bundle extras, broadcast action strings, and storage paths relative to an external
 * storage root. Fields in the nested interfaces are implicitly public static final. Every value is
 * a compile-time constant, so each can be used in switch cases and annotation values.
 */
package cn.drarito.weather;

/**
 * 常量管理类
 */
public class Constant {

    /**
     * 通知Id
     */
    public static final int NOTIFACTION_ID = 8530;

    public static final int PERMANENT_ID = 8537;

    /**
     * 广告ID
     */
    public static final String ADVERTS_MID = "31";

    //广告的URL
    public static final String ITAOBAO_AD_URL = "http://ai.m.taobao.com/bu.html?id=1&pid=YOUR_TAOBAO_PID";

    /**
     * An inner class, but its members are static constants, so they are read as
     * Constant.Key.GUIDE_PAGE_SHOW without any Constant instance. Each value carries the
     * cn_drarito_weather_ prefix.
     */
    public class Key {
        //引导页面显示时的Key
        public static final String GUIDE_PAGE_SHOW = "cn_drarito_weather_GuidePageActivity";
        //插件帮助提示key
        public static final String HELPER_TIP = "cn_drarito_weather_appWidgetHelpActivity";
        //用户自定义背景key
        public static final String CUSTOM_BACKGROUND = "cn_drarito_weather_custom_background";

        //用户自定义内置背景ID
        public static final String CUSTOM_BACKGROUND_IDS = "cn_drarito_weather_custom_background_ids";
    }

    public static interface BundleParams {
        public static final String KEY_BUNDLE = "BUNDLE_KEY";

        public static interface MainActivity {
            /**
             * The key string is "CITY_MAIN_CITYID", not the field name, so a sender and a receiver
             * match only when both refer to this constant.
             */
            public static final String KEY_PAGEINDEX = "CITY_MAIN_CITYID";
            public static final String KEY_CITY_IDS = "CITY_IDS";

            public static final String KEY_PAGEFROM = "KEY_PAGEFROM";

            public static final String KEY_WARNING = "KEY_WARNING";

            public static final String KEY_GUIDE = "KEY_GUIDE";
        }
    }

    /**
     * 广播Action
     */
    public static interface BroadcastActions {
        /**
         * Every action here and in Service starts with "cn.drarito.weather.intent.action.";
         * receivers filter on the exact string, so each value must stay unique.
         */
        public static final String UPDATE_CITYMANAGER_DEFAULT = "cn.drarito.weather.intent.action.update.citymanager_default";

        /**
         * 删除城市
         */
        public static final String REMOVE_CITY = "cn.drarito.weather.intent.action.removecity";
        /**
         * 排序
         */
        public static final String OREDER_CITY = "cn.drarito.weather.intent.action.ordercity";

        /**
         * 添加城市
         */
        public static final String ADD_CITY = "cn.drarito.weather.intent.action.addcity";

        /**
         * 服务已经被杀掉
         */

        public static final String ACTION_SERVICE_KILLED = "cn.drarito.weather.intent.action.service.kill";

        /**
         * Service广播
         */
        public static interface Service {
            /**
             * These add a "service." segment after the common prefix, for example
             * "cn.drarito.weather.intent.action.service.active".
             */
            public static final String ACTIVE = "cn.drarito.weather.intent.action.service.active";
            public static final String PUSH = "cn.drarito.weather.intent.action.service.receivepush";
            public static final String WARNING = "cn.drarito.weather.intent.action.service.receivewarning";
            public static final String NOTIFICATION_WEATHER = "cn.drarito.weather.intent.action.service.notificationweather";
            public static final String UPDATE_APPWIDET4X2 = "cn.drarito.weather.intent.action.service.update_appwidget4x2";
            public static final String UPDATE_APPWIDET4X1 = "cn.drarito.weather.intent.action.service.update_appwidget4x1";
            public static final String ADD_APPWIDET4X2 = "cn.drarito.weather.intent.action.service.add_appwidget4x2";
            public static final String ADD_APPWIDET4X1 = "cn.drarito.weather.intent.action.service.add_appwidget4x1";
            public static final String REFRESH = "cn.drarito.weather.intent.action.service.refresh";
            /**
             * Joined at compile time into
             * "cn.drarito.weather.intent.action.service.autoupdate_weather", so it stays a constant
             * usable in switch cases.
             */
            public static final String AUTOUPDATE_WEATHER = "cn.drarito.weather.intent.action."
                    + "service.autoupdate_weather";
            /**
             * The value is spelled "floaingwindow"; a receiver that writes the action by hand must
             * match that spelling exactly.
             */
            public static final String FLOATING_WINDOW = "cn.drarito.weather.intent.action."
                    + "service.floaingwindow";
            public static final String UPDATE_APPWIDET_TIME = "cn.drarito.weather.intent.action."
                    + "service.update_appwidgettime";
    		/*
    		 * 设置默认城市
    		 */
            public static final String UPDATE_DEFAULT = "cn.drarito.weather.intent.action.service.update_defaultcity";
            /*
             * 切换城市
             */
            public static final String SWITCH_APPWIDET_CIYT = "cn.drarito.weather.intent.action.service.switch_appwidgetcity";
        }
    }

    /**
     * 文件保存的地址
     */
    public static interface Dir {
        /**
         * Starts with "/" and has no trailing slash, so it is appended to a storage root, as
         * Application does. For example, root + "/itv/newweather" + "/log" gives the log folder.
         */
        String BaseDir = "/itv/newweather";

        String apkDownload = BaseDir + "/version/apk"; //apkDownLoadDir

        String log = BaseDir + "/log"; //logDir

        /**
         * Of the paths built on BaseDir, only this one ends with "/", so a file name can be
         * appended directly; the others need a separator first.
         */
        String screenShot = BaseDir + "/screenShot/"; //screenShotDir

        /**
         * Not prefixed with BaseDir, so it resolves under whatever directory a caller joins it to.
         * Because it has slashes on both ends, that directory should not end with one.
         */
        String customCropBackground = "/customCropBackground/"; //截图文件夹

        String share = BaseDir + "/share";
    }

}
