package com.garlarix.application;

import android.app.Application;

import app.base.core.context.ContextHolder;

import com.common.base.utils.Utils;
import com.garlarix.model.User;

public class App extends Application {

    /**
     * The signed-in user; userInfo is the same object, named for the views it binds.
     */
    public static User user;
    public static User userInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder.application = this;
        Utils.prefs = getSharedPreferences("app", MODE_PRIVATE);
        User stored = Utils.restore(User.class);
        user = userInfo = stored == null ? new User() : stored;
    }

    public static String accessKey() {
        return user.accessKey;
    }
}
