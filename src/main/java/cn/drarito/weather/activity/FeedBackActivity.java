/*
 * Runs the feedback screen: the user types a contact and a message, and submitting checks both
 * lengths, remembers the contact if the box is ticked, then hands both to a nested FeedBack
 * helper. FeedBack builds a JSON report on the calling thread, posts it from a new worker thread
 * through WeatherApi, and as a Handler shows a progress dialog or a result toast for the messages
 * it receives. finish() releases the helper. After that its weak context lookup returns null, so
 * late messages change no UI.
 */
package cn.drarito.weather.activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.util.MyToast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Both limits are compared with String.length(), so they count UTF-16 chars, and they match
	 * the numbers in the error toasts.
	 */
	final int CONTENT_MAX_LENGTH = 500;// 内容字数内长度
	final int ADDRESS_MAX_LENGTH = 50;// 地址最大长度
	private FeedBack feedBack;
	EditText et_address;// 联系方式
	EditText et_content;// 内容
	private Animation shake;
	private CheckBox cb_saveAddress;
	int grayTxtColor;

	@Override
	int inflateViewId() {
		return R.layout.feedback_layout;
	}

	@Override
	void initView() {
		grayTxtColor = Color.parseColor("#b6b6b6");
		findViewById(R.id.feedback_btn_back).setOnClickListener(this);
		et_address = (EditText) findViewById(R.id.feedback_address);
		et_content = (EditText) findViewById(R.id.feedback_content);
		findViewById(R.id.feedback_commit).setOnClickListener(this);

		cb_saveAddress = (CheckBox) findViewById(R.id.feedback_address_check);
		// The box starts ticked unless the stored value is exactly "false"; a missing or empty
		// value also leaves it ticked.
		if (!"false".equals(UserDB.getValue(ctx, "KEY_FEEDBACK"))) {
			cb_saveAddress.setChecked(true);
		}

		String hint1 = getResources().getString(R.string.feedback_address_hint);
		String hint2 = getResources().getString(R.string.feedback_content_hint);

		int textsize = getResources().getDimensionPixelSize(R.dimen.share_hint_textsize);
		Spannable span1 = new SpannableString(hint1);
		// The same key holds the remembered contact: if empty, the sized hint is shown, otherwise
		// the field is prefilled with it.
		String feedBackFlag = UserDB.getValue(this, "KEY_FEEDBACK");
		if (StringUtils.isEmpty(feedBackFlag)) {
			// The size span covers index 7 to the end, so the hint strings must be at least 7
			// chars long or setSpan throws.
			span1.setSpan(new AbsoluteSizeSpan(textsize), 7, hint1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			et_address.setHint(span1);
		} else {
			et_address.setText(feedBackFlag);
		}
		et_address.addTextChangedListener(new FeedBackAddressWatcher(this));
		Spannable span2 = new SpannableString(hint2);
		span2.setSpan(new AbsoluteSizeSpan(textsize), 7, hint2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		et_content.setHint(span2);
		et_content.addTextChangedListener(new FeedBackContentWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_btn_back:
			finish();
			// Runs after finish() so the exit transition replaces the default one.
			rightAnimateToRight();
			break;
		case R.id.feedback_commit: {
			sendFeedBack();
		}
			break;
		}
	}

	private void sendFeedBack() {
		String address = et_address.getText().toString();
		// An address of, for example, 51 chars is rejected here before anything is stored.
		if (!StringUtils.isEmpty(address) && address.length() > ADDRESS_MAX_LENGTH) {
			MyToast.show(this, "联系方式不能超过50字符", 0);
			return;
		} else {
			// The contact is persisted before the content is checked, so it is kept even when the
			// send is rejected below; an unticked box stores "" and clears it.
			UserDB.setValue(this, "KEY_FEEDBACK", address == null || !cb_saveAddress.isChecked() ? "" : address);
		}
		String content = et_content.getText().toString();
		if (StringUtils.isEmpty(content)) {
			// Clearing first lets a repeat tap restart the shake from the start.
			et_content.clearAnimation();
			MyToast.show(ctx, "反馈内容不能为空", 0);
			if (shake == null) {
				shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			}
			et_content.startAnimation(shake);
			return;
		}
		if (!StringUtils.isEmpty(content) && content.length() > CONTENT_MAX_LENGTH) {
			MyToast.show(this, "反馈内容不能超过500字符", 0);
			return;
		}
		// One FeedBack is reused across taps so its isPosting flag can block a second concurrent
		// post.
		if (feedBack == null) {
			feedBack = new FeedBack(this);
		}
		feedBack.sendFeedBack(StringUtils.isEmpty(address) ? "" : address, content);
	}

	@Override
	public void finish() {
		super.finish();
		// Releasing here makes the helper ignore results that arrive after the screen is gone.
		if (feedBack != null) {
			feedBack.release();
			feedBack = null;
		}
	}

	/**
	 * Acts as both the worker task and the UI-thread receiver, holding the activity only weakly so
	 * a slow request does not keep it alive.
	 */
	public static class FeedBack extends Handler implements Runnable {
		private final int MSG_SUCCESS = 1;
		private final int MSG_FAIL = 2;
		private final int MSG_SENDING = 3;
		/**
		 * Set before the thread starts; while true, sendFeedBack only re-shows the dialog instead
		 * of posting again.
		 */
		boolean isPosting = false;
		WeakReference weakContext;
		private String content;
		private ProgressDialog progressDialog;
		/**
		 * True after release(), which turns getWeakContext() into null and mutes handleMessage.
		 */
		private boolean isRecycled = true;

		public FeedBack(Context context) {
			isRecycled = false;
			weakContext = new WeakReference(context);
		}

		@Override
		public void run() {
			isPosting = true;
			// Runs on the worker thread with the JSON string prepared in sendFeedBack.
			WeatherApi.sendFeedBack((Context) weakContext.get(), content, new FeedBackCallback(this));
		}

		private String getPostData(String tel, String content) {
			String tSize = null, aSize = null;
			Context context = getWeakContext();
			JSONObject object = new JSONObject();
			try {
				object.put("content", content);
				object.put("tel", tel);

				String version;
				try {
					// If the package lookup fails, the version is sent as "".
					version = "v" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					version = "";
					e.printStackTrace();
				}
				object.put("version", version);

				String model = Build.BRAND + "|" + Build.MODEL;
				String os = Build.VERSION.RELEASE;
				object.put("model", model);
				object.put("os", os);

				try {
					File path = Environment.getDataDirectory();
					StatFs stat = new StatFs(path.getPath());
					long blockSize = stat.getBlockSize();
					long availableBlocks = stat.getAvailableBlocks();
					// Bytes = block size × blocks, e.g. 4096 × 1000 = 4,096,000, then formatted as
					// a readable size.
					long ae = blockSize * availableBlocks;
					long te = blockSize * stat.getBlockCount();
					tSize = Formatter.formatFileSize(context, te);
					aSize = Formatter.formatFileSize(context, ae);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// If StatFs failed, these stay null, and org.json's put with a null value removes
				// the key, so the fields are omitted.
				object.put("tsize", tSize);
				object.put("asize", aSize);
				int processSize = 0;
				ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				List appProcessInfos = am.getRunningAppProcesses();
				Iterator iterator = appProcessInfos.iterator();
				while (iterator.hasNext()) {
					ActivityManager.RunningAppProcessInfo appProcess = (ActivityManager.RunningAppProcessInfo) iterator
							.next();
					String packageName = (appProcess.pkgList)[0];
					int uid = appProcess.uid;
					String processName = appProcess.processName;
					// Counts user-range processes: uid 10050 with a non-"com.android" package and
					// process name counts, while uid 1000 never does.
					if (uid > 10000 && !packageName.startsWith("com.android") && !processName.startsWith("com.android"))
						processSize++;
				}
				object.put("rprocess", String.valueOf(processSize));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return object.toString();
		}

		private Context getWeakContext() {
			// Null once released or when the activity has been collected.
			return (isRecycled || weakContext == null ? null : (Context) weakContext.get());
		}

		@Override
		public void handleMessage(Message msg) {
			Context context = getWeakContext();
			// With no live context, every message is dropped, so no dialog or toast touches a dead
			// activity.
			if (null != context) {
				if (null != progressDialog) {
					progressDialog.cancel();
				}
				switch (msg.what) {
				case MSG_SUCCESS:
					MyToast.show(context, "发送成功", 0);
					break;
				case MSG_FAIL: {
					// MSG_FAIL must carry a Boolean in obj: true selects the no-network text,
					// false the generic send error.
					boolean isNetError = ((Boolean) msg.obj).booleanValue();
					MyToast.show(context, isNetError ? R.string.net_noconnect : R.string.feedback_senderror, 0);
				}
					break;
				case MSG_SENDING:
					if (null == progressDialog) {
						// Created once, indeterminate, then reused and only re-shown on later
						// MSG_SENDING messages.
						progressDialog = ProgressDialog.show(context, "请稍候", "数据提交中...", true);
					}
					if (!progressDialog.isShowing()) {
						progressDialog.show();
					}
					break;
				}
			}
		}

		public void release() {

			isRecycled = true;
			// Pending result messages are discarded; anything left is ignored anyway because
			// getWeakContext() now returns null.
			this.removeMessages(MSG_FAIL);
			this.removeMessages(MSG_SUCCESS);
			if (null != progressDialog)
				progressDialog.cancel();
			progressDialog = null;

		}

		public void sendFeedBack(String tel, String content) {
			// 防止重复发送
			if (!isPosting) {
				// The report is assembled on the caller's thread before the worker starts, so
				// run() only performs the network call.
				this.content = getPostData(tel, content);
				isPosting = true;
				new Thread(this).start();
			} else {
				if (null != progressDialog) {
					if (!progressDialog.isShowing())
						progressDialog.show();
				}
			}
		}
	}
}
