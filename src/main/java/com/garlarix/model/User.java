/*
 * Holds the signed-in user's fields and stores the whole object through Utils.remember after every
 * setter and after clear. Each setter assigns its field, then returns what save returns, so calls
 * can chain. Each bind method writes one field into a view and returns this. getKey gives the
 * storage key.
 */
package com.garlarix.model;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.helper.Pref;
import com.app.support.ImageLoader;
import com.common.base.utils.Utils;

/**
 * The signed-in user, kept in the preferences on every change. Gold is the coin balance; cash is
 * held in hundredths.
 */
public class User implements Pref.Rememberable {
    public String accessKey;
    public String userId;
    public String phone;
    public String avatar;
    public String nickName;
    public long createTime;
    public int gold;
    public int cash;

    @Override
    public String getKey() {
        // A fixed key, the class name, shared by every instance.
        return User.class.getName();
    }

    private User save() {
        // Setters return this call's result, not this directly.
        return Utils.remember(this);
    }

    public User setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return save();
    }

    public User setProfile(String userId, String mobile, String photoUrl, String nickName,
                           long createTime) {
        this.userId = userId;
        this.phone = mobile;
        this.avatar = photoUrl;
        this.nickName = nickName;
        this.createTime = createTime;
        return save();
    }

    public User setAvatar(String avatar) {
        this.avatar = avatar;
        return save();
    }

    public User setMobile(String mobile) {
        this.phone = mobile;
        return save();
    }

    public User setNickname(String nickName) {
        this.nickName = nickName;
        return save();
    }

    public User setGold(int gold) {
        this.gold = gold;
        return save();
    }

    public User setCash(int cash) {
        this.cash = cash;
        return save();
    }

    public int getGold() {
        return gold;
    }

    public int getCash() {
        return cash;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public User bindAvatar(ImageView view) {
        ImageLoader.load(view, avatar, view, true);
        return this;
    }

    public User bindGold(TextView view) {
        // Gold shows as a plain integer, while cash goes through Utils.formatMoney.
        view.setText(String.valueOf(gold));
        return this;
    }

    public User bindCash(TextView view) {
        view.setText(Utils.formatMoney(cash));
        return this;
    }

    public User bindNickname(TextView view) {
        view.setText(nickName);
        return this;
    }

    public User bindMobile(TextView view) {
        view.setText(phone);
        return this;
    }

    /**
     * Signs out: every field is emptied, the access key too.
     */
    public void clear() {
        // The chained assignment nulls all five strings; the access key goes too, which signs the
        // user out.
        accessKey = userId = phone = avatar = nickName = null;
        // The int zero widens into the long createTime.
        createTime = gold = cash = 0;
        // Saved so the stored copy is emptied as well.
        save();
    }
}
