package com.jalnoren.plugins.api.purchase;

/**
 * Handed to PurchaseApi.initPresenter by the game.
 */
public interface Presenter {
}
