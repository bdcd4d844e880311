/*
 * On a successful user-info request, writes the returned mobile, photo URL, nickname and creation
 * time to App.user. The user id stored with them is the one given at construction, not a value
 * from the response.
 */
package app.screens;

import app.net.observer.ApiObserver;

import com.garlarix.application.App;
import com.garlarix.controller.MainActivity;
import com.garlarix.remote.model.VmUserInfo;

import io.reactivex.disposables.CompositeDisposable;

public class UserInfoCallback extends ApiObserver {
    private final String userId;

    @Override
    public void onSuccess(Object o) {
        VmUserInfo response = (VmUserInfo) o;
        App.user.setProfile(userId, response.mobile, response.photoUrl, response.nickName,
                response.createTime);
    }

    public UserInfoCallback(MainActivity activity, CompositeDisposable scope,
                     String userId) {
        super(scope);
        this.userId = userId;
    }
}
