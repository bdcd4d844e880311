package com.garlarix;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.screens.SplashScreen;

import com.garlarix.controller.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (see README), not a test: runs the app in its host as the phone does and
 * prints each screen's visible text, the splash and the one it settles on.
 */
public class StartApp extends AppTest {

    @Test
    public void run() {
        System.out.println("backend stand-in at " + server.url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(top(activity));
        waitFor(() -> !(top(activity) instanceof SplashScreen));
        print(top(activity));
    }

    private static void print(Fragment screen) {
        StringBuilder text = new StringBuilder();
        collect(screen.getView(), text);
        System.out.println("== " + screen.getClass().getSimpleName() + " ==\n" + text);
    }

    private static void collect(View view, StringBuilder text) {
        if (view == null || !view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
