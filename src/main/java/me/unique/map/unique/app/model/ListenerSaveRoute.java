package me.unique.map.unique.app.model;

/** Answer of a name/confirm dialog: the text entered, or cancel. */
public interface ListenerSaveRoute {
    void onOK(String text);

    void onCancel();
}
