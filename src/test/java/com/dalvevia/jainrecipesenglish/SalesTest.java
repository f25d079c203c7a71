/*
 * Covers the offer screen that sells ad removal, with the host's billing service answering. It
 * checks the price shown on the buy button, the path from the main screen's offer through a
 * refused and then a paid purchase, and which activity results IabHelper accepts. After each buy
 * tap, the billing service's answer is delivered by hand through Host.billing.answer.
 */
package com.dalvevia.jainrecipesenglish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalvevia.jainrecipesenglish.iap.iapvar;
import com.dalvevia.jainrecipesenglish.util.IabHelper;
import com.dalvevia.jainrecipesenglish.util.IabResult;
import com.dalvevia.jainrecipesenglish.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SalesTest extends AppTest {

    /**
     * The intent may be null. The helper waits until the button text contains "just", which the
     * priced text holds, as the first test shows.
     */
    static SalesActivity sales(Intent intent) throws Exception {
        SalesActivity sales = Robolectric.buildActivity(SalesActivity.class, intent).setup().get();
        Host.waitFor(() -> buyText(sales).contains("just"));
        return sales;
    }

    static String buyText(Activity sales) {
        return ((TextView) sales.findViewById(R.id.tv_buy)).getText().toString();
    }

    @Test
    public void buyButtonShowsThePriceOrKeepsItsTextWithoutBilling() throws Exception {
        assertEquals("Remove ads in just $0.99", buyText(sales(null)));
        // With the billing bind action made unbindable, the screen is opened through open rather
        // than sales, because the priced text never comes. The button keeps its plain text, and a
        // tap on it must not close the screen.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        SalesActivity without = open(SalesActivity.class);
        assertEquals("Remove ads", buyText(without));
        click(without.findViewById(R.id.ll_buy));
        assertFalse(without.isFinishing());
    }

    @Test
    public void purchaseFromTheOfferRemovesTheAdsOnlyOncePaid() throws Exception {
        // Marked as rated so that, as in MainScreenTest, the sixth tap on the same tile brings up
        // the offer.
        PrefUtils.saveBoolean("flag_rate", true, RuntimeEnvironment.getApplication());
        MainActivity1 main = open(MainActivity1.class);
        RecyclerView grid = main.findViewById(R.id.recycler_main);
        Host.waitFor(() -> grid.getAdapter() != null);
        Host.rows(grid);
        for (int tap = 1; tap <= 6; tap++) {
            click(grid.getChildAt(1));
        }
        // The positive button takes the offer, which starts SalesActivity for a result. The same
        // intent is used to open it here.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent offer = shadowOf(main).getNextStartedActivityForResult().intent;
        SalesActivity sales = sales(offer);

        click(sales.findViewById(R.id.ll_buy));
        // Billing answers unpaid by default, so after the first buy the ads stay and the screen
        // stays open.
        Host.billing.answer(sales);
        assertFalse(iapvar.ads_v1);
        assertFalse(sales.isFinishing());

        // After setPaid, the same tap is answered with a purchase of the requested product. ads_v1
        // turns true and the screen finishes with RESULT_OK.
        Host.billing.setPaid(true);
        click(sales.findViewById(R.id.ll_buy));
        Host.billing.answer(sales);
        assertTrue(iapvar.ads_v1);
        assertTrue(sales.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sales).getResultCode());

        // Robolectric does not hand results back by itself. receiveResult delivers this one to the
        // main screen, which must then drop the ad row and leave five tiles.
        shadowOf(main).receiveResult(offer, Activity.RESULT_OK, new Intent());
        Host.waitFor(() -> !Host.rows(grid).contains("Sponsored"));
        assertEquals(5, Host.rows(grid).size());
    }

    @Test
    public void helperReportsAPurchaseOnlyForItsOwnRequestAndWithItsData() throws Exception {
        IabHelper helper = new IabHelper(RuntimeEnvironment.getApplication(), "key");
        List<IabResult> results = new ArrayList<>();
        helper.startSetup(results::add);
        // The looper is idled so that the setup callback has run before its result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.get(0).isSuccess());
        Activity screen = open(SalesActivity.class);
        // An unknown product fails at once, because the billing service answers response 4 for any
        // product it has no price for.
        helper.launchPurchaseFlow(screen, "not.for.sale", 5, (result, purchase) -> results.add(result), "");
        assertTrue(results.get(1).isFailure());
        helper.launchPurchaseFlow(screen, Host.PRODUCT, 5, (result, purchase) -> results.add(result), "");
        // Request code 6 is not the 5 the flow started with, so the helper declines it. Code 5 is
        // taken, but with response 0 and no purchase data, the third result is a failure.
        assertFalse(helper.handleActivityResult(6, Activity.RESULT_OK, new Intent()));
        assertTrue(helper.handleActivityResult(5, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)));
        assertTrue(results.get(2).isFailure());
    }
}
