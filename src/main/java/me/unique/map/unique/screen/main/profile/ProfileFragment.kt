package me.unique.map.unique.screen.main.profile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.asLiveData
import app.base.BaseFragment
import app.binding.ProfileBindingBase
import app.callbacks.DispatchingCallback
import app.dialog.SwitchingClickListener
import app.image.DataStoreKeys
import app.image.OpenTelegramAction
import app.image.createShareAppIntent
import app.image.createStoreIntent
import app.image.loadAccountImage
import app.image.openInstagramProfile
import app.image.showToast
import app.image.withFragmentContext
import app.navigation.SharedState
import app.profile.CountCategoryLambda
import app.profile.ProfileClickListener
import app.profile.ProfileViewModel
import app.profile.UpdateAppHandler
import app.profile.profileStateObserver
import me.unique.map.unique.BuildConfig
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.home.AddressSetter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The signed-in member's profile (bottom navigation's profile tab): name, mobile, username and
 * email with the email code, the avatar upload, the password change, log out, sharing the app,
 * the store rating, the social links and the version / update card. Without a session it hands
 * over to the sign-in graph.
 */
class ProfileFragment : BaseFragment<ProfileBindingBase, ProfileViewModel>() {

    val viewModel: ProfileViewModel by viewModel()

    /** The picked image, shown once the upload succeeds. */
    @JvmField
    var avatarUri: Uri? = null

    /** The stored password; ChangePasswordValidator checks the current password against it. */
    var currentPhone: String = ""

    /** The new password, stored once the server accepts it. */
    var currentUsername: String = ""

    /** The code sent to [newEmail]. */
    var currentEmail: String = ""
    var newEmail: String = ""

    val imagePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DispatchingCallback<ActivityResult>(this))

    private val storagePermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) ProfileLogoutAction(this)() else withFragmentContext { showToast(this, getString(R.string.profile_storage_permission_needed)) }
        }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun bindingOf(fragment: ProfileFragment): ProfileBindingBase = fragment.binding
    }

    override fun getLayoutId(): Int = R.layout.fragment_profile

    override fun setupViews() {
        if (SharedState.token.isBlank()) {
            withFragmentContext(ProfileSignInNavigator(this))
            return
        }
        val context = requireContext()
        stringOf(context, DataStoreKeys.name) { ProfileNameTextLambda(binding)(it) }
        stringOf(context, DataStoreKeys.mobile) { ProfilePhoneTextLambda(binding)(it); AddressSetter(it) }
        stringOf(context, DataStoreKeys.password) { ProfileFragmentFieldSetter(this)(it) }
        stringOf(context, DataStoreKeys.name) { binding.profileSection.thirdEditText.setText(it, TextView.BufferType.EDITABLE) }
        stringOf(context, DataStoreKeys.username) { binding.profileSection.fourthEditText.setText(it, TextView.BufferType.EDITABLE) }
        stringOf(context, DataStoreKeys.email) { binding.profileSection.secondEditText.setText(it, TextView.BufferType.EDITABLE) }
        // The stored photo; an image picked by this screen is shown as the upload shows it.
        stringOf(context, DataStoreKeys.photo) { if (avatarUri == null) loadAccountImage(it, binding.profileSection.avatarImage) else binding.profileSection.avatarImage.setImageURI(avatarUri) }

        val stateObserver = profileStateObserver(this)
        viewModel.stateEvents.observe(viewLifecycleOwner) { stateObserver(it) }
        viewModel.updateCount.observe(viewLifecycleOwner) { CountCategoryLambda(this)(it) }
        viewModel.updateAppEvents.observe(viewLifecycleOwner) { UpdateAppHandler(this)(it) }

        binding.versionText.text = getString(R.string.profile_version, BuildConfig.VERSION_NAME)
        binding.profileSection.secondCard.visibility = View.GONE
        binding.profileSection.inputLayout.visibility = View.GONE
        binding.profileSection.primaryButton.visibility = View.GONE

        val root = binding.root
        root.findViewById<View>(R.id.btn_profile_share).setOnClickListener(ProfileClickListener(this, 0))
        binding.editIcon.setOnClickListener(ProfileClickListener(this, 1))
        binding.profileSection.secondIcon.setOnClickListener(ProfileClickListener(this, 2))
        binding.profileSection.thirdIcon.setOnClickListener(ProfileClickListener(this, 3))
        binding.profileSection.firstIcon.setOnClickListener(ProfileClickListener(this, 4))
        root.findViewById<View>(R.id.btn_profile_telegram).setOnClickListener(ProfileClickListener(this, 5))
        root.findViewById<View>(R.id.btn_profile_instagram).setOnClickListener(ProfileClickListener(this, 6))
        root.findViewById<View>(R.id.btn_profile_logout).setOnClickListener(ProfileClickListener(this, 7))
        root.findViewById<View>(R.id.img_profile_back).setOnClickListener(ProfileClickListener(this, 8))
        root.findViewById<View>(R.id.btn_profile_rate).setOnClickListener(ProfileClickListener(this, 9))
        binding.profileSection.primaryButton.setOnClickListener(SwitchingClickListener(binding, this))
        binding.passwordSection.doneButton.setOnClick {
            withFragmentContext(
                ChangePasswordValidator(
                    binding.passwordSection.nameInput.text.toString(),
                    this,
                    binding.passwordSection.categoryInput.text.toString(),
                    binding.passwordSection.addressInput.text.toString()
                )
            )
        }
    }

    private fun stringOf(context: Context, key: androidx.datastore.preferences.core.Preferences.Key<String>, show: (String) -> Unit) {
        viewModel.getStringFlow(context, key).asLiveData().observe(viewLifecycleOwner) { show(it) }
    }

    /** Share button: the app's link through the system chooser. */
    class ShareAppChooser(private val fragment: ProfileFragment) : (Context) -> Unit {
        override fun invoke(context: Context) {
            fragment.startActivity(Intent.createChooser(createShareAppIntent(), fragment.getString(R.string.profile_share_title)))
        }
    }

    /** Avatar edit: reading images needs the storage permission. */
    class RequestStoragePermission(private val fragment: ProfileFragment) : (Activity) -> Unit {
        override fun invoke(activity: Activity) {
            val permission = Manifest.permission.READ_EXTERNAL_STORAGE
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                ProfileLogoutAction(fragment)()
            } else {
                fragment.storagePermissionLauncher.launch(permission)
            }
        }
    }

    /** The new display name typed into the input dialog. */
    class EditDisplayName(private val fragment: ProfileFragment) : (String) -> Unit {
        override fun invoke(name: String) = fragment.viewModel.editName(name)
    }

    class EditUsername(private val fragment: ProfileFragment) : (String) -> Unit {
        override fun invoke(username: String) = fragment.viewModel.editUsername(username)
    }

    /** A new email: a code is sent to it first. */
    class RequestEmailChange(private val fragment: ProfileFragment) : (String) -> Unit {
        override fun invoke(email: String) = fragment.viewModel.verifyEmail(email)
    }

    /** The code typed for the new email must be the one sent; then the email is stored on the member. */
    class ConfirmEmailChange(private val code: String, private val fragment: ProfileFragment) : (Context) -> Unit {
        override fun invoke(context: Context) {
            when {
                code.isEmpty() -> showToast(fragment, fragment.getString(R.string.profile_enter_email_code))
                code != fragment.currentEmail -> showToast(fragment, fragment.getString(R.string.profile_wrong_email_code))
                else -> fragment.viewModel.editEmail(fragment.newEmail)
            }
        }
    }

    /** The app's Telegram channel. */
    class OpenNavigationApp(private val fragment: ProfileFragment) : (Activity) -> Unit {
        override fun invoke(activity: Activity) = OpenTelegramAction(fragment.getString(R.string.profile_telegram_id), activity)()
    }

    /** The app's Instagram page. */
    class OpenProfileUri(private val fragment: ProfileFragment) : (Activity) -> Unit {
        override fun invoke(activity: Activity) = openInstagramProfile(activity, fragment.getString(R.string.profile_instagram_id))
    }

    /** Log out confirmed: the session is reset and the sign-in graph opens. */
    class ConfirmDialogListener(private val fragment: ProfileFragment) : () -> Unit {
        override fun invoke() = fragment.withFragmentContext(ProfileSignInNavigator(fragment))
    }

    class DispatchBackPressed(private val fragment: ProfileFragment) : (Activity) -> Unit {
        @Suppress("DEPRECATION")
        override fun invoke(activity: Activity) = activity.onBackPressed()
    }

    /** The store page of the app, where it is rated. */
    class OpenStoreRating(private val fragment: ProfileFragment) : (Activity) -> Unit {
        override fun invoke(activity: Activity) = activity.startActivity(createStoreIntent())
    }
}
