/*
 * Handles clicks on a place screen, with one listener class serving every button and an integer
 * fixed at construction choosing the action. Each branch reads state from the place fragment and
 * its view model. It then opens a dialog, starts a share chooser, navigates to another
 * destination, or runs a favorite insert or delete in the background. Actions that need an account
 * first check the shared token and show a login prompt instead when it is blank. Navigation
 * targets use different action ids depending on whether the fragment came from a deep link.
 */
package app.aroundme.place;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.image.IntentHelper;
import app.image.UiExtensionsKt;
import app.navigation.SharedState;
import app.elvilix.group2.ReportDialogFragment;

import androidx.core.os.BundleKt;
import androidx.navigation.NavController;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.unique.map.unique.R;
import me.unique.map.unique.data.database.entity.FavoritePlaceEntity;
import me.unique.map.unique.data.model.ChatMember;
import me.unique.map.unique.data.model.PlaceImage;
import me.unique.map.unique.data.model.PlaceModel;
import me.unique.map.unique.data.model.PlaceVideo;
import me.unique.map.unique.screen.main.aroundme.place.AroundMePlaceFragment;
import me.unique.map.unique.screen.main.aroundme.place.IgnoreBooleanAction;
import me.unique.map.unique.screen.main.aroundme.place.NavigateToSignInAction;
import me.unique.map.unique.screen.main.aroundme.place.PlaceActionListener;
import me.unique.map.unique.screen.main.aroundme.place.RefreshActivityAction;
import me.unique.map.unique.screen.main.aroundme.place.ShowImageViewerDialogAction;
import me.unique.map.unique.screen.main.aroundme.place.ShowNoLocationMessageAction;
import me.unique.map.unique.screen.main.aroundme.place.ShowNoVideoMessageAction;
import me.unique.map.unique.screen.main.aroundme.place.SignInRedirectAction;
import me.unique.map.unique.screen.main.aroundme.place.SignInRedirectFallbackAction;

import org.osmdroid.util.GeoPoint;

public final class PlaceMenuClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 more-options dialog, 1 report, 2 share, 3
     * RefreshActivityAction, 4 navigation to the place's coordinates, 5 favorite toggle, 6 chat
     * with the owner, 7 video list, and any other value the image viewer.
     */
    public final int action;
    /**
     * Fragment whose place, view model and navigation state are read, and on which dialogs and
     * messages are shown.
     */
    public final AroundMePlaceFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String url;
        Integer owner_id;
        switch (this.action) {
            case 0:
                AroundMePlaceFragment fragment = this.fragment;
                int menuIndex = AroundMePlaceFragment.DEFAULT_INDEX;
                // A blank token, including an empty one, means no signed-in user, so a login
                // prompt replaces the more-options dialog.
                if (StringsKt.isBlank(SharedState.INSTANCE.getToken())) {
                    fragment.showLoginPrompt(true, new SignInRedirectAction(fragment), null);
                    return;
                } else {
                    // The dialog is shown on the child fragment manager under the tag
                    // placeMoreDialog, and its clicks go back to this fragment through
                    // PlaceActionListener.
                    new PlaceMoreDialogFragment(new PlaceActionListener(fragment)).show(fragment.getChildFragmentManager(), "placeMoreDialog");
                    return;
                }
            case 1:
                AroundMePlaceFragment fragment2 = this.fragment;
                int reportIndex = AroundMePlaceFragment.DEFAULT_INDEX;
                if (StringsKt.isBlank(SharedState.INSTANCE.getToken())) {
                    fragment2.showLoginPrompt(true, new SignInRedirectFallbackAction(fragment2), null);
                    return;
                } else {
                    // The report dialog gets a fixed section key and the current place id.
                    new ReportDialogFragment("around_me", fragment2.getPlaceId()).show(fragment2.getChildFragmentManager(), "report");
                    return;
                }
            case 2:
                AroundMePlaceFragment fragment3 = this.fragment;
                int shareIndex = AroundMePlaceFragment.DEFAULT_INDEX;
                // The share intent built from the fragment's share link is wrapped in a system
                // chooser with a fixed title.
                fragment3.startActivity(Intent.createChooser(IntentHelper.createShareLocationIntent(fragment3.getShareLink()), "اشتراک گذاری مکان"));
                return;
            case 3:
                AroundMePlaceFragment fragment4 = this.fragment;
                int refreshIndex = AroundMePlaceFragment.DEFAULT_INDEX;
                UiExtensionsKt.withFragmentActivity(fragment4, new RefreshActivityAction(fragment4));
                return;
            case 4:
                AroundMePlaceFragment fragment5 = this.fragment;
                int navigateIndex = AroundMePlaceFragment.DEFAULT_INDEX;
                PlaceModel model = fragment5.getViewModel().getPlaceLiveData().getValue();
                // Without a loaded place or without either coordinate there is nothing to navigate
                // to, so the click does nothing.
                if (model == null || model.getLatitude() == null || model.getLongitude() == null) {
                    return;
                }
                // The coordinates travel as a GeoPoint under the key geoPoint; for example,
                // latitude 35.7 and longitude 51.4 become GeoPoint(35.7, 51.4).
                Bundle geoBundle = BundleKt.bundleOf(new Pair<>("geoPoint", new GeoPoint(model.getLatitude().doubleValue(), model.getLongitude().doubleValue())));
                // Deep-linked and normal entries use different navigation action ids. On both
                // paths a missing NavController silently ends the click.
                if (fragment5.isDeepLink()) {
                    NavController findNavController = fragment5.findNavControllerOf(fragment5);
                    if (findNavController == null) {
                        return;
                    }
                    findNavController.navigate(R.id.action_aroundMePlaceFragment_InMain_to_navigationVtmFragment2, geoBundle, null, null);
                    return;
                }
                NavController findNavController2 = fragment5.findNavControllerOf(fragment5);
                if (findNavController2 == null) {
                    return;
                }
                findNavController2.navigate(R.id.action_aroundMePlaceFragment_to_navigationVtmFragment_InAroundMe, geoBundle, null, null);
                return;
            case 5:
                AroundMePlaceFragment fragment6 = this.fragment;
                int favoriteIndex = AroundMePlaceFragment.DEFAULT_INDEX;
                // Unlike the other login prompts, this one passes false and IgnoreBooleanAction as
                // its extra arguments.
                if (StringsKt.isBlank(SharedState.INSTANCE.getToken())) {
                    fragment6.showLoginPrompt(false, new NavigateToSignInAction(fragment6), IgnoreBooleanAction.INSTANCE);
                    return;
                } else if (fragment6.getHasPendingUpdate()) {
                    PlaceViewModel viewModel = fragment6.getViewModel();
                    Integer currentPlaceId = viewModel.getPlaceId();
                    // The DAO work runs on the io scheduler and its completion on the main thread,
                    // where PlaceDataTask type 1 publishes FavoriteChanged(false). The
                    // subscription is kept in the view model's disposables.
                    viewModel.getDisposables().add(viewModel.getFavoritePlaceDao().deleteById(currentPlaceId != null ? currentPlaceId.intValue() : 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PlaceDataTask(viewModel, 1)));
                    return;
                } else {
                    PlaceViewModel viewModel2 = fragment6.getViewModel();
                    // With no loaded place nothing is inserted and no state is published.
                    if (viewModel2.getPlaceLiveData().getValue() != null) {
                        FavoritePlaceEntity entity = viewModel2.getPlaceLiveData().getValue().convertToFavoriteEntity();
                        // Uses the same scheduling as the delete; on completion PlaceDataTask type
                        // 0 publishes FavoriteChanged(true).
                        viewModel2.getDisposables().add(viewModel2.getFavoritePlaceDao().insert(entity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PlaceDataTask(viewModel2, 0)));
                    }
                    return;
                }
            case 6:
                AroundMePlaceFragment fragment7 = this.fragment;
                int chatIndex = AroundMePlaceFragment.DEFAULT_INDEX;
                PlaceModel ownerModel = fragment7.getViewModel().getPlaceLiveData().getValue();
                // A missing place, or a place without an owner id, shows a message instead of
                // opening a chat.
                if ((ownerModel == null ? null : ownerModel.getOwner_id()) == null) {
                    UiExtensionsKt.withFragmentContext(fragment7, new ShowNoLocationMessageAction(fragment7));
                    return;
                }
                // The check above guarantees an owner id here, so this yields that id itself; for
                // example, 42 stays 42.
                int intValue = (ownerModel == null || (owner_id = ownerModel.getOwner_id()) == null) ? 0 : owner_id.intValue();
                String name = ownerModel.getName();
                if (name == null) {
                    name = "";
                }
                // The chat avatar comes from the first place image. With no image or a null URL it
                // becomes an empty string, just as a null name does.
                PlaceImage firstImage = CollectionsKt.firstOrNull(ownerModel.getImages());
                if (firstImage == null || (url = firstImage.getURL()) == null) {
                    url = "";
                }
                ChatMember chatMember = new ChatMember(intValue, name, "", url);
                // The member is passed under the key chatMember. The destination again depends on
                // deep-link entry, and a missing NavController ends the click.
                Bundle chatBundle = BundleKt.bundleOf(new Pair<>("chatMember", chatMember));
                if (fragment7.isDeepLink()) {
                    NavController findNavController3 = fragment7.findNavControllerOf(fragment7);
                    if (findNavController3 == null) {
                        return;
                    }
                    findNavController3.navigate(R.id.action_aroundMePlaceFragment_InMain_to_chatScreenFragment2, chatBundle, null, null);
                    return;
                }
                NavController findNavController4 = fragment7.findNavControllerOf(fragment7);
                if (findNavController4 == null) {
                    return;
                }
                findNavController4.navigate(R.id.action_aroundMePlaceFragment_to_chatScreenFragment_InAroundME, chatBundle, null, null);
                return;
            case 7:
                AroundMePlaceFragment fragment8 = this.fragment;
                int videoIndex = AroundMePlaceFragment.DEFAULT_INDEX;
                PlaceModel place = fragment8.getPlace();
                List<PlaceVideo> videos = place == null ? null : place.getVideos();
                // A null place, a null list and an empty list all show the no-video message.
                if (videos == null || videos.isEmpty()) {
                    UiExtensionsKt.withFragmentContext(fragment8, ShowNoVideoMessageAction.INSTANCE);
                    return;
                }
                new Bundle();
                ArrayList arrayList = new ArrayList();
                for (Object obj : videos) {
                    if (((PlaceVideo) obj).getURL() != null) {
                        arrayList.add(obj);
                    }
                }
                ArrayList arrayList2 = new ArrayList(arrayList.size());
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    arrayList2.add(((PlaceVideo) it.next()).getURL());
                }
                VideoListDialogFragment videoListDialogFragment = new VideoListDialogFragment();
                // 2 is DialogFragment.STYLE_NO_FRAME and 0 keeps the default theme; it is set
                // before show so it applies when the dialog is created.
                videoListDialogFragment.setStyle(2, 0);
                videoListDialogFragment.show(fragment8.getChildFragmentManager(), "videos");
                return;
            // Every action value not handled above opens the image viewer.
            default:
                AroundMePlaceFragment fragment9 = this.fragment;
                int imageIndex = AroundMePlaceFragment.DEFAULT_INDEX;
                PlaceModel place2 = fragment9.getPlace();
                List<PlaceImage> images = place2 == null ? null : place2.getImages();
                // The viewer opens only when the place has at least one image; a null or empty
                // list does nothing.
                if (images != null) {
                    PlaceModel place3 = fragment9.getPlace();
                    if (place3.getImages().size() > 0) {
                        UiExtensionsKt.withFragmentContext(fragment9, new ShowImageViewerDialogAction(fragment9));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * The action index comes second; any value outside 0 to 7 selects the image viewer.
     */
    public PlaceMenuClickListener(AroundMePlaceFragment aroundMePlaceFragment, int i) {
        this.action = i;
        this.fragment = aroundMePlaceFragment;
    }
}
