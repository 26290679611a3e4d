/*
 * Shows a dialog where the user picks a gender, an age and interest types, then saves them. On a
 * new sign-up it logs in first; in edit mode it saves directly. onViewCreated builds the three
 * lists and wires their tap callbacks to the join view model. It then starts collectors that push
 * the model's selection lists into the adapters, so selection state lives in the model and the
 * adapters receive it from there. In edit mode the stored profile is loaded and replayed through
 * the same select and toggle calls. A successful save calls onLoginSuccess and then dismisses the
 * dialog.
 */
package mars.nomad.com.a1_init.p2_join

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import mars.nomad.com.a1_init.p1_login.presentation.LoginViewModel
import mars.nomad.com.a1_init.p2_join.adapter.AdapterJoinAdditionalList
import mars.nomad.com.a1_init.p2_join.presentation.DowhatJoinViewModel
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import mars.nomad.com.l4_dialog.datamodel.SelectiveItem
import logging.ErrorLogger.Companion.setExpLog
import databinding.FragmentJoinUserAdditionalBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * loginId and password are read only by the login call in the non-edit path. nickName only fills
 * the title text, and isEdit chooses between the edit flow and the sign-up flow in both the
 * message and the confirm button.
 */
class DFragmentJoinUserAdditional(
    private val loginId: String = "",
    private val password: String = "",
    private val nickName: String = "",
    private val isEdit: Boolean = false,
    private val onLoginSuccess: (Unit) -> Unit = { },
) : BaseDialogFragment(2) {

    private val dowhatJoinViewModel: DowhatJoinViewModel by viewModel()
    private val loginViewModel: LoginViewModel by viewModel()
    // Non-null only between onCreateView and onDestroyView; every access goes through !!, so it
    // must not be read outside that window.
    private var binding: FragmentJoinUserAdditionalBinding? = null

    private var genderAdapter: AdapterJoinAdditionalList? = null
    private var ageAdapter: AdapterJoinAdditionalList? = null
    private var concernAdapter: AdapterJoinAdditionalList? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentJoinUserAdditionalBinding.inflate(inflater,container,false)
        return binding!!.root
    }

    fun showJoinCompleteMessage() {
        try {
            // The localized title carries the !@ marker, which is replaced with the nickname. For
            // example, a nickname of Kim is inserted wherever !@ appears.
            binding!!.textViewTitle2.text = LanguageUtils.getLocalizedText(
                "myhotel_00_start_05_joincomplete_02",
                "!@\ub2d8\uc5d0 \ub300\ud574 \uc54c\ub824\uc8fc\uc2dc\uba74,\nDOWHAT\uc774 \ub9de\ucda4\ud615 \uc815\ubcf4\ub97c \uc81c\uc548\ud560\uac8c\uc694."
            ).replace("!@", nickName)

            if (isEdit.not()) {
                binding!!.textViewGoMain.text = LanguageUtils.getLocalizedText(
                    "myhotel_00_start_05_joincomplete_03",
                    "\ub450\uc653 \uc774\uc6a9\ud558\ub7ec \uac00\uae30"
                )
                binding!!.textViewSubTitle.visibility = View.VISIBLE
            } else {
                binding!!.textViewGoMain.text = LanguageUtils.getLocalizedText("common_ok_01", "\ud655\uc778")
                binding!!.textViewSubTitle.visibility = View.GONE

                // Edit mode fetches the stored profile and feeds it through selectGender,
                // selectAge and toggleCustomType. The selection flows collected in onViewCreated
                // then show the saved choices. A missing gender or age is passed as an empty
                // string.
                lifecycleScope.launchWhenResumed {
                    dowhatJoinViewModel.loadProfileBackendInfo().catch {
                        showToast(LanguageUtils.localizeException(it))
                    }.collect {
                        val userInfo = it.userInfo!!
                        dowhatJoinViewModel.selectGender(SelectiveItem(userInfo.gender ?: ""))
                        dowhatJoinViewModel.selectAge(SelectiveItem(userInfo.age ?: ""))
                        it.customTypeList?.forEach {
                            dowhatJoinViewModel.toggleCustomType(SelectiveItem(item = it.type_seq,))
                        }
                    }
                }
            }
        } catch (e: Exception) { e.setExpLog() }
    }

    // Each adapter's tap callback only forwards the tapped item to the view model. The visible
    // list changes when the model's matching selection flow emits and the collector submits the
    // new list.
    private fun initView() = try {
        binding!!.frameLayoutRoot.mCloseAction = onCloseAction

        // GridLayoutManager: 4열
        binding!!.recyclerViewGender.layoutManager = GridLayoutManager(requireContext(), 4)

        // FlexboxLayoutManager: ROW 방향
        binding!!.recyclerViewAge.layoutManager = FlexboxLayoutManager(requireContext()).apply {
            flexDirection = FlexDirection.ROW
        }

        binding!!.recyclerViewConcern.layoutManager = FlexboxLayoutManager(requireContext()).apply {
            flexDirection = FlexDirection.ROW
        }

        genderAdapter = AdapterJoinAdditionalList {
            dowhatJoinViewModel.selectGender(it)
        }

        ageAdapter = AdapterJoinAdditionalList {
            dowhatJoinViewModel.selectAge(it)
        }

        concernAdapter = AdapterJoinAdditionalList {
            dowhatJoinViewModel.toggleCustomType(it)
        }

        binding!!.recyclerViewGender.adapter = genderAdapter
        binding!!.recyclerViewAge.adapter = ageAdapter
        binding!!.recyclerViewConcern.adapter = concernAdapter
    } catch (e: Exception) { e.setExpLog() }

    // Saves the current choices. onLoginSuccess and dismiss run only when the save flow emits. If
    // it throws, catch hands the error to flowErrorHandler, the collect block is skipped and the
    // dialog stays open.
    private fun setCustomInfo() = lifecycleScope.launchWhenCreated {
        dowhatJoinViewModel.setCustomInfo().catch(flowErrorHandler).collect {
            onLoginSuccess(Unit)
            dismiss()
        }
    }

    private fun setEvents() = try {
        binding!!.layoutTopBar.setOnBackClickListener {
            dismiss()
        }

        // Edit mode saves immediately. Otherwise it reads the app's version name, falling back to
        // "UNSPECIFIED" if the package lookup fails, and logs in with the stored credentials.
        // setCustomInfo runs only after the login flow emits, so the save always follows a
        // successful login.
        binding!!.cardViewGoMain.setSafeOnClickListener {
            if (isEdit) {
                setCustomInfo()
            } else {
                lifecycleScope.launchWhenResumed {
                    val context = requireContext()
                    val versionName = try {
                        context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.setExpLog()
                        "UNSPECIFIED" // 폴백 값
                    }
                    // A login error is routed to flowErrorHandler, which ends the flow without
                    // emitting, so setCustomInfo is never reached. onStart and onCompletion
                    // bracket the call with the base class handlers.
                    loginViewModel.login(versionName, loginId, password, "NORMAL")
                        .catch(flowErrorHandler)
                        .onStart(flowStartHandler)
                        .onCompletion(flowCompletionHandler)
                        .collect {
                            setCustomInfo()
                        }
                }
            }
        }
    } catch (e: Exception) { e.setExpLog() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        try {
            refreshStatusBarAppearance()

            applyLayoutInsets(binding!!.frameLayoutRoot, binding!!.layoutTopBar);

            // initView must run before the collectors below because it creates the adapters they
            // submit to. If an adapter were still null, the ?. call would silently drop the list.
            initView()
            setEvents()

            try {
                lifecycleScope.launchWhenCreated {
                    // repeatOnLifecycle cancels this collection when the dialog leaves RESUMED and
                    // starts a fresh one each time it resumes again. Each of the three collectors
                    // has its own try block, so one failing does not stop the others.
                    repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        try {
                            dowhatJoinViewModel.genderSelection.collect {
                                genderAdapter?.submitList(it)
                            }
                        } catch (e: Exception) {
                            e.setExpLog()
                        }
                    }
                }

                lifecycleScope.launchWhenCreated {
                    repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        try {
                            dowhatJoinViewModel.ageSelection.collect {
                                ageAdapter?.submitList(it)
                            }
                        } catch (e: Exception) { e.setExpLog() }
                    }
                }

                lifecycleScope.launchWhenCreated {
                    repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        try {
                            dowhatJoinViewModel.customTypeSelection.collect {
                                concernAdapter?.submitList(it)
                            }
                        } catch (e: Exception) {
                            e.setExpLog()
                        }
                    }
                }

            } catch (e: Exception) {
                e.setExpLog()
            }

            // Collected only for its effect; emitted values are ignored here, and only an error's
            // message is logged.
            lifecycleScope.launchWhenCreated {
                dowhatJoinViewModel.getCustomList().catch {
                    e ->
                    e.message.setExpLog()
                }.collect()
            }

            // Runs after the collectors have been launched. This means the edit-mode profile
            // replay updates a model whose selection flows are already observed by the adapters.
            showJoinCompleteMessage()

        } catch (e: Exception) {
            e.setExpLog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding once the view is gone. Any later binding!! access, for example
        // a late coroutine callback, would throw.
        binding = null
    }
}
