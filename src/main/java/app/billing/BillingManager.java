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

import f.d.a.a.c;
import f.d.a.a.g_2;
import f.d.a.a.h_2;

import i.b.c.i_2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import m.n_2;

import org.json.JSONObject;

import r.a.b.f_2;

public final class BillingManager implements h_2, f.d.a.a.b, f_2 {
    public c billingClient;
    public f.d.a.a.f_2 billingFlowParams;
    public final Context context;
    public final FirebaseAnalytics analytics;
    public final m.t.a.a_2<n_2> removeOrRestoreAds;
    public boolean adsEnabled;
    public final Handler mainHandler;

    public BillingManager(Context context, FirebaseAnalytics firebaseAnalytics, m.t.a.a_2<n_2> removeOrRestoreAdsFunction) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(removeOrRestoreAdsFunction, "removeOrRestoreAdsFunction");
        this.context = context;
        this.analytics = firebaseAnalytics;
        this.removeOrRestoreAds = removeOrRestoreAdsFunction;
        this.adsEnabled = true;
        Handler handler = i.i.b.c.n(Looper.getMainLooper());
        Intrinsics.checkExpressionValueIsNotNull(handler, "HandlerCompat.createAsync(Looper.getMainLooper())");
        this.mainHandler = handler;
    }

    public final void handlePurchase(Purchase purchase) {
        boolean isRemoveAds = Intrinsics.areEqual(purchase.c.optString("productId"), "remove_ads");
        // purchaseState 4 means pending, anything else counts as purchased
        if (isRemoveAds && (purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
            SharedPreferences sharedPreferences = PrefsStore.prefs;
            Intrinsics.checkNotNull(sharedPreferences);
            sharedPreferences.edit().putString("skuPurchaseId", "remove_ads").apply();
            if (!purchase.c.optBoolean("acknowledged", true)) {
                JSONObject jSONObject = purchase.c;
                String optString = jSONObject.optString("token", jSONObject.optString("purchaseToken"));
                if (optString == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                f.d.a.a.a_2 acknowledgeParams = new f.d.a.a.a_2();
                acknowledgeParams.a = optString;
                Intrinsics.checkExpressionValueIsNotNull(acknowledgeParams, "AcknowledgePurchaseParam\u2026ken)\n            .build()");
                c client = this.billingClient;
                if (client != null) {
                    client.a(acknowledgeParams, this);
                }
                FirebaseAnalytics firebaseAnalytics = this.analytics;
                if (firebaseAnalytics != null) {
                    Intrinsics.checkParameterIsNotNull(firebaseAnalytics, "$this$purchaseAcknowledged");
                    SharedPreferences analyticsPrefs = PrefsStore.prefs;
                    if (analyticsPrefs != null ? analyticsPrefs.getBoolean("enableAnalytics", false) : false) {
                        firebaseAnalytics.logEvent("purchaseAcknowledged", Bundle.EMPTY);
                    }
                }
            }
        } else if ((purchase.c.optInt("purchaseState", 1) == 4 ? 2 : 1) == 2) {
            FirebaseAnalytics firebaseAnalytics2 = this.analytics;
            if (firebaseAnalytics2 != null) {
                Intrinsics.checkParameterIsNotNull(firebaseAnalytics2, "$this$purchasePending");
                SharedPreferences analyticsPrefs = PrefsStore.prefs;
                if (analyticsPrefs != null ? analyticsPrefs.getBoolean("enableAnalytics", false) : false) {
                    firebaseAnalytics2.logEvent("purchasePending", Bundle.EMPTY);
                }
            }
            this.mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    i_2.a_2 builder = new i_2.a_2(BillingManager.this.context);
                    String string = BillingManager.this.context.getString(R.string.pending_purchase_title);
                    builder.a.e = string;
                    String string2 = BillingManager.this.context.getString(R.string.pending_purchase_message);
                    builder.a.g = string2;
                    builder.b(android.R.string.ok, null);
                    builder.a.c = R.drawable.ic_shopping_cart_black_24dp;
                    builder.c();
                }
            });
        } else {
            SharedPreferences sharedPreferences2 = PrefsStore.prefs;
            Intrinsics.checkNotNull(sharedPreferences2);
            sharedPreferences2.edit().putString("skuPurchaseId", "FALSE").apply();
        }
        this.removeOrRestoreAds.invoke();
    }

    @Override // f.d.a.a.h_2
    public void a(g_2 billingResult, List<Purchase> list) {
        Intrinsics.checkParameterIsNotNull(billingResult, "p0");
        if (billingResult.a == 0 && list != null && (!list.isEmpty())) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        }
    }

    @Override // f.d.a.a.b
    public void b(g_2 billingResult) {
        Intrinsics.checkParameterIsNotNull(billingResult, "billingResult");
    }

    @Override // r.a.b.f_2
    public r.a.b.a_2 getKoin() {
        return k.d.e.h.a_2.A();
    }
}
