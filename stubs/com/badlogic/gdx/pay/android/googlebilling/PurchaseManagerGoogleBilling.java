// Stand-in for gdx-pay's Google Play Billing purchase manager: no store is reachable, so nothing
// is ever paid. A purchase of a known offer ends as a cancel, of an unknown one as an error.
package com.badlogic.gdx.pay.android.googlebilling;

import android.app.Activity;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.InvalidItemException;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

public class PurchaseManagerGoogleBilling implements PurchaseManager {
    private PurchaseObserver observer;
    private PurchaseManagerConfig config;

    public PurchaseManagerGoogleBilling(Activity activity) {
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        this.config = config;
        // Install is reported at once and autoFetchInformation is ignored, unlike gdx-pay, which
        // first connects to Google Play Billing.
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public void dispose() {
        observer = null;
        config = null;
    }

    @Override
    public void purchase(String identifier) {
        if (observer == null) {
            return;
        }
        if (config.getOffer(identifier) == null) {
            observer.handlePurchaseError(new InvalidItemException(identifier));
        } else {
            observer.handlePurchaseCanceled();
        }
    }

    @Override
    public void purchaseRestore() {
        if (observer != null) {
            observer.handleRestore(new Transaction[0]);
        }
    }

    @Override
    public Information getInformation(String identifier) {
        // Every identifier gets UNAVAILABLE in this stub, unlike gdx-pay, which returns details
        // fetched from the store.
        return Information.UNAVAILABLE;
    }
}
