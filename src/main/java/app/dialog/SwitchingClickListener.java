/*
 * Turns taps on place lists, search results, comments, route cards, map buttons and the profile,
 * rename and group dialogs into actions. A tap may forward the row's model or its id to an adapter
 * callback, check typed text before a dialog or view model acts on it, open the dialer or a share
 * chooser, or start, pause and resume route playback with a marker on an osmdroid map. onClick
 * casts owner and payload back only when the tap arrives. All three fields are final, so an
 * instance performs the same action on every click.
 */
package app.dialog;

import telnoren.PlaceWidgetAdapter;
import app.map.popup.PlaceSearchAdapter;
import me.unique.map.unique.data.model.PlaceSearchModel;
import me.unique.map.unique.data.model.PlaceModelWidgetItem;
import android.view.View;
import app.binding.MapBindingBase;
import me.unique.map.unique.screen.main.offline_map.OfflineMapVtmFragment;
import android.widget.ImageView;

import java.util.Objects;

import app.binding.MapLoadingBaseBinding;
import app.route.save.SetMarkerIconLambda;
import map.location.GeoPointConverter;
import me.unique.map.unique.R;
import me.unique.map.unique.data.model.GeoPointWithTime;
import me.unique.map.unique.data.model.MyGeoPoint;
import me.unique.map.unique.screen.main.save_route.ShowRouteMapDialog;
import me.unique.map.unique.screen.main.save_route.ShowRouteMapDialog.PlaybackThread;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;

import app.aroundme.listeners.CategoryAdapter;
import app.aroundme.listeners.MainOccasionAdapter;
import app.aroundme.listeners.ParentPlacesAdapter;
import app.aroundme.listeners.PlaceWidgetItemAdapter;
import app.binding.AbstractSearchBinding;

import me.unique.map.unique.data.model.CategoryModel;
import me.unique.map.unique.data.model.GetListOfGroupTags;
import me.unique.map.unique.data.model.PlaceWidgetItemModel;
import me.unique.map.unique.data.model.PlaceWidgetModelItem;
import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment;

import app.binding.MapOverlayBinding;
import app.image.UiExtensionsKt;
import me.unique.map.unique.screen.main.home.HomeFragment;
import app.binding.ProfileBindingBase;
import me.unique.map.unique.screen.main.profile.ProfileFragment;
import app.binding.UpdateNameBinding;
import app.navigation2.WayRoutesAdapter;
import app.navigation2.NeshanRouteAdapter;
import me.unique.map.unique.data.model.NeshanRoute;
import me.unique.map.unique.data.model.WayRoutes;

/**
 * Built copy holding the around-me branches (5 to 9) and the home screen's road guide button (15); the
 * full listener with the other screens' branches stays in src/unbuilt until those screens build.
 * The navigation screen's route cards (17, 18) are built too.
 * So is the offline map viewer's theme button (19).
 * One click listener serving many views. The branch picks the handler, and each constructor fixes
 * the branch together with the owner and payload types that the matching case casts back.
 */
public final class SwitchingClickListener implements View.OnClickListener {
    /**
     * Set once by the constructor and read only by the switch in onClick. The values set here are
     * 0, 4 to 9, 11 to 13, 15, 17 to 21, 23 and 24, and each has a case. There is no default case,
     * so any other value would make a click do nothing.
     */
    public final int branch;
    /**
     * Typed as Object so that every branch fits one field. The matching case casts it back, so it
     * must be the type that branch's constructor took, or the cast throws ClassCastException. It
     * is not always the adapter or fragment: for branches 0, 20 and 24 it holds the binding, and
     * for 13 the phone number String.
     */
    public final Object owner;
    /**
     * The second value that onClick casts back. Depending on the branch it is the tapped row's
     * model, a binding, a fragment or dialog, the play button's ImageView or a Context.
     */
    public final Object payload;

    /**
     * Branch 12: the PlaceComment is passed unchanged to the adapter's item callback.
     */
    public SwitchingClickListener(app.comment.PlaceCommentAdapter adapter, me.unique.map.unique.data.model.PlaceComment comment) {
        this.branch = 12;
        this.owner = adapter;
        this.payload = comment;
    }

    /**
     * Branch 13: the number goes in owner and the Context that starts the dialer goes in payload.
     * Neither value is checked here.
     */
    public SwitchingClickListener(String phoneNumber, android.content.Context context) {
        this.branch = 13;
        this.owner = phoneNumber;
        this.payload = context;
    }

    /**
     * Branch 5: the CategoryModel goes unchanged to the adapter's category callback.
     */
    public SwitchingClickListener(CategoryAdapter adapter, CategoryModel item) {
        this.branch = 5;
        this.owner = adapter;
        this.payload = item;
    }

    /**
     * Branch 8: on a tap only the item's id and title reach the section callback, not the item
     * itself.
     */
    public SwitchingClickListener(ParentPlacesAdapter adapter, PlaceWidgetModelItem item) {
        this.branch = 8;
        this.owner = adapter;
        this.payload = item;
    }

    /**
     * Branch 9: the whole PlaceWidgetItemModel is forwarded to the adapter's item callback.
     */
    public SwitchingClickListener(PlaceWidgetItemAdapter adapter, PlaceWidgetItemModel item) {
        this.branch = 9;
        this.owner = adapter;
        this.payload = item;
    }

    /**
     * Branch 7: the GetListOfGroupTags item is forwarded to the adapter's item callback.
     */
    public SwitchingClickListener(MainOccasionAdapter adapter, GetListOfGroupTags item) {
        this.branch = 7;
        this.owner = adapter;
        this.payload = item;
    }

    /**
     * Branch 6: holds the fragment and the search binding so the search field is read when the tap
     * arrives, not when the listener is built.
     */
    public SwitchingClickListener(AroundMeHomeFragment fragment, AbstractSearchBinding binding) {
        this.branch = 6;
        this.owner = fragment;
        this.payload = binding;
    }

    /**
     * Branch 21: the sheet holds the playback thread, the marker and the route points. The
     * ImageView is the button whose icon each tap changes.
     */
    public SwitchingClickListener(ShowRouteMapDialog sheet, ImageView imageView) {
        this.branch = 21;
        this.owner = sheet;
        this.payload = imageView;
    }

    /**
     * Branch 15: both the fragment and the overlay binding are handed to
     * HomeFragment.RoadGuideSheetOpener on a tap.
     */
    public SwitchingClickListener(HomeFragment fragment, MapOverlayBinding binding) {
        this.branch = 15;
        this.owner = fragment;
        this.payload = binding;
    }

    /**
     * Branch 20: the binding is the owner and the fragment the payload, the reverse of branches 6,
     * 15 and 19.
     */
    public SwitchingClickListener(ProfileBindingBase binding, ProfileFragment fragment) {
        this.branch = 20;
        this.owner = binding;
        this.payload = fragment;
    }

    /**
     * Branch 0: the binding comes first and the dialog second. A tap reads the name field from the
     * binding and reports the result to the dialog.
     */
    public SwitchingClickListener(UpdateNameBinding binding, UpdateNameDialog dialog) {
        this.branch = 0;
        this.owner = binding;
        this.payload = dialog;
    }

    /**
     * Branch 4: the PlaceModelWidgetItem is forwarded to the adapter's item callback.
     */
    public SwitchingClickListener(PlaceWidgetAdapter adapter, PlaceModelWidgetItem item) {
        this.branch = 4;
        this.owner = adapter;
        this.payload = item;
    }

    /**
     * Branch 18: the chosen NeshanRoute goes to the adapter's onRouteSelected.
     */
    public SwitchingClickListener(NeshanRouteAdapter adapter, NeshanRoute item) {
        this.branch = 18;
        this.owner = adapter;
        this.payload = item;
    }

    /**
     * Branch 17: the same shape as branch 18, but for WayRoutes and WayRoutesAdapter.
     */
    public SwitchingClickListener(WayRoutesAdapter adapter, WayRoutes item) {
        this.branch = 17;
        this.owner = adapter;
        this.payload = item;
    }

    /**
     * Branch 11: the whole PlaceSearchModel is stored, but a tap passes on only its id.
     */
    public SwitchingClickListener(PlaceSearchAdapter adapter, PlaceSearchModel item) {
        this.branch = 11;
        this.owner = adapter;
        this.payload = item;
    }

    /**
     * Branch 19: the binding is kept so it can be passed to the choice dialog opened on a tap.
     */
    public SwitchingClickListener(OfflineMapVtmFragment fragment, MapBindingBase binding) {
        this.branch = 19;
        this.owner = fragment;
        this.payload = binding;
    }

    /**
     * Branch 23: the dialog supplies the group data and starts the chooser, and the binding
     * supplies the typed code.
     */
    public SwitchingClickListener(app.elvilix.group.AddMemberCodeDialog dialog, app.binding.AddMemberCodeBinding binding) {
        this.branch = 23;
        this.owner = dialog;
        this.payload = binding;
    }

    /**
     * Branch 24: the binding comes first and the fragment second. The fragment supplies the view
     * model and the group id for the rename.
     */
    public SwitchingClickListener(app.binding.AbstractGroupDetailBinding binding, me.unique.map.unique.screen.main.who_where.map.group_detail.ElviLixGroupDetailFragment fragment) {
        this.branch = 24;
        this.owner = binding;
        this.payload = fragment;
    }

    /**
     * The view argument is never read, so one listener acts the same whatever view it is attached
     * to. Every case ends in break, so no branch falls through into the next.
     */
    @Override
    public final void onClick(View view) {
        switch (this.branch) {
            case 19:
                OfflineMapVtmFragment offlineMapVtmFragment = (OfflineMapVtmFragment) this.owner;
                MapBindingBase mapBindingBase = (MapBindingBase) this.payload;
                // These ten names, in this order, go to AttachedChoiceDialog together with the
                // fragment and the binding. The array is built again on every tap.
                String[] strArr2 = {"DEFAULT", "MAPZEN", "NEWTRON", "OPENMAPTILES", "OPENMAPTILES_DARK", "OPENMAPTILES_NAVIGATION", "OPENMAPTILES_NAVIGATION_DARK", "OSMAGRAY", "OSMARENDER", "TRONRENDER"};
                UiExtensionsKt.withFragmentContext(offlineMapVtmFragment, new OfflineMapVtmFragment.AttachedChoiceDialog(offlineMapVtmFragment, strArr2, mapBindingBase));
                break;
            case 0:
                UpdateNameBinding updateNameBinding = (UpdateNameBinding) this.owner;
                UpdateNameDialog updateNameDialog = (UpdateNameDialog) this.payload;

                // String.valueOf turns the field's text into a String without trimming. A name of
                // two spaces has length 2, passes the check and is sent as typed.
                String str = String.valueOf(updateNameBinding.getNameInput().getText());
                // Only an empty field shows the warning. In that case the dialog stays open so the
                // user can try again.
                if (str.length() == 0) {
                    UiExtensionsKt.showWarningSnackbar(updateNameDialog, "لطفا نام جدید را وارد کنید");
                } else {
                    // The callback receives the name before dismiss runs, so the caller gets it
                    // while the dialog still exists.
                    updateNameDialog.getOnNameChanged().invoke(str);
                    updateNameDialog.dismiss();
                }
                break;
            case 11:
                PlaceSearchAdapter placeSearchAdapter = (PlaceSearchAdapter) this.owner;
                PlaceSearchModel placeSearchModel2 = (PlaceSearchModel) this.payload;
                // Unlike the other list branches, the callback receives only the place's id, not
                // the model.
                placeSearchAdapter.getOnItemClick().invoke(placeSearchModel2.getId());
                break;
            case 4:
                PlaceWidgetAdapter placeWidgetAdapter = (PlaceWidgetAdapter) this.owner;
                PlaceModelWidgetItem placeModelWidgetItem = (PlaceModelWidgetItem) this.payload;

                // No check is made here. The item reaches the callback exactly as the constructor
                // stored it.
                placeWidgetAdapter.getOnItemClick().invoke(placeModelWidgetItem);
                break;
            case 5:
                CategoryAdapter categoryAdapter = (CategoryAdapter) this.owner;
                CategoryModel categoryModel = (CategoryModel) this.payload;

                categoryAdapter.getOnCategoryClick().invoke(categoryModel);
                break;
            case 6:
                AroundMeHomeFragment aroundMeHomeFragment = (AroundMeHomeFragment) this.owner;
                AbstractSearchBinding abstractSearchBinding = (AbstractSearchBinding) this.payload;

                // The query is read when the tap arrives, untrimmed and with no empty check. An
                // empty field still calls performSearch, with an empty string.
                aroundMeHomeFragment.performSearch(abstractSearchBinding.etCategory.getText().toString());
                break;
            case 7:
                MainOccasionAdapter mainOccasionAdapter = (MainOccasionAdapter) this.owner;
                GetListOfGroupTags getListOfGroupTags = (GetListOfGroupTags) this.payload;

                mainOccasionAdapter.getOnItemClick().invoke(getListOfGroupTags);
                break;
            case 8:
                ParentPlacesAdapter parentPlacesAdapter = (ParentPlacesAdapter) this.owner;
                PlaceWidgetModelItem placeWidgetModelItem = (PlaceWidgetModelItem) this.payload;

                // The section callback takes two arguments, id then title, and both are read from
                // the item at tap time.
                parentPlacesAdapter.getOnSectionClick().invoke(placeWidgetModelItem.getId(), placeWidgetModelItem.getTitle());
                break;
            case 9:
                PlaceWidgetItemAdapter placeWidgetItemAdapter = (PlaceWidgetItemAdapter) this.owner;
                PlaceWidgetItemModel placeWidgetItemModel = (PlaceWidgetItemModel) this.payload;

                placeWidgetItemAdapter.getOnItemClick().invoke(placeWidgetItemModel);
                break;
            case 21:
                ShowRouteMapDialog routeMapBottomSheet = (ShowRouteMapDialog) this.owner;
                ImageView imageView = (ImageView) this.payload;
                // A live playback thread is paused or resumed; otherwise playback restarts
                PlaybackThread playbackThread = routeMapBottomSheet.playbackThread;
                // The toggle path needs a thread that exists and has not been interrupted. A null
                // field or an interrupted thread goes straight to the restart below.
                if ((playbackThread == null || playbackThread.isInterrupted()) ? false : true) {
                    PlaybackThread playbackThread2 = routeMapBottomSheet.playbackThread;
                    Objects.requireNonNull(playbackThread2);
                    // A thread that has ended is no longer alive. A tap after that also falls
                    // through to the restart, so playback begins again at the first point.
                    if (playbackThread2.isAlive()) {
                        PlaybackThread playbackThread3 = routeMapBottomSheet.playbackThread;
                        Objects.requireNonNull(playbackThread3);
                        // Pausing and resuming only flip the thread's running flag and change the
                        // icon. The thread itself is neither stopped nor replaced here.
                        if (playbackThread3.running == true) {
                            PlaybackThread playbackThread4 = routeMapBottomSheet.playbackThread;
                            if (playbackThread4 != null) {
                                playbackThread4.running = false;
                            }
                            imageView.setImageResource(R.drawable.ic_baseline_pause_24);
                            // Both toggle paths break out of the switch. The restart code below
                            // therefore runs only when one of the two checks above fails.
                            break;
                        } else {
                            PlaybackThread playbackThread5 = routeMapBottomSheet.playbackThread;
                            Objects.requireNonNull(playbackThread5);
                            if (!playbackThread5.running) {
                                PlaybackThread playbackThread6 = routeMapBottomSheet.playbackThread;
                                if (playbackThread6 != null) {
                                    playbackThread6.running = true;
                                }
                                imageView.setImageResource(R.drawable.play_route);
                            }
                            break;
                        }
                    }
                }
                // Restart: any old thread is interrupted first. interrupt does not wait for the
                // thread to end, and the field is overwritten further down.
                PlaybackThread playbackThread7 = routeMapBottomSheet.playbackThread;
                if (playbackThread7 != null) {
                    playbackThread7.interrupt();
                }
                MapLoadingBaseBinding mapLoadingBaseBinding2 = routeMapBottomSheet.getBinding();
                Objects.requireNonNull(mapLoadingBaseBinding2);
                Marker marker2 = routeMapBottomSheet.playbackListener;
                if (marker2 != null) {
                    // The previous marker is removed from the map before a new one is made, so a
                    // restart does not leave the old marker on the map.
                    marker2.remove(mapLoadingBaseBinding2.mapView);
                }
                // The seek bar's range is the number of points. A route of 120 points gives max
                // 120 and progress 0, and an empty route gives max 0.
                mapLoadingBaseBinding2.seekBar.setMax(routeMapBottomSheet.pathPoints.size());
                mapLoadingBaseBinding2.seekBar.setProgress(0);
                routeMapBottomSheet.playbackListener = new Marker(mapLoadingBaseBinding2.mapView);
                // The new marker is stored in playbackListener before SetMarkerIconLambda runs
                // with the sheet, so anything that reads that field from there sees the new
                // marker.
                UiExtensionsKt.withFragmentContext(routeMapBottomSheet, new SetMarkerIconLambda(routeMapBottomSheet));
                Marker marker3 = routeMapBottomSheet.playbackListener;
                Objects.requireNonNull(marker3);
                // This stays null when the route has no points or the chosen point has no
                // coordinates. The marker then gets a null position.
                GeoPoint startPoint = null;
                // lastPoint holds the first element of pathPoints, so a restart places the marker
                // at the route's start. firstOrNull returns null for an empty list instead of
                // throwing.
                GeoPointWithTime lastPoint = kotlin.collections.CollectionsKt.firstOrNull(routeMapBottomSheet.pathPoints);
                if (lastPoint != null) {
                    MyGeoPoint myGeoPoint = lastPoint.getPoint();
                    if (myGeoPoint != null) {
                        // The app's MyGeoPoint is converted to osmdroid's GeoPoint, the type that
                        // the marker's setPosition takes.
                        startPoint = GeoPointConverter.INSTANCE.toGeoPoint(myGeoPoint);
                    }
                }
                marker3.setPosition(startPoint);
                // The marker is added to the overlay manager, and invalidate makes the map redraw
                // so the marker shows at once.
                mapLoadingBaseBinding2.mapView.getOverlayManager().add(routeMapBottomSheet.playbackListener);
                mapLoadingBaseBinding2.mapView.invalidate();
                PlaybackThread playbackThread8 = routeMapBottomSheet.new PlaybackThread();
                // The field is set before start, so the sheet already refers to the new thread
                // when it begins running, and the next tap finds it.
                routeMapBottomSheet.playbackThread = playbackThread8;
                playbackThread8.start();
                // After a restart the button always shows this icon.
                imageView.setImageResource(R.drawable.ic_baseline_pause_24);
                break;
            case 15:
                HomeFragment homeFragment = (HomeFragment) this.owner;
                MapOverlayBinding mapOverlayBinding = (MapOverlayBinding) this.payload;
                // The fragment and binding go into RoadGuideSheetOpener, which runs through
                // withFragmentContext with the fragment.
                UiExtensionsKt.withFragmentContext(homeFragment, new HomeFragment.RoadGuideSheetOpener(homeFragment, mapOverlayBinding));
                break;
            case 20:
                ProfileBindingBase profileBindingBase = (ProfileBindingBase) this.owner;
                ProfileFragment profileFragment = (ProfileFragment) this.payload;

                // The code typed for the new email is trimmed before the change is confirmed.
                String emailCode = kotlin.text.StringsKt.trim(String.valueOf(profileBindingBase.profileSection.firstEditText.getText())).toString();

                // No empty check is made. An empty trimmed code is still passed to
                // ConfirmEmailChange, read from firstEditText at tap time.
                UiExtensionsKt.withFragmentContext(profileFragment, new ProfileFragment.ConfirmEmailChange(emailCode, profileFragment));
                break;
            case 12:
                app.comment.PlaceCommentAdapter placeCommentAdapter = (app.comment.PlaceCommentAdapter) this.owner;
                me.unique.map.unique.data.model.PlaceComment placeComment = (me.unique.map.unique.data.model.PlaceComment) this.payload;
                // The comment model goes unchanged to the adapter's item callback.
                placeCommentAdapter.getOnItemClick().invoke(placeComment);
                break;
            case 13:
                // owner holds the raw number string. "tel:" plus "123" gives the URI tel:123, with
                // no formatting or checking of the digits.
                String str3 = (String) this.owner;
                android.content.Context context = (android.content.Context) this.payload;
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed.
                context.startActivity(new android.content.Intent("android.intent.action.DIAL", android.net.Uri.parse("tel:" + str3)));
                break;
            case 17:
                WayRoutesAdapter wayRoutesAdapter = (WayRoutesAdapter) this.owner;
                WayRoutes wayRoutes = (WayRoutes) this.payload;
                // onRouteSelected is read as a field, and the route goes to it exactly as it was
                // stored.
                wayRoutesAdapter.onRouteSelected.invoke(wayRoutes);
                break;
            case 18:
                NeshanRouteAdapter neshanRouteAdapter = (NeshanRouteAdapter) this.owner;
                NeshanRoute neshanRoute = (NeshanRoute) this.payload;
                // The same forwarding as branch 17, for the NeshanRoute list.
                neshanRouteAdapter.onRouteSelected.invoke(neshanRoute);
                break;
            case 24: {
                app.binding.AbstractGroupDetailBinding abstractGroupDetailBinding = (app.binding.AbstractGroupDetailBinding) this.owner;
                me.unique.map.unique.screen.main.who_where.map.group_detail.ElviLixGroupDetailFragment elviLixGroupDetailFragment = (me.unique.map.unique.screen.main.who_where.map.group_detail.ElviLixGroupDetailFragment) this.payload;

                // The name is trimmed before the empty check, so the check applies to the trimmed text.
                String groupName = kotlin.text.StringsKt.trim(String.valueOf(abstractGroupDetailBinding.etDetailGroupName.getText())).toString();
                // An empty trimmed name, as from a field of only spaces, shows
                // ShowEmptyNameWarning and does not call the view model.
                if (groupName.length() == 0) {
                    UiExtensionsKt.withFragmentContext(elviLixGroupDetailFragment, new me.unique.map.unique.screen.main.who_where.map.group_detail.ShowEmptyNameWarning(elviLixGroupDetailFragment));
                } else {
                    // The group id comes from the fragment's groupsData at tap time. For example,
                    // "  Team " is sent as "Team", which has length 4.
                    elviLixGroupDetailFragment.getGroupViewModel().updateGroupName(elviLixGroupDetailFragment.groupsData.getId(), groupName);
                }
                break;
            }
            case 23: {
                app.elvilix.group.AddMemberCodeDialog addMemberCodeDialog = (app.elvilix.group.AddMemberCodeDialog) this.owner;
                app.binding.AddMemberCodeBinding addMemberCodeBinding = (app.binding.AddMemberCodeBinding) this.payload;
                // The invite code is taken as typed, without trimming, and is placed in the share
                // text.
                String obj2 = addMemberCodeBinding.codeInput.getText().toString();
                // objectRef starts as an empty string; the stored name the full listener observes
                // into it (StringFlowMapper, private to its file) has not arrived when it is read.
                kotlin.jvm.internal.Ref.ObjectRef<String> objectRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
                // shareText keeps this empty value only if neither flavor test below matches.
                String shareText = "";
                objectRef.element = "";
                // name comes from the dialog's group data. adminId is then copied from objectRef,
                // so the text gets the value placed there just above.
                String name = addMemberCodeDialog.getGroupData().getName();
                String adminId = objectRef.element;
                // A plain-text ACTION_SEND intent, so any app that accepts shared text can be
                // chosen.
                android.content.Intent intent = new android.content.Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("text/plain");
                // The subject is a fixed string. Only the text extra depends on the flavor.
                intent.putExtra("android.intent.extra.SUBJECT", "\u0627\u0634\u062a\u0631\u0627\u06a9 \u06a9\u062f");
                // The store link depends on the build flavor
                if ("myket".equals("bazaar")) {
                    shareText = "\u06a9\u0627\u0631\u0628\u0631 " + adminId
                            + " \u0634\u0645\u0627 \u0631\u0627 \u0628\u0647 \u06af\u0631\u0648\u0647 " + name
                            + " \u062f\u0631 \u0642\u0633\u0645\u062a \u06a9\u06cc \u06a9\u062c\u0627\u0633\u062a \u0645\u0633\u06cc\u0631\u06cc\u0627\u0628 \u0648 \u0645\u06a9\u0627\u0646 \u06cc\u0627\u0628 \u0648\u06cc \u062f\u0639\u0648\u062a \u06a9\u0631\u062f\u0647 \u0627\u0633\u062a.\n\n\u06a9\u062f \u062f\u0639\u0648\u062a : "
                            + obj2
                            + "\n\n\u0644\u06cc\u0646\u06a9 \u0646\u0635\u0628 \u0645\u0633\u06cc\u0631\u06cc\u0627\u0628 \u0648 \u0645\u06a9\u0627\u0646 \u06cc\u0627\u0628 \u0648\u06cc\n\nhttps://cafebazaar.ir/app/me.unique.map.unique";
                } else if ("myket".equals("myket")) {
                    // Both sides of each test are literals, so the result is fixed in this build:
                    // the first test is false, this one is true, and this text is the one shared.
                    // The two texts differ only in the link at the end.
                    shareText = "\u06a9\u0627\u0631\u0628\u0631 " + adminId
                            + " \u0634\u0645\u0627 \u0631\u0627 \u0628\u0647 \u06af\u0631\u0648\u0647 " + name
                            + " \u062f\u0631 \u0642\u0633\u0645\u062a \u06a9\u06cc \u06a9\u062c\u0627\u0633\u062a \u0645\u0633\u06cc\u0631\u06cc\u0627\u0628 \u0648 \u0645\u06a9\u0627\u0646 \u06cc\u0627\u0628 \u0648\u06cc \u062f\u0639\u0648\u062a \u06a9\u0631\u062f\u0647 \u0627\u0633\u062a.\n\n\u06a9\u062f \u062f\u0639\u0648\u062a : "
                            + obj2
                            + "\n\n\u0644\u06cc\u0646\u06a9 \u0646\u0635\u0628 \u0645\u0633\u06cc\u0631\u06cc\u0627\u0628 \u0648 \u0645\u06a9\u0627\u0646 \u06cc\u0627\u0628 \u0648\u06cc\n\nhttps://myket.ir/app/me.unique.map.unique";
                }
                intent.putExtra("android.intent.extra.TEXT", shareText);
                // createChooser shows the system picker titled "choose one" on each share instead
                // of using a remembered default app.
                addMemberCodeDialog.startActivity(android.content.Intent.createChooser(intent, "choose one"));
                break;
            }
        }
    }
}
