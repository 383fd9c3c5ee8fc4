/*
 * Backs a photo-album list in which each row shows one PhotoBucket: a thumbnail of its first
 * photo, its name, a checked/total count and a check box. getView reuses a recycled row or
 * inflates a new one through bindView, then fillView binds the bucket and loads the thumbnail
 * asynchronously through the shared ImageLoader. fillView records the selected row in mLastView,
 * and clearLastViewStatus later unchecks that row and records the new one, so only one row stays
 * highlighted.
 */
package cn.drarito.weather.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.activity.helpers.photos.data.PhotoBucket;
import cn.drarito.weather.activity.helpers.photos.data.PhotoModel;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 照片列表Adapter
 * 
 * */

public class PhotoListAdapter extends BaseAdapter {

	private Context mContext = null;
	/**
	 * Raw list of PhotoBucket items, null until setBuckets is called; while it is null the list
	 * shows no rows.
	 */
	private List mBuckets = null;

	private ImageLoader mImageLoader = null;
	/**
	 * Clears the image view before each load so a recycled row never shows the previous bucket's
	 * picture, caches in memory and on disk, and applies EXIF orientation.
	 */
	private DisplayImageOptions mOptions = null;
	/**
	 * Row last bound as selected or handed in by clearLastViewStatus; that method reads it, so a
	 * row must have been recorded first.
	 */
	private View mLastView = null;  

	public PhotoListAdapter(Context context) {
		this.mContext = context;
		mImageLoader = ImageLoader.getInstance();

		mOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	public void setBuckets(List buckets) {
		this.mBuckets = buckets;
	}

	@Override
	public int getCount() {
		return mBuckets == null ? 0 : mBuckets.size();
	}

	@Override
	public PhotoBucket getItem(int location) {
		return (PhotoBucket) mBuckets.get(location);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	@Override
	public View getView(int location, View view, ViewGroup parent) {
		PhotoBucket item = getItem(location);
		if(view == null) {
			view = bindView();
		}
		fillView(item, view, location);
		return view;
	}

	/**
	 * Unchecks the previously selected row and paints it with the unselected colour, then stores
	 * currentView as the selected row.
	 */
	public void clearLastViewStatus(View currentView) {
		ViewHolder holder = (ViewHolder) mLastView.getTag();
		holder.checkBox.setChecked(false);
		mLastView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent_All_PHOTO));
		mLastView = currentView; 
	}

	private View bindView() {
		final ViewHolder holder = new ViewHolder();
		View view = LayoutInflater.from(mContext).inflate(R.layout.photo_list_item, null);
		holder.textViewBucketName = (TextView) view.findViewById(R.id.textViewBucket);
		holder.textViewNum = (TextView) view.findViewById(R.id.textViewNumber);
		holder.imageView = (ImageView) view.findViewById(R.id.imageViewBucket);
		holder.checkBox = (CheckBox) view.findViewById(R.id.itemCheckBoxPhotoList);
		// The holder is stored as the view's tag so fillView can reach the child views without
		// searching the layout again.
		view.setTag(holder);
		return view;
	}

	private void fillView(PhotoBucket item, View view, int location) {
		ViewHolder holder = (ViewHolder) view.getTag();
		boolean isSelected = item.isChecked();
		holder.checkBox.setChecked(isSelected);
		Resources res = mContext.getResources();
		// Selected buckets get transparent_All_PHOTOS and others transparent_All_PHOTO; both
		// branches set a colour because a recycled row may still carry the other one.
		int color = isSelected ? res.getColor(R.color.transparent_All_PHOTOS):res.getColor(R.color.transparent_All_PHOTO);
		view.setBackgroundColor(color);
		if(isSelected)
			mLastView = view;
		// An empty bucket shows its name, a zero count and no image, then returns here.
		if(item.getPhotoList().size()==0) {
			// Stops any thumbnail load still pending for this recycled image view so it cannot
			// overwrite the cleared image.
			mImageLoader.cancelDisplayTask(holder.imageView);
			holder.imageView.setImageDrawable(null);
			holder.textViewBucketName.setText(item.getBucketName());
			holder.textViewNum.setText(item.getCheckedCount() + "/0张");
			return;
		}
		// Only the first photo of a non-empty bucket is used as its cover.
		PhotoModel photo = (PhotoModel) item.getPhotoList().get(0);
		Uri uri = null;
		String thumId = photo.getThumId();
		// Without a thumbnail id, the full image is looked up by its id under the media store
		// images URI; otherwise the thumbnail entry is used.
		if(StringUtils.isEmpty(thumId)) {

			uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo.getId());
		} else {
			uri = Uri.withAppendedPath(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumId);
		}
		mImageLoader.displayImage(uri.toString(), holder.imageView, mOptions);
		holder.textViewBucketName.setText(item.getBucketName());
		// Shows checked over total, e.g. 2 checked of 15 photos gives "2/15张".
		holder.textViewNum.setText(new StringBuilder()
				.append(item.getCheckedCount())
				.append("/")
				.append(item.getPhotoList().size())
				.append("张")
				.toString());

	}

	public class ViewHolder {

		public ImageView imageView;

		public TextView textViewBucketName;

		public TextView textViewNum;

		public CheckBox checkBox;

	}

}
