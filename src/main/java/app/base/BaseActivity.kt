/*
 * Base for activities that inflate a data-binding layout and hand the subclass's view model to it,
 * plus helpers that hide or show the soft keyboard. A subclass supplies getLayoutId and
 * getViewModel, which onCreate calls in that order. binding holds the result from then on, and
 * hideKeyboardFromFocus falls back to it when nothing has focus. attachBaseContext wraps the
 * context with ViewPump before onCreate runs.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.image.runIfActivityAttached
import androidx.appcompat.app.AppCompatActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper
abstract class BaseActivity<T : ViewDataBinding, V : ApiErrorViewModel> : AppCompatActivity() {

    lateinit var binding: T

    abstract fun getLayoutId(): Int
    abstract fun getViewModel(): V



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        val layoutId = getLayoutId()
        // binding is assigned only here, so reading it before onCreate throws
        // UninitializedPropertyAccessException.
        binding = DataBindingUtil.setContentView(this, layoutId)

        // bind the view model to its layout variable
        binding.setVariable(8, getViewModel())
        // Applies the variable now rather than on the next frame, so the views show view-model
        // data as soon as onCreate returns.
        binding.executePendingBindings()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // Does not save instance state.
    }


    fun hideKeyboard(view: View) {
        runIfActivityAttached {
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

    }



    fun hideKeyboardFromFocus() {
        val view = currentFocus
        if (view != null) {
            val inputManager =
                getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            inputManager?.hideSoftInputFromWindow(view.windowToken, 0)
        } else {
            val inputManager =
                getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            inputManager?.hideSoftInputFromWindow(binding.root.windowToken, 0)
        }
    }

    fun showKeyboard(view: View) {
        runIfActivityAttached {
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example with
            // hideKeyboard.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
        }

    }

    override fun attachBaseContext(newBase: Context?) {
        // newBase!! throws if a null context is passed.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }


}
