/*
 * A view model for a sign-up screen. It keeps three lists of selectable options in state flows:
 * gender, age band and custom types. It runs overlap checks on ids, nicknames and SNS ids, then
 * sends the chosen options and the join request through use cases. The select and toggle methods
 * replace each list with copied items, and setCustomInfo reads whatever is selected at the moment
 * it runs, so getCustomList and the selections must come first. Every returned Flow does nothing
 * until collected and runs its use case on Dispatchers.IO.
 */
package mars.nomad.com.a1_init.p2_join.presentation

import androidx.lifecycle.ViewModel
import ci.AlarmUseCase
import ci.UploadProfilePictureUseCase
import util.CollectionFormatter
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.truncateText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.a1_init_core.body.UserJoinBody
import mars.nomad.com.l4_dialog.datamodel.SelectiveItem
import logging.ErrorLogger
import rg.CheckIdOverlapUseCase
import rg.CheckNickNameOverlapUseCase
import rg.CustomListUseCase
import rg.SetCustomInfoUseCase
import rg.TryJoinUseCase
import java.util.UUID

class DowhatJoinViewModel(
    private val useCaseTryJoinUser: TryJoinUseCase,
    private val useCaseCheckIdOverlap: CheckIdOverlapUseCase,
    private val useCaseCheckNickNameOverlap : CheckNickNameOverlapUseCase,
    private val useCaseGetCustomList : CustomListUseCase,
    private val useCaseSetCustomInfo : SetCustomInfoUseCase,
    val useCaseUploadProfilePicture: UploadProfilePictureUseCase,
    private val useCaseGetUserInfoSimple: AlarmUseCase,
) : ViewModel() {

    /**
     * The third argument ("F" or "M") is the item value that setCustomInfo sends, while the label
     * comes from LanguageUtils with a fallback text.
     */
    private val _genderSelection = MutableStateFlow(
        mutableListOf(
            SelectiveItem(

                LanguageUtils.getString("myhotel_00_start_05_joincomplete_04", "여자"), isSelected = false, "F"
            ),
            SelectiveItem(

                LanguageUtils.getString("myhotel_00_start_05_joincomplete_05", "남자"), isSelected = false, "M"
            ),
        )
    )
    val genderSelection = _genderSelection

    /**
     * Each band's item code, for example "TWENTY", is what setCustomInfo sends as the age.
     */
    private val _ageSelection  = MutableStateFlow(
        mutableListOf(
            SelectiveItem(LanguageUtils.getString("myhotel_00_start_05_joincomplete_06", "10대"), isSelected = false,"TEN"),
            SelectiveItem(LanguageUtils.getString("myhotel_00_start_05_joincomplete_07", "20대"), isSelected = false,"TWENTY"),
            SelectiveItem(LanguageUtils.getString("myhotel_00_start_05_joincomplete_08", "30대"), isSelected = false,"THIRTY"),
            SelectiveItem(LanguageUtils.getString("myhotel_00_start_05_joincomplete_09", "40대"), isSelected = false,"FORTY"),
            SelectiveItem(LanguageUtils.getString("myhotel_00_start_05_joincomplete_10", "50대"), isSelected = false,"FIFTY"),
            SelectiveItem(LanguageUtils.getString("myhotel_00_start_05_joincomplete_11", "60대"), isSelected = false,"SIXTY"),
            SelectiveItem(LanguageUtils.getString("myhotel_00_start_05_joincomplete_12", "70대이상"), isSelected = false,"SEVENTY")
        )
    )
    val ageSelection = _ageSelection

    /**
     * Stays empty until getCustomList collects a result, so an earlier setCustomInfo sends "" for
     * the custom types.
     */
    private val _customTypeSelection = CollectionFormatter.createEmptyStateFlow()
    val customTypeSelection =  _customTypeSelection

    fun checkId(id: String?): Flow<Unit> = flow {
        useCaseCheckIdOverlap(id, "NORMAL", "DOWHAT")
            .catch { e ->
                // an "err01" error counts as a free id
                if (e.message?.contains("err01") == true) {
                    emit(Unit)
                } else {
                    throw e
                }
            }
            .collect { user ->
                if (!user.user_id.isNullOrEmpty()) {
                    // A non-empty user_id means the id is already registered, so the localized
                    // message reaches the collector as an error and no Unit is emitted.
                    throw Exception(LanguageUtils.getString("myhotel_00_start_05_join_19", "중복된 이메일입니다."))
                }

                emit(Unit)
            }
    }.flowOn(Dispatchers.IO)

    fun checkNickName(name: String?): Flow<Unit> = flow {
        useCaseCheckNickNameOverlap(name)
            .catch { e ->
                throw e
            }
            .collect {

                emit(it)
            }
    }.flowOn(Dispatchers.IO)

    /**
     * Works the opposite way to checkId: it succeeds only when an account already exists for this
     * id and join type, and otherwise fails with an Exception that has no message.
     */
    fun checkSnsId(id : String, type: String): Flow<Unit> = flow {
        useCaseCheckIdOverlap(id, type, "DOWHAT")
            .catch { e ->
                 throw e
            }
            .collect { user ->
                if (user.user_id.isNullOrEmpty()) {
                    throw Exception()
                }
                emit(Unit)
            }
    }.flowOn(Dispatchers.IO)

    /**
     * Hands back the repository call directly, with no flowOn and no mapping, unlike the other
     * methods.
     */
    fun loadProfileBackendInfo() = useCaseGetUserInfoSimple.repository.getUserInfoSimple()

    /**
     * Each item's label joins the emoticon and type_name, and its item key is type_seq, which
     * toggleCustomType matches on and setCustomInfo sends.
     */
    fun getCustomList(): Flow<Unit> = flow {
        useCaseGetCustomList()
            .catch { e ->
                throw e
            }
            .collect { customTypes ->
                val items = customTypes.map { type ->
                    SelectiveItem(
                        type.emoticon + type.type_name,
                        isSelected = false,
                        item = type.type_seq
                    )
                }.toMutableList()

                // Every emission replaces the whole list, so any earlier custom-type selections
                // are lost.
                _customTypeSelection.value = items
                emit(Unit)
            }
    }.flowOn(Dispatchers.IO)

    fun selectAge(selectItem: SelectiveItem) {
        try {
            // Items are copied before being changed, so the list held by the flow is never altered
            // in place and the state flow gets a new value to compare and emit.
            val updatedList = _ageSelection.value.map { it.copy() }.toMutableList()
            // Single choice matched by label: the item with the same menuName becomes selected and
            // all others are cleared, and if no label matches, everything is cleared.
            updatedList.forEach { item -> item.isSelected = (item.menuName == selectItem.menuName) }
            _ageSelection.value = updatedList
        } catch (e: Exception) {
            ErrorLogger.getInstance()
        }
    }

    fun toggleCustomType(selectItem: SelectiveItem) {
        try {
            // Multi-select: only the item with the same item key flips, and the others keep their
            // state.
            val updatedList = _customTypeSelection.value.map { it.copy() }.toMutableList()
            updatedList.forEach { item ->
                if (item.item == selectItem.item) {
                    item.isSelected = !item.isSelected
                }
            }
            _customTypeSelection.value = updatedList
        } catch (e: Exception) {
            ErrorLogger.getInstance()
        }
    }

    fun selectGender(selectItem: SelectiveItem) {
        try {
            val updatedList = _genderSelection.value.map { it.copy() }.toMutableList()

            updatedList.forEach { item -> item.isSelected = (item.menuName == selectItem.menuName) }

            _genderSelection.value = updatedList
        } catch (e: Exception) {
            ErrorLogger.getInstance()
        }
    }

    fun setCustomInfo(): Flow<Unit> = flow {

        // Takes the first selected item, and the select methods leave at most one selected.
        val gender = genderSelection.value.find { it.isSelected }
        val age = ageSelection.value.find { it.isSelected }
        val customTypes = customTypeSelection.value.filter { it.isSelected }

        // With nothing selected, the null's toString() sends the text "null" rather than an empty
        // value.
        val genderStr = gender?.item.toString()
        val ageStr =  age?.item.toString()
        val customTypeStr = if (customTypes.isEmpty()) {
            ""
        } else {
            // Uses joinToString's default ", " separator, so keys 3 and 7 become "3, 7", and a key
            // that is not an Int throws ClassCastException.
            customTypes.joinToString {
                (it.item as Int).toString()
            }
        }

        useCaseSetCustomInfo(genderStr, ageStr, customTypeStr)
            .catch { e -> throw e }
            .collect { emit(it) }
    }.flowOn(Dispatchers.IO)

    fun tryJoin(
        id: String,
        pwd: String,
        type: String,
        email : String,
        name: String,
        fileSeq: String,
        nickName: String,
        phone: String,
        countryCode: String
    ): Flow<Unit> = flow {

        // The session id is a random UUID passed through truncateText with a limit of 50, then "_"
        // and the join type are appended.
        val subTypeId = truncateText(50, UUID.randomUUID().toString())
        // Makes sure the phone starts with 0: "1012345678" becomes "01012345678", a number already
        // starting with 0 is kept, and "" becomes "0".
        val phoneNumber = if(phone.startsWith("0")) phone else "0$phone"
        val subTypeIdWithType = "${subTypeId}_$type"

        // The OS type and user language are fixed values, and everything else comes from the
        // parameters or the values derived above.
        val userJoinRequest = UserJoinBody(
            loginId = id,
            password = pwd,
            joinType = type,
            osType = "ANDROID",
            sessionId = subTypeIdWithType,
            userName = name,
            userLang = "KOR",
            fileSeq = fileSeq,
            nickName = nickName,
            phone = phoneNumber,
            userEmail = email,
            countryCode = countryCode
        )

        useCaseTryJoinUser(userJoinRequest)
            .catch { e -> throw e }
            .collect { emit(it) }
    }.flowOn(Dispatchers.IO)
}
