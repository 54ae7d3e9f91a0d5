/*
 * Immutable holder for a ConstraintLayout, a RecyclerView and an int mode. Both constructor
 * branches assign the same two fields, so the stored views never depend on mode.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerHolder
{
    public  final int                   mode;
    public  final ConstraintLayout      root;
    public  final RecyclerView          list;

    public RecyclerHolder(ConstraintLayout root, RecyclerView list, int mode){
        super();
        this.mode = mode;
        if (mode != 1) {
            this.root = root;
            this.list = list;
            return;
        }
        this.root = root;
        this.list = list;
    }

}
