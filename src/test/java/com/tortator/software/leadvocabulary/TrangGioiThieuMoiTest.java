/*
 * Tests for the intro screen. Opening it sets the shared Globals flags and ad unit ids and loads
 * three languages. Start opens the language picker when ngonngu.txt is absent and the home screen
 * when it exists. A picked language is saved and reused on the next start. Rate, share and billing
 * errors behave as the home screen's do.
 */
package com.tortator.software.leadvocabulary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TrangGioiThieuMoiTest extends LauncherTest {
    @Test
    public void introOpens() {
        TrangGioiThieuMoi intro = intro();
        assertFalse(intro.getSupportActionBar().isShowing());
        assertTrue(globals.CheckMoApp);
        assertFalse(globals.MuaQuangCao);
        // Index 1 is English, the same row the picker test taps below.
        assertEquals(3, intro.ListNgonNgu.size());
        assertEquals("English", intro.ListNgonNgu.get(1).name);
        assertEquals(intro.getString(R.string.banner_ad_unit_id), globals.codeAdsBanner);
        assertEquals(intro.getString(R.string.full_ad_unit_id), globals.codeAdsFullscreen);
    }

    @Test
    public void startFollowsTheSavedLanguage() throws Exception {
        // A fresh test has no ngonngu.txt yet, so Start opens the picker.
        intro().findViewById(R.id.bntStart).performClick();
        next(TrangNgonNguMoi.class);

        write("ngonngu.txt", "es");
        intro().findViewById(R.id.bntStart).performClick();
        // A known code fills Globals.ngonNgu with the matching language.
        assertEquals("Español", globals.ngonNgu.name);
        next(TrangListApp.class);

        // An unknown code still goes home but leaves Globals.ngonNgu null.
        write("ngonngu.txt", "xx");
        intro().findViewById(R.id.bntStart).performClick();
        assertNull(globals.ngonNgu);
        next(TrangListApp.class);
    }

    @Test
    public void pickedLanguageIsSavedAndSkipsTheLanguageScreenNextTime() throws Exception {
        intro().findViewById(R.id.bntStart).performClick();
        ListView languages = next(TrangNgonNguMoi.class).findViewById(R.id.listNgonNgu);
        // Tapping row 1, English, must write its code en to the file.
        languages.performItemClick(null, 1, 1);
        assertEquals("en", read("ngonngu.txt"));
        next(TrangListApp.class);

        // The same intro run again now finds the saved file and goes home with English loaded.
        intro().findViewById(R.id.bntStart).performClick();
        next(TrangListApp.class);
        assertEquals("en", globals.ngonNgu.code);
    }

    @Test
    public void rateOpensTheStorePage() {
        final TrangGioiThieuMoi intro = intro();
        assertRate(() -> intro.findViewById(R.id.bntRate).performClick());
    }

    @Test
    public void shareOpensAChooser() {
        final TrangGioiThieuMoi intro = intro();
        assertShare(() -> intro.findViewById(R.id.bntShare).performClick());
    }

    @Test
    public void noStoreMeansUnpaidAndBillingErrorsToast() {
        TrangGioiThieuMoi intro = intro();
        // The test expects the purchase check to report not bought here, and a billing error to
        // show the fixed toast text.
        assertFalse(intro.MuaQuangCao());
        intro.onBillingError(1, null);
        assertEquals("Up! something wong!", ShadowToast.getTextOfLatestToast());
    }
}
