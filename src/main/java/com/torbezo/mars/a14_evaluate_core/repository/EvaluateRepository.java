package com.torbezo.mars.a14_evaluate_core.repository;

import com.torbezo.mars.a14_evaluate_core.api.LordaRixListResponse;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

/**
 * Queries return a Flow; registerLordaRix sends the guest's evaluation as its payload.
 */
public interface EvaluateRepository {
    Flow<LordaRixListResponse> getLordaRixList();

    Flow<Unit> registerLordaRix(String payload);
}
