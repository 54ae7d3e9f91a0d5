package app.callbacks;

import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.q0_2;

import app.aroundme.map.AroundMeNewPlaceViewModel;
import app.offlinemap.CitiesViewModel;
import app.dialogs.MapConstants;
import app.image.UiExtensionsKt;
import app.profile.UploadImageAction;

import backend.CctBackend;

import checks.Bounds;

import com.google.android.material.tabs.TabLayout;

import coroutines.ApplicationScope;
import app.coroutine.context.Dispatchers;

import crashlytics.CrashLogger;
import crashlytics.CrashlyticsNativeComponent;
import crashlytics.NativeComponent;

import app.binding.PlaceCommentDialogBaseBinding;

import deferred.Deferred;
import deferred.DeferredValue;

import encoding.DataEncoder;
import encoding.EncodingException;

import events.Entry;

import http.RequestBody;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import json.JsonEncoder;

import logging.Logger;

import mainthread.MainDispatcherHolder;

import me.unique.map.unique.R;
import me.unique.map.unique.data.database.entity.CitiesCategoryEntity;
import me.unique.map.unique.data.database.entity.UpdateApp;
import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment;
import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment;
import me.unique.map.unique.screen.main.aroundme.newplace.AroundMeNewPlaceFragment;
import me.unique.map.unique.screen.main.offline_map.OfflineMapVtmFragment;
import me.unique.map.unique.screen.main.profile.ProfileFragment;
import me.unique.map.unique.screen.main.save_route.OffLineSaveRouteOsmFragment;

import menus.Controller;

import messaging.MessagingRegistrar;

import model.EventBatch;
import model.JsonParser;
import model.ParsedResponse;

import nav.ActivityNavigator;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import nav.NavGraph;
import nav.NavOptions;

import navui.NavigationHelper;

import processing.Processor;

import reactive.Action;
import reactive.Consumer;

import refs.BooleanHolder;

import reports.ExecutorHolder;
import reports.ReportFile;
import reports.ReportSender;

import retry.Retries;

import runtime.Intrinsics;

import scheduling.Pipeline;
import scheduling.Poller;

import sessions.EventBuilder;
import sessions.SessionEncoder;
import sessions.SessionEvent;

import signals.Provider;

import app.navigation.SharedState;

import store.Batch;
import store.LoginViewModel;
import store.Source;
import store.Worker;

import tasks.Task;
import tasks.TaskListener;

import text.Charsets;

import transport.Encoding;
import transport.Transformer;

import viewcompat.ContentCompat;
import viewcompat.ContentInfoCompat;

import elvilix.NewGroupBottomSheetFragment;
import elvilix.UpdateGroupBottomSheet;

/**
 * One callback object serves many single-method interfaces: each constructor fixes kind from the
 * target's type, and each method casts target back to that type. Calling a method whose switch
 * does not list this instance's kind runs the default branch's cast, which throws
 * ClassCastException.
 */
public final class DispatchingCallback implements CommitContentListener, Provider.Listener, Controller.Listener, Processor.Callback,
Retries.Function, LoginViewModel.Listener, LoginViewModel.Observer, Deferred.Handler,
TaskListener, Transformer, ActivityResultCallback, Consumer, Action {
    /** Selects which callback body runs for the wrapped target. */
    public final int kind;
    /**
     * Its type must match kind. The kind values 0 to 29 are used only through the constructors
     * below, so a new target type needs a new constructor and a new case together.
     */
    public final Object target;

    public DispatchingCallback(ReportSender target) {
        this.kind = 13;
        this.target = target;
    }

    public DispatchingCallback(NewGroupBottomSheetFragment target) {
        this.kind = 28;
        this.target = target;
    }

    public DispatchingCallback(UpdateGroupBottomSheet target) {
        this.kind = 29;
        this.target = target;
    }

    public DispatchingCallback(CctBackend target) {
        this.kind = 4;
        this.target = target;
    }

    public DispatchingCallback(Map target) {
        this.kind = 11;
        this.target = target;
    }

    public DispatchingCallback(CountDownLatch target) {
        this.kind = 14;
        this.target = target;
    }

    public DispatchingCallback(CrashlyticsNativeComponent target) {
        this.kind = 12;
        this.target = target;
    }

    public DispatchingCallback(EventBuilder target) {
        this.kind = 16;
        this.target = target;
    }

    public DispatchingCallback(MessagingRegistrar target) {
        this.kind = 15;
        this.target = target;
    }

    public DispatchingCallback(SQLiteDatabase target) {
        this.kind = 10;
        this.target = target;
    }

    public DispatchingCallback(AroundMeNewPlaceViewModel target) {
        this.kind = 20;
        this.target = target;
    }

    public DispatchingCallback(CitiesCategoryEntity target) {
        this.kind = 24;
        this.target = target;
    }

    public DispatchingCallback(UpdateApp target) {
        this.kind = 22;
        this.target = target;
    }

    public DispatchingCallback(AroundMeMainFragment target) {
        this.kind = 17;
        this.target = target;
    }

    public DispatchingCallback(AroundMeHomeFragment target) {
        this.kind = 18;
        this.target = target;
    }

    public DispatchingCallback(AroundMeNewPlaceFragment target) {
        this.kind = 19;
        this.target = target;
    }

    public DispatchingCallback(OfflineMapVtmFragment target) {
        this.kind = 25;
        this.target = target;
    }

    public DispatchingCallback(ProfileFragment target) {
        this.kind = 26;
        this.target = target;
    }

    public DispatchingCallback(OffLineSaveRouteOsmFragment target) {
        this.kind = 27;
        this.target = target;
    }

    public DispatchingCallback(MapConstants target) {
        this.kind = 21;
        this.target = target;
    }

    public DispatchingCallback(Pipeline target) {
        this.kind = 6;
        this.target = target;
    }

    public DispatchingCallback(Poller target) {
        this.kind = 8;
        this.target = target;
    }

    public DispatchingCallback(Worker target) {
        this.kind = 7;
        this.target = target;
    }

    public DispatchingCallback(Source target) {
        this.kind = 5;
        this.target = target;
    }

    public DispatchingCallback(Batch target) {
        this.kind = 9;
        this.target = target;
    }

    public DispatchingCallback(NavController target) {
        this.kind = 2;
        this.target = target;
    }

    public DispatchingCallback(q0_2.c_2 target) {
        this.kind = 1;
        this.target = target;
    }

    public DispatchingCallback(Processor target) {
        this.kind = 3;
        this.target = target;
    }

    public DispatchingCallback(View target) {
        this.kind = 0;
        this.target = target;
    }

    public DispatchingCallback(CitiesViewModel target) {
        this.kind = 23;
        this.target = target;
    }

    @Override
    public void onFinished() {
        // Valid only for kind 1. Any other target fails this cast.
        q0_2.c_2 operation = (q0_2.c_2) this.target;

        Intrinsics.checkNotNullParameter(operation, "this$0");
        operation.a();
    }

    @Override
    public Object execute() {
        // Kinds 5, 6 and 7 are handled here. Every other kind is treated as a Poller, so this is
        // valid only for kinds 5 to 8.
        switch (this.kind) {
            case 5:
                return ((Source) this.target).load();
            case 6:
                ((Pipeline) this.target).worker.reset();
                return null;
            case 7:
                return ((Worker) this.target).perform();
            default: {
                // Reschedules every active context the store returns. An empty result schedules
                // nothing and still returns null.
                Poller poller = (Poller) this.target;
                for (Entry entry : poller.store.loadActiveContexts()) {
                    poller.scheduler.schedule(entry, 1);
                }
                return null;
            }
        }
    }

    /**
     * Valid only for kind 2. Returns true only when, after navigating, the current destination
     * matches the selected item.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        NavController navController = (NavController) this.target;

        Intrinsics.checkNotNullParameter(navController, "$navController");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(navController, "navController");
        NavDestination currentDestination = navController.getCurrentDestination();
        // Throws if nothing is on the back stack yet or the destination has no parent graph, so
        // this must not run before the graph is set.
        Intrinsics.checkNotNull(currentDestination);
        NavGraph parent = currentDestination.parent;
        Intrinsics.checkNotNull(parent);
        int enterAnim;
        int exitAnim;
        int popEnterAnim;
        int popExitAnim;
        // Activity destinations take the anim resources, and all other destinations take the
        // animator resources.
        if (parent.findNode(item.getItemId()) instanceof ActivityNavigator.Destination) {
            enterAnim = R.anim.nav_default_enter_anim;
            exitAnim = R.anim.nav_default_exit_anim;
            popEnterAnim = R.anim.nav_default_pop_enter_anim;
            popExitAnim = R.anim.nav_default_pop_exit_anim;
        } else {
            enterAnim = R.animator.nav_default_enter_anim;
            exitAnim = R.animator.nav_default_exit_anim;
            popEnterAnim = R.animator.nav_default_pop_enter_anim;
            popExitAnim = R.animator.nav_default_pop_exit_anim;
        }
        int popUpToId;
        boolean saveState;
        // When neither bit of 0x30000 is set in the item's order, the back stack is popped to the
        // graph's start destination and state is saved. Otherwise popUpToId is -1 and nothing is
        // popped or saved.
        if ((item.getOrder() & 0x30000) == 0) {
            popUpToId = NavGraph.findStartDestination(navController.getGraph()).id;
            saveState = true;
        } else {
            popUpToId = -1;
            saveState = false;
        }
        boolean handled = true;
        NavOptions options = new NavOptions(true, true, popUpToId, false, saveState, enterAnim, exitAnim, popEnterAnim, popExitAnim);
        try {
            navController.navigate(item.getItemId(), null, options, null);
            NavDestination destination = navController.getCurrentDestination();
            // A navigate call that lands elsewhere, for example through a redirecting destination,
            // reports the item as not handled.
            if (destination != null && NavigationHelper.matchDestination(destination, item.getItemId())) {
                return handled;
            }
        } catch (IllegalArgumentException e) {
            // The item's destination is not part of the graph.
        }
        // Reached both when the item's id is not in the graph, because navigate threw
        // IllegalArgumentException, and when the destination did not match.
        return false;
    }

    @Override
    public void onActivityResult(Object output) {
        // The output's type depends on the launcher. Kinds 17, 25 and 27 receive a permission map
        // of name to Boolean, and the others receive an ActivityResult.
        switch (this.kind) {
            case 17: {
                AroundMeMainFragment fragment = (AroundMeMainFragment) this.target;
                Map permissions = (Map) output;
                boolean granted = true;

                TabLayout tabLayout = AroundMeMainFragment.tabLayout;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // All permissions must be granted. An empty map counts as granted, and a null
                // value throws on unboxing.
                Iterator iterator = (permissions.entrySet()).iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Boolean value = (Boolean) entry.getValue();
                    if (!value) {
                        granted = false;
                    }
                }
                if (granted) {
                    UiExtensionsKt.withFragmentContext(fragment, new AroundMeMainFragment.AroundMeLocationSetup(fragment));
                    // Cleared only on a grant, so a denial leaves the fragment still asking for
                    // the permission.
                    fragment.needsLocationPermission = false;
                } else {
                    UiExtensionsKt.withFragmentContext(fragment, new AroundMeMainFragment.LocationPermissionMessage(fragment));
                }
                break;
            }
            case 18: {
                AroundMeHomeFragment fragment = (AroundMeHomeFragment) this.target;
                ActivityResult result = (ActivityResult) output;
                AroundMeHomeFragment.SpeechResultHandler speechResultHandler;

                int defaultIndex = AroundMeHomeFragment.DEFAULT_INDEX;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(result, "result");
                // -1 is Activity.RESULT_OK. A cancelled or failed result does nothing.
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        speechResultHandler = new AroundMeHomeFragment.SpeechResultHandler(intent, fragment);
                        UiExtensionsKt.withFragmentContext(fragment, speechResultHandler);
                    }
                }
                break;
            }
            case 19: {
                AroundMeNewPlaceFragment fragment = (AroundMeNewPlaceFragment) this.target;
                ActivityResult result = (ActivityResult) output;

                int defaultIndex = AroundMeNewPlaceFragment.DEFAULT_INDEX;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(result, "result");
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    Uri uri;
                    if (intent != null) {
                        uri = intent.getData();
                    } else {
                        uri = null;
                    }
                    // A successful result with no Intent or no data URI throws here instead of
                    // storing null.
                    Intrinsics.checkNotNull(uri);
                    fragment.imageUri = uri;

                    ApplicationScope scope = ApplicationScope.INSTANCE;
                    Dispatchers dispatchers = Dispatchers.INSTANCE;

                    // imageUri is assigned before the coroutine starts because the coroutine runs
                    // later on the main dispatcher and reads it from the fragment.
                    androidx.activity.m_2.k(scope, MainDispatcherHolder.dispatcher, 0, new AroundMeNewPlaceFragment.NationalCardImageCoroutine(fragment, null), 2, null);
                }
                break;
            }
            case 25: {
                OfflineMapVtmFragment fragment = (OfflineMapVtmFragment) this.target;
                Map permissions = (Map) output;
                boolean granted = true;

                int defaultIndex = OfflineMapVtmFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Iterator iterator = (permissions.entrySet()).iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Boolean value = (Boolean) entry.getValue();
                    if (!value) {
                        granted = false;
                    }
                }
                if (granted) {
                    UiExtensionsKt.withFragmentContext(fragment, new OfflineMapVtmFragment.AttachedMapLoader(fragment));
                } else {
                    UiExtensionsKt.withFragmentContext(fragment, new OfflineMapVtmFragment.AttachedInvalidMessage(fragment));
                }
                break;
            }
            case 26: {
                ProfileFragment fragment = (ProfileFragment) this.target;
                ActivityResult result = (ActivityResult) output;
                UploadImageAction uploadImageAction;

                int defaultIndex = ProfileFragment.DEFAULT_INDEX;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(result, "result");
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    Uri uri = null;
                    if (intent != null) {
                        uri = intent.getData();
                    }
                    Intrinsics.checkNotNull(uri);
                    fragment.avatarUri = uri;
                    String token = String.valueOf(SharedState.token);
                    uploadImageAction = new UploadImageAction(token, fragment);
                    UiExtensionsKt.withFragmentContext(fragment, uploadImageAction);
                }
                break;
            }
            case 27: {
                OffLineSaveRouteOsmFragment fragment = (OffLineSaveRouteOsmFragment) this.target;
                Map permissions = (Map) output;

                int defaultInt = OffLineSaveRouteOsmFragment.DEFAULT_INT;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A mutable holder is used so that the action below gets the combined result. It
                // starts true, so an empty map counts as granted.
                BooleanHolder granted = new BooleanHolder();
                granted.value = true;

                Iterator iterator = (permissions.entrySet()).iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Boolean value = (Boolean) entry.getValue();

                    if (!value) {
                        granted.value = false;
                    }
                }
                // Unlike kinds 17 and 25, a single action handles both outcomes.
                UiExtensionsKt.withFragmentContext(fragment, new OffLineSaveRouteOsmFragment.PermissionCheckAction(granted, fragment));
                break;
            }
            case 28: {
                NewGroupBottomSheetFragment fragment = (NewGroupBottomSheetFragment) this.target;
                ActivityResult result = (ActivityResult) output;

                int defaultValue = NewGroupBottomSheetFragment.DEFAULT_VALUE;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(result, "result");
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    Uri uri;
                    if (intent != null) {
                        uri = intent.getData();
                    } else {
                        uri = null;
                    }
                    Intrinsics.checkNotNull(uri);
                    fragment.imageUri = uri;

                    ApplicationScope scope = ApplicationScope.INSTANCE;
                    Dispatchers dispatchers = Dispatchers.INSTANCE;

                    androidx.activity.m_2.k(scope, MainDispatcherHolder.dispatcher, 0, new NewGroupBottomSheetFragment.NationalCardImageLoader(fragment, null), 2, null);
                }
                break;
            }
            default: {
                UpdateGroupBottomSheet fragment = (UpdateGroupBottomSheet) this.target;
                ActivityResult result = (ActivityResult) output;

                int defaultValue = UpdateGroupBottomSheet.DEFAULT_VALUE;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(result, "result");
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    Uri uri;
                    if (intent != null) {
                        uri = intent.getData();
                    } else {
                        uri = null;
                    }
                    Intrinsics.checkNotNull(uri);
                    fragment.imageUri = uri;
                    // The group id goes into the request body as UTF-8 text, for example groupId
                    // 42 gives "42", 2 bytes, offset 0, length 2.
                    String id = String.valueOf(fragment.groupId);

                    Intrinsics.checkNotNullParameter(id, "<this>");
                    byte[] bytes = id.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                    int length = bytes.length;
                    // The offset is 0 and the length is the whole array, so this check always
                    // passes.
                    Bounds.checkOffsetAndCount(bytes.length, 0, length);
                    RequestBody.Factory.ByteChunk byteChunk = new RequestBody.Factory.ByteChunk(null, length, bytes, 0);
                    UpdateGroupBottomSheet.UpdateImageCoroutine updateImageCoroutine = new UpdateGroupBottomSheet.UpdateImageCoroutine(fragment, byteChunk);

                    UiExtensionsKt.withFragmentContext(fragment, updateImageCoroutine);
                }
                break;
            }
        }
    }

    /**
     * Kind 20 resets the view model's submit state. Any other kind must be the comment dialog of
     * kind 21.
     */
    @Override
    public void accept(Object value) {
        switch (kind) {
            case 20: {
                AroundMeNewPlaceViewModel viewModel = (AroundMeNewPlaceViewModel) target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");

                viewModel.events.postValue(AroundMeNewPlaceViewModel.SubmitState.Initial.instance);
                break;
            }
            default: {
                MapConstants dialog = (MapConstants) target;
                int defaultIndex = MapConstants.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(dialog, "this$0");

                UiExtensionsKt.showToast(dialog.requireContext(), " نظر و امتیاز شما ثبت شد و منتظر تایید میباشد");

                PlaceCommentDialogBaseBinding binding = dialog.binding;
                // Throws if the dialog's view binding has already been released, so this must run
                // while the view exists.
                Intrinsics.checkNotNull(binding);
                binding.sendButton.stopLoading();
                // Leaves the dialog with its button idle after a successful submit.
                dialog.updateState(false, false, false);
                break;
            }
        }
    }

    @Override
    public void run() {
        // Kinds 22 and 23 are handled here. Every other kind must carry a CitiesCategoryEntity,
        // which is kind 24.
        switch (kind) {
            case 22: {
                UpdateApp update = (UpdateApp) target;
                Intrinsics.checkNotNullParameter(update, "$update");
                Log.i("updateAppDao", "updateApp: " + update.getLatest_version_name());
                break;
            }
            case 23: {
                CitiesViewModel viewModel = (CitiesViewModel) target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");

                // setValue, not postValue, so this action must run on the main thread.
                viewModel.progressState.setValue(CitiesViewModel.DownloadState.Idle.instance);
                break;
            }
            default: {
                CitiesCategoryEntity category = (CitiesCategoryEntity) target;
                Intrinsics.checkNotNullParameter(category, "$category");
                Log.i("TAG", "saveCategoryInLocal: " + category.getTitle());
                break;
            }
        }
    }

    @Override
    public void handle(DeferredValue provider) {
        CrashlyticsNativeComponent nativeComponent = (CrashlyticsNativeComponent) this.target;
        Objects.requireNonNull(nativeComponent);
        // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for this
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        nativeComponent.component.set((NativeComponent) provider.get());
    }

    /**
     * Valid only for kind 0. It turns content committed by an input method into a content-receive
     * call on the view.
     */
    public boolean performReceiveContent(ContentPayload payload, int flags, Bundle extras) {
        View view = (View) this.target;

        // Flag 0x1 asks for read-URI permission. InputContentInfo exists only from API 25, so on
        // older versions the flag is ignored.
        if (Build.VERSION.SDK_INT >= 25) {
            if ((flags & 0x1) != 0) {
                try {
                    payload.impl.requestPermission();
                } catch (Exception exception) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
                    // Without the permission the content URI cannot be read, so the commit is
                    // refused before anything reaches the view.
                    return false;
                }
                InputContentInfo info = (InputContentInfo) payload.impl.getInputContentInfo();
                if (extras == null) {
                    extras = new Bundle();
                } else {
                    // The caller's extras are copied, not changed, before the content info is
                    // added.
                    extras = new Bundle(extras);
                }
                extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
            }
        }
        ClipData clipData = new ClipData(payload.impl.getDescription(), new ClipData.Item(payload.impl.getContentUri()));
        ContentInfoCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            // Source 2 marks the content as coming from an input method.
            builder = new ContentInfoCompat.ApiBuilder(clipData, 2);
        } else {
            builder = new ContentInfoCompat.BuilderCompat(clipData, 2);
        }
        builder.setLinkUri(payload.impl.getLinkUri());
        builder.setExtras(extras);
        // The platform returns whatever part of the payload was not consumed, so a null return
        // means the view took all of it.
        return ContentCompat.performReceiveContent(view, builder.build()) == null;
    }

    /**
     * Kind 4 sends one upload request, kind 11 reads a metadata cursor, and every other kind
     * encodes a session event. Checked exceptions are rethrown unchecked because this interface
     * declares none.
     */
    @Override
    public Object apply(Object input) {
        try {
            switch (kind) {
                case 4: {
                    CctBackend backend = (CctBackend) target;
                    CctBackend.Request request = (CctBackend.Request) input;
                    Objects.requireNonNull(backend);

                    Logger.info("CctTransportBackend", "Making request to: %s", request.url);
                    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    // Connect timeout is fixed at 30 seconds, and the read timeout comes from the
                    // backend.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed here. A 301, 302 or 307 is returned with its
                    // Location so the caller can decide whether to retry at the new address.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    String userAgent = String.format("datatransport/%s android/", "3.1.9");
                    connection.setRequestProperty("User-Agent", userAgent);
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Closing the gzip stream before the plain stream writes the gzip trailer, so
                    // the body must be complete before the response is read.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
                        DataEncoder encoder = backend.encoder;
                        EventBatch batch = request.batch;
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream));
                        ((JsonEncoder) encoder).encode(batch, writer);
                    } catch (ConnectException | UnknownHostException e) {
                        Logger.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new CctBackend.Response(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        Logger.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new CctBackend.Response(400, null, 0L);
                    }
                    // Only failures while writing the body are mapped to 500 or 400. A failure
                    // from getResponseCode or openConnection leaves through the outer catch as an
                    // exception.
                    int responseCode = connection.getResponseCode();
                    Logger.info("CctTransportBackend", "Status Code: %d", responseCode);
                    Logger.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
                    Logger.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String location = connection.getHeaderField("Location");
                        // A redirect without a Location header makes new URL throw, and that
                        // exception propagates.
                        return new CctBackend.Response(responseCode, new URL(location), 0L);
                    }
                    if (responseCode != 200) {
                        // Any status other than 200 that is not a handled redirect is returned
                        // with no wait hint.
                        return new CctBackend.Response(responseCode, null, 0L);
                    }
                    // The body is decompressed only when the server declares gzip, even though
                    // gzip was requested.
                    try (InputStream inputStream = connection.getInputStream();
                         InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                 ? new GZIPInputStream(inputStream)
                                 : inputStream) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
                        // The wait time comes from the parsed body, and only a 200 response
                        // carries a non-zero value.
                        long nextRequestWaitMillis = ((ParsedResponse) JsonParser.parse(reader)).nextRequestWaitMillis;
                        return new CctBackend.Response(responseCode, null, nextRequestWaitMillis);
                    }
                }
                case 11: {
                    Map metadataByEvent = (Map) target;
                    Cursor cursor = (Cursor) input;
                    Encoding encoding = LoginViewModel.ENCODING;

                    // Column 0 is the event id, and columns 1 and 2 form one metadata entry. Rows
                    // with the same id add to a single set, created on first sight, and an empty
                    // cursor leaves the map unchanged.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Set metadata = (Set) metadataByEvent.get(Long.valueOf(id));
                        if (metadata == null) {
                            metadata = new HashSet();
                            metadataByEvent.put(Long.valueOf(id), metadata);
                        }
                        metadata.add(new LoginViewModel.Entry(cursor.getString(1), cursor.getString(2), null));
                    }
                    // The result is written into the target map, so nothing is returned.
                    return null;
                }
                default: {
                    EventBuilder eventLogger = (EventBuilder) target;
                    SessionEvent event = (SessionEvent) input;
                    Objects.requireNonNull(eventLogger);
                    SessionEncoder sessionEncoder = SessionEncoder.INSTANCE;
                    String encoded = ((JsonEncoder) SessionEncoder.SESSION_EVENT_ENCODER).encode(event);
                    Intrinsics.checkNotNullExpressionValue(encoded, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
                    Log.d("EventGDTLogger", "Session Event: " + encoded);
                    // The event is logged as JSON and then returned as UTF-8 bytes.
                    byte[] bytes = encoded.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                    return bytes;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original exception unchanged, checked or not, instead of wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object onComplete(Task task) {
        try {
            switch (kind) {
                case 13: {
                    Objects.requireNonNull((ReportSender) target);
                    boolean sent;
                    if (task.isSuccessful()) {
                        ReportFile reportFile = (ReportFile) task.getResult();

                        CrashLogger crashLogger = CrashLogger.INSTANCE;
                        crashLogger.debug("Crashlytics report successfully enqueued to DataTransport: " + reportFile.getSessionId());

                        File file = reportFile.getReportFile();

                        // The report file is deleted only after a successful enqueue. A failed
                        // task keeps the file and returns false.
                        if (file.delete()) {
                            crashLogger.debug("Deleted report file: " + file.getPath());
                        } else {
                            crashLogger.warn("Crashlytics could not delete report file: " + file.getPath());
                        }
                        sent = true;
                    } else {
                        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                        sent = false;
                    }
                    return sent;
                }
                case 14: {
                    CountDownLatch latch = (CountDownLatch) target;

                    ExecutorService executor = ExecutorHolder.executor;

                    // Counts down whether the task succeeded or failed, so the waiting thread is
                    // always released.
                    latch.countDown();

                    return null;
                }
                default: {
                    Objects.requireNonNull((MessagingRegistrar) target);

                    // An IOException stored in the task is rethrown here. A null bundle means no
                    // reply was received.
                    Bundle bundle = (Bundle) task.getResult(IOException.class);
                    if (bundle == null) {
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                    // A registration id is preferred. If there is none, the "unregistered" value
                    // is returned, and only when both are missing is the reply treated as an
                    // error.
                    String registrationId = bundle.getString("registration_id");
                    if (registrationId == null) {
                        registrationId = bundle.getString("unregistered");
                        if (registrationId == null) {
                            String error = bundle.getString("error");
                            // "RST" is reported as INSTANCE_ID_RESET, not as the raw error text.
                            if ("RST".equals(error)) {
                                throw new IOException("INSTANCE_ID_RESET");
                            }
                            if (error != null) {
                                throw new IOException(error);
                            }
                            // A reply with none of the three keys is logged with a stack trace and
                            // treated as the service being unavailable.
                            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                            throw new IOException("SERVICE_NOT_AVAILABLE");
                        }
                    }
                    return registrationId;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so a checked exception escapes
        // methods that do not declare it. It always throws, and the return type only lets callers
        // write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
