/*
 * Base adapter for custom ads. Its handle, finish and click do nothing and its hooks are empty, so
 * subclasses supply the behaviour. Its main work is parseCustomJson, which turns a server JSON
 * string into a PXuXbXlXiXcXCustom and fills optional keys with defaults. It may swap in
 * substitute material when the advertised app is already installed, adjusts image links to the
 * configured size, and copies the ad id and tracking URL lists into the ration and the inherited
 * counters.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.text.TextUtils;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.PXuXbXlXiXcXCustom;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.RepeatCheck;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicCustomSuperAdapter extends WeatherAdapter {
  /**
   * Package name of the installed app whose ad was replaced by the alternate "adc" material. It is
   * set only on that path of parseCustomJson.
   */
  protected String extendPackageName;

  public PublicCustomSuperAdapter(WeatherConfigInterface configInterface, Ration ration) {
    super(configInterface, ration);
  }

  @Override
  public void handle() {}

  @Override
  public void finish() {}

  @Override
  public Ration click() {
    return null;
  }

  public void onCleanup() {

  }

  public void onAdStart() {

  }

  /**
   * Returns null here; subclasses provide the ad.
   */
  public PXuXbXlXiXcXCustom getCustomAd(){
    return null;
  }

  /**
   * Skips null entries. If any element cannot be read, it returns null instead of a partial list.
   */
  private static List<String> parseStringArray(JSONArray jsonArray) {
    List<String> imageUrlList = new ArrayList<String>();
    try {
      for (int i = 0; i < jsonArray.length(); i++) {
        String url = jsonArray.getString(i);
        if (url != null) {
          imageUrlList.add(url);
        }
      }
    } catch (JSONException e) {
      L.e("AdsMOGO SDK", "JSONException in parsing image JSON. This may or may not be fatal.", e);
      imageUrlList = null;
    }
    return imageUrlList;
  }

  /**
   * The keys id, img, img1, type, size and lnt are required. A missing one throws JSONException,
   * which is caught at the end and makes the method return null. Other keys fall back to defaults.
   */
  protected final PXuXbXlXiXcXCustom parseCustomJson(String json) {
    L.i("AdsMOGO SDK","jsonString:" + json);
    PXuXbXlXiXcXCustom publicCustomAd = new PXuXbXlXiXcXCustom();
    try {
      JSONObject customJson = new JSONObject(json);
      publicCustomAd.cid = customJson.getString("id");
      publicCustomAd.imageLink = customJson.getString("img");
      publicCustomAd.imageLink1 = customJson.getString("img1");
      try {
        // When absent or of the wrong type, pit, cw, ch and ach default to 0, and the cpa* URLs
        // default to an empty string.
        publicCustomAd.promptInstall = customJson.getInt("pit");
      } catch (Exception ec2) {
        publicCustomAd.promptInstall = 0;
      }

      try {
        publicCustomAd.cpapkg = customJson.getString("cpapkg");
      } catch (Exception ec2) {
        publicCustomAd.cpapkg = "";
      }
      try {
        publicCustomAd.cparurl = customJson.getString("cparurl");
      } catch (Exception ec2) {
        publicCustomAd.cparurl = "";
      }
      try {
        publicCustomAd.cpadurl = customJson.getString("cpadurl");
      } catch (Exception ec2) {
        publicCustomAd.cpadurl = "";
      }
      try {
        publicCustomAd.cpaiurl = customJson.getString("cpaiurl");
      } catch (Exception ec2) {
        publicCustomAd.cpaiurl = "";
      }
      try {
        publicCustomAd.cW = customJson.getInt("cw");
      } catch (Exception ec2) {
        publicCustomAd.cW = 0;
      }
      try {
        publicCustomAd.cH = customJson.getInt("ch");
      } catch (Exception ec2) {
        publicCustomAd.cH = 0;
      }

      // dr defaults to the string "1", not to an empty string.
      try {
        publicCustomAd.dR = customJson.getString("dr");
      }catch (Exception ec2){
        publicCustomAd.dR = "1";
      }

      // All four of type, url, closable and ext must be present. If any is missing, ad_res_type
      // becomes 0, though fields read before the failure keep their values. Only clkUrl is
      // optional.
      try {
        JSONObject ad_res = customJson.getJSONObject("ad_res");
        publicCustomAd.ad_res_type = ad_res.getInt("type");
        publicCustomAd.ad_res_url = ad_res.getString("url");
        publicCustomAd.ad_res_closable = ad_res.getInt("closable");
        publicCustomAd.ad_res_ext = ad_res.getString("ext");
        try {
          publicCustomAd.ad_res_clkUrl = ad_res.getString("clkUrl");
        } catch (Exception ec2) {
          publicCustomAd.ad_res_clkUrl = "";
        }
      } catch (Exception ec2) {
        L.w("AdsMOGO SDK","parsePublicCustomJsonString is ad_res error" + ec2);
        publicCustomAd.ad_res_type = 0;
      }
      try {
        publicCustomAd.ach = customJson.getInt("ach");
      } catch (Exception ec2) {
        publicCustomAd.ach = 0;
      }

      try {
        publicCustomAd.link = customJson.getString("lnk");
      } catch (Exception ec2) {
        publicCustomAd.link = "";
      }

      publicCustomAd.type = customJson.getInt("type");
      publicCustomAd.ad_size = customJson.getString("size");
      publicCustomAd.linkType = customJson.getInt("lnt");
      // text and lat have no default; when they are absent, the fields keep whatever the new
      // object starts with.
      try {
        publicCustomAd.adText = customJson.getString("text");
      } catch (Exception ec2) {
      }
      try {
        publicCustomAd.launchType = customJson.getInt("lat");
      } catch (Exception ec2) {
      }

      // adt is read from "adt", then from "DisplayTime", and is otherwise set empty.
      try {
        publicCustomAd.adt = customJson.getString("adt");
      } catch (Exception ec2) {
        try {
          publicCustomAd.adt = customJson.getString("DisplayTime");
        } catch (Exception ex) {
          publicCustomAd.adt = "";
        }
      }

      try {
        publicCustomAd.ade = customJson.getString("ade");
      } catch (Exception ec2) {
        publicCustomAd.ade = "";
      }

      // "apk" holds a JSON object encoded as a string. If any field in it is missing, the rest of
      // that block is skipped silently, and apk fields already read stay set.
      try {
        // APK广告字段,里面还有JSONObject
        String apkJsonStr = customJson.getString("apk");

        if (!TextUtils.isEmpty(apkJsonStr)) {
          JSONObject apkJson = new JSONObject(apkJsonStr);
          publicCustomAd.al = apkJson.getInt("cpa");
          publicCustomAd.pn = apkJson.getString("pn");
          publicCustomAd.appName = apkJson.getString("name");
          publicCustomAd.iconLink = apkJson.getString("icon");
          publicCustomAd.appDes = apkJson.getString("des");
          JSONArray currentImgUrlJsonArray = apkJson.getJSONArray("img");
          // The "img" screenshot array goes through parseStringArray, so one unreadable entry
          // leaves imageUrlList null.
          publicCustomAd.imageUrlList = parseStringArray(currentImgUrlJsonArray);
        }
      } catch (Exception e) {
      }

      try {
        // iurl is also a string that contains a JSON array. The raw string is kept, but impUrls is
        // set only when the array has at least one entry; for example, "[]" leaves it untouched.
        String iurl = customJson.getString("iurl");
        if (!TextUtils.isEmpty(iurl)) {
          publicCustomAd.impUrlStrings = iurl;
          JSONArray impurl = new JSONArray(iurl);
          int impcount = impurl.length();
          ArrayList<String> impurs = new ArrayList<String>();
          for (int i = 0; i < impcount; i++) {
            String isrc = (String) impurl.getString(i);
            impurs.add(isrc);
          }
          if (impurs.size() > 0) {
            publicCustomAd.impUrls = impurs;
          }
        }
      } catch (Exception ec2) {
      }

      try {
        // Click URLs get the same handling: the raw string is kept, and the list is set only when
        // it is non-empty.
        String curl = customJson.getString("curl");
        if (!TextUtils.isEmpty(curl)) {
          publicCustomAd.clickUrlStrings = curl;
          JSONArray clickurl = new JSONArray(curl);
          int clickcount = clickurl.length();
          ArrayList<String> clickurs = new ArrayList<String>();
          for (int i = 0; i < clickcount; i++) {
            String csrc = (String) clickurl.getString(i);
            clickurs.add(csrc);
          }
          if (clickurs.size() > 0) {
            publicCustomAd.clickUrls = clickurs;
          }
        }
      } catch (Exception ec2) {
      }
      try {
        // isCc records only whether a cc key exists, even if its value is empty.
        String clickCode = customJson.getString("cc");
        publicCustomAd.cc = clickCode;
        publicCustomAd.isCc = true;
      } catch (Exception e) {
        publicCustomAd.isCc = false;
        publicCustomAd.cc = "";
      }
      try {
        boolean isRemovable = customJson.getBoolean("rm");
        publicCustomAd.isRm = isRemovable;
      } catch (Exception e) {
        publicCustomAd.isRm = false;
      }
      // Substitution runs only for ads with lnt 2 and a package name. If opt is missing, or
      // anything fails (including a missing activity reference), isExtend is cleared and the ad
      // stays as parsed.
      try {
        //如果有包名且链接类型为2,并且应用已安装,扩展json
        if (!TextUtils.isEmpty(publicCustomAd.pn)
            && publicCustomAd.linkType == 2) {
          Activity activity  =  adsMogoConfigInterfaceReference.get().getActivityReference().get();
          if(activity!=null){
            int ext_opt = customJson.getInt("opt");
            publicCustomAd.isExtend = true;
            if(RepeatCheck.isAppInstalled(activity,
                publicCustomAd.pn)){
              L.d("AdsMOGO SDK","this app is installed,opt:" + ext_opt);
              // opt 0 replaces the whole ad with the "spare" JSON. opt 1 parses the "adc" JSON
              // after copying id, size, ade and ach from this ad into it. Any other opt keeps the
              // current ad. Either recursive call returns its own result, so the size adjustment
              // and ration update below happen inside that call instead.
              if(ext_opt == 0){
                String spareJsonStr = customJson.getString("spare");
                L.d("AdsMOGO SDK","排重:" + spareJsonStr);
                return parseCustomJson(spareJsonStr);
              }else if(ext_opt == 1){
                String adcJsonStr = customJson.getString("adc");
                JSONObject adcJsonObj = new JSONObject(adcJsonStr);
                adcJsonObj.put("id", publicCustomAd.cid);
                adcJsonObj.put("size", publicCustomAd.ad_size);
                adcJsonObj.put("ade", publicCustomAd.ade);
                adcJsonObj.put("ach", publicCustomAd.ach);
                String adcJsonStr2 = adcJsonObj.toString();
                extendPackageName = publicCustomAd.pn;
                L.d("AdsMOGO SDK","使用另一个物料:" + adcJsonStr2);
                return parseCustomJson(adcJsonStr2);
              }
            }
          }
        }
      } catch (Exception ec) {
        publicCustomAd.isExtend = false;
      }

      // Ad type 128 skips image resizing. For other types, the configured png size picks the
      // links. Sizes 1 and 2 turn 76x76 in the icon link into 38x38. Size 3 prefers img1 when it
      // is non-empty, turns icons to 60x60, and turns 104x156 screenshots into 208x312.
      int adType = adsMogoConfigInterfaceReference.get().getWeatherConfigCenter().getAdType();
      if(adType != 128){
        int pngSize = adsMogoConfigInterfaceReference.get().getWeatherConfigCenter().getPngSize();
        switch (pngSize) {
          case 1:
            if (publicCustomAd.iconLink != null) {
              publicCustomAd.iconLink = publicCustomAd.iconLink.replace("76x76", "38x38");
            }
            break;
          case 2:
            if (publicCustomAd.iconLink != null) {
              publicCustomAd.iconLink = publicCustomAd.iconLink.replace("76x76", "38x38");
            }
            break;
          case 3:
            if (!publicCustomAd.imageLink1.equals("")) {
              publicCustomAd.imageLink = publicCustomAd.imageLink1;
            }
            if (publicCustomAd.iconLink != null) {
              publicCustomAd.iconLink = publicCustomAd.iconLink.replace("76x76", "60x60");
            }
            if (publicCustomAd.imageUrlList != null) {
              int size = publicCustomAd.imageUrlList.size();
              for (int i = 0; i < size; i++) {
                publicCustomAd.imageUrlList.set(i, publicCustomAd.imageUrlList.get(i).replace("104x156", "208x312"));
              }
            }
            break;
        }
      }

    } catch (JSONException je) {

      L.w("AdsMOGO SDK","parsePublicCustomJson Exception or not have ads " + je);
      je.printStackTrace();
      return null;
    }

    // When an id is present, the ration takes it as nid, with tag "3" for lnt 2 and "0" otherwise;
    // for example, lnt 1 gives "0".
    if (!TextUtils.isEmpty(publicCustomAd.cid)) {
      getRation().nid = publicCustomAd.cid;
      String tag = (publicCustomAd.linkType ==2) ? "3":"0";
      getRation().tag = tag;
    }
    try {
      // Tracking lists go to the banner counter when it exists, otherwise to the interstitial
      // counter. Either list may be null if iurl or curl was absent or empty.
      if(RIBAdcount != null){
        RIBAdcount.setImpList(publicCustomAd.impUrls);
        RIBAdcount.setClickList(publicCustomAd.clickUrls);
      }else if(RIBInterstitialCount != null){
        RIBInterstitialCount.setImpList(publicCustomAd.impUrls);
        RIBInterstitialCount.setClickList(publicCustomAd.clickUrls);
      }
    }catch (Exception e){
      L.e("AdsMOGO SDK", "e:"+e.getMessage());
    }

    return publicCustomAd;

  }
}
