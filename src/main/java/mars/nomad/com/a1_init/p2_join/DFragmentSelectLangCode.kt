/*
 * Country-code picker dialog built on FragmentSelectLangCodeBinding. It fills the RecyclerView
 * from CountryCodeViewModel's countries stream and hands the tapped entry's dial code to onSelect
 * before dismissing. updateLangCode rebuilds the list by loading the country codes from the
 * context and passing them to prepareCountries. It runs once when the view is created, and
 * EditorActionHandler is given this dialog for the search action.
 */
package mars.nomad.com.a1_init.p2_join

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torbezo.dowhatuser_promotion.p6_promotion_search_with_query.EditorActionHandler
import mars.nomad.com.a1_init.databinding.FragmentSelectLangCodeBinding
import mars.nomad.com.a1_init.p2_join.adapter.AdapterLangCode
import mars.nomad.com.a1_init.p2_join.presentation.CountryCodeViewModel
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The sign-up form's country-code picker: hands the dial code of the country tapped to onSelect and closes.
 * The search field's search action (EditorActionHandler, type 1) narrows the list to the searched code or name.
 */
class DFragmentSelectLangCode(private val onSelect: (String) -> Unit = {}) : BaseDialogFragment(2) {
    val searchViewModel: CountryCodeViewModel by viewModel()
    var binding: FragmentSelectLangCodeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSelectLangCodeBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.recyclerViewLangCode.apply {
            layoutManager = LinearLayoutManager(context)
            // A missing dial_code is passed on as an empty string. onSelect runs before dismiss,
            // so it is called while the dialog is still open.
            val countryAdapter = AdapterLangCode(requireActivity()) { onSelect(it.dial_code ?: ""); dismiss() }
            adapter = countryAdapter
            // lifecycleScope here is the fragment's, and launchWhenStarted suspends the collection
            // while the fragment is below STARTED. Each list the view model emits is handed to the
            // adapter through submitList.
            lifecycleScope.launchWhenStarted { searchViewModel.countries.collect { countryAdapter.submitList(it) } }
        }
        binding.searchEditText.setOnEditorActionListener(EditorActionHandler(this, 1))
        // Builds the first list as the dialog opens, after the adapter and its collector are set
        // up.
        updateLangCode()
        return binding.root
    }

    /** Rebuilds the list for the current search query. */
    fun updateLangCode() = searchViewModel.prepareCountries(CountryCodeViewModel.loadCountryCodes(requireContext()))

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no reference to the destroyed views.
        binding = null
    }
}
