/*
 * Creates a group from a bottom sheet. onCreateView inflates the layout, looks up each required
 * child view and wraps them in a LoadingInputHolder kept in binding, which onViewCreated and the
 * picker callback then read. Tapping the image view launches a picker; its result is stored in
 * imageUri and shown in that view. Submitting sends the member id, the typed name and, when
 * imageUri is set, an image part through MapService.createGroup on an IO thread, with the reply
 * handled on the main thread. Each request's disposable is kept in disposables and cleared when
 * the view is destroyed.
 */
package elvilix

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import me.unique.map.unique.R
import me.unique.map.unique.data.socket.LocationSocketIOManager
import me.unique.map.unique.screen.component.ButtonListenerLoading
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.android.ext.android.inject
import retrofit2.HttpException
import app.api.MapService
import app.binding.LoadingInputHolder
import app.navigation.SharedState
import app.image.createImagePickIntent
import app.image.showToast
import app.image.withFragmentContext
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Bottom sheet that creates a group from a typed name and an optional picked image; onCreated runs
 * only after the server accepts the request. The system recreates it through the no-arg
 * constructor, without onCreated: it then closes.
 */
class NewGroupBottomSheetFragment(): BottomSheetDialogFragment() {
    /**
     * Set only by the secondary constructor; because it is lateinit, reading it on an instance
     * built through the no-arg constructor throws.
     */
    internal lateinit var onCreated: () -> Unit

    constructor(onCreated: () -> Unit) : this() {
        this.onCreated = onCreated
    }

    /**
     * Both dependencies are resolved lazily from Koin on first access.
     */
    val locationSocketManager: LocationSocketIOManager by inject()
    val groupRepository: MapService by inject()
    /**
     * Null until onCreateView runs; every later access uses !! and so assumes the view has already
     * been created.
     */
    var binding: LoadingInputHolder? = null
    /**
     * Holds every pending createGroup subscription so that onDestroyView can dispose them
     * together.
     */
    private val disposables = CompositeDisposable()
    private val TAG = "NewGroupBottomSheetFragment"

    // Shows the picked image once the picker returns.
    private val resultForNationalCardFile =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Null when the picker returns no data; the submit handler attaches an image only
                // when this is non-null.
                imageUri = result.data?.data
                lifecycleScope.launch {
                    binding!!.clearIcon.setImageURI(imageUri)
                }
            }
        }
    companion object{
        const val DEFAULT_VALUE = 0
    }

    /**
     * Holds the last picked image, and a later pick replaces it; null means the request is sent
     * without an image.
     */
    internal var imageUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_new_group, container, false)
        // Builds the exception thrown when a lookup fails, naming the missing view by its resource
        // name rather than its numeric id.
        fun missingView(id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val loadingButton = ViewBindings.findChildViewById<ButtonListenerLoading>(view, R.id.btn_newGroup_submitRequest)
            ?: throw missingView(R.id.btn_newGroup_submitRequest)
        val editText = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.et_name)
            ?: throw missingView(R.id.et_name)
        val clearIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.img_add)
            ?: throw missingView(R.id.img_add)
        val rootLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.inputName)
            ?: throw missingView(R.id.inputName)
        // The inflated root must be a ConstraintLayout; any other root type fails this cast with
        // ClassCastException.
        val layout = view as ConstraintLayout
        val textView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
            ?: throw missingView(R.id.tv_title)
        val textView2 = ViewBindings.findChildViewById<TextView>(view, R.id.txt_choose_image)
            ?: throw missingView(R.id.txt_choose_image)
        binding = LoadingInputHolder(layout, loadingButton, editText, clearIcon, rootLayout, layout, textView, textView2, 0)

        return binding!!.rootLayout
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes any request still running, so its callbacks cannot touch the destroyed
        // view, and it keeps the container usable if the view is created again.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        val ui = binding!!

        ui.loadingButton.setOnClick {
            // Only an empty name is rejected; a name made only of spaces passes this check and is
            // sent.
            if (ui.inputField.text.toString().isEmpty()) {
                requireContext().showToast("لطفا نام گروه را وارد کنید")
            } else {
                // The button stays in its progress state until a reply arrives; the error path
                // calls showButton to restore it.
                ui.loadingButton.showProgress()
                val latitude = SharedState.memberId
                val plLat: RequestBody =
                    latitude.toString().toRequestBody(null)
                val placeName: RequestBody =
                    binding!!.inputField.text.toString().toRequestBody(null)
                // A mutable holder whose element starts as null; it is passed to
                // ImageFileInitializer so the part can be set from there, and its element is read
                // only after that call returns.
                val image = ObjectRef<MultipartBody.Part?>()

                if (imageUri != null ){
                    withFragmentContext(ImageFileInitializer(image, this))

                }
                // The request runs on the IO scheduler and both callbacks run on the main thread,
                // so they can update views and show toasts directly.
                val disposable =
                    groupRepository
                        .createGroup(plLat,placeName,image.element)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { responseModel ->
                                GroupCreatedHandler(this, ui).invoke(responseModel)
                                if (responseModel.message != null) {
                                    Log.d(
                                        "addNewPlace: ",
                                        "$responseModel"
                                    )
                                }
                            },
                            { throwable ->
                                (ui.loadingButton as ButtonListenerLoading).showButton()
                                // Only HTTP errors carry a status code; other failures are logged
                                // below through their message alone.
                                if (throwable is HttpException) {
                                    Log.i("TAG", "addNewGroup: ${throwable.code()}")
                                    Log.i("TAG", "addNewGroup: ${throwable.message()}")

                                }
                                val toast = Toast.makeText(
                                    requireContext(),
                                    "خطایی به وجود آمده است",
                                    Toast.LENGTH_SHORT
                                )
                                toast.show()
                                Log.e("getPlaces", throwable.localizedMessage ?: throwable.toString())
                            }
                        )
                // Kept so that onDestroyView can cancel the request if the view goes away first.
                disposables.add(disposable)
            }
        }
        // The same image view opens the picker and, once a result returns, shows the picked image.
        ui.clearIcon.setOnClickListener {
            resultForNationalCardFile.launch(createImagePickIntent()) }

    }

}
