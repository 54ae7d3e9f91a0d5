/*
 * Rx completion action that reports a finished favorite add or remove to the place view model by
 * publishing a FavoriteChanged state; the type given at construction picks which.
 */
package app.aroundme.place;

public final class PlaceDataTask implements io.reactivex.functions.Action {
    public final int type;
    public final PlaceViewModel owner;

    @Override
    public final void run() {
        // Type 0 publishes true and every other value publishes false; the menu listener passes 0
        // after an insert and 1 after a delete.
        switch (this.type) {
            case 0:
                PlaceViewModel placeViewModel = this.owner;
                placeViewModel.getViewState().setValue(new PlaceViewModel.PlaceViewState.FavoriteChanged(true));
                return;
            default:
                PlaceViewModel placeViewModel2 = this.owner;
                placeViewModel2.getViewState().setValue(new PlaceViewModel.PlaceViewState.FavoriteChanged(false));
                return;
        }
    }

    public PlaceDataTask(PlaceViewModel placeViewModel, int i) {
        this.type = i;
        this.owner = placeViewModel;
    }
}
