/*
 * Hosts exactly one dialog, chosen by the Serializable "type" extra as a DialogType. The dialog
 * receives the "data" extra and is then attached with setContentView. UPDATE dialogs also read a
 * "versiontype" extra, and DETAIL dialogs read "frompage". If no dialog is created, the activity
 * finishes straight away instead of showing an empty screen.
 */
package cn.drarito.weather.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.drarito.framework.base.log.Logger;
import cn.drarito.weather.view.dialog.AbsDialog;
import cn.drarito.weather.view.dialog.AirQualityDialog;
import cn.drarito.weather.view.dialog.DetailDialog;
import cn.drarito.weather.view.dialog.MsgDetailDialog;
import cn.drarito.weather.view.dialog.UpdateDialog;
import cn.drarito.weather.view.dialog.UpdateDialog.VersionDialogType;

import java.io.Serializable;

public class DialogActivity extends Activity {

    // 只存在对话框的情况
    public enum DialogType {
        DETAIL,
        MSGDETAIL,
        AIRQUALITY, // 空气质量详情
        UPDATE // 版本升级
    }

    public Logger logger = Logger.getLogger(getClass());

    public Context   ctx;

    AbsDialog dialog = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        DialogType dialogType = (DialogType) intent.getSerializableExtra("type");
        Serializable obj = intent.getSerializableExtra("data");
        switch (dialogType) {
        case DETAIL:
            dialog = new DetailDialog();
            ((DetailDialog) dialog).setGuideFromPageType(intent.getStringExtra("frompage"));
            break;
        case MSGDETAIL:
            dialog = new MsgDetailDialog();
            break;
        case AIRQUALITY:
            dialog = new AirQualityDialog();
            break;
        case UPDATE:
            VersionDialogType versionDialogType = (VersionDialogType) intent.getSerializableExtra("versiontype");
            dialog = new UpdateDialog(versionDialogType);
            break;
        default:
            break;
        }
        if (dialog == null) {
            finish();
        } else {
            // Data is set before the content view, so the dialog has it when attached.
            dialog.setData(obj);
            dialog.setContentView(this);
        }
    }
}
