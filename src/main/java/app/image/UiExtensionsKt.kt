/*
 * Top-level helpers for fragments and image views: guards that run a callback only while a
 * fragment is added, loaders that choose Glide or Coil from a URL's extension and fall back to a
 * drawable, and snackbar and toast builders with fixed colors, position and right-to-left layout.
 * Each image loader routes a blank or dotless URL to its fallback, fetches .jpg, .jpeg and .png
 * through Glide, and fetches .svg through a Coil loader built for that call. Each snackbar builder
 * needs the fragment's view, styles the bar, shows it and returns it so the caller can dismiss it.
 */
@file:JvmName("UiExtensionsKt")
package app.image

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import me.unique.map.unique.R

/**
 * The operation runs with the context as receiver, and only when isAdded is true, so
 * requireContext cannot throw here; on a detached fragment the call does nothing.
 */
fun Fragment.checkIfFragmentAttached(operation: Context.() -> Unit) {
    if (isAdded) {
        operation(requireContext())
    }
}

/**
 * Same guard as above, but the operation receives the host activity from requireActivity.
 */
fun Fragment.withFragmentActivity(operation: (Activity) -> Unit) {
    if (isAdded) {
        operation(requireActivity())
    }
}

/** Runs [operation] with the fragment's context, only while the fragment is added. */
fun Fragment.withFragmentContext(operation: (Context) -> Unit) {
    if (isAdded) {
        operation(requireContext())
    }
}

/**
 * Unlike the guarded helpers, this calls requireContext directly, so it throws
 * IllegalStateException when the fragment is not attached.
 */
fun showToast(fragment: Fragment, text: String) = fragment.requireContext().showToast(text)

/**
 * Shows the yellow warning bar at the top; it needs the fragment's view, like every snackbar
 * builder here.
 */
fun showWarning(fragment: Fragment, text: String) = fragment.showWarningSnackbar(text)

/** Runs [operation] only while the fragment is added to its activity. */
fun Fragment.checkIfFragmentAttachedInActivity(operation: () -> Unit) = withFragmentActivity { operation() }

/**
 * In the blank or dotless case this loader still passes the URL string to Glide, unlike the group
 * and account loaders, so what appears comes from Glide's handling of that string, with the marker
 * drawable as placeholder and error image.
 */
fun loadMarkerImage(url: String, view: ImageView) {
    // The dot check guarantees lastIndexOf below finds a dot; without it lastIndexOf would return
    // -1 and substring(-1) would throw.
    if (url.isBlank() || url.indexOf(".") == -1){
        Glide
            .with(view)
            .load(url)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_marker_24)
            .error(R.drawable.ic_marker_24)
            .skipMemoryCache(true)
            .into(view)
        return
    }
    // The extension runs from the last dot. "icon.PNG" gives ".png", and "a.b.png" gives ".png".
    val extension = url.substring(url.lastIndexOf("."))
    when (extension.lowercase()) {
        ".jpg" -> Glide
            .with(view)
            .load(url)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_marker_24)
            .error(R.drawable.ic_marker_24)
            .into(view)

        ".jpeg" -> Glide
            .with(view)
            .load(url)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_marker_24)
            .error(R.drawable.ic_marker_24)
            .into(view)

        ".png" -> Glide
            .with(view)
            .load(url)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_marker_24)
            .error(R.drawable.ic_marker_24)
            .into(view)

        ".svg" -> {
            // A new Coil loader with the SVG decoder is built on every call. No placeholder or
            // error image is set, so a failed SVG leaves whatever the view already showed.
            val imageLoader = ImageLoader.Builder(view.context)
                .componentRegistry { add(SvgDecoder(view.context)) }
                .build()
            val request = ImageRequest.Builder(view.context)
                .data(url)
                .target(view)
                .build()
            // enqueue is asynchronous; the request targets the view directly, so the image is set
            // when decoding finishes.
            imageLoader.enqueue(request)
        }
        else -> Glide
            .with(view)
            .load(url)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_marker_24)
            .error(R.drawable.ic_marker_24)
            .into(view)
    }

}

fun loadGroupImage(url: String, view: ImageView) {
    if (url.isBlank() || url.indexOf(".") == -1){
        Glide
            .with(view)
            .load(R.drawable.baseline_groups_24)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .placeholder(R.drawable.baseline_groups_24)
            .error(R.drawable.baseline_groups_24)
            .into(view)
        return
    }
    // Same rule as in loadMarkerImage: the text from the last dot to the end, lowercased below, so
    // "a.PNG" matches ".png".
    val extension = url.substring(url.lastIndexOf("."))
    when (extension.lowercase()) {
        ".jpg" -> Glide
            .with(view)
            .load(url)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .placeholder(R.drawable.baseline_groups_24)
            .error(R.drawable.baseline_groups_24)
            .into(view)

        ".jpeg" -> Glide
            .with(view)
            .load(url)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .placeholder(R.drawable.baseline_groups_24)
            .error(R.drawable.baseline_groups_24)
            .into(view)

        ".png" -> Glide
            .with(view)
            .load(url)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .placeholder(R.drawable.baseline_groups_24)
            .error(R.drawable.baseline_groups_24)
            .into(view)

        ".svg" -> {
            // Same per-call Coil loader as in loadMarkerImage, again without a fallback drawable.
            val imageLoader = ImageLoader.Builder(view.context)
                .componentRegistry { add(SvgDecoder(view.context)) }
                .build()
            val request = ImageRequest.Builder(view.context)
                .data(url)
                .target(view)
                .build()
            imageLoader.enqueue(request)
        }
        else -> Glide
            .with(view)
            .load(R.drawable.baseline_groups_24)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .placeholder(R.drawable.baseline_groups_24)
            .error(R.drawable.baseline_groups_24)
            .into(view)
    }

}

/**
 * Same branching as loadGroupImage, with the account drawable as fallback: only jpg, jpeg, png and
 * svg URLs are fetched, and everything else shows the drawable.
 */
fun loadAccountImage(url: String, view: ImageView) {
    if (url.isBlank() || url.indexOf(".") == -1){
        Glide
            .with(view)
            .load(R.drawable.account_circle)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .placeholder(R.drawable.account_circle)
            .error(R.drawable.account_circle)
            .into(view)
        return
    }
    val extension = url.substring(url.lastIndexOf("."))
    when (extension.lowercase()) {
        ".jpg" -> Glide
            .with(view)
            .load(url)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .placeholder(R.drawable.account_circle)
            .error(R.drawable.account_circle)
            .into(view)

        ".jpeg" -> Glide
            .with(view)
            .load(url)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .placeholder(R.drawable.account_circle)
            .error(R.drawable.account_circle)
            .into(view)

        ".png" -> Glide
            .with(view)
            .load(url)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .placeholder(R.drawable.account_circle)
            .error(R.drawable.account_circle)
            .into(view)

        ".svg" -> {
            val imageLoader = ImageLoader.Builder(view.context)
                .componentRegistry { add(SvgDecoder(view.context)) }
                .build()
            val request = ImageRequest.Builder(view.context)
                .data(url)
                .target(view)
                .build()
            imageLoader.enqueue(request)
        }
        else -> Glide
            .with(view)
            .load(R.drawable.account_circle)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .placeholder(R.drawable.account_circle)
            .error(R.drawable.account_circle)
            .into(view)
    }

}

/**
 * Long-duration bar at the bottom, blue-gray background with white text. requireView throws if the
 * fragment has no view, so call it only between view creation and destruction.
 */
fun Fragment.showBottomSnackbar(s: String): Snackbar {
    val snackbar = Snackbar.make(requireView(), s, Snackbar.LENGTH_LONG)
    snackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
    // The message is limited to one line, so longer text is cut off.
    snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).maxLines = 1
    snackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
    val view = snackbar.view
    // The snackbar's parent is a FrameLayout, or a CoordinatorLayout (inside a bottom sheet):
    // the gravity is set through whichever layout params the view has.
    val parms = snackbar.view.layoutParams
    (parms as? FrameLayout.LayoutParams)?.gravity = Gravity.BOTTOM
    (parms as? CoordinatorLayout.LayoutParams)?.gravity = Gravity.BOTTOM
    // Right-to-left direction mirrors the bar, so the text and any action are laid out from the
    // right.
    ViewCompat.setLayoutDirection(snackbar.view, ViewCompat.LAYOUT_DIRECTION_RTL)
    // Colors are set only while the fragment is added; otherwise the bar keeps the theme's default
    // colors.
    checkIfFragmentAttached {
        snackbar.setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.blueGray800))
        snackbar.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
    }
    // Setting the edited params back on the view makes the gravity change take effect when the bar
    // is laid out.
    view.layoutParams = parms
    snackbar.show()
    return snackbar
}

/**
 * Same steps as showBottomSnackbar, but placed at the top with a green background and white text.
 */
fun Fragment.showSuccessSnackbar(text: String): Snackbar {
    val snackbar = Snackbar.make(requireView(), text, Snackbar.LENGTH_LONG)
    snackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
    snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).maxLines = 1
    snackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
    val view = snackbar.view
    val parms = snackbar.view.layoutParams
    (parms as? FrameLayout.LayoutParams)?.gravity = Gravity.TOP
    (parms as? CoordinatorLayout.LayoutParams)?.gravity = Gravity.TOP
    ViewCompat.setLayoutDirection(snackbar.view, ViewCompat.LAYOUT_DIRECTION_RTL)
    checkIfFragmentAttached {
        snackbar.setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.Green_500))
        snackbar.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
    }
    view.layoutParams = parms
    snackbar.show()
    return snackbar
}

/**
 * Same steps, placed at the top with a yellow background and blue-gray text for contrast.
 */
fun Fragment.showWarningSnackbar(text: String): Snackbar {
    val snackbar = Snackbar.make(requireView(), text, Snackbar.LENGTH_LONG)
    snackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
    snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).maxLines = 1
    snackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
    val view = snackbar.view
    val parms = snackbar.view.layoutParams
    (parms as? FrameLayout.LayoutParams)?.gravity = Gravity.TOP
    (parms as? CoordinatorLayout.LayoutParams)?.gravity = Gravity.TOP
    ViewCompat.setLayoutDirection(snackbar.view, ViewCompat.LAYOUT_DIRECTION_RTL)
    checkIfFragmentAttached {
        snackbar.setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.Yellow_500))
        snackbar.setTextColor(ContextCompat.getColor(requireContext(), R.color.blueGray800))
    }
    view.layoutParams = parms
    snackbar.show()
    return snackbar
}

/**
 * LENGTH_INDEFINITE keeps this bar visible until its action is tapped or the caller dismisses the
 * returned snackbar. Unlike the other builders, the message is not limited to one line.
 */
fun Fragment.showActionSnackbar(s: String): Snackbar {
    val snackbar = Snackbar.make(requireView(), s, Snackbar.LENGTH_INDEFINITE).also { sb ->
        checkIfFragmentAttached {
            sb.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            // Of the two setTextColor calls, this later one decides the color, so the message text
            // ends up blue-gray on the amber background.
            sb.setTextColor(ContextCompat.getColor(requireContext(), R.color.blueGray800))
            sb.setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.Amber_500))
            sb.setActionTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.Blue_500
                )
            )
        }
    }
    snackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
    val view = snackbar.view
    val parms = view.layoutParams
    (parms as? FrameLayout.LayoutParams)?.gravity = Gravity.TOP
    (parms as? CoordinatorLayout.LayoutParams)?.gravity = Gravity.TOP
    ViewCompat.setLayoutDirection(snackbar.view, ViewCompat.LAYOUT_DIRECTION_RTL)
    // Tapping the action, whose label is the fixed literal here, dismisses the bar.
    snackbar.setAction("فهمیدم") {
        snackbar.dismiss()
    }
    view.layoutParams = parms
    snackbar.show()
    return snackbar
}


/**
 * The lint check flags makeText without show; show is called after apply here, so the suppression
 * only silences that check.
 */
@SuppressLint("ShowToast")
fun Context.showToast(text: String) {
    // Long toast placed at the top of the screen with no offset.
    Toast.makeText(this,  text , Toast.LENGTH_LONG).apply {
        setGravity(Gravity.TOP, 0, 0)
    }.show()
}
