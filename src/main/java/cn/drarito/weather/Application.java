/*
 * Sets up process-wide services when the app starts. Logging is switched off and the weather API
 * receives the application context. Leftover photo and download folders under the external storage
 * root are deleted, then log storage and a crash handler are installed, and the shared image
 * loader is configured. isUse reads a stored flag that any caller with a Context can query.
 */
package cn.drarito.weather;

import android.content.Context;
import android.os.Environment;

import cn.drarito.framework.base.file.FileUtils;
import cn.drarito.framework.base.log.LogStorage;
import cn.drarito.framework.base.log.Logger;
import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.log.TQTLog;
import cn.drarito.weather.util.AppCrashHandler;
import cn.drarito.weather.util.L;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class Application extends android.app.Application {
	@Override
	public void onCreate() {
		super.onCreate();
		log(false);
		L.debug = false;
		WeatherApi.init(this);//初始化API
		deleteOldDir();
		//应用崩溃管理
		LogStorage.init(this);
		// Applies only to the thread running onCreate, which for an Application is the main
		// thread; threads started later are not covered by this call.
		Thread.currentThread().setUncaughtExceptionHandler(AppCrashHandler.getInstance(this));
		initImageLoader(this);
	}
	
	private void deleteOldDir(){
		//删除老的目录
		try {
				// Deletion runs only when external storage is mounted. The base path matches
				// Constant.Dir.BaseDir, for example root + "/itv/newweather/photo". Any exception
				// is printed and swallowed so startup continues.
				boolean state = Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED);
				if (state) {
					final String baseDir = Environment
							.getExternalStorageDirectory() + "/itv/newweather";
					File fileP = new File(baseDir + "/" + "photo");
					if (fileP.exists())
						FileUtils.delete(fileP);
					File fileD = new File(baseDir + "/" + "download");
					if (fileD.exists())
						FileUtils.delete(fileD);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化图片加载器
	 * @param context
	 */
	private void initImageLoader(Context context) {
		// FIFO task order and a 1 MB memory cache.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO).memoryCache(new LruMemoryCache(1024 * 1024))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple()).build();
		ImageLoader.getInstance().init(config);
	}
	
	/**
	 * One switch for both loggers; onCreate passes false, so both stay silent.
	 */
	private void log(boolean enable){
		Logger.setEnabled(enable);
		TQTLog.setEnabled(enable);
	}
	
	public static boolean isUse(Context context) {
		String status=UserDB.getValue(context, "APP_USE");
		// Only the exact string "true" yields true; a missing value (null) or any other text,
		// including "TRUE", yields false.
		if(status==null){
			return false;
		}
		if("true".equals(status)){
			return true;
		}else{
			return false;
		}
		
	}
}
