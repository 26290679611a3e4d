/*
 * Shows the password change dialog used after KCP verification and adjusts the status bar once its
 * view exists. onCreateView inflates the layout and returns its root, and onViewCreated then runs
 * the status bar refresh inside safeExecute.
 */
package mars.nomad.com.dowhatuser_find_account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import mars.nomad.com.dowhatuser_common.entity.KcpCertInfo
import mars.nomad.com.dowhatuser_find_account.databinding.FragmentFindPwWithKcpBinding
import mars.nomad.com.dowhatuser_find_account.ui.presentation.FindAccountViewModel
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Dialog for changing the password after KCP verification.
 */
class DFragmentFindPwWithKcp(info: KcpCertInfo ): BaseDialogFragment() {

    /**
     * Koin resolves this lazily on first access, scoped to this fragment.
     */
    private val viewModel: FindAccountViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container itself. The binding is local, so no reference to it outlives this call.
        val binding = FragmentFindPwWithKcpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        safeExecute {
            refreshStatusBarAppearance()
        }
    }
}
