package mars.nomad.com.dowhatuser_common.repository;

import com.torbezo.al4_languagepack.entity.NsLanguage;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import result.ApiResult;

public abstract interface LanguageRepository {
    /**
     * getLanguageMap is the only synchronous method here. The other two suspend through a
     * Continuation.
     */
    public abstract ApiResult getLanguageMap(List languages);

    public abstract Object getLanguages(Continuation<? super ApiResult<? extends List<NsLanguage>>> continuation);

    public abstract Object updateLanguages(Continuation<? super ApiResult<Unit>> continuation);
}
