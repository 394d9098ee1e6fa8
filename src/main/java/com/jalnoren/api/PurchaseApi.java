/*
 * Declares purchase operations: taking a Presenter, buying or cancelling an item, and a pay check.
 */
package com.jalnoren.api;

import com.jalnoren.plugins.api.purchase.Presenter;

public interface PurchaseApi {

    void initPresenter(Presenter presenter);

    void cancelPurchase();

    void purchase(String product_id, String item_name, String price);

    void checkWeChatPay();


}
