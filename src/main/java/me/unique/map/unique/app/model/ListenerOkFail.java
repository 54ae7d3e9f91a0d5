package me.unique.map.unique.app.model;

public interface ListenerOkFail<T> {
    void ok(T obj);

    void fail();
}
