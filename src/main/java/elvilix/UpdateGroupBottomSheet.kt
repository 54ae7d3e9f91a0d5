/*
 * Bottom sheet for renaming a group and changing its image. onCreateView inflates the layout and
 * fills a LoadingInputHolder with its views, failing at once if one is missing. onViewCreated then
 * wires the submit button, the image picker and an observer on the view model's uiEvents.
 * Submitting a name shows button progress and calls updateGroupName. A picked image is kept in
 * imageUri, turned into a file part and sent through uploadGroupImage, and results come back only
 * as ViewEvents passed to NewGroupResultHandler.
 */
package elvilix

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.api.MapService
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import me.unique.map.unique.R
import media.createImageFile
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.image.createImagePickIntent
import app.image.checkIfFragmentAttached
import app.image.showBottomSnackbar
import app.binding.LoadingInputHolder

/**
 * The fragment framework uses the no-argument primary constructor when it recreates the sheet, and
 * only values kept in arguments survive that.
 */
class UpdateGroupBottomSheet() :
    BottomSheetDialogFragment() {
    /** The group id goes in the arguments, so the system can recreate the sheet with it. */
    constructor(groupId: Int, onCallBack: () -> Unit) : this() {
        arguments = bundleOf("groupId" to groupId)
        this.onCallBack = onCallBack
    }
    /**
     * Read from arguments on each access. requireArguments throws if the sheet was created without
     * them, and getInt gives 0 if the key is absent.
     */
    private val groupId: Int get() = requireArguments().getInt("groupId")
    private var onCallBack: () -> Unit = {}
    /**
     * Set by the picker callback and read later by uploadImage when the file part is built.
     */
    private var imageUri: Uri?=null
    /**
     * Assigned in onCreateView, so onViewCreated and later code can use it; touching it before
     * then throws.
     */
    internal lateinit var binding: LoadingInputHolder
    /**
     * Koin's viewModel() here is scoped to this fragment, so this sheet gets its own
     * ElviLixMainVM instance.
     */
    private val viewModel: ElviLixMainVM by viewModel()
    private val wayService: MapService by inject()
    private val disposables = CompositeDisposable()
    companion object {
        private const val DEFAULT_VALUE = 0
    }
    /**
     * Must be registered while the fragment is being constructed. The picked Uri is stored and
     * uploaded for the group; it becomes null, and nothing is uploaded, if the result carries no data.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        imageUri=(result.data?.data)
        // groupId is sent as a plain request body built from its decimal string, so 42 becomes
        // "42".
        imageUri?.let { uploadImage(groupId.toString().toRequestBody()) }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.bottom_sheet_update_group, container, false)
        // Builds the error for an absent view, naming it by its resource name so a layout mismatch
        // is easy to find.
        fun missingView(id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
        // The views are passed by position, and root appears twice: once cast to ConstraintLayout
        // and once as a plain View.
        binding = LoadingInputHolder(
            root as ConstraintLayout,
            root.findViewById(R.id.btn_updateGroup_submitRequest) ?: throw missingView(R.id.btn_updateGroup_submitRequest),
            root.findViewById(R.id.et_name) ?: throw missingView(R.id.et_name),
            root.findViewById(R.id.img_add) ?: throw missingView(R.id.img_add),
            root.findViewById(R.id.inputName) ?: throw missingView(R.id.inputName),
            root,
            root.findViewById(R.id.tv_title) ?: throw missingView(R.id.tv_title),
            root.findViewById(R.id.txt_choose_image) ?: throw missingView(R.id.txt_choose_image),
            0
        )
        return binding.rootLayout
    }


    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An empty name is stopped here with a snackbar and never reaches the server. A name of
        // only spaces is not empty and is sent, and the button's progress starts only for a
        // non-empty name.
        binding.loadingButton.setOnClick {
            val name = binding.inputField.text.toString()
            if (name.isEmpty()) {
                showBottomSnackbar("لطفا نام گروه را وارد کنید")
                return@setOnClick
            }
            binding.loadingButton.showProgress()
            viewModel.updateGroupName(groupId, name)
         }

            binding.apply {
            // Tapping clearIcon only starts image selection; the upload happens later, in the
            // launcher's callback.
            clearIcon.setOnClickListener { launchImagePicker() }
        }


            // Observing with viewLifecycleOwner ties delivery to the view's lifetime, and every
            // ViewEvent from this sheet's view model goes to NewGroupResultHandler.
            viewModel.uiEvents.observe(viewLifecycleOwner, NewGroupResultHandler(this))


        }

    private fun uploadImage(groupIdRB: RequestBody) {
        // createImageFile gets its context from requireContext(), which throws if the fragment is
        // not attached.
        checkIfFragmentAttached {
            val imageFile = createImageFile(requireContext(),"imageFile" ,imageUri)
            viewModel.uploadGroupImage(groupIdRB,imageFile)
        }

    }





    fun launchImagePicker() {
        // The intent goes through pickImageLauncher, so the chosen image arrives in the callback
        // registered with it.
        val intent = createImagePickIntent()
        pickImageLauncher.launch(intent)
    }
}
