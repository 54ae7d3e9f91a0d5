/*
 * Base for data-binding fragments hosted in MainActivity. onCreateView inflates getLayoutId into
 * binding. onViewCreated then sets the lifecycle owner, forces left-to-right layout, calls
 * setupViews and installs a process-wide RxJava error handler. Helpers reach the host through as?
 * MainActivity to hide the keyboard or toggle its loading overlay, and do nothing under any other
 * activity. Other helpers check the network before a callback, show a login dialog chosen by the
 * session token and look up the navigation controller.
 */
package app.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.category.isHardLogin
import app.dialog.LoginDialog
import app.image.ConnectionLiveData
import app.image.checkIfFragmentAttached
import app.image.checkIfFragmentAttachedInActivity
import app.image.runOnce
import app.navigation.SharedState
import io.reactivex.exceptions.UndeliverableException
import androidx.navigation.fragment.NavHostFragment
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import androidx.navigation.NavController
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import java.net.SocketException

@Suppress("DEPRECATION")
abstract class BaseFragment<Binding : ViewDataBinding, ViewModel : ApiErrorViewModel> : Fragment()
{

  /**
   * Assigned in onCreateView, so reading it before the view is created throws.
   */
  lateinit var binding: Binding

    var loader: io.socket.client.Socket? = null

    companion object {
        const val DEFAULT_MODE = 0


    }

    abstract fun getLayoutId(): Int

    abstract fun setupViews()


    fun hideMainKeyboard() {
        (activity as? MainActivity)?.hideKeyboardFromFocus()
    }

    fun hideMainActivityOverlay() {
        (activity as? MainActivity)?.setLoading(false)
    }

    fun showMainActivityOverlay() {
        (activity as? MainActivity)?.setLoading(true)
    }

    /**
     * Calls exactly one of success or error. From API 23 it reads the active network's
     * capabilities, and below that the NetworkInfo type. Only the transport matters: Wi-Fi,
     * cellular or Ethernet gives success, while no active network, no capabilities or any other
     * transport gives error. requireContext throws when the fragment is not attached.
     */
    fun checkNetworkConnection(success: () -> Unit = {}, error: () -> Unit = {}) {
        val connMgr = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            val network = connMgr.activeNetwork ?: return error()
            val capabilities = connMgr.getNetworkCapabilities(network)

            if (capabilities == null) error() else {
                when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
                        success()
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                       success()
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ->
                       success()
                    else -> error()
                }
                }
        } else {
            // run yields Unit from every branch, so the ?: error() fallback fires only when there
            // is no active network info.
            connMgr.activeNetworkInfo?.run {
                when (type) {
                    ConnectivityManager.TYPE_WIFI ->
                        success()
                    ConnectivityManager.TYPE_MOBILE ->
                        success()
                    ConnectivityManager.TYPE_ETHERNET ->
                        success()
                    else -> error()
                }
            } ?: error()
        }
    }


    /** Tells the user that a request of [screen] failed with HTTP status [code]. */
    fun handleApiError(code: Int, screen: String) {
        Log.e(screen, "handleApiError: HTTP $code")
        // The toast appears only while context is non-null; the log line is written either way.
        context?.let { Toast.makeText(it, getString(R.string.chat_request_failed), Toast.LENGTH_SHORT).show() }
    }

    fun withInternetConnection(success: () -> Unit, error: () -> Unit) =
        checkNetworkConnection(success = success, error = error)

    /** Back press handed over by the activity; true when the fragment consumed it. */
    open fun onBackPressed(): Boolean = false

    fun showLoginPrompt(
        backPress: Boolean = true,
        callbackTo: (() -> Unit),
        callback: ((Boolean) -> Unit)? = null,

    ) {
        // The same isHardLogin check picks both the message and the number handed to LoginDialog,
        // so the two always agree.
        val message = if (!SharedState.token.isHardLogin()) R.string.needLoginAgainDesc else R.string.needLoginDesc
        // The first lambda forwards to callbackTo. The second calls callback with true and does
        // nothing when callback is null. Showing through childFragmentManager ties the dialog to
        // this fragment.
        LoginDialog(
            backPress,
            if (!SharedState.token.isHardLogin()) 8 else 9,
            requireContext().getString(message),
            { callbackTo.invoke() },
            { callback?.invoke(true) },
        ).show(childFragmentManager, "ConfirmLoginDialog")
    }

    // Runs the block keyed by this fragment's class name.
    fun Fragment.runOnceAttached(block: () -> Unit) {
        // javaClass is the receiver's runtime class, so every instance of one fragment class
        // shares the key, and both calls in onViewCreated pass the same key.
        runOnce(javaClass.name) { block() }
    }

    /**
     * This and the extension above both compile to runOnceAttached(Fragment, Function0) on the
     * JVM, so without the renamed JVM name the class would not compile.
     */
    @JvmName("runOnceAttachedTo")
    fun runOnceAttached(fragment: Fragment, block: () -> Unit) = fragment.runOnceAttached(block)

    /**
     * Renamed for the same reason: it would clash on the JVM with the findNavController extension
     * below.
     */
    @JvmName("findNavControllerOf")
    fun findNavController(fragment: Fragment): NavController? = fragment.findNavController()



    override fun onCreateView(
        inflater: LayoutInflater,

        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            getLayoutId(),
            container,
            false
        )
        // The generic cast is unchecked through erasure. A layout whose binding class differs from
        // Binding therefore fails only where a subclass first uses binding as its own type.
        this.binding = binding as Binding
        hideMainKeyboard()
        hideMainActivityOverlay()
        return (binding).root
    }


    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared again on teardown, so an overlay shown by this screen does not outlive its view.
        hideMainActivityOverlay()

        hideMainKeyboard()


    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()
    }
    /**
     * Network and interrupt errors are dropped silently. NullPointerException,
     * IllegalArgumentException and IllegalStateException go to the thread's uncaught handler.
     * Anything else is only logged, with a cause only for UndeliverableException.
     */
    object UndeliverableErrorHandler : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {

            // cause is filled only for UndeliverableException and is used only in the log line.
            // when tests p1 itself, so an UndeliverableException that wraps an IOException is not
            // dropped: it is logged together with that cause.
            val cause = if (p1 is UndeliverableException) "${p1.cause}"  else ""
            when (p1) {
                // Нет ошибки есть проблемы с интернетом или серваком
                is IOException, is SocketException, is InterruptedException -> {
                }

                // Куча багов
                is NullPointerException, is IllegalArgumentException -> {
                    Thread.currentThread()
                        .uncaughtExceptionHandler
                        ?.uncaughtException(Thread.currentThread(), p1)
                }

                is IllegalStateException -> {
                    Thread.currentThread()
                        .uncaughtExceptionHandler
                        ?.uncaughtException(Thread.currentThread(), p1)

                }
                else -> Log.e(
                        "RxJavaPlugins",
                        "Undeliverable exception received, not sure what to do "
                                + cause + "  AND " + p1
                    )
            }


        }

    }
    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        runOnceAttached {
            // Ties LiveData bound in the layout to the view's lifecycle, so updates stop when the
            // view is destroyed rather than the fragment.
            binding.lifecycleOwner = viewLifecycleOwner
        }

        runOnceAttached {
            checkIfFragmentAttachedInActivity {
                requireActivity().window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
            }
        }

        checkIfFragmentAttached {
            ConnectionLiveData(requireContext())
        }

        // setupViews runs after the lifecycle owner and layout direction are set, so subclasses
        // get a ready binding.
        setupViews()

        // RxJavaPlugins keeps one handler for the whole process. Each view creation installs this
        // same object again, replacing any handler set elsewhere.
        RxJavaPlugins.setErrorHandler(UndeliverableErrorHandler)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    fun Fragment.findNavController() : NavController? {
        // NavHostFragment.findNavController throws IllegalStateException when no controller is
        // found; a fragment that is not added gets null here instead.
        if (isAdded)
            return NavHostFragment.findNavController(this)

        return null
    }


    /** Logs that the screen [name] was opened. */
    fun logScreenView(name: String) {
        Log.i("screenView", name)
    }

}
