/*
 * Exposes the application Context to code that needs it.
 */
package me.unique.map.unique.platform.component;

import android.content.Context;

public interface AppComponent {
    Context context();
}
