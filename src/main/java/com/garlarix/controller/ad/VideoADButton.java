package com.garlarix.controller.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

import com.app.support.AppColors;

/**
 * The draw ad's action button: a label for the ad's status, the download percent, a pulse.
 */
public class VideoADButton extends Button {

    public VideoADButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 1 and 8 are the first, plain states of a download and of any other ad; 3 and 2 (7 for a
     * call) follow highlighted; 5 is downloaded, 6 installed.
     */
    public void setStatus(int status) {
        switch (status) {
            case 1:
            case 3:
                setText("立即下载");
                break;
            case 5:
                setText("立即安装");
                break;
            case 6:
                setText("立即打开");
                break;
            case 7:
                setText("立即拨打");
                break;
            default:
                setText("查看详情");
                break;
        }
        setBackgroundColor(status == 1 || status == 8 ? AppColors.normal : AppColors.highlight);
    }

    public void setProgress(int percent) {
        setText(percent + "%");
    }

    public void playAnimation() {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(300);
        pulse.setRepeatCount(1);
        pulse.setRepeatMode(Animation.REVERSE);
        startAnimation(pulse);
    }
}
