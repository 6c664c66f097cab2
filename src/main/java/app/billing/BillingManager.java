/*
 * Tracks the "remove_ads" in-app purchase. Play Billing sends purchase updates to
 * onPurchasesUpdated, and BillingSetupListener replays purchases the client already holds. Both
 * paths feed handlePurchase, which records the outcome in the "skuPurchaseId" preference,
 * acknowledges new purchases, shows a dialog for pending ones and then calls removeOrRestoreAds.
 * BillingSetupListener also shares billingClient, productDetails and adsEnabled with this class:
 * it fills productDetails and toggles adsEnabled as the connection succeeds or drops.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.prefs.PrefsStore;

import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evdelio.letsflix.R;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import org.json.JSONObject;

import org.koin.core.KoinComponent;

public final class BillingManager implements PurchasesUpdatedListener, com.android.billingclient.api.AcknowledgePurchaseResponseListener, KoinComponent {
    /**
     * Null until assigned; while it is null, acknowledgement is skipped and the purchase stays
     * unacknowledged.
     */
    public BillingClient billingClient;
    public com.android.billingclient.api.BillingFlowParams productDetails;
    public final Context context;
    public final FirebaseAnalytics analytics;
    public final kotlin.jvm.functions.Function0<Unit> removeOrRestoreAds;
    /**
     * Starts true; BillingSetupListener clears it on a successful connection and sets it again on
     * disconnect.
     */
    public boolean adsEnabled;
    public final Handler mainHandler;

    public BillingManager(Context context, FirebaseAnalytics firebaseAnalytics, kotlin.jvm.functions.Function0<Unit> removeOrRestoreAdsFunction) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(removeOrRestoreAdsFunction, "removeOrRestoreAdsFunction");
        this.context = context;
        this.analytics = firebaseAnalytics;
        this.removeOrRestoreAds = removeOrRestoreAdsFunction;
        this.adsEnabled = true;
        // An async handler on the main looper, so posted work runs on the UI thread without
        // waiting behind synchronous barriers.
        Handler handler = androidx.core.os.HandlerCompat.createAsync(Looper.getMainLooper());
        Intrinsics.checkExpressionValueIsNotNull(handler, "HandlerCompat.createAsync(Looper.getMainLooper())");
        this.mainHandler = handler;
    }

    /**
     * Called once per purchase, and it always ends by invoking removeOrRestoreAds, whichever
     * branch ran.
     */
    public final void handlePurchase(Purchase purchase) {
        boolean isRemoveAds = purchase.getSkus().contains("remove_ads");
        // purchaseState 4 means pending, anything else counts as purchased
        if (isRemoveAds && purchase.getPurchaseState() == 1) {
            SharedPreferences sharedPreferences = PrefsStore.prefs;
            Intrinsics.checkNotNull(sharedPreferences);
            // apply() updates the in-memory preferences at once, so later reads of this key see
            // the new value before the disk write ends.
            sharedPreferences.edit().putString("skuPurchaseId", "remove_ads").apply();
            // An already acknowledged purchase skips both the acknowledgement request and the
            // analytics event.
            if (!purchase.isAcknowledged()) {
                JSONObject jSONObject = json(purchase);
                // The raw JSON's "token" key wins, with "purchaseToken" as the fallback.
                String optString = jSONObject.optString("token", jSONObject.optString("purchaseToken"));
                if (optString == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                com.android.billingclient.api.AcknowledgePurchaseParams acknowledgeParams =
                        com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder().setPurchaseToken(optString).build();
                Intrinsics.checkExpressionValueIsNotNull(acknowledgeParams, "AcknowledgePurchaseParam\u2026ken)\n            .build()");
                BillingClient client = this.billingClient;
                if (client != null) {
                    client.acknowledgePurchase(acknowledgeParams, this);
                }
                // Logged as soon as the request is sent, not when it succeeds, and only when
                // "enableAnalytics" is true; missing preferences count as disabled.
                FirebaseAnalytics firebaseAnalytics = this.analytics;
                if (firebaseAnalytics != null) {
                    Intrinsics.checkParameterIsNotNull(firebaseAnalytics, "$this$purchaseAcknowledged");
                    SharedPreferences analyticsPrefs = PrefsStore.prefs;
                    if (analyticsPrefs != null ? analyticsPrefs.getBoolean("enableAnalytics", false) : false) {
                        firebaseAnalytics.logEvent("purchaseAcknowledged", Bundle.EMPTY);
                    }
                }
            }
        } else if (purchase.getPurchaseState() == 2) {
            FirebaseAnalytics firebaseAnalytics2 = this.analytics;
            if (firebaseAnalytics2 != null) {
                Intrinsics.checkParameterIsNotNull(firebaseAnalytics2, "$this$purchasePending");
                SharedPreferences analyticsPrefs = PrefsStore.prefs;
                if (analyticsPrefs != null ? analyticsPrefs.getBoolean("enableAnalytics", false) : false) {
                    firebaseAnalytics2.logEvent("purchasePending", Bundle.EMPTY);
                }
            }
            // Posted to the main thread because dialogs must be built there; the context has to be
            // one that can show an AlertDialog, such as an Activity.
            this.mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BillingManager.this.context);
                    String string = BillingManager.this.context.getString(R.string.pending_purchase_title);
                    builder.setTitle(string);
                    String string2 = BillingManager.this.context.getString(R.string.pending_purchase_message);
                    builder.setMessage(string2);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setIcon(R.drawable.ic_shopping_cart_black_24dp);
                    builder.show();
                }
            });
        } else {
            // Anything else, such as a purchased item without the remove_ads SKU, records "FALSE".
            SharedPreferences sharedPreferences2 = PrefsStore.prefs;
            Intrinsics.checkNotNull(sharedPreferences2);
            sharedPreferences2.edit().putString("skuPurchaseId", "FALSE").apply();
        }
        this.removeOrRestoreAds.invoke();
    }

    // The purchase as Play Billing sent it (the JSON its getters read).
    private static JSONObject json(Purchase purchase) {
        try {
            return new JSONObject(purchase.getOriginalJson());
        } catch (org.json.JSONException e) {
            // Malformed JSON becomes an unchecked IllegalArgumentException, so callers need no
            // throws clause.
            throw new IllegalArgumentException(e);
        }
    }

    @Override // f.d.a.a.h_2
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        Intrinsics.checkParameterIsNotNull(billingResult, "p0");
        // 0 is BillingResponseCode.OK; cancellations, errors and null or empty lists change
        // nothing, and each listed purchase is handled in order.
        if (billingResult.getResponseCode() == 0 && list != null && (!list.isEmpty())) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        }
    }

    @Override // f.d.a.a.b
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Only asserts that the result is non-null; a failed acknowledgement is neither logged nor
        // retried here.
        Intrinsics.checkParameterIsNotNull(billingResult, "billingResult");
    }

    @Override // r.a.b.f_2
    public org.koin.core.Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
