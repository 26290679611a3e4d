package mars.nomad.com.dowhatuser_common.repository;

import kotlin.coroutines.Continuation;

import result.ApiResult;

public abstract interface CountRepository {
    /**
     * Suspend-style method. The result arrives through the continuation wrapped in ApiResult.
     */
    public abstract Object getCount(Continuation<? super ApiResult<Integer>> continuation);
}
