/*
 * Touch listener that runs its callback when two ACTION_DOWN events arrive less than 500 ms apart.
 * Other actions are ignored but still consumed, because onTouch returns true for every event.
 */
package app.settings;

import android.view.MotionEvent;
import android.view.View;

/**
 * 双击检测
 */
public class DoubleTapDetector implements View.OnTouchListener {

    /**
     * Between events this is 0 or 1; it reaches 2 only briefly inside onTouch before being reset.
     */
    public int tapCount = 0;
    public long firstTapTime = 0;
    public long secondTapTime = 0;
    public DoubleTapListener listener;

    public DoubleTapDetector(DoubleTapListener listener) {
        this.listener = listener;
    }

    public interface DoubleTapListener {
        /**
         * 双击回调
         */
        void onDoubleTap();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tapCount += 1;
                if (1 == tapCount) {
                    firstTapTime = System.currentTimeMillis();
                } else if (2 == tapCount) {
                    secondTapTime = System.currentTimeMillis();
                    // Example: downs at 1,000 and 1,300 ms give 300 < 500, so the callback runs
                    // and counting restarts from zero.
                    if (secondTapTime - firstTapTime < 500) { // 判断是否为双击事件
                        if (listener != null) {
                            listener.onDoubleTap();
                        }
                        tapCount = 0;
                        firstTapTime = 0;
                    } else {
                        // Too slow: the second down becomes the first of a new pair. For example,
                        // downs at 1,000, 1,800 and 2,100 fire on the third.
                        firstTapTime = secondTapTime;
                        tapCount = 1;
                    }
                    secondTapTime = 0;
                }
                break;
        }

        // Consuming every event means the view's own click handling does not run for these views.
        return true;
    }
}
