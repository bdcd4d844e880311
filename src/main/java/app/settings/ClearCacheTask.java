/*
 * Background task that deletes the download directory on external storage through the shared
 * CacheManager. It creates that singleton lazily if none exists yet.
 */
package app.settings;

import android.os.Environment;

import app.base.core.util.BackgroundTask;
import app.base.core.util.download.DownloadPaths;
import app.game.data.CacheManager;

import java.io.File;

/**
 * 清除缓存任务
 */
public class ClearCacheTask extends BackgroundTask {

    @Override
    public void performTask() {
        if (CacheManager.instance == null) {
            CacheManager.instance = new CacheManager();
        }
        // The path is the external storage root, a separator, then DownloadPaths.downloadDir;
        // false is passed through to deletePath unchanged.
        CacheManager.instance.deletePath(Environment.getExternalStorageDirectory() + File.separator + DownloadPaths.downloadDir, false);
    }

    public ClearCacheTask(SettingsPage settingsPage) {
    }
}
