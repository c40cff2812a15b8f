/*
 * Base for Robolectric tests that drive the app through its screens. Each test starts from the
 * intro activity, clicks widgets, and checks the next activity that the shadow application
 * recorded. next() takes that recorded intent and builds the target activity from it, so calls
 * must follow the clicks in the order the screens were started. home() saves English and clicks
 * Start to reach the home screen. The rate and share helpers check the intents a given click
 * sends. write and read work in the app's private files folder.
 */
package com.tortator.software.leadvocabulary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Starts the app from its launcher screen and follows the screens that it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LauncherTest {
    protected Globals globals;

    @Before
    public void setUpGlobals() {
        // The cast succeeds only when the Robolectric application is a Globals, which every helper
        // here relies on.
        globals = (Globals) RuntimeEnvironment.getApplication();
    }

    protected TrangGioiThieuMoi intro() {
        return Robolectric.buildActivity(TrangGioiThieuMoi.class).setup().get();
    }

    /** Opens the screen that was started last, which must be of the given class. */
    protected <T extends Activity> T next(Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken once; if nothing was started it is null and getComponent throws.
        Intent intent = shadowOf(globals).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The home screen, reached from the intro by Start with English saved. */
    protected TrangListApp home() throws IOException {
        // With a saved language code, Start skips the picker and goes straight home.
        write("ngonngu.txt", "en");
        intro().findViewById(R.id.bntStart).performClick();
        return next(TrangListApp.class);
    }

    /** Rate opens the store app's page, or the web page when nothing handles market:. */
    protected void assertRate(Runnable rate) {
        String pkg = globals.getPackageName();
        rate.run();
        // With checkActivities off by default, startActivity is recorded even though nothing
        // resolves market:, so the first click sends the store URI.
        assertEquals(Uri.parse("market://details?id=" + pkg), shadowOf(globals).getNextStartedActivity().getData());

        Uri https = Uri.parse("https://play.google.com/store/apps/details?id=" + pkg);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(globals.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, https), browser);
        // Now only the https intent resolves, to the fake browser registered above, and unresolved
        // starts throw; the market: start fails, so the second click falls back to the web page.
        shadowOf(globals).checkActivities(true);
        rate.run();
        assertEquals(https, shadowOf(globals).getNextStartedActivity().getData());
    }

    protected void assertShare(Runnable share) {
        share.run();
        Intent chooser = shadowOf(globals).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Lead Vocabulary", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the failure message, so a failed check shows what was sent.
        assertTrue(text, text.contains("English") && text.contains(globals.getString(R.string.link_app)));
    }

    protected void write(String file, String text) throws IOException {
        // getFilesDir is where openFileOutput puts files, so the app reads this as if it had saved
        // it itself.
        Files.write(new File(globals.getFilesDir(), file).toPath(), text.getBytes());
    }

    protected String read(String file) throws IOException {
        return new String(Files.readAllBytes(new File(globals.getFilesDir(), file).toPath()));
    }
}
