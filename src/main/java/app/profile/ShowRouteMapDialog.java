/*
 * Posts a ProfileFailed profile state carrying the given string and integer to the supplied
 * LiveDataEvent.
 */
package app.profile;

import app.util.LiveDataEvent;

public final class ShowRouteMapDialog {
    public static void pushRoute(String str, int i, LiveDataEvent liveDataEvent) {
        liveDataEvent.postValue(new ProfileViewModel.ProfileState.ProfileFailed(str, i));
    }
}
