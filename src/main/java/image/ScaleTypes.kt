package image

import android.widget.ImageView

/**
 * Shared ImageView scale type constants.
 */
object ScaleTypes {
    /**
     * Always null.
     */
    @JvmField
    val NULL_INSTANCE: ScaleTypes? = null

    /** The scale type an ImageView has unless told otherwise. */
    @JvmField
    val DEFAULT: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER

    @JvmField
    val fitCenter: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER

    @JvmField
    val centerInside: ImageView.ScaleType = ImageView.ScaleType.CENTER_INSIDE
}
