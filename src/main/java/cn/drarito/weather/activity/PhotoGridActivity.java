/*
 * Lets the user pick gallery photos as custom backgrounds, crop each one and store the choice.
 * onCreate lays out the screen and starts a PhotoLoadTask, and the grid adapter holds the photos,
 * the buckets, the checked list, the tapped model and its view holder, which most methods here
 * share. Tapping a photo checks it and starts a crop with request code 60, and onActivityResult
 * saves the cropped bitmap under the photo's id. Save writes the checked ids to UserDB, and
 * restore clears them and the crop folder. Both then start MainActivity with KEY_REFRESH_BG. The
 * bucket menu is a fragment that menu() attaches or detaches, and picking a bucket swaps the
 * photos in the grid.
 */
package cn.drarito.weather.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.drarito.weather.R;
import cn.drarito.weather.activity.helpers.photos.PhotoListFragment;
import cn.drarito.weather.activity.helpers.photos.data.PhotoBucket;
import cn.drarito.weather.activity.helpers.photos.data.PhotoModel;
import cn.drarito.weather.activity.helpers.photos.listener.OnBucketSelectedListener;
import cn.drarito.weather.activity.helpers.photos.listener.OnCountCheckedListener;
import cn.drarito.weather.adapters.PhotoGridViewAdapter;
import cn.drarito.weather.adapters.PhotoGridViewAdapter.ViewHolder;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.log.BaiduLog;
import cn.drarito.weather.util.BitmapUtil;
import cn.drarito.weather.util.FileUtil;
import cn.drarito.weather.util.FixedArray;
import cn.drarito.weather.util.MyToast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoGridActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnBucketSelectedListener, OnCountCheckedListener {

    RelativeLayout relativeLayoutBottomButton = null;
    /**
     * Kept so initExtra can tell whether a load is still running.
     */
    private PhotoLoadTask mInitTask = null;
    GridView mGridView = null;
    PhotoGridViewAdapter mGridAdapter = null;
    private PhotoListFragment mMenuFragment = null;
    /**
     * Boolean put in the bundle stored under "BUNDLE_KEY", telling MainActivity to reload its
     * background.
     */
    public static final String KEY_REFRESH_BG = "KEY_REFRESH_BG";

    private Button mBtnSave = null;
    private Button mBtnRestore = null;

    /**
     * A second call while the previous task is RUNNING does nothing, so two loads never overlap; a
     * finished or pending task is replaced by a new one.
     */
    private void initExtra() {
	if (mInitTask != null && mInitTask.getStatus() == AsyncTask.Status.RUNNING)
	    return;
	mInitTask = new PhotoLoadTask(this);
	mInitTask.execute();
    }

    /**
     * Must run after setContentView, since every view is looked up in that layout; all click
     * listeners route back to this activity.
     */
    private void initView() {
	relativeLayoutBottomButton = (RelativeLayout) findViewById(R.id.relativeLayoutButton);
	mGridView = (GridView) findViewById(R.id.gridViewPhotoGrid);
	mBtnSave = (Button) findViewById(R.id.action_save);
	mBtnRestore = (Button) findViewById(R.id.action_restore);

	ImageView imageViewBack = (ImageView) findViewById(R.id.imageViewGrideBack);
	imageViewBack.setOnClickListener(this);
	mGridView.setOnItemClickListener(this);
	relativeLayoutBottomButton.setOnClickListener(this);
	mBtnSave.setOnClickListener(this);
	mBtnRestore.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle arg0) {
	super.onCreate(arg0);
	// Must come before setContentView, because Android rejects requestFeature once content has
	// been added.
	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	this.setContentView(R.layout.photo_grid_layout);
	initView();
	initExtra();
    }

    @Override
    protected void onResume() {
	super.onResume();
	BaiduLog.onResume(this);
	// The scroll listener is attached only once the adapter exists. The two true flags pause image
	// loading while the grid scrolls and while it flings.
	if (mGridAdapter != null) {
	    ImageLoader imageLoader = mGridAdapter.getImageLoader();
	    mGridView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, true, true));
	}
    }

    @Override
    protected void onPause() {
	super.onPause();
	BaiduLog.onRause(this);
    }

    private void performSetMainBg() {
	// The bundle is wrapped as a single extra, so the receiver reads "BUNDLE_KEY" first and then
	// KEY_REFRESH_BG inside it.
	Intent intent = new Intent(this, MainActivity.class);
	Bundle bundle = new Bundle();
	bundle.putBoolean(KEY_REFRESH_BG, true);
	intent.putExtra("BUNDLE_KEY", bundle);
	startActivity(intent);
    }

    @Override
    public void onClick(View v) {

	int id = v.getId();
	switch (id) {
	case R.id.relativeLayoutButton:
	    menu();
	    break;
	case R.id.imageViewGrideBack:
	    this.finish();
	    this.overridePendingTransition(R.anim.fade_in_out, R.anim.dialog_scaleout);
	    break;
	case R.id.action_save:
	    // save() finishes this screen first, and then MainActivity is started to show the new
	    // background.
	    save();
	    performSetMainBg();
	    break;
	case R.id.action_restore:
	    StatService.onEvent(this, "photo_restore", "个性背景恢复" /* label */, 1);
	    // Restore clears both the stored background value and the id list, then empties the folder
	    // that holds the cropped images.
	    UserDB.setValue(this, "cn_drarito_weather_custom_background", null);
	    // 清空后台选择的效果
	    UserDB.setArrayValue(this, "cn_drarito_weather_custom_background_ids", null);
	    // The crop folder is the parent of the crop file returned for a null name, the same path
	    // that saveCropImage writes into.
	    String parentDir = FileUtil.getCropBgFileByName(this, null).getParentFile().getAbsolutePath();
	    FileUtil.clear(new File(parentDir));
	    this.finish();
	    performSetMainBg();
	    break;
	default:
	    break;
	}
    }

    /**
     * Only acts when a crop file exists for the tapped photo. It logs whether the delete worked,
     * then sets the grid item back to unchecked through refreshGridItemStatus(false).
     */
    private void deleteCropImageIfExist() {
	File cropFile = FileUtil.getCropBgFileByName(this, mGridAdapter.getSelectedPhotoModel().getId());
	if (cropFile != null && cropFile.exists()) {
	    boolean deleted = cropFile.delete();
	    String stateStr = "delete ";
	    if (deleted) {
		stateStr += "succeed : ";
	    } else {
		stateStr += "error : ";
	    }
	    Log.d("PhotoGridActivity", stateStr + cropFile.getAbsolutePath());
	    refreshGridItemStatus(false);
	}
    }

    public void save() {
	FixedArray<PhotoModel> checkedPhotoModel = mGridAdapter.getCheckedPhotoModel();
	// With nothing checked, the same reset as the restore button runs before the id list is
	// written.
	if (checkedPhotoModel.size() == 0) {
	    // 如果没有选任何图片，就恢复默认
	    StatService.onEvent(this, "photo_restore", "个性背景恢复" /* label */, 1);
	    UserDB.setValue(this, "cn_drarito_weather_custom_background", null);
	    UserDB.setArrayValue(this, "cn_drarito_weather_custom_background_ids", null);
	    String parentDir = FileUtil.getCropBgFileByName(this, null).getParentFile().getAbsolutePath();
	    FileUtil.clear(new File(parentDir));
	}

	List<String> ids = new ArrayList<String>();
	// The old list is cleared first and then replaced with the ids in the order of the checked
	// array. With nothing checked this stores an empty list.
	UserDB.setArrayValue(this, "cn_drarito_weather_custom_background_ids", null);
	for (int i = 0; i < checkedPhotoModel.size(); i++) {
	    ids.add(checkedPhotoModel.get(i).getId());
	}
	UserDB.setArrayValue(this, "cn_drarito_weather_custom_background_ids", ids);
	this.finish();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
	// The holder comes from the clicked view's tag, and it and the model are stored in the adapter
	// so later calls (crop result, refreshGridItemStatus) act on this item.
	ViewHolder holder = (ViewHolder) view.getTag();
	PhotoModel currentModel = mGridAdapter.getItem(position);
	mGridAdapter.setCurrentViewHolder(holder);
	mGridAdapter.setSelectedPhotoModel(currentModel);

	FixedArray<PhotoModel> ids = mGridAdapter.getCheckedPhotoModel();
	// A full array blocks only photos that are not yet selected. Tapping an already-selected photo
	// still goes on to a new crop.
	if (ids.isFull() && !currentModel.isSelected()) {
	    Toast.makeText(this, getResources().getString(R.string.toast_background_add_limit), Toast.LENGTH_SHORT).show();
	    return;
	}
	// An unchecked box means the photo is newly chosen. It is then added to the checked array and
	// its bucket's count goes up by one.
	boolean isSelected = !holder.checkBox.isChecked();
	if (isSelected) {
	    currentModel.setSelected(true);
	    ids.add(currentModel);
	    mGridAdapter.refreshBucketCheckedCount(currentModel.getBucketId(), true);
	}
	// The box is set checked either way, and the save button count is refreshed before the crop
	// starts.
	holder.checkBox.setChecked(true);
	onCountRefresh();
	startCropImage(currentModel);
    }

    private void startCropImage(PhotoModel currentModel) {
	DisplayMetrics metrics = getResources().getDisplayMetrics();
	// The image URI is the external media URI with the photo id appended. On a 1080x1920 screen
	// this passes 1080, 1920, 270 and 480. The trailing 60 matches the request code handled in
	// onActivityResult.
	BitmapUtil.cropImage(this, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, currentModel.getId()), metrics.widthPixels, metrics.heightPixels, metrics.widthPixels / 4, metrics.heightPixels / 4, 60);
    }

    /**
     * Marks only the bucket at position as checked and clears the rest. For example, position 2 of
     * four buckets gives false, false, true, false. The bucket at that index is returned.
     */
    private PhotoBucket refreshBucketStatus(int position) {
	List<PhotoBucket> buckets = mGridAdapter.getBuckets();
	if (buckets != null && buckets.size() > 0) {
	    for (int i = 0; i < buckets.size(); i++) {
		buckets.get(i).setChecked(position == i);
	    }
	}
	return buckets.get(position);
    }

    @Override
    public void onBackPressed() {
	// 检擦菜单管理器中是否有
	if (mMenuFragment != null && !mMenuFragment.isDetached()) {
	    FragmentManager supportManager = getSupportFragmentManager();
	    FragmentTransaction transaction = supportManager.beginTransaction();
	    int animEnter = R.anim.sliding_right_in;
	    int animExit = R.anim.sliding_right_out;
	    transaction.setCustomAnimations(animEnter, animExit);
	    transaction.detach(mMenuFragment);
	    transaction.commitAllowingStateLoss();
	    // Runs the detach now, so isDetached() is already true on the next back press or menu
	    // call.
	    getSupportFragmentManager().executePendingTransactions();
	} else {
	    // With nothing on the back stack, the screen closes with the same fade-and-scale animation
	    // as the back arrow.
	    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
		this.finish();
		this.overridePendingTransition(R.anim.fade_in_out, R.anim.dialog_scaleout);
	    }
	    super.onBackPressed();
	}
    }

    /**
     * Toggles the bucket menu. The first call creates and adds it, a detached menu is attached
     * again, and an attached menu is detached. It slides in from the left and out to the right.
     */
    public void menu() {

	FragmentManager supportManager = getSupportFragmentManager();
	FragmentTransaction transaction = supportManager.beginTransaction();

	if (mMenuFragment == null) {
	    mMenuFragment = (PhotoListFragment) Fragment.instantiate(this, PhotoListFragment.class.getName());
	    int animEnter = R.anim.sliding_left_in;
	    int animExit = R.anim.sliding_left_out;
	    transaction.setCustomAnimations(animEnter, animExit);
	    transaction.add(R.id.content, mMenuFragment);
	} else if (mMenuFragment.isDetached()) {
	    int animEnter = R.anim.sliding_left_in;
	    int animExit = R.anim.sliding_left_out;
	    transaction.setCustomAnimations(animEnter, animExit);
	    transaction.attach(mMenuFragment);
	} else {
	    int animEnter = R.anim.sliding_right_in;
	    int animExit = R.anim.sliding_right_out;
	    transaction.setCustomAnimations(animEnter, animExit);
	    transaction.detach(mMenuFragment);
	}
	// The current bucket list is handed over on every toggle, so the menu shows the adapter's
	// latest buckets.
	mMenuFragment.setBucketList(mGridAdapter.getBuckets());
	transaction.commitAllowingStateLoss();
	// Runs the transaction at once, so the next toggle sees the fragment's updated attached state.
	getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void onBucketSelected(int type) {
	PhotoBucket bucket = refreshBucketStatus(type);
	refreshPhotosGridView(bucket);
	refreshMenuText(bucket);
	menu();
    }

    private void refreshMenuText(PhotoBucket bucket) {
	TextView textView = (TextView) findViewById(R.id.textViewBucketName);
	textView.setText(bucket.getBucketName());
    }

    /**
     * When the model's selected state differs from isSelected, the model is added to the checked
     * array and the bucket count is adjusted; the box and the model are set to isSelected either
     * way.
     */
    private void refreshGridItemStatus(boolean isSelected) {
	PhotoModel selectedPhotoModel = mGridAdapter.getSelectedPhotoModel();
	ViewHolder currentViewHolder = mGridAdapter.getCurrentViewHolder();
	FixedArray<PhotoModel> checkedPhotoModel = mGridAdapter.getCheckedPhotoModel();
	boolean changed = selectedPhotoModel.isSelected() != isSelected;
	currentViewHolder.checkBox.setChecked(isSelected);
	selectedPhotoModel.setSelected(isSelected);
	if (changed) {
	    checkedPhotoModel.add(selectedPhotoModel);
	    mGridAdapter.refreshBucketCheckedCount(selectedPhotoModel.getBucketId(), isSelected);
	}
	onCountRefresh();
    }

    private void refreshPhotosGridView(PhotoBucket bucket) {
	List<PhotoModel> temp = bucket.getPhotoList();
	mGridAdapter.setPhotos(temp);
	mGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCountRefresh() {
	FixedArray<PhotoModel> checkedPhotoModel = mGridAdapter.getCheckedPhotoModel();
	// With 3 photos checked the button reads "确定(3/5)".
	String text = "确定(" + checkedPhotoModel.size() + "/5)";
	mBtnSave.setText(text);
    }

    /**
     * 将剪切好的图片保存到手机。
     */
    private void saveCropImage(Intent data) {
	// The crop result carries the bitmap in the "data" extra. It is saved in the crop folder under
	// the selected photo's id, and that grid item is then marked selected.
	Bundle extras = data.getExtras();
	if (extras != null) {
	    Bitmap photo = extras.getParcelable("data");
	    PhotoModel selectedPhotoModel = mGridAdapter.getSelectedPhotoModel();
	    File bgFile = FileUtil.getCropBgFileByName(this, null);
	    String dir = bgFile.getParentFile().getAbsolutePath();
	    BitmapUtil.saveBitmap(photo, dir + File.separator + selectedPhotoModel.getId());
	    refreshGridItemStatus(true);
	    MyToast.show(this, "保存成功", Toast.LENGTH_SHORT);
	} else {
	    MyToast.show(this, "保存失败", Toast.LENGTH_SHORT);
	    Log.e("PhotoGridActivity", "error save crop image : bundle is null");
	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);

	// Only request code 60 (the crop) is handled. A cancelled or failed crop is logged and changes
	// nothing.
	if (resultCode == Activity.RESULT_OK) {// 只处理成功调用的返回
	    switch (requestCode) {
	    case 60:
		if (data != null) {
		    saveCropImage(data);
		} else {
		    Log.e("PhotoGridActivity", "null crop image data");
		}
		break;
	    }
	} else {
	    switch (requestCode) {
	    case 60:
		Log.i("PhotoGridActivity", "cancel crop image");

		break;
	    }
	}
    }

}
