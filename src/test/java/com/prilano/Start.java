package com.prilano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.ilovelibrary.v3.patch1.lampangvc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): runs the manifest's launcher under Robolectric with the server's stand-in up,
 * follows its hand-over and prints the URL that the web home shows. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when the manifest declares no launcher, and run
        // would then fail.
        Activity launcher = run(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // This is the intent the launcher started during setup. It is null if the launcher started
        // nothing.
        Activity web = run(shadowOf(launcher).getNextStartedActivity());
        System.out.println("web home shows: " + shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    private static Activity run(Intent intent) throws ClassNotFoundException {
        // The screen class comes from the intent's component, so only explicit intents can be run.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
