package me.unique.map.unique.app.helper;

public interface MyCallback<T> {
    T onCallBack();
}
