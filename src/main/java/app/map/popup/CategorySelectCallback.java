package app.map.popup;

/**
 * What the sub-category popup hands a selection to (PermissionResultListener on the map tab);
 * CategorySelectFunction reads the callback's fragment and kind.
 */
public interface CategorySelectCallback {
}
