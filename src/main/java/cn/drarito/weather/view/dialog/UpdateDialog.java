/*
 * Version check, update and download prompt whose look depends on the type fixed at construction.
 * initView wires both buttons to onClick, which forwards to an optional OnBtnClickListener with
 * the AlertDialog, and registers the dismiss listener that stops the check animation. In check
 * mode the button bar is hidden and the progress image animates; update and download modes make
 * the dialog non-cancelable, and download shows the text from setData.
 */
package cn.drarito.weather.view.dialog;

import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarito.weather.R;

public class UpdateDialog extends AbsDialog implements View.OnClickListener{

	public interface OnBtnClickListener {

		public void onPositiveBtnClick(AlertDialog dialog);

		public void onNagativeBtnClick(AlertDialog dialog);
	}

	public enum VersionDialogType {
		VERION_CHECK,
		VERSION_DOWNLOAD,
		VERSION_UPDATE
	}

	VersionDialogType type;
	AnimationDrawable animationDrawable;
	ImageView mProgressBar;
	View controllerBar ;
	TextView tv_title;
	TextView tv_description;
	Button btn_yes;
	Button btn_no;
	String des;
	OnBtnClickListener clickListener;
	
	public UpdateDialog(VersionDialogType type) {
		this.type = type;
	}
	
	@Override
	public void initView(View view) {
		tv_title = (TextView) view.findViewById(R.id.dialog_title_name);
		mProgressBar = (ImageView) view.findViewById(R.id.dialog_progressbar);
		tv_description = (TextView) view.findViewById(R.id.dialog_des);
		controllerBar = view.findViewById(R.id.dialog_controllbar);
		btn_yes = (Button) view.findViewById(R.id.dialog_btn_sure);
		btn_no = (Button) view.findViewById(R.id.dialog_btn_no);
		btn_yes.setOnClickListener(this);
		btn_no.setOnClickListener(this);
		// dialog is null in setContentView mode, so no dismiss listener is set there.
		if(dialog != null){
			dialog.setOnDismissListener(new DialogDismissListener(this));
		}
	}

	@Override
	public int initViewId() {
		return R.layout.update_version_dialog;
	}

	@Override
	public void setViewData() {
		switch (type) {
		case VERION_CHECK:
			mProgressBar.setVisibility(View.VISIBLE);
			// The progress image's background must be an AnimationDrawable, or this cast throws.
			animationDrawable = (AnimationDrawable) mProgressBar.getBackground();
			animationDrawable.start();
			controllerBar.setVisibility(View.GONE);
			tv_title.setText(R.string.version_check_title);
			tv_description.setText(R.string.version_checking);
			break;
		case VERSION_UPDATE:
			// Overrides the cancelable flag set in init, so the user has to pick a button.
			dialog.setCancelable(false);
			tv_title.setText(R.string.app_name);
			tv_description.setText(R.string.update_alert);
			btn_yes.setText(R.string.btn_download);
			btn_no.setText(R.string.btn_cancel);
			break;
		case VERSION_DOWNLOAD:
			dialog.setCancelable(false);
			tv_title.setText(R.string.app_name);
			tv_description.setText(des);
			btn_yes.setText(R.string.btn_sure);
			btn_no.setText(R.string.btn_cancel);
			break;
		default:
			break;
		}
	}

	@Override
	public void setData(Object data) {
		des = (String) data;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_btn_sure:
			// Without a registered listener the buttons do nothing, and neither path dismisses the
			// dialog itself.
			if(clickListener != null){
				clickListener.onPositiveBtnClick(dialog);
			}
			break;

		case R.id.dialog_btn_no:
			if(clickListener != null){
				clickListener.onNagativeBtnClick(dialog);
			}
			break;
		}
	}
	
	public void setOnBtnClickListener(OnBtnClickListener l){
		this.clickListener = l;
	}
}
