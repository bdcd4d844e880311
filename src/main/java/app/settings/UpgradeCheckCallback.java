/*
 * Handles the upgrade check response. When the UpgradeConf reports an update, it opens an
 * UpgradeDialog on the settings page with an ApkDownloadCallback that installs the downloaded
 * file. Otherwise it shows a toast saying the app is already current.
 */
package app.settings;

import android.widget.Toast;

import app.base.core.util.download.UpgradeDialog;
import app.net.observer.ApiObserver;

import com.android.base.helper.download.UpgradeConf;
import com.common.base.utils.Utils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 升级检查回调
 */
public class UpgradeCheckCallback extends ApiObserver {
    public final SettingsPage hostPage;

    @Override
    public void onSuccess(Object obj) {
        UpgradeConf data = (UpgradeConf) obj;
        if (data.update) {
            new UpgradeDialog(hostPage, data, new ApkDownloadCallback(this));
        } else {
            Utils.showToast("当前已经是最新版本", Toast.LENGTH_SHORT, 0);
        }
    }

    public UpgradeCheckCallback(SettingsPage hostPage, CompositeDisposable scope) {
        super(scope);
        this.hostPage = hostPage;
    }
}
