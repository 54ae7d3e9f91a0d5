/*
 * Bridges socket.io events into the group map fragment. Each instance is registered for one event
 * kind; when the socket fires, it wraps the event arguments in a handler object and passes that to
 * the fragment's runOnceAttachedTo. Nothing is processed here: the handlers do the parsing and UI
 * work, and the fragment's method decides when they run relative to its attachment. Kind 0 carries
 * details data, kind 1 errors and kind 2 a refresh that ignores its arguments, while kind 3 and
 * any other value use two different emit actions.
 */
package app.elvilix.group;

import io.socket.emitter.Emitter;
import me.unique.map.unique.screen.main.who_where.map.EmitDataAction;
import me.unique.map.unique.screen.main.who_where.map.EmitEventAction;
import me.unique.map.unique.screen.main.who_where.map.RefreshAction;
import me.unique.map.unique.screen.main.who_where.map.SocketDetailsHandler;
import me.unique.map.unique.screen.main.who_where.map.SocketErrorHandler;
import me.unique.map.unique.screen.main.who_where.map.ElviLixGroupMapFragment;

public final class MapEventCallback implements Emitter.Listener {

    /**
     * Values 0 to 3 select fixed handlers; every other value uses EmitDataAction.
     */
    public final int kind;
    public final ElviLixGroupMapFragment fragment;

    public MapEventCallback(ElviLixGroupMapFragment elviLixGroupMapFragment, int i) {
        this.kind = i;
        this.fragment = elviLixGroupMapFragment;
    }

    @Override
    public final void call(Object[] objArr) {
        switch (this.kind) {
            case 0:
                Object[] dataResponse = objArr;
                ElviLixGroupMapFragment elviLixGroupMapFragment = this.fragment;
                int i = ElviLixGroupMapFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elviLixGroupMapFragment, "this$0");
                // The raw argument array is handed over unchanged, so its length and element types
                // are the handler's concern.
                elviLixGroupMapFragment.runOnceAttachedTo(elviLixGroupMapFragment, new SocketDetailsHandler(dataResponse, elviLixGroupMapFragment));
                return;
            case 1:
                Object[] response = objArr;
                ElviLixGroupMapFragment elviLixGroupMapFragment2 = this.fragment;
                int i2 = ElviLixGroupMapFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elviLixGroupMapFragment2, "this$0");
                elviLixGroupMapFragment2.runOnceAttachedTo(elviLixGroupMapFragment2, new SocketErrorHandler(response, elviLixGroupMapFragment2));
                return;
            case 2:
                ElviLixGroupMapFragment elviLixGroupMapFragment3 = this.fragment;
                int i3 = ElviLixGroupMapFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elviLixGroupMapFragment3, "this$0");
                // Unlike the other kinds, this one drops the socket arguments.
                elviLixGroupMapFragment3.runOnceAttachedTo(elviLixGroupMapFragment3, new RefreshAction(elviLixGroupMapFragment3));
                return;
            case 3:
                Object[] args = objArr;
                ElviLixGroupMapFragment elviLixGroupMapFragment4 = this.fragment;
                int i4 = ElviLixGroupMapFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elviLixGroupMapFragment4, "this$0");
                // EmitEventAction and EmitDataAction take the fragment first and the arguments
                // second, the reverse order of the details and error handlers.
                elviLixGroupMapFragment4.runOnceAttachedTo(elviLixGroupMapFragment4, new EmitEventAction(elviLixGroupMapFragment4, args));
                return;
            default:
                Object[] args2 = objArr;
                ElviLixGroupMapFragment elviLixGroupMapFragment5 = this.fragment;
                int i5 = ElviLixGroupMapFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elviLixGroupMapFragment5, "this$0");
                elviLixGroupMapFragment5.runOnceAttachedTo(elviLixGroupMapFragment5, new EmitDataAction(elviLixGroupMapFragment5, args2));
                return;
        }
    }
}
