/*
 * Shows the time left until a check-in event's endTime as mm:ss on home's check-in button. The
 * time is recomputed from the wall clock on each tick, not from the timer's own remaining time.
 * Once endTime has passed, it cancels home's current timer and hides the button.
 */
package app.ads;

import android.os.CountDownTimer;
import android.widget.Button;

import com.app.support.CheckInEvent;
import com.common.base.utils.Utils;
import com.common.base.utils.ViewUtils;

public class CheckInCountdown extends CountDownTimer {

    public final HomeFragment home;
    public final CheckInEvent event;


    public CheckInCountdown(HomeFragment parent, long millis, long countDownInterval, CheckInEvent event) {
        super(millis, countDownInterval);
        home = parent;
        this.event = event;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long time = System.currentTimeMillis();
        long lastTime = event.endTime - time;
        // Truncates to whole seconds, so 65432 ms left becomes 65000 ms, which shows as 01:05.
        lastTime = lastTime / 1000 * 1000;
        Button counterView = home.getCheckInButton();
        // The modulo drops hours, so 3725000 ms left shows as 02:05 and not as 62:05.
        int minutes = (int) ((lastTime % (1000 * 60 * 60)) / (1000 * 60));
        int second = (int) (lastTime % (1000 * 60)) / 1000;
        counterView.setText(Utils.twoDigits(minutes) + ":" + Utils.twoDigits(second));
        ViewUtils.show(home.getCheckInButton());

        if (lastTime <= 0) {
            CountDownTimer timer = home.getCountdownTimer();
            if (timer != null) {
                timer.cancel();
            }
            ViewUtils.hide(home.getCheckInButton());
        }
    }

    @Override
    public void onFinish() {
    }

}
