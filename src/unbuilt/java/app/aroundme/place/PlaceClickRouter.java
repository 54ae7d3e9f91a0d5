/*
 * Forwards a click to one of PlaceMoreDialogFragment's static click handlers, passing the dialog
 * and the clicked view, so one listener class serves every button. The index fixed at construction
 * picks the handler: 0 report, 1 ownership, 2 edit, 3 comment, and any other value send location.
 */
package app.aroundme.place;

import android.view.View;

public final class PlaceClickRouter implements View.OnClickListener {
    public final int index;
    public final PlaceMoreDialogFragment owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                PlaceMoreDialogFragment.onReportPlaceClick(this.owner, view);
                return;
            case 1:
                PlaceMoreDialogFragment.onOwnershipClick(this.owner, view);
                return;
            case 2:
                PlaceMoreDialogFragment.onEditPlaceClick(this.owner, view);
                return;
            case 3:
                PlaceMoreDialogFragment.onSubmitCommentClick(this.owner, view);
                return;
            default:
                PlaceMoreDialogFragment.onSendLocationClick(this.owner, view);
                return;
        }
    }

    public PlaceClickRouter(PlaceMoreDialogFragment placeMoreDialogFragment, int i) {
        this.index = i;
        this.owner = placeMoreDialogFragment;
    }
}
