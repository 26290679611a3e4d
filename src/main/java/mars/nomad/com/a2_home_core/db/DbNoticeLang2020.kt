package mars.nomad.com.a2_home_core.db

import androidx.annotation.Keep

import com.torbezo.al4_languagepack.entity.ITabletLanguage

import java.io.Serializable

import org.litepal.crud.DataSupport

// 공지사항 아이디(notice_seq)와 언어 기준(lang_type)
@Keep
data class DbNoticeLang2020(
    var notice_seq : Int
    , var lang_type :String?
    , var title: String?             // 제목
    , var contents: String?          // 내용
    , var url: String?               // 해당 배너 클릭시 이동할 url
    , var mod_date: String?          // 수정일
    , var reg_date: String?          // 등록일
) : DataSupport() , Serializable, ITabletLanguage {

    /**
     * Hands lang_type to ITabletLanguage callers unchanged. A null lang_type stays null here.
     */
    override fun getTLangType(): String? { return lang_type }
}
