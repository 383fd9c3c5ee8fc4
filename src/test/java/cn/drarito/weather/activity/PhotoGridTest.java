package cn.drarito.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.GridView;

import cn.drarito.weather.R;
import cn.drarito.weather.activity.helpers.photos.data.PhotoBucket;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Custom backgrounds: photos from MediaStore picked, cropped, saved and restored. */
@RunWith(RobolectricTestRunner.class)
public class PhotoGridTest {

    /** MediaStore's images table with six photos in two buckets. */
    public static class Photos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = 1; i <= 6; i++) {
                File f = new File(getContext().getCacheDir(), "p" + i + ".jpg");
                try (FileOutputStream out = new FileOutputStream(f)) {
                    out.write(new byte[] {1, 2, 3});
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                Object[] row = new Object[projection.length];
                for (int k = 0; k < projection.length; k++) {
                    String col = projection[k];
                    row[k] = col.equals(Media._ID) ? "" + i : col.equals(Media.DATA) ? f.getPath()
                            : col.equals(Media.BUCKET_ID) ? (i < 4 ? "camera" : "shots")
                            : col.equals(Media.BUCKET_DISPLAY_NAME) ? (i < 4 ? "Camera" : "Shots") : "0";
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    static void tap(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, position);
    }

    @Test
    public void pickUpToFiveCropSaveAndRestore() throws Exception {
        Robolectric.setupContentProvider(Photos.class, "media");
        PhotoGridActivity activity = Robolectric.setupActivity(PhotoGridActivity.class);
        for (int i = 0; i < 500 && activity.mGridView.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        GridView grid = activity.mGridView;
        assertEquals(6, grid.getAdapter().getCount()); // the "all photos" bucket first
        assertEquals(3, activity.mGridAdapter.getBuckets().size());

        // the bottom bar opens the bucket list; a bucket fills the grid with its photos
        activity.findViewById(R.id.relativeLayoutButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup menu = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.content)).getChildAt(0);
        ListView buckets = (ListView) menu.getChildAt(0); // in the support library's frame
        buckets.performItemClick(buckets.getChildAt(1), 1, 1);
        assertEquals("Camera", ((TextView) activity.findViewById(R.id.textViewBucketName)).getText().toString());
        assertEquals(3, grid.getAdapter().getCount());
        activity.onBucketSelected(0);
        shadowOf(Looper.getMainLooper()).idle();

        tap(grid, 0);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Intent result = new Intent();
        Bundle extras = new Bundle();
        extras.putParcelable("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        result.putExtras(extras);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, result);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        String id = activity.mGridAdapter.getItem(0).getId();
        assertTrue(FileUtil.getCropBgFileByName(activity, id).exists());

        for (int p = 1; p < 6; p++) {
            tap(grid, p);
        }
        assertEquals(5, activity.mGridAdapter.getCheckedPhotoModel().size());
        assertEquals(activity.getString(R.string.toast_background_add_limit), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.action_save).performClick();
        assertEquals(5, UserDB.getArrayValue(activity, "cn_drarito_weather_custom_background_ids").size());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertTrue(main.getBundleExtra("BUNDLE_KEY").getBoolean(PhotoGridActivity.KEY_REFRESH_BG));

        PhotoGridActivity again = Robolectric.setupActivity(PhotoGridActivity.class);
        again.findViewById(R.id.action_restore).performClick();
        assertTrue(UserDB.getArrayValue(again, "cn_drarito_weather_custom_background_ids") == null
                || UserDB.getArrayValue(again, "cn_drarito_weather_custom_background_ids").isEmpty());
        assertFalse(FileUtil.getCropBgFileByName(again, id).exists());
    }

    /** A new pick that is cropped and saved counts once in the bucket list. */
    @Test
    public void croppedPickCountsOnceInTheBuckets() throws Exception {
        Robolectric.setupContentProvider(Photos.class, "media");
        PhotoGridActivity activity = Robolectric.setupActivity(PhotoGridActivity.class);
        for (int i = 0; i < 500 && activity.mGridView.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        tap(activity.mGridView, 0);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        Bundle extras = new Bundle();
        extras.putParcelable("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        result.putExtras(extras);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, result);
        assertEquals(1, ((PhotoBucket) activity.mGridAdapter.getBuckets().get(0)).getCheckedCount()); // the "all photos" bucket
    }
}
