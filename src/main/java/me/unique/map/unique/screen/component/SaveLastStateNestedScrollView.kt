/*
 * Subclass of NestedScrollView whose save and restore overrides only make those methods public;
 * both pass straight to the parent, so scroll state is kept exactly as NestedScrollView keeps it.
 */
package me.unique.map.unique.screen.component

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class SaveLastStateNestedScrollView(context: Context, attributeSet: AttributeSet) :
    NestedScrollView(context, attributeSet) {
    public override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state)
    }

    public override fun onSaveInstanceState(): Parcelable? {
        return super.onSaveInstanceState()
    }

}
