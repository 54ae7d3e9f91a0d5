/*
 * Bundles thirty small deferred tasks into one Runnable: each constructor stores a task number
 * from 0 to 29 with two objects, and run() switches on that number, casts the two objects back to
 * the types that constructor took, and performs that task. The tasks run a wrapped command and
 * then signal a queue or worker, forward a value to a listener or callback, complete or cancel
 * futures, swap a video surface, move a map camera, or show a toast. The three final fields are
 * the only state, so an instance never changes after construction. Work happens on whatever thread
 * calls run(); only case 6 posts further work to the main looper.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import androidx.fragment.app.q0_2;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.mapbox.mapboxsdk.snapshotter.MapSnapshot;
import com.mapbox.mapboxsdk.snapshotter.MapSnapshotter;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

import app.binding.AbstractMapNavigationBinding;
import app.nav.ReportLogger;

import collections.ObserverMap;

import components.ComponentContainer;
import components.DeferredProvider;
import components.EmptyProvider;
import components.LazyProviderSet;
import components.inject.DeferredValue;
import components.inject.ValueProvider;

import concurrency.CallbackFuture;
import concurrency.DelegatingFuture;
import concurrency.PriorityThreadFactory;

import database.MultiInstanceClient;
import database.TableChangeTracker;
import database.TransactionQueue;

import events.BusEvent;
import events.Subscriber;

import imaging.BitmapPublisher;

import logging.DiagnosticLog;

import map.core.LatLngPair;
import map.engine.MapAnimator;
import map.engine.MapInstance;
import map.engine.MapViewport;

import me.unique.map.unique.data.model.PersonalPlaceData;
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment;

import messaging.ImageDownload;
import messaging.IntentProcessor;

import org.osmdroid.util.GeoPoint;

import reports.CrashReport;
import reports.ReportQueue;

import strictmode.PolicyViolation;
import strictmode.StrictModeReporter;

import tasks.CompletionSource;

import transport.EventPriority;
import transport.EventTransport;
import transport.runtime.DefaultTransport;
import transport.runtime.DeliveryContext;
import transport.runtime.TransportRegistry;

import typeface.TypefaceLoader;

import settings.ToastHelper;

import video.SurfaceTextureView;

import warnings.WarningNotifier;

import work.constraints.StateListener;
import work.constraints.StateTracker;
import work.futures.BaseFuture;
import work.futures.SettableResult;
import work.runner.ForegroundUpdater;
import work.runner.WorkerRunner;
import work.workers.ConstraintTrackingLog;

/**
 * Runs one of several small tasks; taskId picks the task and how target and argument are used.
 */
public final class SwitchRunnable implements Runnable {
    /**
     * Fixed by the constructor that was called, one value per constructor from 0 to 29; run()
     * branches on it, and 29 is the only value that reaches the default branch.
     */
    public final int taskId;
    /**
     * Holds whatever the chosen constructor received as its first task object, stored as Object;
     * run() casts it back, so a mismatched taskId would fail with a ClassCastException.
     */
    public final Object target;
    public final Object argument;

    /**
     * Overloads differ only by parameter types, so the static types at the call site pick the
     * task; passing a bare null can make the call ambiguous, for example between the two
     * MapSnapshotter constructors.
     */
    public SwitchRunnable(TaskQueue.Worker target, Runnable argument) {
        this.taskId = 0;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(androidx.constraintlayout.motion.widget.c_2 target, View[] argument) {
        this.taskId = 1;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(TypefaceLoader.Callback target, Typeface argument) {
        this.taskId = 2;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(androidx.fragment.app.h_2.c_2 target, q0_2.c_2 argument) {
        this.taskId = 3;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(StrictModeReporter.Policy target, PolicyViolation argument) {
        this.taskId = 4;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(String target, PolicyViolation argument) {
        this.taskId = 5;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(ProfileInstallerInitializer target, Context argument) {
        this.taskId = 6;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(MultiInstanceClient target, String[] argument) {
        this.taskId = 7;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Parameters come in the opposite order from the other constructors: the command first, the
     * queue second, yet the queue still lands in target.
     */
    public SwitchRunnable(Runnable argument, TransactionQueue target) {
        this.taskId = 8;
        this.argument = argument;
        this.target = target;
    }

    public SwitchRunnable(WorkerRunner target, CallbackFuture argument) {
        this.taskId = 9;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(List target, StateTracker argument) {
        this.taskId = 10;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(ForegroundUpdater target, SettableResult argument) {
        this.taskId = 11;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(ConstraintTrackingWorker target, CallbackFuture argument) {
        this.taskId = 12;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(BitmapPublisher target, Bitmap argument) {
        this.taskId = 13;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(JobInfoSchedulerService target, JobParameters argument) {
        this.taskId = 14;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(SurfaceTextureView target, SurfaceTexture argument) {
        this.taskId = 15;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(DeferredProvider target, ValueProvider argument) {
        this.taskId = 16;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(LazyProviderSet target, ValueProvider argument) {
        this.taskId = 17;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(Map.Entry target, BusEvent argument) {
        this.taskId = 18;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(PriorityThreadFactory target, Runnable argument) {
        this.taskId = 19;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(Callable target, DelegatingFuture.Completer argument) {
        this.taskId = 20;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(ReportQueue target, CountDownLatch argument) {
        this.taskId = 21;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(IntentProcessor target, Intent argument) {
        this.taskId = 22;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(ImageDownload target, CompletionSource argument) {
        this.taskId = 23;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Shares its first parameter type with the next constructor; a String second argument gives
     * task 24, a MapSnapshot gives task 25.
     */
    public SwitchRunnable(MapSnapshotter target, String argument) {
        this.taskId = 24;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(MapSnapshotter target, MapSnapshot argument) {
        this.taskId = 25;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(AbstractMapNavigationBinding target, LatLngPair argument) {
        this.taskId = 26;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(PersonalPlaceData target, NavigationVtmFragment argument) {
        this.taskId = 27;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(WarningNotifier target, String argument) {
        this.taskId = 28;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Task 29 has no case label and is handled by the default branch of run().
     */
    public SwitchRunnable(ReportLogger target, String argument) {
        this.taskId = 29;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Exceptions thrown by a task reach the caller of run(), except in cases 20, 21 and 23, which
     * catch them; case 5 always throws, and case 16 throws on a second delivery.
     */
    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                TaskQueue.Worker worker = (TaskQueue.Worker) this.target;
                Runnable task = (Runnable) this.argument;
                // A null worker throws here, before the task runs, so onTaskFinished is never
                // reached in that case.
                Objects.requireNonNull(worker);
                // The finally block makes the worker hear about completion even when the task
                // throws; the exception still propagates after onTaskFinished returns.
                try {
                    task.run();
                    break;
                } finally {
                    worker.onTaskFinished();
                }
            }
            case 1: {
                androidx.constraintlayout.motion.widget.c_2 transition = (androidx.constraintlayout.motion.widget.c_2) this.target;
                View[] views = (View[]) this.argument;
                // A key of -1 turns the matching step off: with p set, every view stores the
                // current System.nanoTime() under key p; with q set, every view's tag under q is
                // cleared to null. With p = -1 and q = 5, only the clearing runs.
                if (transition.p != -1) {
                    for (View view : views) {
                        view.setTag(transition.p, Long.valueOf(System.nanoTime()));
                    }
                }
                if (transition.q != -1) {
                    int length = views.length;
                    int i = 0;
                    while (i < length) {
                        views[i].setTag(transition.q, null);
                        i++;
                    }
                    break;
                }
                break;
            }
            case 2: {
                ((TypefaceLoader.Callback) this.target).onTypefaceLoaded((Typeface) this.argument);
                break;
            }
            case 3: {
                androidx.fragment.app.h_2.b_2 transitionInfo = (androidx.fragment.app.h_2.c_2) this.target;
                q0_2.c_2 operation = (q0_2.c_2) this.argument;
                // A null transition info or operation throws here, so a() is never called on a
                // null value.
                Intrinsics.checkNotNullParameter(transitionInfo, "$transitionInfo");
                Intrinsics.checkNotNullParameter(operation, "$operation");
                transitionInfo.a();
                // The completion message is logged only when this check passes; in both branches
                // the task ends right after a().
                if (androidx.fragment.app.z_2.N(2)) {
                    Log.v("FragmentManager", "Transition for operation " + operation + " has completed");
                    break;
                }
                break;
            }
            case 4: {
                StrictModeReporter.Policy policy = (StrictModeReporter.Policy) this.target;
                PolicyViolation violation = (PolicyViolation) this.argument;
                StrictModeReporter reporter = StrictModeReporter.INSTANCE;
                Intrinsics.checkNotNullParameter(policy, "$policy");
                Intrinsics.checkNotNullParameter(violation, "$violation");
                // The violation goes straight to the listener stored on the policy; the unused
                // reporter read has no effect on the result.
                policy.listener.onViolation(violation);
                break;
            }
            case 5: {
                String tag = (String) this.target;
                PolicyViolation violation = (PolicyViolation) this.argument;
                StrictModeReporter reporter = StrictModeReporter.INSTANCE;
                // Only the violation is checked; a null tag is still concatenated into the
                // message, where it appears as "null".
                Intrinsics.checkNotNullParameter(violation, "$violation");
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + tag, violation);
                // Because run() declares no checked exceptions, PolicyViolation has to be
                // unchecked; this branch never completes normally, so whoever calls run() receives
                // the violation.
                throw violation;
            }
            case 6: {
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) this.target;
                Context context = (Context) this.argument;
                Objects.requireNonNull(initializer);
                // On SDK 28 and later the handler comes from createAsync on the main looper;
                // earlier versions get a plain Handler on the same looper.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? ProfileInstallerInitializer.Handler28Impl.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                int max = Math.max(1000, 1);
                Random random = new Random();
                // 5 seconds plus a random extra of up to one second
                handler.postDelayed(new ContextTask(context, 1), (long) (random.nextInt(max) + 5000));
                break;
            }
            case 7: {
                MultiInstanceClient client = (MultiInstanceClient) this.target;
                String[] tables = (String[]) this.argument;
                int marker = MultiInstanceClient.ClientCallback.MARKER;
                Intrinsics.checkNotNullParameter(client, "this$0");
                Intrinsics.checkNotNullParameter(tables, "$tables");
                TableChangeTracker invalidationTracker = client.invalidationTracker;
                // The table names are copied before being handed on, so observers receive an array
                // separate from the caller's.
                String[] tableNames = Arrays.copyOf(tables, tables.length);
                Objects.requireNonNull(invalidationTracker);
                Intrinsics.checkNotNullParameter(tableNames, "tables");
                // Iteration happens while holding the observer map's lock, so code that takes the
                // same lock cannot change the map in the middle of the walk.
                synchronized (invalidationTracker.observerMap) {
                    Iterator<Map.Entry<TableChangeTracker.Observer, TableChangeTracker.ObserverWrapper>> it = invalidationTracker.observerMap.iterator();
                    while (true) {
                        ObserverMap.EntryIterator entries = (ObserverMap.EntryIterator) it;
                        if (entries.hasNext()) {
                            Map.Entry entry = (Map.Entry) entries.next();
                            Intrinsics.checkNotNullExpressionValue(entry, "(observer, wrapper)");
                            TableChangeTracker.Observer observer = (TableChangeTracker.Observer) entry.getKey();
                            TableChangeTracker.ObserverWrapper wrapper = (TableChangeTracker.ObserverWrapper) entry.getValue();
                            Objects.requireNonNull(observer);
                            // Observers that are MultiInstanceClient.ClientObserver instances are
                            // skipped; every other observer's wrapper is notified with all the
                            // table names.
                            if (!(observer instanceof MultiInstanceClient.ClientObserver)) {
                                wrapper.notifyByTableNames(tableNames);
                            }
                        } else {
                            break;
                        }
                    }
                }
                break;
            }
            case 8: {
                Runnable command = (Runnable) this.argument;
                TransactionQueue queue = (TransactionQueue) this.target;
                Intrinsics.checkNotNullParameter(command, "$command");
                Intrinsics.checkNotNullParameter(queue, "this$0");
                // scheduleNext sits in finally so the queue moves on to its next command even when
                // this one throws.
                try {
                    command.run();
                    break;
                } finally {
                    queue.scheduleNext();
                }
            }
            case 9: {
                WorkerRunner runner = (WorkerRunner) this.target;
                Future future = (CallbackFuture) this.argument;
                // Only a result future holding a Cancellation leads to cancelling the given
                // future, with interruption allowed; in any other state this task does nothing.
                if (runner.resultFuture.value instanceof BaseFuture.Cancellation) {
                    future.cancel(true);
                    break;
                }
                break;
            }
            case 10: {
                List listenersList = (List) this.target;
                StateTracker tracker = (StateTracker) this.argument;
                Intrinsics.checkNotNullParameter(listenersList, "$listenersList");
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                // currentState is read again for each listener, and the listeners are called in
                // list order on the calling thread.
                Iterator it = listenersList.iterator();
                while (it.hasNext()) {
                    ((StateListener) it.next()).onStateChanged(tracker.currentState);
                }
                break;
            }
            case 11: {
                ForegroundUpdater updater = (ForegroundUpdater) this.target;
                SettableResult foregroundFuture = (SettableResult) this.argument;
                // If the updater's future is not cancelled, the result follows the worker's async
                // foreground info; if it is cancelled, the result is cancelled as well, with
                // interruption allowed.
                if (!(updater.future.value instanceof BaseFuture.Cancellation)) {
                    foregroundFuture.setFuture(updater.worker.getForegroundInfoAsync());
                    break;
                } else {
                    foregroundFuture.cancel(true);
                    break;
                }
            }
            case 12: {
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.target;
                CallbackFuture innerFuture = (CallbackFuture) this.argument;
                Intrinsics.checkNotNullParameter(worker, "this$0");
                Intrinsics.checkNotNullParameter(innerFuture, "$innerFuture");
                // The check and whichever completion follows happen in a single synchronized
                // block, so no other code holding the same lock can run between them.
                synchronized (worker.f) {
                    if (worker.g) {
                        SettableResult<androidx.work.e_2.a_2> future = worker.h;
                        Intrinsics.checkNotNullExpressionValue(future, "future");
                        String tag = ConstraintTrackingLog.TAG;
                        future.set(new androidx.work.e_2.a_2.b_2());
                    } else {
                        worker.h.setFuture(innerFuture);
                    }
                }
                break;
            }
            case 13: {
                BitmapPublisher publisher = (BitmapPublisher) this.target;
                Bitmap bitmap = (Bitmap) this.argument;
                Handler mainHandler = BitmapPublisher.MAIN_HANDLER;
                Intrinsics.checkNotNullParameter(publisher, "this$0");
                Intrinsics.checkNotNullParameter(bitmap, "$bitmap");
                // The bitmap is delivered on the thread that calls run(); the main handler that is
                // read here is not used for the delivery.
                publisher.callback.onBitmapReady(bitmap);
                break;
            }
            case 14: {
                JobService service = (JobInfoSchedulerService) this.target;
                JobParameters parameters = (JobParameters) this.argument;
                int marker = JobInfoSchedulerService.a;
                // Passing false as wantsReschedule reports the job as done, and the scheduler does
                // not run it again.
                service.jobFinished(parameters, false);
                break;
            }
            case 15: {
                SurfaceTextureView view = (SurfaceTextureView) this.target;
                SurfaceTexture newTexture = (SurfaceTexture) this.argument;
                SurfaceTexture oldTexture = view.surfaceTexture;
                Surface oldSurface = view.surface;
                // A new Surface is built from the incoming texture and both fields are switched
                // before any listener is called, so listeners that read the view see the new pair.
                Surface newSurface = new Surface(newTexture);
                view.surfaceTexture = newTexture;
                view.surface = newSurface;
                for (SurfaceTextureView.SurfaceListener listener : view.surfaceListeners) {
                    listener.onSurfaceCreated(newSurface);
                }
                // The old texture and surface are released only after every listener has the new
                // surface; on the first swap both are null and nothing is released.
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                    break;
                }
                break;
            }
            case 16: {
                DeferredProvider provider = (DeferredProvider) this.target;
                ValueProvider configFuture = (ValueProvider) this.argument;
                int marker = ComponentContainer.MARKER;
                // A provider can be set only while its delegate is still EmptyProvider.INSTANCE;
                // once this branch has set the delegate, running the same task again throws.
                if (provider.delegate == EmptyProvider.INSTANCE) {
                    DeferredValue.Handler settableFuture;
                    // The handler is taken and cleared and the delegate swapped under the
                    // provider's lock, while the handler is called outside that lock.
                    synchronized (provider) {
                        settableFuture = provider.handler;
                        provider.handler = null;
                        provider.delegate = configFuture;
                    }
                    settableFuture.handle(configFuture);
                    break;
                } else {
                    throw new IllegalStateException("provide() can be called only once.");
                }
            }
            case 17: {
                LazyProviderSet deferredConfig = (LazyProviderSet) this.target;
                ValueProvider configFuture2 = (ValueProvider) this.argument;
                int marker = ComponentContainer.MARKER;
                synchronized (deferredConfig) {
                    // A null values list means the set has not been filled yet, so the provider is
                    // queued; otherwise get() is called at once and its value added, all under the
                    // set's lock.
                    if (deferredConfig.values == null) {
                        deferredConfig.pendingProviders.add(configFuture2);
                        break;
                    } else {
                        deferredConfig.values.add(configFuture2.get());
                        break;
                    }
                }
            }
            case 18: {
                Map.Entry entry2 = (Map.Entry) this.target;
                BusEvent event = (BusEvent) this.argument;
                ((Subscriber) entry2.getKey()).handle(event);
                break;
            }
            case 19: {
                PriorityThreadFactory factory = (PriorityThreadFactory) this.target;
                Runnable command = (Runnable) this.argument;
                // The priority and the StrictMode policy apply to the thread running this task,
                // and both are set before the command starts.
                android.os.Process.setThreadPriority(factory.threadPriority);
                StrictMode.ThreadPolicy threadPolicy = factory.threadPolicy;
                // A null policy leaves the thread's existing StrictMode policy unchanged.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                command.run();
                break;
            }
            case 20: {
                Callable callable = (Callable) this.target;
                DelegatingFuture.Completer completer = (DelegatingFuture.Completer) this.argument;
                try {
                    // A successful call's result is set on the outer future; any Exception goes to
                    // setException, but an Error is not caught and propagates.
                    Object result = callable.call();
                    ((DelegatingFuture.DefaultCompleter) completer).outer.set(result);
                    break;
                } catch (Exception e) {
                    ((DelegatingFuture.DefaultCompleter) completer).setException(e);
                    break;
                }
            }
            case 21: {
                ReportQueue queue = (ReportQueue) this.target;
                CountDownLatch latch = (CountDownLatch) this.argument;
                Objects.requireNonNull(queue);
                try {
                    EventTransport<CrashReport> transport = queue.transport;
                    EventPriority priority = EventPriority.HIGHEST;
                    // An upload is scheduled at HIGHEST priority only when the transport is a
                    // DefaultTransport; any other transport is logged and nothing is sent.
                    if (transport instanceof DefaultTransport) {
                        DeliveryContext deliveryContext = ((DefaultTransport) transport).transportContext.withPriority(priority);
                        TransportRegistry.getInstance().uploader.scheduleUpload(deliveryContext, 1);
                    } else {
                        DiagnosticLog.log("ForcedSender", "Expected instance of `TransportImpl`, got `%s`.", transport);
                    }
                } catch (SQLException ignored) {
                }
                // countDown runs after either branch and after a caught SQLException, which
                // releases threads blocked in await on this latch.
                latch.countDown();
                break;
            }
            case 22: {
                ((IntentProcessor) this.target).process((Intent) this.argument);
                break;
            }
            case 23: {
                ImageDownload imageDownload = (ImageDownload) this.target;
                CompletionSource request = (CompletionSource) this.argument;
                Objects.requireNonNull(imageDownload);
                try {
                    // The download runs on the calling thread; its bitmap completes the request's
                    // task, while any Exception fails it instead.
                    Bitmap bitmap = imageDownload.download();
                    request.task.setResult(bitmap);
                    break;
                } catch (Exception e) {
                    request.task.setException(e);
                    break;
                }
            }
            case 24: {
                MapSnapshotter snapshotter = (MapSnapshotter) this.target;
                String reason = (String) this.argument;
                // Both branches, 24 and 25, do nothing beyond these null checks.
                Intrinsics.checkNotNullParameter(snapshotter, "this$0");
                Intrinsics.checkNotNullParameter(reason, "$reason");
                break;
            }
            case 25: {
                MapSnapshotter snapshotter = (MapSnapshotter) this.target;
                MapSnapshot snapshot = (MapSnapshot) this.argument;
                Intrinsics.checkNotNullParameter(snapshotter, "this$0");
                Intrinsics.checkNotNullParameter(snapshot, "$snapshot");
                break;
            }
            case 26: {
                AbstractMapNavigationBinding binding = (AbstractMapNavigationBinding) this.target;
                LatLngPair mapPosition = (LatLngPair) this.argument;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                Intrinsics.checkNotNullParameter(mapPosition, "$mapPosition");
                // The map is looked up again before the offset is changed, and each step is
                // skipped on its own when the map, animator or viewport is null.
                MapInstance map = binding.mapView.map;
                if (map != null) {
                    MapAnimator animator = map.animator;
                    if (animator != null) {
                        // The camera moves to the given position over 500 ms, and the center
                        // offset is reset to 0, 0 right after the animation starts.
                        animator.animateTo(500L, mapPosition);
                    }
                }
                MapInstance currentMap = binding.mapView.map;
                if (currentMap != null) {
                    MapViewport viewport = currentMap.viewport;
                    if (viewport != null) {
                        viewport.setCenterOffset(0.0f, 0.0f);
                    }
                }
                break;
            }
            case 27: {
                PersonalPlaceData route = (PersonalPlaceData) this.target;
                NavigationVtmFragment fragment = (NavigationVtmFragment) this.argument;
                Intrinsics.checkNotNullParameter(route, "$route");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // a place without coordinates falls back to a fixed position
                Double latitude = route.getLatitude();
                Double longitude = route.getLongitude();
                // The third value is 2^16 = 65536. A place with a null latitude and a longitude of
                // 51.4 gives 35.0, 51.4 for both the camera and the destination.
                LatLngPair latLng = new LatLngPair(latitude != null ? latitude.doubleValue() : 35.0,
                        longitude != null ? longitude.doubleValue() : 53.0,
                        Math.pow(2.0, 16));
                int flag = NavigationVtmFragment.DEFAULT_FLAG;
                MapInstance map = ((AbstractMapNavigationBinding) fragment.getBinding()).mapView.map;
                if (map != null) {
                    MapAnimator animator = map.animator;
                    if (animator != null) {
                        // The animation is skipped when the map or its animator is null, yet the
                        // destination below is still set.
                        animator.animateTo(500L, latLng);
                    }
                }
                // The destination reads the coordinates again and uses the same fallback
                // as the camera position above for a missing one.
                Double destinationLatitude = route.getLatitude();
                Double destinationLongitude = route.getLongitude();
                fragment.setDestination(new GeoPoint(destinationLatitude != null ? destinationLatitude.doubleValue() : 35.0,
                        destinationLongitude != null ? destinationLongitude.doubleValue() : 53.0));
                break;
            }
            case 28: {
                WarningNotifier notifier = (WarningNotifier) this.target;
                String warning = (String) this.argument;
                Intrinsics.checkNotNullParameter(notifier, "this$0");
                Intrinsics.checkNotNullParameter(warning, "$warning");
                // Looper.prepare gives the calling thread its own looper for the toast, and it
                // throws if that thread already has one.
                Looper.prepare();
                ToastHelper.show(notifier.context, warning, 1);
                // loop() processes this thread's message queue and returns only after the looper
                // quits, so the thread stays in this task until then.
                Looper.loop();
                break;
            }
            default: {
                ReportLogger logger = (ReportLogger) this.target;
                String message = (String) this.argument;
                Intrinsics.checkNotNullParameter(logger, "this$0");
                // The logger's primary field is cast to Context, so it has to hold a Context or
                // this cast throws.
                ToastHelper.show((Context) logger.primary, message, 1);
                break;
            }
        }
    }
}
