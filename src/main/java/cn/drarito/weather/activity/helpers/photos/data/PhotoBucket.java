/*
 * Holds one photo folder: its id and name, a mutable list of photos, and a checked flag with a
 * count of checked entries that callers keep up to date.
 */
package cn.drarito.weather.activity.helpers.photos.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片bucket(文件夹)
 * 
 */
public class PhotoBucket {

	private String bucketId;
	private String bucketName;
	/**
	 * Raw, untyped list created empty by the constructor; getPhotoList returns this same instance,
	 * so callers fill and edit it in place.
	 */
	private List list;
	private boolean isChecked;
	/**
	 * Changed only through setCheckedCount; nothing here recomputes it from the list, so callers
	 * must keep it in step with their selections.
	 */
	private int checkedCount = 0;

	public PhotoBucket() {
		// Delegates with a null id so the photo list is still created.
		this(null);
	}

	public PhotoBucket(String bucketId) {
		this.bucketId = bucketId;
		list = new ArrayList();
	}

	public String getBucketId() {
		return bucketId;
	}

	public String getBucketName() {
		return bucketName;
	}

	public int getCheckedCount() {
		return checkedCount;
	}

	public List getPhotoList() {
		return list;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setBucketId(String bucketId) {
		this.bucketId = bucketId;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setCheckedCount(int checkedCount) {
		this.checkedCount = checkedCount;
	}

	@Override
	public String toString() {
		// Reports the list size, not checkedCount.
		return "PhotoBucket [count=" + list.size() + ", bucketName="
				+ bucketName + "]";
	}

}
