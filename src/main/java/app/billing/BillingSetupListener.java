package app.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import f.d.a.a.c;
import f.d.a.a.e;
import f.d.a.a.g_2;
import f.d.a.a.i_2;
import f.d.a.a.j_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BillingSetupListener implements e {
    public final BillingManager manager;

    public BillingSetupListener(BillingManager billingManager) {
        this.manager = billingManager;
    }

    @Override // f.d.a.a.e
    public void a(g_2 billingResult) {
        Intrinsics.checkParameterIsNotNull(billingResult, "billingResult");
        if (billingResult.a == 0) {
            this.manager.adsEnabled = false;
            List skuList = k.d.e.h.a_2.M("remove_ads");
            ArrayList arrayList = new ArrayList(skuList);
            c client = this.manager.billingClient;
            if (client != null) {
                i_2 params = new i_2();
                params.a = "inapp";
                params.b = arrayList;
                client.f(params, new j_2() {
                    @Override // f.d.a.a.j_2
                    public final void a(g_2 billingResult2, List<SkuDetails> list) {
                        Intrinsics.checkParameterIsNotNull(billingResult2, "billingResult2");
                        if (billingResult2.a != 0 || list == null || list.isEmpty()) {
                            return;
                        }
                        BillingManager billingManager = BillingSetupListener.this.manager;
                        SkuDetails skuDetails = list.get(0);
                        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
                        skuDetailsList.add(skuDetails);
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
                            String type = first.b();
                            int typeCount = skuDetailsList.size();
                            for (int i = 0; i < typeCount; i++) {
                                SkuDetails other = skuDetailsList.get(i);
                                if (!type.equals("play_pass_subs") && !other.b().equals("play_pass_subs")
                                        && !type.equals(other.b())) {
                                    throw new IllegalArgumentException("SKUs should have the same type.");
                                }
                            }
                            String packageName = first.c();
                            int packageCount = skuDetailsList.size();
                            for (int i = 0; i < packageCount; i++) {
                                SkuDetails other = skuDetailsList.get(i);
                                if (!type.equals("play_pass_subs") && !other.b().equals("play_pass_subs")
                                        && !packageName.equals(other.c())) {
                                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                                }
                            }
                        }
                        f.d.a.a.f_2 flowParams = new f.d.a.a.f_2(null);
                        flowParams.a = !skuDetailsList.get(0).c().isEmpty();
                        flowParams.b = null;
                        flowParams.e = null;
                        flowParams.c = null;
                        flowParams.d = null;
                        flowParams.f = 0;
                        flowParams.g = skuDetailsList;
                        flowParams.h = false;
                        billingManager.billingFlowParams = flowParams;
                    }
                });
            }
            BillingManager billingManager = this.manager;
            c purchaseClient = billingManager.billingClient;
            if (purchaseClient != null) {
                Purchase.a_2 result = purchaseClient.e("inapp");
                if (result != null) {
                    Intrinsics.checkExpressionValueIsNotNull(result, "result");
                    Iterable purchases = result.a;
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
    public void b() {
        this.manager.adsEnabled = true;
    }
}
