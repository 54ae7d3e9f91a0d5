/*
 * Adds delivery of loaded data of type T and of error messages to the screen callbacks.
 */
package me.unique.map.unique.app.activity.tourism.base;

public interface LoadData<T> extends BaseView{
    void getData(T data);
    void onError(String message);
}
