/*
 * Loads the photo picker in the background. The bottom button is disabled first, and the screen
 * background is decoded and shown early through a progress update. Photo buckets are then read and
 * marked against the adapter's checked photos. On completion, the first bucket's photos fill the
 * grid, the adapter is attached, counts refresh, the button is re-enabled and the loading bar is
 * hidden.
 */
package cn.drarito.weather.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.drarito.weather.R;
import cn.drarito.weather.activity.helpers.photos.PhotoProvider;
import cn.drarito.weather.activity.helpers.photos.data.PhotoBucket;
import cn.drarito.weather.adapters.PhotoGridViewAdapter;
import cn.drarito.weather.util.FixedArray;
import cn.drarito.weather.util.ResParseUtil;

import java.util.List;

final class PhotoLoadTask extends AsyncTask<Object, Integer, List<PhotoBucket>> {

    private BitmapDrawable background = null;
    final PhotoGridActivity activity;

    PhotoLoadTask(PhotoGridActivity _activity) {

        activity = _activity;
    }

    @Override
    protected List<PhotoBucket> doInBackground(Object... params) {
        Bitmap bitmap = ResParseUtil.getBg(activity);
        background = new BitmapDrawable(activity.getResources(), bitmap);
        // onProgressUpdate does not read the value 100; the call only moves the background onto
        // the UI thread before the slower photo query.
        publishProgress(100);
        // The adapter is created here, off the UI thread, and its checked-photo model is used to
        // mark bucketList below.
        activity.mGridAdapter = new PhotoGridViewAdapter(activity);
        PhotoProvider photoProvider = new PhotoProvider(activity);
        FixedArray fixedArray = activity.mGridAdapter.getCheckedPhotoModel();
        List<PhotoBucket> bucketList = photoProvider.getPhotoBuckets();
        photoProvider.initPhotoModelStatus(bucketList, fixedArray);
        return bucketList;
    }

    @Override
    protected void onPostExecute(List<PhotoBucket> bucketList) {
        super.onPostExecute(bucketList);

        // With no buckets, the grid still gets the adapter and the button is still re-enabled,
        // just without photos.
        if (bucketList != null && bucketList.size() > 0) {
            List photoModels = bucketList.get(0).getPhotoList();
            activity.mGridAdapter.setPhotos(photoModels);
            activity.mGridAdapter.setBuckets(bucketList);
            activity.mGridAdapter.refreshBucketCheckedCount();
        }
        activity.mGridView.setAdapter(activity.mGridAdapter);
        activity.mGridAdapter.notifyDataSetChanged();
        activity.onCountRefresh();

        activity.relativeLayoutBottomButton.setClickable(true);
        activity.mGridAdapter.setOnCountCheckedListener(activity);
        ((ProgressBar) activity.findViewById(R.id.loading_photo_bar)).setVisibility(View.GONE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.relativeLayoutBottomButton.setClickable(false);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        ((RelativeLayout) activity.findViewById(R.id.custom_bg)).setBackgroundDrawable(background);
    }
}
