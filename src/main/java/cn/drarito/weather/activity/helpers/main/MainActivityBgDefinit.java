/*
 * Shows the bundled asset background that matches the weather, as a singleton that each
 * getInstance call rebinds to the caller's Context. The no-argument setBgByCity reads the live
 * observation for the current or default city from WeatherDB and builds a day or night asset name
 * from its phenomenon code. It recycles the previous bitmap, decodes the new one into mBitmap and
 * records the name in ResParseUtil.bgFileName. The MeteInfo variant decodes a forecast entry's day
 * artwork straight into the view. setImageBgView must run first, because both paths write into
 * that view.
 */
package cn.drarito.weather.activity.helpers.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import cn.drarito.framework.base.log.Logger;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.util.ResParseUtil;
import cn.drarito.weather.util.WeatherUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class MainActivityBgDefinit {

	private Logger log = Logger.getLogger(MainActivityBgDefinit.class);
	private Context mContext = null;
	private static MainActivityBgDefinit instance = null;

	private String NIGHT = "weather_bg_night";
	private String DAY = "weather_bg_day";

	private MainActivityBgDefinit(Context context) {
		this.mContext = context;
	}
	
	public static MainActivityBgDefinit getInstance(Context context){
		if(instance == null){
			instance = new MainActivityBgDefinit(context);
		}
		instance.mContext = context;
		return instance;
	}

	private ImageView mDefaultBg = null;

	// 设置静态背景 - start
	private void setStaticBg(Bitmap bitmap) {
		if (bitmap == null || !bitmap.isRecycled()) {
			mDefaultBg.setImageBitmap(bitmap);
		}
	}

	public void recycleBitmap() {
		setStaticBg(null);
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
		mBitmap = null;
	}

	private Bitmap mBitmap = null;

	public synchronized void setBgByCity() {
		InputStream is=null;
		System.gc();
		long start = System.currentTimeMillis();
		try {
			CityInfo cityInfo = UserDB.getCurrentCity(mContext);
			if (cityInfo == null) {
				cityInfo = UserDB.getDefaultCity(mContext);
			}
			String cityId = cityInfo.getId();
			boolean night = DateUtil.isNight(new Date());
			MeteInfo live = WeatherDB.getLive(mContext, cityId);

			String fileName = null;
			if (live != null) {
				fileName = getBgFileNameByPhen(night, live.getPhen());
			}
			// Falls back to the "00" asset when there is no live observation.
			if (StringUtils.isEmpty(fileName)) {
				fileName = getDefaultBgName(night);
			}
			// The old bitmap is cleared from the view and recycled before the new decode, so the
			// two are never held at once.
			recycleBitmap();
			is = mContext.getAssets().open(fileName);
			mBitmap = BitmapFactory.decodeStream(is);
			setStaticBg(mBitmap);
			ResParseUtil.bgFileName = fileName;
			
			long end = System.currentTimeMillis();
			log.debug("结束获取背景图片  花费时间=" + (end - start) + "毫秒,fileName=" + fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private String getDefaultBgName(boolean night) {
		if (night) {
			return NIGHT + "00.jpg";
		}
		return DAY + "00.jpg";
	}

	private String getBgFileNameByPhen(boolean night, Integer phen) {
		String fileName = null;
		if (phen != null) {
			String strPhen = Integer.toString(phen);
			// Pads single-digit codes, so phen 3 becomes "03" before
			// WeatherUtils.getWeatherBgIndex maps it to the asset suffix. A night name is then
			// "weather_bg_night" + suffix + ".jpg".
			if (strPhen.length() < 2) {
				strPhen = "0" + strPhen;
			}
			strPhen = WeatherUtils.getWeatherBgIndex(strPhen);
			if (night) {
				fileName = NIGHT + strPhen + ".jpg";
			} else {
				fileName = DAY + strPhen + ".jpg";
			}
		} else {
			fileName = getDefaultBgName(night);
		}
		return fileName;
	}

	public void setBgByCity(MeteInfo meteInfo) throws IOException {
		System.gc();
		// Always uses the day variant, whatever the current time.
		String fileName = getBgFileNameByPhen(false, meteInfo.getPhen());
		if (!StringUtils.isEmpty(fileName)) {
			mDefaultBg.setImageBitmap(null);
			InputStream is = mContext.getAssets().open(fileName);
			try {
				setStaticBg(BitmapFactory.decodeStream(is));
			} finally {
				is.close();
			}
			// Clears the same key MainActivityBgCustom uses to remember its last shown photo.
			UserDB.setValue(mContext, "cn_drarito_weather_custom_background", "");
		}
	}

	public void setImageBgView(ImageView view) {
		mDefaultBg = view;
	}

}
