/*
 * Profile dialog that shows the current user name from ProfileViewModel and lets
 * ChangeProfileFocusListener submit edits through changeUserInfo. changeUserInfo collects
 * changeUserName's flow once the dialog is started and sends failures to flowErrorHandler. For
 * each emitted result it runs the caller's onSuccess first and then the dialog's callback.
 */
package mars.nomad.com.a1_init.p4_change_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import databinding.FragmentChangeProfileUserBinding
import kotlinx.coroutines.flow.catch
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.ProfileViewModel

/**
 * The guest's profile (LoginDialogNavigator.showChangeProfile): the name is sent when its field loses focus
 * (ChangeProfileFocusListener); callback runs after each change the server accepted.
 */
class DFragmentChangeProfileUser(private val callback: (Unit) -> Unit = {}) : BaseDialogFragment(2) {
    var binding: FragmentChangeProfileUserBinding? = null

    private val viewModel: ProfileViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChangeProfileUserBinding.inflate(inflater, container, false)
        // binding is set between onCreateView and onDestroyView, the only span in which the !!
        // uses hold.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.nameInput.setText(viewModel.userName)
        // The listener is given this dialog, through which it reaches changeUserInfo.
        binding!!.nameInput.onFocusChangeListener = ChangeProfileFocusListener(this)
    }

    // Each call launches its own coroutine on the fragment's lifecycleScope, which is cancelled
    // with the fragment.
    fun changeUserInfo(name: String, onSuccess: () -> Unit) = lifecycleScope.launchWhenStarted {
        viewModel.changeUserName(name).catch(flowErrorHandler).collect {
            onSuccess()
            callback(Unit)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
