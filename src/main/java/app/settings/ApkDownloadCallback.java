/*
 * Download callback for an upgrade package. Progress and error events do nothing, and a finished
 * file is passed straight to Utils.installApk with the application context.
 */
package app.settings;

import app.base.core.context.ContextHolder;
import app.base.core.util.download.Downloader;

import com.common.base.utils.Utils;

import java.io.File;

public class ApkDownloadCallback implements Downloader.Callback {

    public ApkDownloadCallback(UpgradeCheckCallback callback) {
    }

    @Override
    public void onProgress(long progress) {

    }

    @Override
    public void onProgressUpdate(long downloaded, long size) {

    }

    @Override
    public void onDownloaded(File file) {
        Utils.installApk(file, ContextHolder.application);
    }

    @Override
    public void onError(String error) {

    }

}
