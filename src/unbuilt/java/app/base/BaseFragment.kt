package app.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import e.k_2
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import app.nav.m_2
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import java.net.SocketException

/**
 * Base for data-bound fragments. The subclass gives the layout id, and setupViews runs once the
 * view and binding exist.
 */
@Suppress("DEPRECATION")
abstract class BaseFragment<Binding : ViewDataBinding, ViewModel : ApiErrorViewModel> : Fragment()
{

  /**
   * Assigned in S, so reading it before the view is created throws.
   */
  lateinit var binding: Binding

    var loader: ud.k_2? = null

    companion object {
        const val DEFAULT_MODE = 0


    }

    abstract fun getLayoutId(): Int

    abstract fun setupViews()


    fun hideMainKeyboard() {
        (v() as? MainActivity)?.hideKeyboardFromFocus()
    }

    fun hideMainActivityOverlay() {
        (v() as? MainActivity)?.setLoading(false)
    }

    fun showMainActivityOverlay() {
        (v() as? MainActivity)?.setLoading(true)
    }

    /**
     * Calls exactly one of success or error. Only Wi-Fi, cellular and Ethernet count as connected;
     * any other transport goes to error.
     */
    fun checkNetworkConnection(success: () -> Unit, error: () -> Unit) {
        val connMgr = o0().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetwork and NetworkCapabilities need API 23. Older devices fall back to
        // activeNetworkInfo.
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
            // when always yields Unit, never null, so the elvis fires only when activeNetworkInfo
            // is null and error is never called twice.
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


    fun showLoginPrompt(
        backPress: Boolean = true,
        callbackTo: (() -> Unit),
        callback: ((Boolean) -> Unit)? = null,

    ) {
        // Hard-login categories get needLoginDesc and mode 9; all others get needLoginAgainDesc
        // and mode 8.
        val message = if (!SharedState.selectedCategory.isHardLogin()) R.string.needLoginAgainDesc else R.string.needLoginDesc
        LoginDialog(
            backPress,
            if (!SharedState.selectedCategory.isHardLogin()) 8 else 9,
            F().getString(message),
            { callbackTo.invoke() },
            { callback?.invoke(true) },
        ).F0(w(), "ConfirmLoginDialog")
    }

    // Runs the block keyed by this fragment's class name.
    fun Fragment.runOnceAttached(block: () -> Unit) {
        // javaClass is the receiver's concrete class, so both calls in g0 pass the same key.
        runOnce(javaClass.name) { block() }
    }



    override fun S(
        inflater: LayoutInflater,

        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated unattached; the returned view is what the caller adds to container.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            getLayoutId(),
            container,
            false
        )
        // The cast is unchecked. A layout whose binding is not Binding fails later, at first typed
        // use.
        this.binding = binding as Binding
        hideMainKeyboard()
        hideMainActivityOverlay()
        return (binding).e
    }


    override fun T() {
        super.T()

        hideMainActivityOverlay()

        hideMainKeyboard()


    }

    override fun U() {
        super.U()
    }

    override fun c0() {
        super.c0()
    }
    /**
     * Network and interrupt errors are dropped silently. NullPointerException,
     * IllegalArgumentException and IllegalStateException go to the thread's uncaught handler.
     * Anything else is only logged, with a cause only for UndeliverableException.
     */
    object UndeliverableErrorHandler : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {

            val cause = if (p1 is UndeliverableException) "${p1.cause}"  else ""
            when (p1) {
                // Нет ошибки есть проблемы с интернетом или серваком
                is IOException, is SocketException, is InterruptedException -> {
                }

                // Куча багов
                is NullPointerException, is IllegalArgumentException -> {
                    // If the thread has no handler, the error is dropped.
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
    override fun g0(view: View, savedInstanceState: Bundle?) {
        super.g0(view, savedInstanceState)


        runOnceAttached {
            binding.n(H())
        }

        runOnceAttached {
            checkIfFragmentAttachedInActivity {
                // Sets the whole activity window to left-to-right, not just this fragment's view.
                n0().window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
            }
        }

        checkIfFragmentAttached {
            ConnectionLiveData(o0())
        }

        setupViews()

        // Runs on every g0 and passes the same singleton each time.
        RxJavaPlugins.setErrorHandler(UndeliverableErrorHandler)
    }


    override fun d0(outState: Bundle) {
        super.d0(outState)
    }

    fun Fragment.findNavController() : m_2? {
        // Returns null when K() is false, so callers must handle null.
        if (K())
            return k_2.d(this)

        return null
    }


}
