/*
 * Receives gdx-pay purchase callbacks and turns a completed purchase into in-game coins.
 * handlePurchase matches the transaction identifier against six fixed product ids and credits the
 * matching coin quantity through the static MyPrefs.increaseCurrency1. When analytics are
 * available, it then submits a business event and a resource event for the same quantity.
 * Analytics are read through GameApp.APP, so GameApp.create() must have run before a purchase
 * arrives. Errors and cancellations are only printed, and the install and restore callbacks do
 * nothing.
 */
package big.rainbow.drops;

import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import de.golfgl.gdxgameanalytics.GameAnalytics;

import handlers.Cons;
import handlers.MyPrefs;

public class MyPurchaseObserver implements PurchaseObserver {

    /**
     * The observer keeps no state of its own; all of its effects go through static MyPrefs and
     * GameApp.APP.
     */
    public MyPurchaseObserver(){
    }

    @Override
    public void handleInstall () {
    }

    @Override
    public void handleInstallError (Throwable e) {
    }

    @Override
    public void handlePurchase (Transaction transaction) {

        // The identifier is both the key for the branch choice below and the item id sent to
        // analytics.
        String Iap_name = transaction.getIdentifier();

        // The match is exact and case-sensitive. The six branches differ only in the quantity
        // constant, and an identifier that matches none credits no coins.
        if ( transaction.getIdentifier().equals("wordswallcoins1") ) {

            // Coins are credited before the analytics check, so a purchase pays out even when
            // analytics are not initialized.
            MyPrefs.increaseCurrency1(Cons.IAP_COIN_QTY_1);

            // A null check lets analytics be absent without a NullPointerException.
            if (GameApp.APP.myRequestHandler.GetGameAnalytics() != null){
                // Reports the sale with item type "Coins", the product id, the coin quantity and
                // the currency code taken from the transaction.
                GameApp.APP.myRequestHandler.GetGameAnalytics().submitBusinessEvent("Coins", Iap_name, Cons.IAP_COIN_QTY_1, transaction.getPurchaseCostCurrency());
                // The Source flow records coins entering the game economy, with "IapPurchase" as
                // the item type.
                GameApp.APP.myRequestHandler.GetGameAnalytics().submitResourceEvent(GameAnalytics.ResourceFlowType.Source,"Coins","IapPurchase",Iap_name,Cons.IAP_COIN_QTY_1);
            }

        }
        else if  ( transaction.getIdentifier().equals("wordswallcoins2") )
        {

            // Same steps as the first branch, with the second quantity constant.
            MyPrefs.increaseCurrency1(Cons.IAP_COIN_QTY_2);

            if (GameApp.APP.myRequestHandler.GetGameAnalytics() != null){
                GameApp.APP.myRequestHandler.GetGameAnalytics().submitBusinessEvent("Coins", Iap_name, Cons.IAP_COIN_QTY_2, transaction.getPurchaseCostCurrency());
                GameApp.APP.myRequestHandler.GetGameAnalytics().submitResourceEvent(GameAnalytics.ResourceFlowType.Source,"Coins","IapPurchase",Iap_name,Cons.IAP_COIN_QTY_2);
            }
        }
        else if  ( transaction.getIdentifier().equals("wordswallcoins3") )
        {
            // Same steps, with the third quantity constant.
            MyPrefs.increaseCurrency1(Cons.IAP_COIN_QTY_3);

            if (GameApp.APP.myRequestHandler.GetGameAnalytics() != null){
                GameApp.APP.myRequestHandler.GetGameAnalytics().submitBusinessEvent("Coins", Iap_name, Cons.IAP_COIN_QTY_3, transaction.getPurchaseCostCurrency());
                GameApp.APP.myRequestHandler.GetGameAnalytics().submitResourceEvent(GameAnalytics.ResourceFlowType.Source,"Coins","IapPurchase",Iap_name,Cons.IAP_COIN_QTY_3);
            }
        }
        else  if  ( transaction.getIdentifier().equals("wordswallcoins4") )
        {

            // Same steps, with the fourth quantity constant.
            MyPrefs.increaseCurrency1(Cons.IAP_COIN_QTY_4);

            if (GameApp.APP.myRequestHandler.GetGameAnalytics() != null){
                GameApp.APP.myRequestHandler.GetGameAnalytics().submitBusinessEvent("Coins", Iap_name, Cons.IAP_COIN_QTY_4, transaction.getPurchaseCostCurrency());
                GameApp.APP.myRequestHandler.GetGameAnalytics().submitResourceEvent(GameAnalytics.ResourceFlowType.Source,"Coins","IapPurchase",Iap_name,Cons.IAP_COIN_QTY_4);
            }

        }
        else if  ( transaction.getIdentifier().equals("wordswallcoins5") )
        {

            // Same steps, with the fifth quantity constant.
            MyPrefs.increaseCurrency1(Cons.IAP_COIN_QTY_5);

            if (GameApp.APP.myRequestHandler.GetGameAnalytics() != null){
                GameApp.APP.myRequestHandler.GetGameAnalytics().submitBusinessEvent("Coins", Iap_name, Cons.IAP_COIN_QTY_5, transaction.getPurchaseCostCurrency());
                GameApp.APP.myRequestHandler.GetGameAnalytics().submitResourceEvent(GameAnalytics.ResourceFlowType.Source,"Coins","IapPurchase",Iap_name,Cons.IAP_COIN_QTY_5);
            }

        }

        else if  ( transaction.getIdentifier().equals("wordswallcoins6") )
        {

            // Same steps, with the sixth quantity constant.
            MyPrefs.increaseCurrency1(Cons.IAP_COIN_QTY_6);

            if (GameApp.APP.myRequestHandler.GetGameAnalytics() != null){
                GameApp.APP.myRequestHandler.GetGameAnalytics().submitBusinessEvent("Coins", Iap_name, Cons.IAP_COIN_QTY_6, transaction.getPurchaseCostCurrency());
                GameApp.APP.myRequestHandler.GetGameAnalytics().submitResourceEvent(GameAnalytics.ResourceFlowType.Source,"Coins","IapPurchase",Iap_name,Cons.IAP_COIN_QTY_6);
            }
        }

        transaction.getTransactionDataSignature();
        transaction.getTransactionData();
    }

    @Override
    public void handlePurchaseError (Throwable e) {
        // Only logs the error; no coins are credited and no analytics event is sent.
        System.out.println("MyPurchaseObserver: handlePurchaseError(): " + e.toString());

    }

    @Override
    public void handlePurchaseCanceled () {
        // A cancelled purchase changes no state and is only logged.
        System.out.println("MyPurchaseObserver: handlePurchaseCanceled()");

    }

    @Override
    public void handleRestore (Transaction[] transactions) {
    }

    @Override
    public void handleRestoreError (Throwable e) {
    }

}
