/*
 * Shows device photos in a three-column grid of square cells, each holding an image loaded through
 * Universal Image Loader and a checkbox for selection. Callers supply photos and buckets through
 * setters, which, unlike setData in the other adapters, do not call notifyDataSetChanged. fillView
 * stores each PhotoModel in its checkbox's tag, and one PhotoGridClickListener instance is
 * attached to every checkbox. Selected photos are kept in mPhotoArray, and the
 * refreshBucketCheckedCount methods add those selections to the buckets' checked counts.
 */
package cn.drarito.weather.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.activity.helpers.photos.data.PhotoBucket;
import cn.drarito.weather.activity.helpers.photos.data.PhotoModel;
import cn.drarito.weather.activity.helpers.photos.listener.OnCountCheckedListener;
import cn.drarito.weather.util.FixedArray;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Iterator;
import java.util.List;

public class PhotoGridViewAdapter extends BaseAdapter {
	/**
	 * Read once in the constructor; every cell's side is a third of this value.
	 */
	private int mScreenWidth = 0;//屏幕宽度
	Context mContext = null;
	private ImageLoader mImageLoader = null;	//图片加载器
	private List mPhotos = null;		//当前所有的图片数据
	private List mBuckets = null;		//当前所有的相册数据
	/**
	 * Holds the selected photos; it starts empty, and getCheckedPhotoModel exposes it.
	 */
	FixedArray mPhotoArray = null;				//用户选择的图片数据
	OnCountCheckedListener mOnCountCheckedListener = null;
	private PhotoModel mPhotoModel = null;
	private ViewHolder mViewHolder = null;
	@SuppressWarnings("deprecation")
	private DisplayImageOptions mOptions = null;
	//绑定监听事件
	View.OnClickListener onClickListener = new PhotoGridClickListener(this);
	
	public PhotoGridViewAdapter(Context c){
		mContext = c;
		mScreenWidth = c.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
		mPhotoArray = new FixedArray();
		mImageLoader = ImageLoader.getInstance();
		// resetViewBeforeLoading clears a recycled cell before its new image arrives, images are
		// cached in memory and on disk, EXIF orientation is applied, and ARGB_8888 uses four bytes
		// per pixel.
		mOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
			    .considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}
	/**
	 * 绑定视图
	 */
	private View bindView() {

		ViewHolder viewHolder = new ViewHolder();

		View v = LayoutInflater.from(mContext).inflate(R.layout.gridview_item, null);
		// Example: a 1080-pixel-wide screen gives 360 by 360 cells; integer division drops any
		// remainder, so a 1081-pixel screen also gives 360.
		v.setLayoutParams(new AbsListView.LayoutParams((mScreenWidth) / 3,
				(mScreenWidth) / 3));
		viewHolder.imageView = (ImageView) v.findViewById(R.id.imageViewGridViewPhoto);
		viewHolder.checkBox = (CheckBox) v.findViewById(R.id.itemCheckBoxPhoto);
		viewHolder.checkBox.setOnClickListener(onClickListener);
		v.setTag(viewHolder);
		return v;
	}
	
	/**
	 * 视图数据填充
	 * 
	 * @param obj
	 * @param v
	 * @param position
	 */
	private void fillView(PhotoModel obj, View v,int position) {

		ViewHolder localViewHolder = (ViewHolder) v.getTag();
		// 有缩略图时用缩略图的地址，否则用原图的地址
		String thumbId = obj.getThumId();
		Uri storeUri = null;
		if (StringUtils.isEmpty(thumbId)) {
			storeUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		} else {
			storeUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
		}

		final Uri imageUri = StringUtils.isEmpty(thumbId) ? Uri.withAppendedPath(
				storeUri, obj.getId()) : Uri.withAppendedPath(storeUri, thumbId);

		// No image request is made unless the shared loader has been initialised.
		if(mImageLoader != null && mImageLoader.isInited()){
			mImageLoader.displayImage(imageUri.toString(),
					localViewHolder.imageView, mOptions);
		}
		localViewHolder.checkBox.setChecked(obj.isSelected());
		// The model is stored on the checkbox, so a click handler can read it back from the
		// clicked view.
		localViewHolder.checkBox.setTag(obj);
	}
	
	/**
	   * 返回相册数据
	 */
	public List getBuckets() {
		return mBuckets;
	}
	public FixedArray getCheckedPhotoModel() {
		return mPhotoArray;
	}
	@Override
	public int getCount() {
		// A null photo list counts as an empty grid.
		return mPhotos == null ? 0 : mPhotos.size();
	}
	public ViewHolder getCurrentViewHolder(){
		return mViewHolder;
	}
	public ImageLoader getImageLoader() {
		return mImageLoader;
	}
	
	@Override
	public PhotoModel getItem(int position) {
		return mPhotos == null ? null : (PhotoModel) mPhotos.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public List getPhotos(){
		return mPhotos;
	}
	public PhotoModel getSelectedPhotoModel() {
		return mPhotoModel;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PhotoModel pm = getItem(position);
		// getItem returns null only when mPhotos is null, and in that case getCount is 0.
		if(pm != null){
			if(convertView == null){
				convertView = bindView();
			}
			fillView(pm, convertView,position);
		}
		return convertView;
	}
	
	//刷新数据
	public void refreshBucketCheckedCount(){
		if(mBuckets != null){
			
			// Counts are added to the buckets' existing values, not reset first. For each selected
			// photo, a bucket gets one more when its id matches the photo's bucket id through
			// equalsIgnoreCase2, and a bucket with id "000" gets one more for every selected
			// photo. Example: two selected photos from bucket A add 2 to A and 2 to "000".
			for(int i=0;i<mPhotoArray.size();i++){
				//模型 
				PhotoModel pm = (PhotoModel) mPhotoArray.get(i);
				//组名
				String bn = pm.getBucketId();
				
				Iterator it = mBuckets.iterator();
				while (it.hasNext()) {
					PhotoBucket pb = (PhotoBucket) it.next();
					String bn_1 = pb.getBucketId();
					
					if (StringUtils.equalsIgnoreCase2(bn_1,bn) || StringUtils.equalsIgnoreCase2(bn_1,"000") ) {	
						//组名相同
						int count = pb.getCheckedCount(); 
						count++;
						pb.setCheckedCount(count);
					}
				}
			}
			
		}
	}
	
	/**
	 * 刷新相册的选中数量
	 * 
	 * @param bucketId
	 * @param isIncrement
	 */
	public void refreshBucketCheckedCount(String bucketId,boolean isIncrement){
		//组名
		if(mBuckets != null){
			Iterator it = mBuckets.iterator();
			while (it.hasNext()) {
				PhotoBucket pb = (PhotoBucket) it.next();
				String bn_1 = pb.getBucketId();
				// Single-change variant: the matching bucket and the "000" bucket each move by
				// exactly one, up or down depending on isIncrement.
				if (StringUtils.equalsIgnoreCase2(bn_1,bucketId)|| StringUtils.equalsIgnoreCase2(bn_1,"000")) {	//组名相同
					int count = pb.getCheckedCount();
					if(isIncrement){
						count++;
					}else{
						count--;
					}
					pb.setCheckedCount(count);
				}
			}
		}
	}
	
	/**
	 * The list is stored without redrawing the grid; the refreshBucketCheckedCount methods read it
	 * later.
	 */
	public void setBuckets(List buckets) {
		mBuckets = buckets;
	}
	
	public void setCurrentViewHolder(ViewHolder viewHolder){
		mViewHolder = viewHolder;
	}
	
	/**
	   * Set onCountCheckedListener
	 */
	public void setOnCountCheckedListener(OnCountCheckedListener countCheckedListener) {
		mOnCountCheckedListener = countCheckedListener;
	}
	
	public void setPhotos(List photos) {
		mPhotos = photos;
	}
	
	public void setSelectedPhotoModel(PhotoModel selectedPhotoModel) {
		mPhotoModel = selectedPhotoModel;
	}

	/**
	 * Cached image and checkbox of a grid cell, stored in the cell's tag by bindView.
	 */
	public class ViewHolder {

		public ImageView imageView;
		public CheckBox checkBox;
	}
}
