/*
 * Drives the main screen of categories against the host's recipe server. It checks which rows the
 * grid shows with and without the ad row, what each tile tap opens, how the rate prompt's answers
 * are saved, and what the screen does when the server is gone. Most tests open the screen through
 * openMain, which waits for the grid's adapter before reading rows, because the categories arrive
 * from background work.
 */
package com.dalvevia.jainrecipesenglish;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvevia.jainrecipesenglish.iap.iapvar;
import com.dalvevia.jainrecipesenglish.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {
    MainActivity1 main;
    RecyclerView grid;

    /**
     * Opens a fresh MainActivity1 and polls Host.waitFor, for about five seconds at most, until
     * the adapter is set. If it never comes, waitFor simply returns and the later asserts fail.
     * The final Host.rows call measures and lays out the grid, so that getChildAt finds the tiles
     * before the first click.
     */
    void openMain() throws Exception {
        main = open(MainActivity1.class);
        grid = main.findViewById(R.id.recycler_main);
        Host.waitFor(() -> grid.getAdapter() != null);
        Host.rows(grid);
    }

    /**
     * The cast holds only while the latest dialog Robolectric recorded is an AlertDialog, which
     * these tests need in order to press its buttons.
     */
    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheCategoriesWithAnAdRowUntilTheAdsAreRemoved() throws Exception {
        openMain();
        // With iapvar.ads_v1 false, as AppTest resets it, the ad row comes fifth, after four
        // categories.
        assertEquals(Arrays.asList("Sweets", "Snacks", "Curries", "Breads", "Sponsored", "Drinks"), Host.rows(grid));
        // A new screen is opened after the flag changes, and only that one is checked: it shows
        // the five categories with no ad row.
        iapvar.ads_v1 = true;
        openMain();
        assertEquals(Arrays.asList("Sweets", "Snacks", "Curries", "Breads", "Drinks"), Host.rows(grid));
    }

    @Test
    public void tileTapsOpenTheListThroughAnAdOrAfterTheOffer() throws Exception {
        // Marks the app as already rated before the screen opens, the same state that SalesTest
        // sets before it reaches the offer.
        PrefUtils.saveBoolean("flag_rate", true, RuntimeEnvironment.getApplication());
        openMain();
        // Taps 1, 2, 4, 5 open at once, 3 and 9 after the interstitial closes; 6 is the offer and
        // opens nothing; once the offer is put off, the offer tap (12) opens the list too.
        for (int tap = 1; tap <= 12; tap++) {
            // Always taps the second tile, Snacks, whose id and title the final asserts expect to
            // find in Constant.
            click(grid.getChildAt(1));
            // getNextStartedActivity takes the intent off Robolectric's queue, so a tap that opens
            // nothing gives null rather than an earlier tap's intent.
            Intent opened = shadowOf(main).getNextStartedActivity();
            if (tap == 6) {
                assertNull(opened);
                click(latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
            } else {
                assertEquals("tap " + tap, SelectItem_activity.class.getName(), opened.getComponent().getClassName());
            }
        }
        // The taps leave the chosen category's id and title in Constant's static fields, which
        // RecipesTest also sets before it opens the list screen.
        assertEquals("2", Constant.SUBCATEGORY_ID);
        assertEquals("Snacks", Constant.SUBCATEGORY_TITLE);
    }

    @Test
    public void ratingFromATileSavesItsOutcomeAndHidesTheRateIcons() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        openMain();
        // No stars is a low rating: it offers feedback by e-mail.
        click(grid.getChildAt(0));
        // Two positive answers in turn: the first answers the rating dialog, the second the dialog
        // that the low rating brings up.
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("mailto:feedback@mail.example", shadowOf(main).getNextStartedActivity().getDataString());
        // Giving feedback counts as rated: flag_rate is saved as true. The grid is then laid out
        // again, and the first tile's rate icon must be gone.
        assertTrue(PrefUtils.loadBoolean(app));
        Host.rows(grid);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.iv_rate).getVisibility());

        // Clears every saved preference so that the second part starts unrated, then answers the
        // prompt on a new screen with its negative button.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        openMain();
        click(grid.getChildAt(0));
        click(latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        // The negative answer saves only flag_rate_later, and flag_rate stays at its false
        // default.
        assertTrue(PrefUtils.loadBooleanLater(app));
        assertFalse(PrefUtils.loadBoolean(app));
    }

    @Test
    public void withTheServerDownTheScreenStaysWithoutTilesAndSaysSo() throws Exception {
        // With the server stopped before the screen opens, its requests cannot connect. The test
        // waits for the toast, since the error arrives from background work, and then checks that
        // no adapter was ever set.
        server.stop();
        main = open(MainActivity1.class);
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Server Connection Error", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) main.findViewById(R.id.recycler_main)).getAdapter());
    }
}
