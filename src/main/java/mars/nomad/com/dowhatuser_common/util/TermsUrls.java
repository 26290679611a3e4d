/*
 * Builds four terms page URLs once, in the static initializer, each ending with a langType
 * parameter taken from LanguageUtils.getLanguageDisplayName(null) at class load.
 */
package mars.nomad.com.dowhatuser_common.util;

import com.torbezo.al4_languagepack.value.LanguageUtils;
import com.torbezo.mars.http.ServerInfo;

import java.util.HashMap;

public final class TermsUrls {
    public static final String termsLocationUrl;
    public static final String termsPrivateUrl;
    public static final String termsTeensUrl;
    public static final String termsUseUrl;

    static {
        HashMap languageMap = LanguageUtils.languageCache;
        // The results of these localized title lookups are discarded; each call passes a key and a
        // Korean text as its second argument.
        LanguageUtils.getLocalizedText("myhotel_00_start_02_term_10", "개인정보 수집 및 이용 동의");
        LanguageUtils.getLocalizedText("myhotel_00_start_02_term_09", "서비스 이용약관");
        LanguageUtils.getLocalizedText("myhotel_00_start_02_term_16", "위치정보 사용동의");
        LanguageUtils.getLocalizedText("myhotel_00_start_02_term_14", "청소년 보호 정책 항목");
        ServerInfo.Companion.getClass();
        // Because these fields are static final, the language is fixed on the first use of the
        // class, and a later language change does not alter the URLs.
        termsUseUrl = "https://service.example:41012/m/terms_use?langType=".concat(LanguageUtils.getLanguageDisplayName(null));
        termsPrivateUrl = "https://service.example:41012/m/terms_private?langType=".concat(LanguageUtils.getLanguageDisplayName(null));
        LanguageUtils.getLanguageDisplayName(null);
        LanguageUtils.getLanguageDisplayName(null);
        // The location and teens URLs follow the same pattern, each reading the display name
        // afresh.
        termsLocationUrl = "https://service.example:41012/m/terms_location?langType=".concat(LanguageUtils.getLanguageDisplayName(null));
        termsTeensUrl = "https://service.example:41012/m/terms_teens?langType=".concat(LanguageUtils.getLanguageDisplayName(null));
    }
}
