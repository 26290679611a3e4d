package com.torbezo.mars.a14_evaluate_core.repository;

import kotlinx.coroutines.flow.Flow;

/**
 * Queries return a Flow; searchEvaluations filters by query.
 */
public interface EvaluateRepository {
    Flow getEvaluations();

    Flow searchEvaluations(String query);
}
