/*
 * Shows the version offer in an AppDialog as soon as it is constructed and acts as the Downloader
 * callback itself. It updates its own progress text, then forwards each event to the caller's
 * callback. Confirm saves the download as upgrade_<version>.apk in the external download folder.
 * Success dismisses the dialog; failure shows the error and enables confirm again so the user can
 * retry.
 */
package app.base.core.util.download;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import app.base.core.dialog.AppDialog;
import app.base.core.page.BasePage;

import com.android.base.helper.download.UpgradeConf;
import com.garlarix.R;

import java.io.File;
import java.util.Locale;

/**
 * Offers the new version; confirm downloads it into the download folder, showing progress, and
 * hands the file to the callback.
 */
public class UpgradeDialog implements Downloader.Callback {
    public final UpgradeConf conf;
    public final Downloader.Callback callback;
    public final AppDialog dialog;
    /**
     * The binder sets it inside show, before the constructor returns, so it is set before any
     * download event arrives.
     */
    public TextView progressText;

    public UpgradeDialog(BasePage host, UpgradeConf conf, Downloader.Callback callback) {
        this.conf = conf;
        this.callback = callback;
        dialog = AppDialog.create(R.layout.dialog_upgrade).bind((d, view) -> {
            ((TextView) view.findViewById(R.id.tvUpgradeVersion)).setText("发现新版本 " + conf.version);
            ((TextView) view.findViewById(R.id.tvUpgradeDesc)).setText(conf.desc);
            progressText = view.findViewById(R.id.tvUpgradeProgress);
            view.findViewById(R.id.tvUpgradeCancel).setOnClickListener(v -> AppDialog.dismiss(d));
            view.findViewById(R.id.tvUpgradeConfirm).setOnClickListener(this::confirm);
        }).show(host.getHostActivity());
    }

    public void confirm(View button) {
        // Disabled so a second download cannot start while one runs; onError enables it again.
        button.setEnabled(false);
        File dir = new File(Environment.getExternalStorageDirectory(), DownloadPaths.downloadDir);
        Downloader.download(conf.url, new File(dir, "upgrade_" + conf.version + ".apk"), this);
    }

    @Override
    public void onProgress(long percent) {
        // %% prints a literal percent sign; for example, 42 gives "正在下载 42%".
        progressText.setText(String.format(Locale.CHINA, "正在下载 %d%%", percent));
        callback.onProgress(percent);
    }

    @Override
    public void onProgressUpdate(long downloaded, long size) {
        callback.onProgressUpdate(downloaded, size);
    }

    @Override
    public void onDownloaded(File file) {
        AppDialog.dismiss(dialog);
        callback.onDownloaded(file);
    }

    @Override
    public void onError(String error) {
        progressText.setText("下载失败: " + error);
        // Found through the dialog's content because the button passed to confirm is not kept.
        dialog.content.findViewById(R.id.tvUpgradeConfirm).setEnabled(true);
        callback.onError(error);
    }
}
