/*
 * Declares one injection entry point, for the movie list activity.
 */
package me.unique.map.unique.platform.component;

import me.unique.map.unique.app.activity.tourism.activity.ActivityMovieList;

public interface AppComponent2 {
    void inject(ActivityMovieList activityMovieList);
}
