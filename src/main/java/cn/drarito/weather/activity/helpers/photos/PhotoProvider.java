/*
 * Reads images from the external MediaStore and groups them into buckets for a photo picker.
 * getPhotoBuckets runs one query sorted newest first and turns each row into a PhotoModel through
 * parsePhotoModel, which drops missing, empty and .gif files. It adds each kept photo both to a
 * leading catch-all bucket and to the bucket for its own id. initPhotoModelStatus takes that list,
 * with the catch-all bucket at index 0, and marks photos whose ids were saved earlier. The other
 * queries look up single images by id or position, and failures give null, false or the cached
 * count.
 */
package cn.drarito.weather.activity.helpers.photos;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Media;
import android.util.Log;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.activity.helpers.photos.data.PhotoBucket;
import cn.drarito.weather.activity.helpers.photos.data.PhotoModel;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.util.FixedArray;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoProvider {
	private static final String TAG = "cn.drarito.weather.activity.photos.PhotoProvider";
	
	private Context mContext = null;
	/**
	 * Projection shared by getCount, getPhotoBuckets and getPhotoModelByPosition; parsePhotoModel
	 * reads these columns by name.
	 */
	String[] mProjectionOrg = new String[] {
			ImageColumns._ID,
			ImageColumns.DATE_ADDED,
			ImageColumns.DATA,
			ImageColumns.TITLE,
			ImageColumns.ORIENTATION,
			ImageColumns.BUCKET_DISPLAY_NAME,
			ImageColumns.BUCKET_ID,
			ImageColumns.DATE_TAKEN,
			ImageColumns.SIZE,
	};
	
	private File mCropImageBgFile = null;
	/**
	 * Cached image count; 0 means not yet known, so getCount queries again whenever the last
	 * result was 0.
	 */
	private int mLastCount = 0;
	

	public PhotoProvider(Context context) {
		mContext = context;
		File dir = mContext.getFilesDir();
		// Only a File object for customCropBackground under the app's private files directory is
		// made here; nothing is created on disk.
		String bgPath = dir.getAbsolutePath() + "/customCropBackground/";
		mCropImageBgFile = new File(bgPath);
	}
	
	/**
	 * Builds the list whose first element is the catch-all bucket with id "000", marked checked;
	 * getPhotoBuckets adds every kept photo to it.
	 */
	private List createDefaultBuckets() {
		PhotoBucket bucket = new PhotoBucket();
		bucket.setBucketId("000");
		bucket.setChecked(true);
		bucket.setBucketName("所有图片");
		List list = new ArrayList();
		list.add(bucket);
		return list;
	}
	
	/**
	 * Searches linearly by bucket id. On a miss it appends a new bucket named from the photo, so
	 * buckets follow the order in which their first, newest photo was met.
	 */
	private PhotoBucket getPhotoBucket(List buckets, PhotoModel pic) {
		String bucketId = pic.getBucketId();
		for(Object obj : buckets) {
			PhotoBucket photoBucket = (PhotoBucket)obj;
			if(!StringUtils.equalsIgnoreCase2(bucketId, photoBucket.getBucketId())) {
				continue;
			}
			return photoBucket;
		}
		PhotoBucket photoBucket = new PhotoBucket();
		String bucketName = pic.getBucketName();
		photoBucket.setBucketId(bucketId);
		photoBucket.setBucketName(bucketName);
		buckets.add(photoBucket);
		return photoBucket;
	}
	
	private PhotoModel parsePhotoModel(Cursor cursor) {
		PhotoModel photoModel = new PhotoModel();
		photoModel.setId(cursor.getString(cursor.getColumnIndex(Media._ID)));
		photoModel.setDataAdded(cursor.getString(cursor.getColumnIndex(Media.DATE_ADDED)));
		String dataPath = cursor.getString(cursor.getColumnIndex(Media.DATA));
		// Returns null for a row whose file is not a regular file or has length 0, so callers must
		// test for null.
		File dataFile = new File(dataPath);
		if(!dataFile.isFile()) {
			return null;
		}
		if(dataFile.length() == 0) {
			return null;
		}
		String name = dataFile.getName();
		// Files whose name ends in ".gif" are excluded as well.
		if(name != null && name.endsWith(".gif")) {
			return null;
		}
		photoModel.setData(dataPath);
		photoModel.setTitle(cursor.getString(cursor.getColumnIndex(Media.TITLE)));
		photoModel.setOrientation(cursor.getString(cursor.getColumnIndex(Media.ORIENTATION)));
		photoModel.setBucketName(cursor.getString(cursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME)));
		photoModel.setBucketId(cursor.getString(cursor.getColumnIndex(Media.BUCKET_ID)));
		photoModel.setDateTaken(cursor.getString(cursor.getColumnIndex(Media.DATE_TAKEN)));
		photoModel.setSize(cursor.getString(cursor.getColumnIndex(Media.SIZE)));
		return photoModel;
	}
	
	public int getCount() {
		// Returns the cached value without querying. A count of 0 is not cached, so an empty
		// library is queried on every call.
		if(mLastCount != 0) {
			return mLastCount;
		}
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, mProjectionOrg, null, null, null);
			// Counts raw MediaStore rows, including ones parsePhotoModel would reject, so it can
			// exceed the number of photos in the buckets.
			mLastCount = cursor.getCount();
		}
		catch (Exception e) {
			Log.e(TAG, "error photos get count");
			e.printStackTrace();
		}
		finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return mLastCount;
	}
		
	public File getCropImageBgFile() {
		return mCropImageBgFile;
	}
	
	public String getDataPath(String imageId) {
		Cursor cursor = null;
		String dataPath = null;
		try {
			cursor = mContext.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, 
					new String[]{ImageColumns.DATA}, Media._ID + "=?", new String[]{imageId}, null);
			// Only the first matching row is read; with no match dataPath stays null.
			if(cursor.moveToFirst()) {
				dataPath = cursor.getString(cursor.getColumnIndex(Media.DATA));
			}
		}
		catch (Exception e) {
			Log.e(TAG, "error photos get");
			e.printStackTrace();
		}
		finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return dataPath;
	}
	
	@SuppressWarnings("unchecked")
	public List getPhotoBuckets() {
		List buckets = null;
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, mProjectionOrg, null, null, Media.DATE_ADDED + " desc");
			if(cursor != null) {
				// buckets stays null when the cursor is null or the query throws.
				buckets = createDefaultBuckets();
				for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					PhotoModel pic = parsePhotoModel(cursor);
					if(pic != null) {
						((PhotoBucket)buckets.get(0)).getPhotoList().add(pic);
						PhotoBucket photoBucket = getPhotoBucket(buckets, pic);
						photoBucket.getPhotoList().add(pic);
					}
				}
			}
		}
		catch (Exception e) {
			Log.e(TAG, "error photo buckets get");
			e.printStackTrace();
		}
		finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return buckets;
	}
	
	public PhotoModel getPhotoModelByPosition(int position) {
		Cursor cursor = null;
		PhotoModel photoModel = null;
		try {
			cursor = mContext.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, mProjectionOrg, null, null, Media.DATE_ADDED + " desc");
			// moveToFirst guards an empty result. The position then counts raw rows in
			// newest-first order, including rows parsePhotoModel may reject.
			if(cursor.moveToFirst()) {
				cursor.moveToPosition(position);
				photoModel = parsePhotoModel(cursor);
			}
		}
		catch (Exception e) {
			Log.e(TAG, "error photos get");
			e.printStackTrace();
		}
		finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return photoModel;
	}
	
	public void initPhotoModelStatus(List buckets, FixedArray avaliableList) {
		// Reads the saved list of selected image ids from UserDB under this key; nothing is marked
		// when it is null or empty.
		List selectedList = UserDB.getArrayValue(mContext, "cn_drarito_weather_custom_background_ids");
		if(selectedList != null && !selectedList.isEmpty()) {
			PhotoBucket defaultBucket = (PhotoBucket) buckets.get(0);
			// Scans only the catch-all bucket at index 0, so buckets must be non-null and shaped
			// as getPhotoBuckets returns them. Matches are marked selected and appended to
			// avaliableList.
			for(Object obj : defaultBucket.getPhotoList()) {
				PhotoModel model = (PhotoModel)obj;
				String id = model.getId();
				if(selectedList.contains(id)) {
					model.setSelected(true);
					avaliableList.add(model);
					Log.i(TAG, "selected id : " + id);
				}
			}
		}
	}
	
	public boolean isExist(String imageId) {
		Cursor cursor = null;
		boolean exist = false;
		try {
			cursor = mContext.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, 
					new String[]{ImageColumns.DATA}, Media._ID + "=?", new String[]{imageId}, null);
			// Any row for the id counts as existing, and the file itself is not checked. A failed
			// query returns false from the catch after finally closes the cursor.
			exist = cursor.getCount() > 0;
		}
		catch (Exception e) {
			return false;
		}
		finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return exist;
	}
}
