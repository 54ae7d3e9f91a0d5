/*
 * Callbacks that let a presenter toggle a screen's loading indicator and error state.
 */
package me.unique.map.unique.app.activity.tourism.base;

public interface BaseView {
    void showLoading();

    void hideLoading();

    void showError();

}
