package mars.nomad.com.a1_init.p2_join

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mars.nomad.com.a1_init.R
import mars.nomad.com.a1_init.p2_join.adapter.AdapterLangCode
import mars.nomad.com.a1_init.p2_join.presentation.CountryCodeViewModel
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The sign-up form's country-code picker: hands the dial code of the country tapped to onSelect and closes. */
class DFragmentSelectLangCode(private val onSelect: (String) -> Unit = {}) : BaseDialogFragment(2) {
    private val viewModel: CountryCodeViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            setBackgroundResource(R.color.dowhat_bg)
            layoutManager = LinearLayoutManager(context)
            val countryAdapter = AdapterLangCode(requireActivity()) { onSelect(it.dial_code ?: ""); dismiss() }
            adapter = countryAdapter
            lifecycleScope.launchWhenStarted { viewModel.countries.collect { countryAdapter.submitList(it) } }
            viewModel.prepareCountries(CountryCodeViewModel.loadCountryCodes(context))
        }
}
