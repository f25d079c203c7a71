/*
 * Wraps the Play Store billing service. startSetup must finish successfully before the inventory
 * query can run. A purchase made before setup is reported to its listener as not set up. A
 * purchase is split across two calls: launchPurchaseFlow starts the buy screen, and the activity
 * must pass its result to handleActivityResult. The mAsyncInProgress flag, set by flagStartAsync,
 * spans that gap. mService, mRequestCode and mPurchaseListener are shared between the calls. The
 * inventory query runs on its own thread and posts its listener back to the main thread.
 */
package com.dalvevia.jainrecipesenglish.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Speaks version 3 of the Play Store's in-app billing service: binds to it, queries the details of
 * products and runs the purchase flow. One asynchronous operation runs at a time.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    /**
     * The negative codes are the helper's own, kept apart from the service's codes such as 0 and
     * 3.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_NOT_SET_UP = -1010;
    /**
     * The product type sent with every service call; subscriptions are never queried.
     */
    static final String ITEM_TYPE_INAPP = "inapp";

    private final Context mContext;
    /**
     * Null until the service connects, and set back to null when it disconnects.
     */
    private IInAppBillingService mService;
    /**
     * Set only when isBillingSupported answers OK; nothing clears it.
     */
    private boolean mSetupDone;
    // Cleared by the inventory query's own thread, so it is read and written across threads.
    private volatile boolean mAsyncInProgress;
    /**
     * Remembered from launchPurchaseFlow so that handleActivityResult can match the returning
     * result and find its listener.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /**
     * The key would check the signatures of purchases; this helper checks none.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
        // Keeping the application context means the helper holds no reference to the activity that
        // built it.
        mContext = ctx.getApplicationContext();
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                IabResult result;
                try {
                    // Asks whether API version 3 supports in-app products for this package; a null
                    // binder counts as unavailable.
                    if (mService == null || mService.isBillingSupported(3, mContext.getPackageName(), ITEM_TYPE_INAPP)
                            != BILLING_RESPONSE_RESULT_OK) {
                        result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "In-app billing v3 is not available.");
                    } else {
                        mSetupDone = true;
                        result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
                    }
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
                }
                // ServiceConnection callbacks arrive on the main thread, so the setup listener
                // runs there.
                listener.onIabSetupFinished(result);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Fixing the package means only the Play Store app can take this bind.
        serviceIntent.setPackage("com.android.vending");
        if (!mContext.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
            // When binding is refused, the listener is told at once, on the caller's thread.
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    /**
     * Queries the details of the given in-app products off the main thread and reports them on it.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreItemSkus,
                                    List<String> moreSubsSkus, final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        if (!mSetupDone) {
            // A missing setup throws here, whereas launchPurchaseFlow reports it through its
            // listener.
            throw new IllegalStateException("IAB helper is not set up. Can't perform queryInventory.");
        }
        // Throws before the thread starts if another operation holds the flag.
        flagStartAsync("queryInventory");
        // Created on the caller's thread but bound to the main looper, so the listener runs on the
        // main thread whichever thread called.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inv = new Inventory();
                IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                try {
                    // With querySkuDetails false or no product list, the inventory comes back
                    // empty with a success result.
                    if (querySkuDetails && moreItemSkus != null) {
                        Bundle skus = new Bundle();
                        skus.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(moreItemSkus));
                        Bundle details = mService.getSkuDetails(3, mContext.getPackageName(), ITEM_TYPE_INAPP, skus);
                        int response = details.getInt("RESPONSE_CODE");
                        if (response != BILLING_RESPONSE_RESULT_OK) {
                            result = new IabResult(response, "Error querying product details.");
                        } else {
                            // Each entry is one product's JSON; a later entry with the same
                            // product id replaces the earlier one in the map.
                            for (String json : details.getStringArrayList("DETAILS_LIST")) {
                                SkuDetails sku = new SkuDetails(json);
                                inv.mSkuMap.put(sku.getSku(), sku);
                            }
                        }
                    }
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while querying products.");
                } catch (JSONException e) {
                    // Products parsed before the bad entry stay in the inventory, even though the
                    // result is a failure.
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse product details.");
                }
                // Cleared before the post, so the listener can start another operation straight
                // away.
                mAsyncInProgress = false;
                final IabResult finalResult = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult, inv);
                    }
                });
            }
        }).start();
    }

    /**
     * Starts the Play Store's buy screen for the product; its result comes back through
     * handleActivityResult with the same request code.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
                                   String extraData) throws IabAsyncInProgressException {
        if (!mSetupDone) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_NOT_SET_UP, "Billing is not set up."), null);
            // Returns without touching the flag, so a later call can still run.
            return;
        }
        // On success the flag stays set until handleActivityResult runs. If the activity never
        // forwards its result there, every later operation throws.
        flagStartAsync("launchPurchaseFlow");
        IabResult failure;
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            if (response == BILLING_RESPONSE_RESULT_OK) {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                // Saved before the buy screen starts, so that handleActivityResult can match the
                // request code when the result arrives.
                mRequestCode = requestCode;
                mPurchaseListener = listener;
                act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                return;
            }
            failure = new IabResult(response, "Unable to buy item.");
        } catch (IntentSender.SendIntentException e) {
            failure = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
        } catch (RemoteException e) {
            failure = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while launching purchase flow.");
        }
        // Any failure clears the flag, so another attempt can start.
        mAsyncInProgress = false;
        listener.onIabPurchaseFinished(failure, null);
    }

    /**
     * Hands the buy screen's result to the purchase listener. False for any other request code.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // False means the result is not a purchase result; the caller should handle it itself.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        mAsyncInProgress = false;
        String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        IabResult result;
        Purchase purchase = null;
        if (resultCode != Activity.RESULT_OK) {
            // A canceled result counts as user cancellation, whatever extras it carries.
            result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
        } else if (purchaseData == null || data.getIntExtra("RESPONSE_CODE", IABHELPER_BAD_RESPONSE) != BILLING_RESPONSE_RESULT_OK) {
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Problem purchasing item.");
        } else {
            try {
                purchase = new Purchase(purchaseData);
                result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success.");
            } catch (JSONException e) {
                result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
            }
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before the call, so a second result with the same code returns false, and the
        // listener may start a new purchase.
        mPurchaseListener = null;
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /**
     * Synchronized, so two threads cannot both see the flag clear and both start an operation.
     */
    private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation is in progress.");
        }
        mAsyncInProgress = true;
    }
}
