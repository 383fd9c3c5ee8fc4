package cn.drarito.weather.controller.adsmogoconfigsource;

import android.app.Activity;
import android.text.TextUtils;

import cn.drarito.weather.adapter.WeatherAdapterFactory;
import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.weather.controller.count.OfflineDataSender;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherRequestDomain;
import cn.drarito.weather.util.WeatherScheduler;
import cn.drarito.weather.util.WeatherUtilTool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public final class ConfigCallService {
    private String urlTemplate;
    private WeatherConfigInterface configInterface = null;
    private ArrayList thirdDomains = new ArrayList();
    private String configId;

    public ConfigCallService(WeatherConfigInterface adsMogoConfigInterface,
                             String configId) {
        this.configInterface = adsMogoConfigInterface;
        this.configId = configId;
        if (adsMogoConfigInterface == null) {
            L.e("AdsMOGO SDK",
                    "adsMogoConfigInterface is null");
            return;
        }
        WeatherConfigCenter configCenter = adsMogoConfigInterface
                .getWeatherConfigCenter();
        if (configCenter == null) {
            L.e("AdsMOGO SDK", "configCenter is null");
            return;
        }

        ArrayList cloneThirdDomains = (ArrayList) WeatherRequestDomain.getThirdDomains().clone();
        Random random = new Random();
        while (cloneThirdDomains.size() > 0) {
            int index = random.nextInt(cloneThirdDomains.size());
            thirdDomains.add(cloneThirdDomains.remove(index));
        }

        this.urlTemplate = "http://cfg." + WeatherRequestDomain.getSecondDomain()
                + "%s" + String.format(WeatherRequestDomain.urlConfig, 325, configCenter.getAppid(), configCenter.getCountryCode(), configCenter.getAdType());
    }

    /**
     * 加载配置文件
     *
     * @return 配置对象
     */
    public final WeatherConfigData fetchConfig() {
        if (configInterface == null) {
            L.e("AdsMOGO SDK",
                    "adsMogoConfigInterface is null");
            return null;
        }
        WeatherConfigCenter configCenter = configInterface.getWeatherConfigCenter();
        if (configCenter == null) {
            L.e("AdsMOGO SDK", "configCenter is null");
            return null;
        }
        WeatherNetWorkHelper weatherNetWorkHelper;
        if (TextUtils.isEmpty(configId)) {
            weatherNetWorkHelper = new WeatherNetWorkHelper();
        } else {
            weatherNetWorkHelper = new WeatherNetWorkHelper(12000);
        }

        L.i("AdsMOGO SDK", "WeatherConfigCallService thirdDomains size is:" + thirdDomains.size());

        for (int times = 0; times < thirdDomains.size(); times++) {
            String oneThirdDomain = (String) thirdDomains.get(times);
            String url = String.format(urlTemplate, oneThirdDomain);
            if (!TextUtils.isEmpty(configId)) {
                url = url + "/" + configId;
            } else {
                url = url + "/0";
            }

            L.i("AdsMOGO SDK", "getConfigData url is :" + url);
            String jsonString = weatherNetWorkHelper.getContentByGetType(url);

            L.i("AdsMOGO SDK", "getConfigData is :" + jsonString);
            if (TextUtils.isEmpty(jsonString) || !WeatherUtilTool.hasRtsKey(jsonString)) {
                continue;
            }
            L.i("AdsMOGO SDK", "getConfigData is not null");
            WeatherScheduler scheduler = configInterface.getScheduler();
            if (scheduler != null) {
                scheduler.schedule(new OfflineDataSender(configInterface), 0L, TimeUnit.SECONDS);
            }
            if (jsonString.replace("\n", "").equals("[\"empty\"]")) {
                L.i("AdsMOGO SDK", "getConfigData is Empty");
                return null;
            }
            L.i("AdsMOGO SDK", "getConfigData is no Empty");
            WeatherConfigData data = WeatherAdapterFactory.parseConfig(jsonString,
                    configCenter.getCountryCode());
            if (data != null) {
                WeakReference referenceActivity = configInterface.getActivityReference();
                if (referenceActivity != null) {
                    Activity activity = (Activity) referenceActivity.get();
                    if (activity == null) {
                        L.i("AdsMOGO SDK", "WeatherConfigCallService getConfigData activity is null");
                    } else {
                        String appid = configCenter.getAppid();
                        int AdType = configCenter.getAdType();
                        String countryCode = configCenter.getCountryCode();
                        WeatherAdapterFactory.saveConfig(activity, appid, "" + AdType, countryCode, jsonString);
                    }
                }
            }
            return data;
        }
        return null;
    }
}
