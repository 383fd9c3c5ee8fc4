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

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;

import java.util.List;

/**
 * 照片列表Adapter
 * 
 * */

public class PhotoListAdapter extends BaseAdapter {

	private Context mContext = null;
	private List mBuckets = null;

	private f_2 mImageLoader = null;
	private d_2 mOptions = null;
	/**
	 * The row most recently drawn as checked; clearLastViewStatus resets it and then swaps in the
	 * new row.
	 */
	private View mLastView = null;  

	public PhotoListAdapter(Context context) {
		this.mContext = context;
		mImageLoader = f_2.a();

		mOptions = new e_2().a().b().c().d().e().f()
		.a(Bitmap.Config.ARGB_8888).h();
	}

	public void setBuckets(List buckets) {
		this.mBuckets = buckets;
	}

	@Override
	public int getCount() {
		// A bucket list that was never set counts as empty.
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
	 * Unchecks the previously selected row, repaints it unselected, then remembers currentView.
	 * mLastView must already be set, by fillView drawing a checked bucket, before the first call.
	 */
	public void clearLastViewStatus(View currentView) {
		ViewHolder holder = (ViewHolder) mLastView.getTag();
		holder.checkBox.setChecked(false);
		mLastView.setBackgroundColor(mContext.getResources().getColor(R.color.bucket_item_unselected));
		mLastView = currentView; 
	}

	/**
	 * fillView reads its child views from the ViewHolder stored here as the tag.
	 */
	private View bindView() {
		final ViewHolder holder = new ViewHolder();
		View view = LayoutInflater.from(mContext).inflate(R.layout.image_album_list_item, null);
		holder.textViewBucketName = (TextView) view.findViewById(R.id.bucketname);
		holder.textViewNum = (TextView) view.findViewById(R.id.Number);
		holder.imageView = (ImageView) view.findViewById(R.id.poster);
		holder.checkBox = (CheckBox) view.findViewById(R.id.chk_1);
		view.setTag(holder);
		return view;
	}

	private void fillView(PhotoBucket item, View view, int location) {
		ViewHolder holder = (ViewHolder) view.getTag();
		boolean isSelected = item.isChecked();
		holder.checkBox.setChecked(isSelected);
		Resources res = mContext.getResources();
		int color = isSelected ? res.getColor(R.color.bucket_item_selected):res.getColor(R.color.bucket_item_unselected);
		view.setBackgroundColor(color);
		// Because views are recycled, this points at whichever checked row was bound last.
		if(isSelected)
			mLastView = view;
		// An empty bucket returns here, so image, name and count stay as the recycled view last
		// showed them.
		if(item.getPhotoList().size()==0) {
			return;
		}
		PhotoModel photo = (PhotoModel) item.getPhotoList().get(0);
		Uri uri = null;
		String thumId = photo.getThumId();
		// Use the thumbnail row when a thumbnail id exists, otherwise the full image row by photo
		// id.
		if(StringUtils.isEmpty(thumId)) {

			uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo.getId());
		} else {
			uri = Uri.withAppendedPath(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumId);
		}
		mImageLoader.a(uri.toString(), holder.imageView, mOptions);
		holder.textViewBucketName.setText(item.getBucketName());
		// For example, 3 checked of 12 photos reads "3/12张".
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
