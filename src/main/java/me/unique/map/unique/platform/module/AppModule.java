/*
 * Holds the Application as a Context and hands it out, so the context it gives lives as long as
 * the app rather than any one activity.
 */
package me.unique.map.unique.platform.module;

import android.app.Application;
import android.content.Context;

public class AppModule {

    private Context context;

    public AppModule(Application application) {
        this.context = application;
    }

    public Context getContext() {
        return context;
    }
}
