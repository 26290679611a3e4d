/*
 * A ViewModel with no methods that only exposes its two injected use cases; getAlarmSettingUseCase
 * is typed GetLanguageUseCase.
 */
package mars.nomad.com.dowhatuser_more.ui.presentation

import androidx.lifecycle.ViewModel

import mars.nomad.com.dowhatuser_more.data.ChangeAlarmSettingUseCase
import mars.nomad.com.dowhatuser_more.data.GetLanguageUseCase

class AlarmSettingViewModel(
        val getAlarmSettingUseCase: GetLanguageUseCase,
        val changeAlarmSettingUseCase: ChangeAlarmSettingUseCase
) : ViewModel() {

}
