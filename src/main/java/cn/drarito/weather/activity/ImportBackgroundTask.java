/*
 * Copies each bundled background file into the user background directory. It then clears the saved
 * "user_bg_ids" entry, marks the import done in UserDB, and finally passes the source directory to
 * FileUtil.clear.
 */
package cn.drarito.weather.activity;

import android.content.SharedPreferences;

import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.util.FileUtil;

import java.io.File;
import java.util.List;

/**
 * 导入内置背景
 *
 */
final class ImportBackgroundTask implements Runnable {
    
    final MainActivity activity;
    
    private final List files;
    private final String backgroundDir;
    private final SharedPreferences prefs;
    private final File sourceDir;
    
    ImportBackgroundTask(MainActivity _activity, List _files, String _backgroundDir, 
            SharedPreferences _prefs, File _sourceDir) {
        
        activity = _activity;
        files = _files;
        backgroundDir = _backgroundDir;
        prefs = _prefs;
        sourceDir = _sourceDir;
    }
    
    @Override
    public void run() {

        for (File file : (List<File>) files) {
            String fileName = file.getName();
            // The target path is plain concatenation, so backgroundDir must end with a separator:
            // "bg/" plus "a.jpg" gives "bg/a.jpg".
            FileUtil.copy(file, new File(backgroundDir + fileName));
        }

        // Putting a null string into SharedPreferences removes the key.
        prefs.edit().putString("user_bg_ids", null).commit();
        
        //内置完成
        UserDB.setValue(activity, "hasImport", "true");
        FileUtil.clear(sourceDir);
    }
}
