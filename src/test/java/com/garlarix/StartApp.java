/*
 * Builds MainActivity under Robolectric, hooks a fragment lifecycle callback, then sets the
 * activity up, so that each fragment view created from then on is walked depth first and its
 * visible text is printed under the fragment's class name. The run ends once the inherited
 * top(activity) no longer gives a SplashScreen.
 */
package com.garlarix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.screens.SplashScreen;

import com.garlarix.controller.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (see README), not a test: runs the app in its host as the phone does and
 * prints the visible text of each screen it shows, from the splash to the one it settles on.
 */
public class StartApp extends AppTest {

    @Test
    public void run() {
        System.out.println("backend stand-in at " + server.url());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.get();
        // This is registered before setup(), which creates the first fragments, because
        // registering later would miss the splash. With recursive set to false, the views of child
        // fragments are not printed.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v,
                                                      Bundle savedInstanceState) {
                        StringBuilder text = new StringBuilder();
                        collect(v, text);
                        System.out.println("== " + f.getClass().getSimpleName() + " ==\n"
                                + (text.length() == 0 ? "(no text)\n" : text));
                    }
                }, false);
        controller.setup();
        waitFor(() -> !(top(activity) instanceof SplashScreen));
    }

    /**
     * Appends one line per visible, non-empty TextView, buttons included, in depth-first order. A
     * view that is not VISIBLE hides its whole subtree, even where children are visible.
     */
    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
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
