/*
 * Login page whose button sends the device's ANDROID_ID to the backend for an access key. The
 * returned user id is stored on the MainActivity before AccessKeyCallback handles the answer, and
 * the request joins the page's disposables.
 */
package app.screens.login;

import android.provider.Settings;

import app.screens.AccessKeyCallback;

import com.app.net.api.ApiService;
import com.common.base.fragment.BaseFragment;
import com.garlarix.R;
import com.garlarix.controller.MainActivity;

/**
 * Signs in with the device id: the backend answers an access key (AccessKeyCallback).
 */
public class LoginFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initView() {
        findView(R.id.btnLogin).setOnClickListener(v -> login());
    }

    public void login() {
        // The host has to be a MainActivity, or this cast throws.
        MainActivity activity = (MainActivity) getHostActivity();
        String deviceId = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        ApiService.Holder.instance.getAccessKey(deviceId)
                .doOnNext(key -> activity.userId = key.userId)
                .subscribe(new AccessKeyCallback(activity, disposables));
    }
}
