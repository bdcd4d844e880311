package app.settings;

import android.widget.Toast;

import app.base.core.util.CommonUtils;
import app.base.core.util.download.UpgradeDialog;
import app.game.net.observer.BaseObserver;

import com.android.base.helper.download.UpgradeConf;

import reactive.core.disposables.DisposableSet;

/**
 * 升级检查回调
 */
public class UpgradeCheckCallback extends BaseObserver {
    public final SettingsPage hostPage;

    @Override
    public void onSuccess(Object obj) {
        UpgradeConf data = (UpgradeConf) obj;
        if (data.update) {
            new UpgradeDialog(hostPage, data, new ApkDownloadCallback(this));
        } else {
            CommonUtils.showToast("当前已经是最新版本", Toast.LENGTH_SHORT, 0);
        }
    }

    public UpgradeCheckCallback(SettingsPage hostPage, DisposableSet scheduler) {
        super(scheduler);
        this.hostPage = hostPage;
    }
}
