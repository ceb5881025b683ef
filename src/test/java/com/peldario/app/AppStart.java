/*
 * Boots the app under Robolectric against local stub servers and follows up to three screens,
 * starting at the launcher activity and going through each activity it starts. It prints the
 * visible text of every screen to standard output. It asserts nothing and passes unless a step
 * throws.
 */
package com.peldario.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldario.stubserver.StubServers;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The README's start command; not a test. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        HttpServer servers = StubServers.startForApp();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; intent != null && screens < 3; screens++) {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Twenty rounds of draining the main looper with 100 ms sleeps give background and
            // network work about two seconds to post results before the screen is printed.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.getWindow().getDecorView());
            intent = shadowOf(activity).getNextStartedActivity();
            // An intent without a component gives no class name for the next pass, so it ends the
            // walk.
            if (intent != null && intent.getComponent() == null) intent = null;
        }
        servers.stop(0);
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so the walk stops there and prints none of its
        // children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
