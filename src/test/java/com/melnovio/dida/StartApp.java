/*
 * Boots the app from SplashActivity and, for at most five screens, builds each next screen from
 * the intent the current one started, confirming the terms and clicking any skip button until
 * MainActivity appears. It then waits for the game list request, lays the window out at phone size
 * and prints the screen's class name and the text of every visible TextView, depth first.
 */
package com.melnovio.dida;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnovio.dida.dialog.ServiceDialog;
import com.melnovio.dida.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README), not a test: boots the app from its launcher against the replacement
 * server, as a user on a first run does (terms agreed, guide skipped), with one game of the server's
 * catalogue installed; prints the texts of the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        install("android", "Android", ApplicationInfo.FLAG_SYSTEM);
        install("com.example.starsea", "星海远征", 0);
        shadowOf(app).grantPermissions("com.android.permission.GET_INSTALLED_APPS");
        // On a first start the splash shows the terms dialog, and confirming it lets the launch
        // continue.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((ServiceDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.confirm_tv).performClick();
        // Five hops are the limit, so an unexpected chain of screens cannot loop forever.
        for (int i = 0; i < 5; i++) {
            // The lambda needs an effectively final copy of the current screen.
            final Activity current = screen;
            Intent next = waitFor(() -> shadowOf(current).getNextStartedActivity());
            // The next screen's class is resolved by name from the started intent's component.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            if (screen instanceof MainActivity) {
                break;
            }
            // The first-run guide has a skip button; screens without one are passed through as
            // they are.
            View skip = screen.findViewById(R.id.tv_jump);
            if (skip != null) {
                skip.performClick();
            }
        }
        waitFor(() -> !server.requests("games/ownerGameList").isEmpty());
        // Real time for the response to the game list request to be handled off the main thread
        // before printing.
        Thread.sleep(500);
        waitFor(() -> true);
        View root = screen.getWindow().getDecorView();
        // Exact specs give the decor view a phone-sized window, so isShown and the layout match a
        // real screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped entirely.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
