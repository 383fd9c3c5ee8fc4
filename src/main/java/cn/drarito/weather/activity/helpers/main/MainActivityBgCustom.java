/*
 * Manages a background drawn from photos the user picked, whose ids are kept as a list in UserDB.
 * available drops ids whose photo PhotoProvider no longer finds and reports whether any remain.
 * getRandomBgUri picks one without an immediate repeat, remembers it, and returns a file URI that
 * prefers a cropped copy. setStaticBg and recycleBitmap write to the ImageView given by
 * setImageBgView, so that view must be set first.
 */
package cn.drarito.weather.activity.helpers.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.activity.helpers.photos.PhotoProvider;
import cn.drarito.weather.api.bata.database.UserDB;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Singleton; each getInstance call points it at the latest Context.
 */
public class MainActivityBgCustom {

	Bitmap bitmap ;
	private static MainActivityBgCustom instance = null ;
	public Context mContext = null;
	private PhotoProvider mPhotoProvider = null;
	private ImageView mDefaultBg = null;
	private MainActivityBgCustom(Context context){
		this.mContext = context;
		mPhotoProvider = new PhotoProvider(context);
	}
	public static MainActivityBgCustom getInstance(Context context){
		if(instance== null){
			instance = new MainActivityBgCustom(context);
		}
		// The Context is refreshed even for an existing instance, so the latest caller's Context
		// is used, while the PhotoProvider keeps the Context of the first call.
		instance.mContext = context;
		return instance;
	}
	
	/**
	 * 设置背景图片
	 * @param bitmap
	 */
	final void setStaticBg(Bitmap bitmap){
		// A null bitmap clears the view, and a recycled bitmap is skipped because drawing it would
		// fail.
		if(bitmap == null||!bitmap.isRecycled()){
			mDefaultBg.setImageBitmap(bitmap);
		}
	}

	/**
	 * 判断是否可用
	 * @return
	 */
	public boolean available() {
		List<String> ids = UserDB.getArrayValue(mContext, photosIds);
		if (ids == null || ids.isEmpty()) {
			return false;
		}
		boolean isUpdate = false;
		Iterator<String> iterator = ids.iterator();
		while (iterator.hasNext()) {
			String id = iterator.next();
			if (!mPhotoProvider.isExist(id)) {
				isUpdate = true;
				iterator.remove();
			}
		}
		// The list is written back only when a stale id was dropped. For example, ids [3, 7] with
		// photo 7 deleted stores [3] and returns true.
		if (isUpdate) {
			UserDB.setArrayValue(mContext, photosIds, ids);
		}
		return !ids.isEmpty();
	}

	/**
	 * 得到截图地址
	 * @param path
	 * @return
	 */
	public String getCropImageDataIfExist(String path) {
		File cropImageBgFile = mPhotoProvider.getCropImageBgFile();
		File[] files = cropImageBgFile.listFiles();
		if (cropImageBgFile.exists() && files.length > 0) {
			for (File file : files) {
				if (file.exists() && file.canRead() && StringUtils.equalsIgnoreCase2(path, file.getName())) {
					return file.getAbsolutePath();
				}
			}
		}
		return null;
	}
	
	public PhotoProvider getPhotoProvider(){
		return this.mPhotoProvider;
	}

	/**
	 * 随机获取一个背景图片
	 * @return
	 */
	public String getRandomBgUri() {
		// This is the previous ID of the background
		// 上一次的背景图片ID
		String backgroundId = UserDB.getValue(mContext, backgroundIdkey);
		List<String> ids = UserDB.getArrayValue(mContext, photosIds);
		int size = ids.size();
		// Gives a uniform index from 0 to size-1, because Math.random() is below 1.
		int index = (int) (Math.random() * size);
		if (size != 1) {
			String randomBackgroundId = ids.get(index);
			Integer backgroundIdInt;
			if (!StringUtils.isEmpty(backgroundId)) {
				backgroundIdInt = Integer.parseInt(backgroundId);
			} else {
				backgroundIdInt = 0;
			}
			boolean equals = false;   //不一同的ID
			if (randomBackgroundId == null && backgroundIdInt == null) {
				equals = true;
			} else if (randomBackgroundId != null && backgroundIdInt != null) {
				// The stored id goes through Integer.parseInt and back to a string, so an empty
				// stored value compares as "0".
				equals = randomBackgroundId.toString().trim().toLowerCase().equals(backgroundIdInt.toString().trim().toLowerCase());
			}
			if (equals) {
				// 与上一次的背景相同则换一张
				if (index + 1 > size - 1) {
					index -= 1;
				} else {
					index += 1;
				}
			}
		}
		String bgId = ids.get(index);
		// Recorded so the next call can avoid showing this photo again.
		UserDB.setValue(mContext, backgroundIdkey, bgId);
		String cropImageUri = getCropImageDataIfExist(bgId);
		String path = mPhotoProvider.getDataPath(bgId);
		// A cropped copy of the photo is preferred over the original; the loader takes file:// URIs.
		Uri uri = Uri.fromFile(new File(StringUtils.isEmpty(cropImageUri) ? path : cropImageUri));
		return uri.toString();
	}
	
	public void recycleBitmap(){
		setStaticBg(null);
		if(bitmap!= null&&!bitmap.isRecycled()){
			bitmap.recycle();
		}
		bitmap = null;
	}
	
	Handler handler = new Handler();
	Runnable runnable = new BgLoadTask(this);

	public void setBgByCity() {
		// Removing the pending task first means calls made within 600 ms of each other lead to a
		// single load.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable,600);
	}

	public void setImageBgView(ImageView view) {
		mDefaultBg = view;
	}

	private static final String photosIds = "cn_drarito_weather_custom_background_ids";     //图片ID key值
	private static final String backgroundIdkey = "cn_drarito_weather_custom_background";   //天气自定义背景图key值
}
