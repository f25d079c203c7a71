// Stand-in for the Play Store's billing service (a host part): bound through the intent that
// IabHelper uses, it answers from the product list that whoever registers it gives. Its buy screen
// answers unpaid (cancelled by the user); only a test's own setPaid call makes it pay.
package host;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public class PlayStoreBilling extends IInAppBillingService.Stub {
    private final Application app;
    private final Map<String, String> prices;
    private boolean paid;
    private String sku;

    private PlayStoreBilling(Application app, Map<String, String> prices) {
        this.app = app;
        this.prices = prices;
    }

    /**
     * Registers the service for the billing bind intent, selling the given products at the given prices.
     */
    public static PlayStoreBilling register(Application app, Map<String, String> prices) {
        PlayStoreBilling billing = new PlayStoreBilling(app, prices);
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "InAppBillingService"), billing);
        return billing;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion == 3 && type.equals("inapp") ? 0 : 3;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        try {
            for (String id : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                if (prices.containsKey(id)) {
                    details.add(new JSONObject().put("productId", id).put("type", type).put("price", prices.get(id)).toString());
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        // 4: the item is not for sale.
        bundle.putInt("RESPONSE_CODE", prices.containsKey(sku) ? 0 : 4);
        this.sku = sku;
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0,
                new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku), PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    /**
     * The buy screen's answer to the activity that started it: the purchase when paid, else
     * cancelled by the user.
     */
    public void answer(Activity activity) throws Exception {
        int requestCode = shadowOf(activity).getLastIntentSenderRequest().requestCode;
        Intent data = new Intent().putExtra("RESPONSE_CODE", paid ? 0 : 1);
        if (paid) {
            data.putExtra("INAPP_PURCHASE_DATA", new JSONObject().put("productId", sku).put("purchaseState", 0).toString());
        }
        java.lang.reflect.Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(activity, requestCode, paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }
}
