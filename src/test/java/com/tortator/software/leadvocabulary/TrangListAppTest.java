/*
 * Tests for the home screen TrangListApp and the screens it opens, most reached through home() so
 * that English is saved and the intro has run first. They cover the app grid, loading an app's
 * word groups on a tap, the hand-off to the intro when the home screen starts on its own, and the
 * double-Back exit. They also cover share and rate, the two buttons that need a network, the sound
 * setting kept in LogFile.txt, and buying ad removal, which disables the buy button.
 */
package com.tortator.software.leadvocabulary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class TrangListAppTest extends LauncherTest {
    @Test
    public void gridShowsOneCellPerApp() throws Exception {
        GridView grid = home().findViewById(R.id.gridview);
        // Three apps; cell 1 shows the second app's Name.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Travel words", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());
    }

    @Test
    public void tappingAnAppLoadsItsWordGroups() throws Exception {
        TrangListApp home = home();
        GridView grid = home.findViewById(R.id.gridview);
        // Tapping cell 0 sets Globals.App to the first app and opens its word-group screen.
        grid.performItemClick(null, 0, 0);
        assertEquals("tuvungcoban", globals.App.Code);
        ListView groups = next(TrangNhomTuVungNew.class).findViewById(R.id.listNhomTu);
        assertEquals(3, groups.getAdapter().getCount());
        // ArrayAdapter items are the name strings themselves, so getItem returns Numbers directly.
        assertEquals("Numbers", groups.getAdapter().getItem(1));

        // The third app's word-group list loads but is empty, and with no groups no screen is
        // started.
        grid.performItemClick(null, 2, 2);
        assertEquals("nguphap", globals.App.Code);
        assertTrue(globals.App.ListNhomTu.isEmpty());
        assertNull(shadowOf(globals).getNextStartedActivity());
    }

    @Test
    public void withoutTheIntroTheHomeScreenStartsIt() {
        // Started without the intro having run, the home screen hands off to TrangGioiThieuMoi.
        Robolectric.buildActivity(TrangListApp.class).setup();
        next(TrangGioiThieuMoi.class);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        TrangListApp home = home();
        home.onBackPressed();
        // The first Back only warns.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Advancing the main looper by 2000 ms ends the window, so the next Back counts as a first
        // press again and shows a second toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        home.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
        // No time passes before this press, so it falls inside the window and finishes the screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void shareAndRateFromTheHomeScreen() throws Exception {
        final TrangListApp home = home();
        assertShare(() -> home.findViewById(R.id.imgbntShare).performClick());
        assertRate(() -> home.findViewById(R.id.imgbntRate).performClick());
    }

    /** The button opens the screen while a network is up, and only toasts while none is. */
    private void assertNeedsTheNetwork(int button, Class<? extends Activity> screen) throws Exception {
        TrangListApp home = home();
        home.findViewById(button).performClick();
        // While the default network is up, the click opens the screen; next() also takes that
        // intent off the queue.
        next(screen);
        ConnectivityManager cm = (ConnectivityManager) globals.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.findViewById(button).performClick();
        assertEquals("Must connect to the network to change the language!", ShadowToast.getTextOfLatestToast());
        // null confirms that the second click started no screen.
        assertNull(shadowOf(globals).getNextStartedActivity());
    }

    @Test
    public void languageButtonNeedsTheNetwork() throws Exception {
        assertNeedsTheNetwork(R.id.bntChonNgonNgu, TrangNgonNguMoi.class);
    }

    @Test
    public void chatButtonNeedsTheNetwork() throws Exception {
        // The button with id bntBackHome is the one that opens TrangChuChatRoom.
        assertNeedsTheNetwork(R.id.bntBackHome, TrangChuChatRoom.class);
    }

    @Test
    public void settingsAreSavedInLogFile() throws Exception {
        TrangListApp home = home();
        home.findViewById(R.id.imgSetting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CheckBox sound = dialog.findViewById(R.id.checkAmThanh);
        // The box starts ticked because AmThanh defaults to true.
        assertTrue(sound.isChecked());
        sound.setChecked(false);
        dialog.findViewById(R.id.bntSave).performClick();
        assertFalse(dialog.isShowing());
        // Parsing the file back through the JSON constructor checks the saved value, not only the
        // dialog.
        assertFalse(new LogSetting(read("LogFile.txt")).AmThanh);

        home.findViewById(R.id.imgSetting).performClick();
        CheckBox again = ShadowDialog.getLatestDialog().findViewById(R.id.checkAmThanh);
        // A new dialog shows the saved false, so the choice outlived the first dialog.
        assertFalse(again.isChecked());
    }

    @Test
    public void buyingRemovesTheBuyButton() throws Exception {
        home().findViewById(R.id.imageButtonMuaQuangCao).performClick();
        TrangMuaQuangCao mua = next(TrangMuaQuangCao.class);
        mua.findViewById(R.id.bntMua).performClick();
        // Tapping Buy alone does not set the flag; only the purchased callback does.
        assertFalse(globals.MuaQuangCao);

        // The test calls the billing callback directly, standing in for the store's report.
        mua.onProductPurchased("com.tortator.leadvocabulary.xoaquangcao", null);
        assertTrue(globals.MuaQuangCao);
        assertTrue(mua.isFinishing());
        TrangListApp again = Robolectric.buildActivity(TrangListApp.class).setup().get();
        // A newly built home screen reads the flag from Globals and disables its buy button.
        assertFalse(again.findViewById(R.id.imageButtonMuaQuangCao).isEnabled());
    }
}
