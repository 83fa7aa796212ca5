/*
 * Resolves the app's launcher activity from the package manager rather than naming a class. It
 * builds that activity under Robolectric and prints its view tree depth-first to standard output.
 */
package com.example.appfillip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: `mvn -q test -Dtest=Start` launches the manifest's launcher activity under Robolectric,
 * the app's host here, and prints its screen. Surefire's default run leaves this class out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This returns the activity declared for MAIN and LAUNCHER; with none declared it is null,
        // and the next line fails.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Passing the launch intent lets the activity see the same intent a real launcher would
        // send.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        System.out.println("Launched " + launcher.getSimpleName());
        // android.R.id.content is the frame holding the activity's own layout, so printing starts
        // there.
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        // Views without an id are skipped here because looking up an entry name for NO_ID would
        // throw.
        if (view.getId() != View.NO_ID) line += " @" + view.getResources().getResourceEntryName(view.getId());
        line += view.getVisibility() == View.VISIBLE ? " visible"
                : view.getVisibility() == View.INVISIBLE ? " invisible" : " gone";
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null)
            line += ", slides: " + ((ViewPager) view).getAdapter().getCount();
        if (view instanceof WebView) line += ", loaded: " + shadowOf((WebView) view).getLastLoadedUrl();
        System.out.println(line);
        // Children print after their parent, each level indented two more spaces.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
