/*
 * Reacts when the Play Billing connection attempt finishes. On success it clears adsEnabled, asks
 * for the "remove_ads" in-app SKU details to build the purchase flow parameters stored in
 * productDetails, and replays the purchases the client already knows through handlePurchase so
 * that an earlier purchase is applied again. The SKU query answers asynchronously, while the
 * purchase replay runs synchronously in the same call, so replayed purchases may be handled before
 * productDetails exists. A disconnect only sets adsEnabled back to true; no reconnect is started
 * here.
 */
package app.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BillingSetupListener implements BillingClientStateListener {
    public final BillingManager manager;

    public BillingSetupListener(BillingManager billingManager) {
        this.manager = billingManager;
    }

    @Override // f.d.a.a.e
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkParameterIsNotNull(billingResult, "billingResult");
        // 0 is BillingResponseCode.OK; any other setup result leaves everything as it was.
        if (billingResult.getResponseCode() == 0) {
            this.manager.adsEnabled = false;
            List skuList = java.util.Collections.singletonList("remove_ads");
            ArrayList arrayList = new ArrayList(skuList);
            BillingClient client = this.manager.billingClient;
            if (client != null) {
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setType("inapp");
                params.setSkusList(arrayList);
                client.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override // f.d.a.a.j_2
                    public final void onSkuDetailsResponse(BillingResult billingResult2, List<SkuDetails> list) {
                        Intrinsics.checkParameterIsNotNull(billingResult2, "billingResult2");
                        // A failed or empty answer returns early and leaves productDetails
                        // untouched.
                        if (billingResult2.getResponseCode() != 0 || list == null || list.isEmpty()) {
                            return;
                        }
                        BillingManager billingManager = BillingSetupListener.this.manager;
                        // Only the first returned SKU is used, even if the query answered with
                        // more.
                        SkuDetails skuDetails = list.get(0);
                        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
                        skuDetailsList.add(skuDetails);
                        // These checks repeat the builder's own rules for the list: it must be
                        // non-empty with no null entries, and several SKUs must share a type and
                        // the value zzc() returns, unless either side is "play_pass_subs".
                        if (skuDetailsList.isEmpty()) {
                            throw new IllegalArgumentException("SkuDetails must be provided.");
                        }
                        int size = skuDetailsList.size();
                        for (int i = 0; i < size; i++) {
                            if (skuDetailsList.get(i) == null) {
                                throw new IllegalArgumentException("SKU cannot be null.");
                            }
                        }
                        if (skuDetailsList.size() > 1) {
                            SkuDetails first = skuDetailsList.get(0);
                            String type = first.getType();
                            int typeCount = skuDetailsList.size();
                            for (int i = 0; i < typeCount; i++) {
                                SkuDetails other = skuDetailsList.get(i);
                                if (!type.equals("play_pass_subs") && !other.getType().equals("play_pass_subs")
                                        && !type.equals(other.getType())) {
                                    throw new IllegalArgumentException("SKUs should have the same type.");
                                }
                            }
                            String packageName = first.zzc();
                            int packageCount = skuDetailsList.size();
                            for (int i = 0; i < packageCount; i++) {
                                SkuDetails other = skuDetailsList.get(i);
                                if (!type.equals("play_pass_subs") && !other.getType().equals("play_pass_subs")
                                        && !packageName.equals(other.zzc())) {
                                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                                }
                            }
                        }
                        // Builds the flow parameters for that single SKU; this callback may run
                        // after the handlePurchase calls below have finished.
                        billingManager.productDetails = com.android.billingclient.api.BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetailsList.get(0)).build();
                    }
                });
            }
            BillingManager billingManager = this.manager;
            BillingClient purchaseClient = billingManager.billingClient;
            if (purchaseClient != null) {
                // A synchronous query of the in-app purchases the client holds; each one goes
                // through handlePurchase, so removeOrRestoreAds runs once per purchase, and an
                // empty list changes nothing.
                Purchase.PurchasesResult result = purchaseClient.queryPurchases("inapp");
                if (result != null) {
                    Intrinsics.checkExpressionValueIsNotNull(result, "result");
                    Iterable purchases = result.getPurchasesList();
                    if (purchases != null) {
                        for (Object obj : purchases) {
                            Purchase purchase = (Purchase) obj;
                            Intrinsics.checkExpressionValueIsNotNull(purchase, "it");
                            billingManager.handlePurchase(purchase);
                        }
                    }
                }
            }
        }
    }

    @Override // f.d.a.a.e
    public void onBillingServiceDisconnected() {
        this.manager.adsEnabled = true;
    }
}
