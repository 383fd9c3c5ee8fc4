package cn.drarito.weather.controller.service;

import android.content.DialogInterface;

import java.io.File;

final class InstallDialogListener implements DialogInterface.OnClickListener {

    private File apkFile;

    private UpdateService service;

    InstallDialogListener(UpdateService service, File downloadFile) {
        this.service = service;
        apkFile = downloadFile;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        service.installApk(apkFile);
    }
}
