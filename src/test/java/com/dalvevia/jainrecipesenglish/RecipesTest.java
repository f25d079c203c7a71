/*
 * Covers the recipe list, details and favourites screens against the host's recipe server and the
 * app's favourites database. Each helper sets the matching Constant field before it opens its
 * screen, and recipes and details also wait for the background loading to finish. The tests check
 * the rows shown, what a tap opens, the heart adding and removing a database row, sharing through
 * a chooser, which banner each ad status picks, and the empty and failing cases.
 */
package com.dalvevia.jainrecipesenglish;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevia.jainrecipesenglish.favorite.DatabaseHandler;
import com.dalvevia.jainrecipesenglish.favorite.Pojo;
import com.dalvevia.jainrecipesenglish.iap.iapvar;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecipesTest extends AppTest {

    /**
     * Opens the list screen for a category and waits until its adapter is set. The returned list
     * has not been laid out yet, so callers read its rows through Host.rows, which measures and
     * lays it out first.
     */
    static RecyclerView recipes(String categoryId) throws Exception {
        Constant.SUBCATEGORY_ID = categoryId;
        RecyclerView list = open(SelectItem_activity.class).findViewById(R.id.selectitem_recycler);
        Host.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Takes a non-empty title as the sign that the recipe arrived. For an id the server lacks,
     * this never happens, so that test opens the screen directly instead.
     */
    static Details_Activity details(String recipeId) throws Exception {
        Constant.RECIPELIST_ID = recipeId;
        Details_Activity details = open(Details_Activity.class);
        Host.waitFor(() -> text(details, R.id.title).length() > 0);
        return details;
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The activity overload looks views up through the window's decor view, so both overloads
     * share one lookup.
     */
    static String text(Details_Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Works for any list screen: it reads the started intent from the activity behind the list's
     * context, which must therefore be an Activity. The tapped row's recipe id must be left in
     * Constant.RECIPELIST_ID.
     */
    static void assertOpensDetailsOf(String recipeId, RecyclerView list, int row) {
        click(list.getChildAt(row));
        Intent opened = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        assertEquals(Details_Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(recipeId, Constant.RECIPELIST_ID);
    }

    @Test
    public void listShowsTheCategorysRecipesAndOpensOne() throws Exception {
        RecyclerView list = recipes("1");
        // Category 1 gives five recipes with the ad row fifth. Row 1 is Besan Ladoo, whose tap
        // must open recipe 102.
        assertEquals(Arrays.asList("Rice Kheer", "Besan Ladoo", "Coconut Barfi", "Shrikhand", "Sponsored", "Sheera"),
                Host.rows(list));
        assertOpensDetailsOf("102", list, 1);
        // The back view is found through the list's parent, and tapping it must finish the list
        // screen.
        click(((View) list.getParent()).findViewById(R.id.back));
        assertTrue(((android.app.Activity) list.getContext()).isFinishing());
    }

    @Test
    public void detailsShowTheRecipeAndTheHeartAddsAndRemovesIt() throws Exception {
        Details_Activity details = details("101");
        assertEquals("Rice Kheer", text(details, R.id.title));
        assertEquals("Rice, milk, sugar, cardamom", text(details, R.id.detail_first));
        assertTrue(text(details, R.id.detail_sec).startsWith("Boil the milk"));
        ImageView heart = details.findViewById(R.id.fevorite);
        // A second handle on the app's favourites database, used to see what the heart wrote.
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // The first tap saves the recipe and turns the heart to ic_unlike. The second tap deletes
        // it and turns the heart back to ic_like, leaving the table empty.
        click(heart);
        assertEquals(R.drawable.ic_unlike, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("Rice Kheer", db.getFavRow("101").get(0).getName());
        click(heart);
        assertEquals(R.drawable.ic_like, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(0, db.getAllData().size());
    }

    @Test
    public void aRecipeTheServerDoesNotHaveLeavesTheDetailsEmptyAndTheHeartSavesNothing() throws Exception {
        // This id is one the server's data should not hold, so the title never fills. The test
        // waits instead for the latest dialog to stop showing.
        Constant.RECIPELIST_ID = "999";
        Details_Activity details = open(Details_Activity.class);
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(details, R.id.title));
        // A tap on the heart with no recipe loaded must leave the favourites table empty.
        click(details.findViewById(R.id.fevorite));
        assertEquals(0, new DatabaseHandler(RuntimeEnvironment.getApplication()).getAllData().size());
    }

    @Test
    public void favouritesListShowsWhatWasSavedOrThatThereIsNone() throws Exception {
        // With no favourites saved, text_show is visible. A second screen is opened after the four
        // rows are added.
        assertEquals(View.VISIBLE, open(Favourite_Activity.class).findViewById(R.id.text_show).getVisibility());
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        for (String id : new String[]{"101", "102", "103", "104"}) {
            db.AddtoFavorite(new Pojo("Recipe " + id, id + ".png", id, "recipe_name"));
        }
        RecyclerView list = open(Favourite_Activity.class).findViewById(R.id.recycler_fev);
        // The rows are read right after opening, without Host.waitFor. The four saved rows come
        // out in insert order, with the ad row after them.
        assertEquals(Arrays.asList("Recipe 101", "Recipe 102", "Recipe 103", "Recipe 104", "Sponsored"), Host.rows(list));
        // Row 2 is Recipe 103, so its tap must leave 103 in Constant.
        assertOpensDetailsOf("103", list, 2);
    }

    @Test
    public void shareSendsTheRecipeAndItsImageThroughAChooser() throws Exception {
        // Grants storage write permission before the share, which stores the recipe image through
        // the media provider that Host.start registers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Details_Activity details = details("101");
        click(details.findViewById(R.id.share));
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT. Its text must carry the recipe title,
        // and its stream extra a Uri for the image.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Title: Rice Kheer"));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void bannerFollowsTheAdStatusAndNoAdShowsOnceTheAdsAreRemoved() throws Exception {
        Constant.BannerAdunitID = "banner";
        Constant.fbBannerAdunitID = "facebook";
        Class<?>[] banners = {Banner.class, com.google.android.gms.ads.AdView.class, com.facebook.ads.AdView.class};
        // Statuses 1 to 3 map in order onto the three classes in banners. Status 2, for example,
        // must put banners[1] as the first child of the banner layout.
        for (int status = 1; status <= 3; status++) {
            Constant.bannerAdStatus = status;
            LinearLayout banner = open(SelectItem_activity.class).findViewById(R.id.layout_banner_ad);
            assertEquals(banners[status - 1], banner.getChildAt(0).getClass());
        }
        // Once ads are removed, the banner layout is hidden and the ad row is gone, leaving
        // category 1's five recipes.
        iapvar.ads_v1 = true;
        RecyclerView list = recipes("1");
        View banner = ((View) list.getParent()).findViewById(R.id.layout_banner_ad);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(Arrays.asList("Rice Kheer", "Besan Ladoo", "Coconut Barfi", "Shrikhand", "Sheera"), Host.rows(list));
    }

    @Test
    public void unknownCategoryOrAServerThatDoesNotAnswerLeavesTheListEmpty() throws Exception {
        // An unknown category gets an adapter with no items. With the server down, by contrast, no
        // adapter is set and a toast reports the error.
        assertEquals(0, recipes("99").getAdapter().getItemCount());
        server.stop();
        // Set by hand because this screen is opened without the recipes helper.
        Constant.SUBCATEGORY_ID = "1";
        SelectItem_activity list = open(SelectItem_activity.class);
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Server Connection Error", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) list.findViewById(R.id.selectitem_recycler)).getAdapter());
    }
}
