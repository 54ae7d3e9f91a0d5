/*
 * Serves taps from every screen with one listener. The constructor fixes a branch from 0 to 25
 * together with an owner and a payload, and onClick casts those back and runs that screen's
 * action. Beyond forwarding list models to adapter callbacks and the map, profile and group
 * actions, it requests a new phone confirmation code through the reset-password view model, sends
 * chat messages only when a network is available, and shares a group invite that includes a name
 * read from the data store. Branch 25 is the only value without its own case and is handled by
 * default.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;

import app.route.save.SetMarkerIconLambda;

import com.google.android.material.textfield.TextInputEditText;

import telnoren.PlaceFilterAdapter;
import telnoren.PlaceWidgetAdapter;

import app.elvilix.group.AddMemberCodeDialog;
import app.elvilix.group.StringFlowErrorHandler;
import app.elvilix.group.StringFlowMapper;
import app.elvilix.group.TextStateSetter;

import app.aroundme.listeners.CategoryAdapter;
import app.aroundme.listeners.MainOccasionAdapter;
import app.aroundme.listeners.ParentPlacesAdapter;
import app.aroundme.listeners.PlaceWidgetItemAdapter;

import app.elvilix.group2.GroupMembersAdapter;

import app.map.popup.PlaceSearchAdapter;

import app.chat.ChatMemberAdapter;

import app.comment.PlaceCommentAdapter;

import me.unique.map.unique.R;
import me.unique.map.unique.data.model.CategoryModel;
import me.unique.map.unique.data.model.ChatMember;
import me.unique.map.unique.data.model.GeoPointWithTime;
import me.unique.map.unique.data.model.GetListOfGroupTags;
import me.unique.map.unique.data.model.GroupMember;
import me.unique.map.unique.data.model.MyGeoPoint;
import me.unique.map.unique.data.model.NeshanRoute;
import me.unique.map.unique.data.model.PlaceComment;
import me.unique.map.unique.data.model.PlaceModelWidgetItem;
import me.unique.map.unique.data.model.PlaceSearchModel;
import me.unique.map.unique.data.model.PlaceWidgetItemModel;
import me.unique.map.unique.data.model.PlaceWidgetModelItem;
import me.unique.map.unique.data.model.SlideItem;
import me.unique.map.unique.data.model.WayRoutes;
import me.unique.map.unique.screen.login.ConfirmPhoneFragment;
import me.unique.map.unique.screen.login.ForgetPasswordResponseHandler;
import me.unique.map.unique.screen.login.ResetPasswordViewModel;
import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment;
import me.unique.map.unique.screen.main.chatscreen.ChatScreenFragment;
import me.unique.map.unique.screen.main.home.HomeFragment;
import me.unique.map.unique.screen.main.offline_map.OfflineMapVtmFragment;
import me.unique.map.unique.screen.main.profile.ProfileFragment;
import me.unique.map.unique.screen.main.save_route.ShowRouteMapDialog;
import me.unique.map.unique.screen.main.save_route.ShowRouteMapDialog.PlaybackThread;
import me.unique.map.unique.screen.main.who_where.map.group_detail.ElviLixGroupDetailFragment;

import app.image.AppUtils;
import app.image.DataStoreKeys;
import app.image.UiExtensionsKt;

import org.osmdroid.util.GeoPoint;

import app.home.SlideAdapter;

import app.binding.AbstractGroupDetailBinding;
import app.binding.AbstractSearchBinding;
import app.binding.AddMemberCodeBinding;
import app.binding.BaseFormBinding;
import app.binding.ChatRoomBindingBase;
import app.binding.MapBindingBase;
import app.binding.MapLoadingBaseBinding;
import app.binding.MapOverlayBinding;
import app.binding.ProfileBindingBase;
import app.binding.UpdateNameBinding;
import app.binding.UpdateVersionAppBinding;

import app.navigation2.NeshanRouteAdapter;
import app.navigation2.WayRoutesAdapter;

import app.base.FunctionAdapter;

import app.ui.listeners.ErrorHandler;

import app.util.GeoPointConverter;
import app.util.PhoneNumberFormatter;

import app.map.Marker;

import java.util.Objects;

public final class SwitchingClickListener implements View.OnClickListener {

    /**
     * Fixed by the constructor. Every value from 0 to 25 is set by exactly one constructor. Values
     * 0 to 24 each have a case, and 25 reaches default.
     */
    public final int branch;
    /**
     * Cast back in onClick to the type its constructor took, or the cast throws
     * ClassCastException. For branches 0, 2, 20 and 24 it is a binding, and for 13 it is the phone
     * number String.
     */
    public final Object owner;
    /**
     * The second value, cast back per branch. It may be a row model, a binding, a fragment, a
     * dialog, an ImageView or a Context.
     */
    public final Object payload;

    @Override
    public final void onClick(View view) {
        switch (this.branch) {
            case 0:
                UpdateNameBinding updateNameBinding = (UpdateNameBinding) this.owner;
                UpdateNameDialog updateNameDialog = (UpdateNameDialog) this.payload;

                // nameEditText is cast to TextInputEditText to read its text, without trimming. A
                // name of only spaces therefore passes the empty check.
                String str = String.valueOf(((TextInputEditText) updateNameBinding.nameEditText).getText());
                if (str.length() == 0) {
                    UiExtensionsKt.showWarningSnackbar(updateNameDialog, "لطفا نام جدید را وارد کنید");
                } else {
                    // The callback gets the name first, and dismissDialog runs only after it
                    // returns.
                    updateNameDialog.onNameChanged.invoke(str);
                    updateNameDialog.dismissDialog(false, false, false);
                }
                break;
            case 1:
                UpdateVersionAppDialog updateVersionAppDialog = (UpdateVersionAppDialog) this.owner;
                UpdateVersionAppBinding updateVersionAppBinding = (UpdateVersionAppBinding) this.payload;

                // The dialog and its binding are handed to UpdateVersionAppDialog.SubmitAction,
                // which runs through withFragmentContext with the dialog.
                UiExtensionsKt.withFragmentContext(updateVersionAppDialog, new UpdateVersionAppDialog.SubmitAction(updateVersionAppBinding, updateVersionAppDialog));
                break;
            case 2:
                BaseFormBinding baseFormBinding = (BaseFormBinding) this.owner;
                ConfirmPhoneFragment confirmPhoneFragment = (ConfirmPhoneFragment) this.payload;

                // Restart the countdown and request a new confirmation code
                baseFormBinding.subtitleText.setText("01:59");
                View view2 = baseFormBinding.txtConfirmPhoneResendCode;
                // 8 is View.GONE and 0 is View.VISIBLE. The resend link is hidden, the send button
                // is shown, and the button's loading state starts.
                view2.setVisibility(8);
                View view3 = ((BaseFormBinding) confirmPhoneFragment.getBinding()).btConfirmSend;
                view3.setVisibility(0);
                ((BaseFormBinding) confirmPhoneFragment.getBinding()).btConfirmSend.startLoading();
                ResetPasswordViewModel viewModel = confirmPhoneFragment.getViewModel();

                String str2 = confirmPhoneFragment.mobileNumber;
                // A null view model fails here with a NullPointerException before the view state
                // is reset or any request is sent.
                Objects.requireNonNull(viewModel);
                // The view state goes back to Idle before the new request.
                viewModel.viewState.l(ResetPasswordViewModel.ViewState.Idle.INSTANCE);
                // The number stored on the fragment is formatted by PhoneNumberFormatter before it
                // is passed to requestCode.
                String formattedMobile = PhoneNumberFormatter.format(str2);
                cd.a_2 disposables = viewModel.disposables;
                ad.j_2 single = viewModel.wayService.requestCode(formattedMobile).f(rd.a_2.b);
                ad.i_2 scheduler2 = bd.a_2.a();

                // The observer is built from two FunctionAdapter wrappers, one around
                // ForgetPasswordResponseHandler with tag 1 and one around ErrorHandler with tag 2,
                // both given this view model.
                id.c_2 observer = new id.c_2<>(new FunctionAdapter(new ForgetPasswordResponseHandler(viewModel), 1), new FunctionAdapter(new ErrorHandler(viewModel), 2));
                try {
                    single.d(new md.c_2.a_2<>(observer, scheduler2));
                } catch (NullPointerException npe) {
                    throw npe;
                } catch (Throwable throwable) {
                    e.f_2.z(throwable);
                    NullPointerException subscribeFailure = new NullPointerException("subscribeActual failed");
                    subscribeFailure.initCause(throwable);
                    throw subscribeFailure;
                }
                // The observer is added to the view model's disposables only after subscribing
                // returns normally. If the block above throws, it is never added.
                disposables.c(observer);
                break;
            case 3:
                PlaceFilterAdapter placeFilterAdapter = (PlaceFilterAdapter) this.owner;
                PlaceSearchModel placeSearchModel = (PlaceSearchModel) this.payload;

                // Unlike branch 11, the whole PlaceSearchModel reaches the callback.
                placeFilterAdapter.onItemClick.invoke(placeSearchModel);
                break;
            case 4:
                PlaceWidgetAdapter placeWidgetAdapter = (PlaceWidgetAdapter) this.owner;
                PlaceModelWidgetItem placeModelWidgetItem = (PlaceModelWidgetItem) this.payload;

                // onItemClick is read directly as a field, and the item goes to it unchanged.
                placeWidgetAdapter.onItemClick.invoke(placeModelWidgetItem);
                break;
            case 5:
                CategoryAdapter categoryAdapter = (CategoryAdapter) this.owner;
                CategoryModel categoryModel = (CategoryModel) this.payload;

                // The category model is forwarded as stored.
                categoryAdapter.onCategoryClick.invoke(categoryModel);
                break;
            case 6:
                AroundMeHomeFragment aroundMeHomeFragment = (AroundMeHomeFragment) this.owner;
                AbstractSearchBinding abstractSearchBinding = (AbstractSearchBinding) this.payload;

                // The text from searchInput is passed as typed, with no trimming and no empty
                // check.
                aroundMeHomeFragment.performSearch(abstractSearchBinding.searchInput.getText().toString());
                break;
            case 7:
                MainOccasionAdapter mainOccasionAdapter = (MainOccasionAdapter) this.owner;
                GetListOfGroupTags getListOfGroupTags = (GetListOfGroupTags) this.payload;

                // The tag group item is forwarded unchanged.
                mainOccasionAdapter.onItemClick.invoke(getListOfGroupTags);
                break;
            case 8:
                ParentPlacesAdapter parentPlacesAdapter = (ParentPlacesAdapter) this.owner;
                PlaceWidgetModelItem placeWidgetModelItem = (PlaceWidgetModelItem) this.payload;

                // Two arguments, id then title, are read from the item when the tap arrives.
                parentPlacesAdapter.onSectionClick.invoke(placeWidgetModelItem.getId(), placeWidgetModelItem.getTitle());
                break;
            case 9:
                PlaceWidgetItemAdapter placeWidgetItemAdapter = (PlaceWidgetItemAdapter) this.owner;
                PlaceWidgetItemModel placeWidgetItemModel = (PlaceWidgetItemModel) this.payload;

                // The whole widget item model is forwarded.
                placeWidgetItemAdapter.onItemClick.invoke(placeWidgetItemModel);
                break;
            case 10:
                app.allcategories.CategoryAdapter categoryAdapter2 = (app.allcategories.CategoryAdapter) this.owner;
                CategoryModel categoryModel2 = (CategoryModel) this.payload;
                // The same CategoryModel type as branch 5, but an adapter class from a different
                // package, which gives it its own branch number.
                categoryAdapter2.onCategoryClick.invoke(categoryModel2);
                break;
            case 11:
                PlaceSearchAdapter placeSearchAdapter = (PlaceSearchAdapter) this.owner;
                PlaceSearchModel placeSearchModel2 = (PlaceSearchModel) this.payload;
                // Only the id reaches the callback.
                placeSearchAdapter.onItemClick.invoke(placeSearchModel2.getId());
                break;
            case 12:
                PlaceCommentAdapter placeCommentAdapter = (PlaceCommentAdapter) this.owner;
                PlaceComment placeComment = (PlaceComment) this.payload;
                // The comment model is forwarded unchanged.
                placeCommentAdapter.onItemClick.invoke(placeComment);
                break;
            case 13:
                String str3 = (String) this.owner;
                Context context = (Context) this.payload;
                // "tel:" plus the stored number as given, for example tel:123. ACTION_DIAL fills
                // in the dialer without placing the call.
                context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + str3)));
                break;
            case 14:
                ChatScreenFragment chatScreenFragment = (ChatScreenFragment) this.owner;
                ChatRoomBindingBase chatRoomBindingBase = (ChatRoomBindingBase) this.payload;
                // The send action is built before the check but invoked only when AppUtils reports
                // a network. Otherwise the check_internet_connection message is shown and nothing
                // is sent.
                ChatScreenFragment.SendButtonClickAction sendButtonClickAction2 = new ChatScreenFragment.SendButtonClickAction(chatRoomBindingBase, chatScreenFragment);
                if (AppUtils.isNetworkAvailable(chatScreenFragment.requireContext())) {
                    sendButtonClickAction2.invoke();
                    break;
                } else {
                    String connectionMessage = chatScreenFragment.getString(R.string.check_internet_connection);
                    UiExtensionsKt.showMessage(chatScreenFragment, connectionMessage);
                    break;
                }
            case 15:
                HomeFragment homeFragment = (HomeFragment) this.owner;
                MapOverlayBinding mapOverlayBinding = (MapOverlayBinding) this.payload;
                // The fragment and its overlay binding go to RoadGuideSheetOpener through
                // withFragmentContext.
                UiExtensionsKt.withFragmentContext(homeFragment, new HomeFragment.RoadGuideSheetOpener(homeFragment, mapOverlayBinding));
                break;
            case 16:
                SlideAdapter slideAdapter = (SlideAdapter) this.owner;
                SlideItem slideItem = (SlideItem) this.payload;

                // The slide item is forwarded to the adapter's item callback.
                slideAdapter.onItemClick.invoke(slideItem);
                break;
            case 17:
                WayRoutesAdapter wayRoutesAdapter = (WayRoutesAdapter) this.owner;
                WayRoutes wayRoutes = (WayRoutes) this.payload;
                // The selected WayRoutes goes to onRouteSelected.
                wayRoutesAdapter.onRouteSelected.invoke(wayRoutes);
                break;
            case 18:
                NeshanRouteAdapter neshanRouteAdapter = (NeshanRouteAdapter) this.owner;
                NeshanRoute neshanRoute = (NeshanRoute) this.payload;
                // The selected NeshanRoute goes to onRouteSelected.
                neshanRouteAdapter.onRouteSelected.invoke(neshanRoute);
                break;
            case 19:
                OfflineMapVtmFragment offlineMapVtmFragment = (OfflineMapVtmFragment) this.owner;
                MapBindingBase mapBindingBase = (MapBindingBase) this.payload;
                // Ten names in a fixed order, built again on every tap, are passed with the
                // binding to AttachedChoiceDialog.
                String[] strArr2 = {"DEFAULT", "MAPZEN", "NEWTRON", "OPENMAPTILES", "OPENMAPTILES_DARK", "OPENMAPTILES_NAVIGATION", "OPENMAPTILES_NAVIGATION_DARK", "OSMAGRAY", "OSMARENDER", "TRONRENDER"};
                UiExtensionsKt.withFragmentContext(offlineMapVtmFragment, new OfflineMapVtmFragment.AttachedChoiceDialog(offlineMapVtmFragment, strArr2, mapBindingBase));
                break;
            case 20:
                ProfileBindingBase profileBindingBase = (ProfileBindingBase) this.owner;
                ProfileFragment profileFragment = (ProfileFragment) this.payload;

                // The email field's text passes through fh.n_2.w0 and then toString. The result
                // goes to ConfirmEmailChange with no empty check.
                String newEmail = fh.n_2.w0(String.valueOf(profileBindingBase.profileSection.emailInput.getText())).toString();

                UiExtensionsKt.withFragmentContext(profileFragment, new ProfileFragment.ConfirmEmailChange(newEmail, profileFragment));
                break;
            case 21:
                ShowRouteMapDialog routeMapBottomSheet = (ShowRouteMapDialog) this.owner;
                ImageView imageView = (ImageView) this.payload;
                // A live playback thread is paused or resumed; otherwise playback restarts
                PlaybackThread playbackThread = routeMapBottomSheet.playbackThread;
                // Toggling needs a thread that exists and has not been interrupted. Otherwise
                // control goes straight to the restart below.
                if ((playbackThread == null || playbackThread.isInterrupted()) ? false : true) {
                    PlaybackThread playbackThread2 = routeMapBottomSheet.playbackThread;
                    Objects.requireNonNull(playbackThread2);
                    // A thread that has ended is not alive, so a tap after that restarts playback
                    // from the first point.
                    if (playbackThread2.isAlive()) {
                        PlaybackThread playbackThread3 = routeMapBottomSheet.playbackThread;
                        Objects.requireNonNull(playbackThread3);
                        // Pausing or resuming only flips running and changes the icon. The thread
                        // keeps existing either way.
                        if (playbackThread3.running == true) {
                            PlaybackThread playbackThread4 = routeMapBottomSheet.playbackThread;
                            if (playbackThread4 != null) {
                                playbackThread4.running = false;
                            }
                            imageView.setImageResource(R.drawable.ic_baseline_pause_24);
                            // Both toggle paths break, so the restart below runs only when one of
                            // the two checks fails.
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
                // Any old thread is interrupted without waiting for it, and the field is replaced
                // a few lines later.
                PlaybackThread playbackThread7 = routeMapBottomSheet.playbackThread;
                if (playbackThread7 != null) {
                    playbackThread7.interrupt();
                }
                MapLoadingBaseBinding mapLoadingBaseBinding2 = routeMapBottomSheet.binding;
                Objects.requireNonNull(mapLoadingBaseBinding2);
                Marker marker2 = routeMapBottomSheet.playbackListener;
                if (marker2 != null) {
                    // The old marker is taken off the map so a restart leaves only the new one
                    // there.
                    marker2.remove(mapLoadingBaseBinding2.mapView);
                }
                // The seek bar's maximum is the point count: 120 points give max 120, and progress
                // is reset to 0.
                mapLoadingBaseBinding2.seekBar.setMax(routeMapBottomSheet.pathPoints.size());
                mapLoadingBaseBinding2.seekBar.setProgress(0);
                routeMapBottomSheet.playbackListener = new Marker(mapLoadingBaseBinding2.mapView);
                UiExtensionsKt.withFragmentContext(routeMapBottomSheet, new SetMarkerIconLambda(routeMapBottomSheet));
                Marker marker3 = routeMapBottomSheet.playbackListener;
                Objects.requireNonNull(marker3);
                // Stays null if he.q_2.S gives null for the point list or the chosen point has no
                // coordinates. The marker then receives a null position.
                GeoPoint startPoint = null;
                GeoPointWithTime lastPoint = he.q_2.S(routeMapBottomSheet.pathPoints);
                if (lastPoint != null) {
                    MyGeoPoint myGeoPoint = lastPoint.getPoint();
                    if (myGeoPoint != null) {
                        // Converted to osmdroid's GeoPoint, the type that setPosition takes.
                        startPoint = GeoPointConverter.toGeoPoint(myGeoPoint);
                    }
                }
                marker3.setPosition(startPoint);
                mapLoadingBaseBinding2.mapView.getOverlayManager().add(routeMapBottomSheet.playbackListener);
                mapLoadingBaseBinding2.mapView.invalidate();
                PlaybackThread playbackThread8 = routeMapBottomSheet.new PlaybackThread();
                // Stored before start, so the sheet refers to the running thread and the next tap
                // finds it.
                routeMapBottomSheet.playbackThread = playbackThread8;
                playbackThread8.start();
                // After a restart the button always shows this icon.
                imageView.setImageResource(R.drawable.ic_baseline_pause_24);
                break;
            case 22:
                ChatMemberAdapter chatMemberAdapter = (ChatMemberAdapter) this.owner;
                ChatMember chatMember = (ChatMember) this.payload;

                // The chat member is forwarded to the adapter's item callback.
                chatMemberAdapter.onItemClick.invoke(chatMember);
                break;
            case 23:
                AddMemberCodeDialog addMemberCodeDialog = (AddMemberCodeDialog) this.owner;
                AddMemberCodeBinding addMemberCodeBinding = (AddMemberCodeBinding) this.payload;
                // The invite code is taken as typed, untrimmed.
                String obj2 = addMemberCodeBinding.codeInput.getText().toString();
                te.y_2 objectRef = new te.y_2<>();
                String shareText = "";
                // objectRef starts as the empty string. The only other writer visible here is the
                // TextStateSetter given to the observer below.
                objectRef.a = "";
                Context context2 = addMemberCodeDialog.requireContext();
                b1.d_2.a_2<String> nameKey = DataStoreKeys.name;
                kh.c_2<b1.d_2> preferencesFlow = DataStoreKeys.getDataStore2(context2).b();
                kh.f_2 safeFlow = new kh.f_2(preferencesFlow, new StringFlowErrorHandler(null));
                // The data store's flow for this dialog's context is combined with
                // StringFlowErrorHandler and with StringFlowMapper for the DataStoreKeys.name key
                // into the LiveData observed next.
                LiveData liveData = androidx.lifecycle.m_2.a(new StringFlowMapper(safeFlow, nameKey), null, 0L, 3);
                androidx.lifecycle.v_2 lifecycleOwner = addMemberCodeDialog.getViewLifecycleOwner();
                liveData.f(lifecycleOwner, new AddMemberCodeDialog.FunctionObserver(new TextStateSetter(objectRef)));

                String name = addMemberCodeDialog.groupData.getName();
                // adminId is read right after the observer is registered, so it holds whatever
                // TextStateSetter has written by this point, starting from the empty string.
                String adminId = (String) objectRef.a;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("text/plain");
                // The subject is fixed. Only the text extra depends on the flavor test.
                intent.putExtra("android.intent.extra.SUBJECT", "\u0627\u0634\u062a\u0631\u0627\u06a9 \u06a9\u062f");
                // The store link depends on the build flavor
                if ("myket".equals("bazaar")) {
                    shareText = "\u06a9\u0627\u0631\u0628\u0631 " + adminId
                            + " \u0634\u0645\u0627 \u0631\u0627 \u0628\u0647 \u06af\u0631\u0648\u0647 " + name
                            + " \u062f\u0631 \u0642\u0633\u0645\u062a \u06a9\u06cc \u06a9\u062c\u0627\u0633\u062a \u0645\u0633\u06cc\u0631\u06cc\u0627\u0628 \u0648 \u0645\u06a9\u0627\u0646 \u06cc\u0627\u0628 \u0648\u06cc \u062f\u0639\u0648\u062a \u06a9\u0631\u062f\u0647 \u0627\u0633\u062a.\n\n\u06a9\u062f \u062f\u0639\u0648\u062a : "
                            + obj2
                            + "\n\n\u0644\u06cc\u0646\u06a9 \u0646\u0635\u0628 \u0645\u0633\u06cc\u0631\u06cc\u0627\u0628 \u0648 \u0645\u06a9\u0627\u0646 \u06cc\u0627\u0628 \u0648\u06cc\n\nhttps://cafebazaar.ir/app/me.unique.map.unique";
                } else if ("myket".equals("myket")) {
                    // Both sides are literals, so the first test is always false and this one
                    // always true, and this text is the one shared. The two texts differ only in
                    // the closing link.
                    shareText = "\u06a9\u0627\u0631\u0628\u0631 " + adminId
                            + " \u0634\u0645\u0627 \u0631\u0627 \u0628\u0647 \u06af\u0631\u0648\u0647 " + name
                            + " \u062f\u0631 \u0642\u0633\u0645\u062a \u06a9\u06cc \u06a9\u062c\u0627\u0633\u062a \u0645\u0633\u06cc\u0631\u06cc\u0627\u0628 \u0648 \u0645\u06a9\u0627\u0646 \u06cc\u0627\u0628 \u0648\u06cc \u062f\u0639\u0648\u062a \u06a9\u0631\u062f\u0647 \u0627\u0633\u062a.\n\n\u06a9\u062f \u062f\u0639\u0648\u062a : "
                            + obj2
                            + "\n\n\u0644\u06cc\u0646\u06a9 \u0646\u0635\u0628 \u0645\u0633\u06cc\u0631\u06cc\u0627\u0628 \u0648 \u0645\u06a9\u0627\u0646 \u06cc\u0627\u0628 \u0648\u06cc\n\nhttps://myket.ir/app/me.unique.map.unique";
                }
                intent.putExtra("android.intent.extra.TEXT", shareText);
                // createChooser asks for the target app on each share instead of using a
                // remembered default.
                addMemberCodeDialog.startActivity(Intent.createChooser(intent, "choose one"));
                break;
            case 24:
                AbstractGroupDetailBinding abstractGroupDetailBinding = (AbstractGroupDetailBinding) this.owner;
                ElviLixGroupDetailFragment elviLixGroupDetailFragment = (ElviLixGroupDetailFragment) this.payload;

                // The name field's text passes through fh.n_2.w0 and toString. Only an empty
                // result shows EmptyNameWarning and skips the update.
                String groupName = fh.n_2.w0(String.valueOf(abstractGroupDetailBinding.nameEditText.getText())).toString();
                if (groupName.length() == 0) {
                    UiExtensionsKt.withFragmentContext(elviLixGroupDetailFragment, new ElviLixGroupDetailFragment.EmptyNameWarning(elviLixGroupDetailFragment));
                    break;
                } else {
                    // The view model gets the group id from getGroup and the name computed above.
                    elviLixGroupDetailFragment.getViewModel().updateGroupName(elviLixGroupDetailFragment.getGroup().getId(), groupName);
                    break;
                }
            // Only branch 25, set by the GroupMembersAdapter constructor, reaches default, because
            // every value from 0 to 24 has a case. The member goes to onMemberClick.
            default:
                GroupMembersAdapter groupMembersAdapter = (GroupMembersAdapter) this.owner;
                GroupMember groupMember = (GroupMember) this.payload;

                groupMembersAdapter.onMemberClick.invoke(groupMember);
                break;
        }
    }

    /**
     * Branch 1: the dialog comes first and the binding second, and both go to SubmitAction on a
     * tap.
     */
    public SwitchingClickListener(UpdateVersionAppDialog dialog, UpdateVersionAppBinding binding) {
        this.branch = 1;
        this.owner = dialog;
        this.payload = binding;
    }

    /**
     * Branch 22: a chat member row and its model.
     */
    public SwitchingClickListener(ChatMemberAdapter adapter, ChatMember member) {
        this.branch = 22;
        this.owner = adapter;
        this.payload = member;
    }

    /**
     * Branch 3: the filter list, whose tap forwards the whole search model.
     */
    public SwitchingClickListener(PlaceFilterAdapter adapter, PlaceSearchModel item) {
        this.branch = 3;
        this.owner = adapter;
        this.payload = item;
    }

    public SwitchingClickListener(PlaceWidgetAdapter adapter, PlaceModelWidgetItem item) {
        this.branch = 4;
        this.owner = adapter;
        this.payload = item;
    }

    /**
     * Branch 23: the dialog supplies the group data and starts the chooser, and the binding
     * supplies the code.
     */
    public SwitchingClickListener(AddMemberCodeDialog dialog, AddMemberCodeBinding binding) {
        this.branch = 23;
        this.owner = dialog;
        this.payload = binding;
    }

    public SwitchingClickListener(CategoryAdapter adapter, CategoryModel item) {
        this.branch = 5;
        this.owner = adapter;
        this.payload = item;
    }

    /**
     * Branch 8: the tap passes only the item's id and title.
     */
    public SwitchingClickListener(ParentPlacesAdapter adapter, PlaceWidgetModelItem item) {
        this.branch = 8;
        this.owner = adapter;
        this.payload = item;
    }

    public SwitchingClickListener(PlaceWidgetItemAdapter adapter, PlaceWidgetItemModel item) {
        this.branch = 9;
        this.owner = adapter;
        this.payload = item;
    }

    public SwitchingClickListener(MainOccasionAdapter adapter, GetListOfGroupTags item) {
        this.branch = 7;
        this.owner = adapter;
        this.payload = item;
    }

    /**
     * Branch 25: the only branch served by the default case.
     */
    public SwitchingClickListener(GroupMembersAdapter adapter, GroupMember member) {
        this.branch = 25;
        this.owner = adapter;
        this.payload = member;
    }

    /**
     * Branch 10: the adapter from app.allcategories, not the around-me CategoryAdapter used by
     * branch 5.
     */
    public SwitchingClickListener(app.allcategories.CategoryAdapter adapter, CategoryModel item) {
        this.branch = 10;
        this.owner = adapter;
        this.payload = item;
    }

    /**
     * Branch 13: the number goes in owner and the Context that starts the dialer in payload.
     */
    public SwitchingClickListener(String phoneNumber, Context context) {
        this.branch = 13;
        this.owner = phoneNumber;
        this.payload = context;
    }

    /**
     * Branch 11: the whole model is stored, but only its id is passed on.
     */
    public SwitchingClickListener(PlaceSearchAdapter adapter, PlaceSearchModel item) {
        this.branch = 11;
        this.owner = adapter;
        this.payload = item;
    }

    public SwitchingClickListener(AroundMeHomeFragment fragment, AbstractSearchBinding binding) {
        this.branch = 6;
        this.owner = fragment;
        this.payload = binding;
    }

    /**
     * Branch 14: the fragment supplies the network check and message, and the binding goes to
     * SendButtonClickAction.
     */
    public SwitchingClickListener(ChatScreenFragment fragment, ChatRoomBindingBase binding) {
        this.branch = 14;
        this.owner = fragment;
        this.payload = binding;
    }

    public SwitchingClickListener(HomeFragment fragment, MapOverlayBinding binding) {
        this.branch = 15;
        this.owner = fragment;
        this.payload = binding;
    }

    public SwitchingClickListener(OfflineMapVtmFragment fragment, MapBindingBase binding) {
        this.branch = 19;
        this.owner = fragment;
        this.payload = binding;
    }

    /**
     * Branch 21: the sheet holds the thread, marker and points, and the ImageView is the play
     * button.
     */
    public SwitchingClickListener(ShowRouteMapDialog sheet, ImageView imageView) {
        this.branch = 21;
        this.owner = sheet;
        this.payload = imageView;
    }

    public SwitchingClickListener(PlaceCommentAdapter adapter, PlaceComment comment) {
        this.branch = 12;
        this.owner = adapter;
        this.payload = comment;
    }

    public SwitchingClickListener(SlideAdapter adapter, SlideItem item) {
        this.branch = 16;
        this.owner = adapter;
        this.payload = item;
    }

    /**
     * Branch 24: the binding first, the fragment second.
     */
    public SwitchingClickListener(AbstractGroupDetailBinding binding, ElviLixGroupDetailFragment fragment) {
        this.branch = 24;
        this.owner = binding;
        this.payload = fragment;
    }

    /**
     * Branch 20: the binding is the owner and the fragment the payload.
     */
    public SwitchingClickListener(ProfileBindingBase binding, ProfileFragment fragment) {
        this.branch = 20;
        this.owner = binding;
        this.payload = fragment;
    }

    /**
     * Branch 0: the binding first, the dialog second.
     */
    public SwitchingClickListener(UpdateNameBinding binding, UpdateNameDialog dialog) {
        this.branch = 0;
        this.owner = binding;
        this.payload = dialog;
    }

    /**
     * Branch 2: the binding provides the countdown and resend views, and the fragment provides the
     * view model and the mobile number.
     */
    public SwitchingClickListener(BaseFormBinding binding, ConfirmPhoneFragment fragment) {
        this.branch = 2;
        this.owner = binding;
        this.payload = fragment;
    }

    public SwitchingClickListener(WayRoutesAdapter adapter, WayRoutes item) {
        this.branch = 17;
        this.owner = adapter;
        this.payload = item;
    }

    public SwitchingClickListener(NeshanRouteAdapter adapter, NeshanRoute item) {
        this.branch = 18;
        this.owner = adapter;
        this.payload = item;
    }
}
