/*
 * Handles UI events from the activity: a toast event shows its message briefly, an authentication
 * event is ignored, and the first event of any kind also subscribes the activity to chat message
 * updates.
 */
package app.main;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.util.LiveDataEvent;

import me.unique.map.unique.screen.MainActivity;

public final class MainStateObserver implements Observer {
    public final MainActivity activity;
    /**
     * Guards the one-time subscription; without it each event would add another chat observer and
     * repeat notifications.
     */
    private boolean chatMessagesObserved;

    @Override
    public final void onChanged(Object obj) {
        MainActivity activity = this.activity;
        UiEvent state = (UiEvent) obj;

        if (state instanceof ToastMessage) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, ((ToastMessage) state).getMessage(), 0).show();
        }
        else if (state instanceof IsAuthenticated) {
            // nothing is done for this state
        }
        // The chat-message observer is added once, on the first state of any kind.
        if (!chatMessagesObserved) {
            chatMessagesObserved = true;
            LiveDataEvent liveDataEvent = activity.getViewModel().getChatMessages();
            MainActivity.ChatMessageNotifier notifier = new MainActivity.ChatMessageNotifier(activity);
            liveDataEvent.observe(activity, new MainActivity.FunctionObserver(notifier));
        }
    }

    public MainStateObserver(MainActivity mainActivity) { this.activity = mainActivity;}
}
