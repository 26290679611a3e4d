// Stand-in for LitePal (org.litepal, served by no registry): the query that DataSupport.where(...) returns.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** Rows matching the conditions (clause with ? placeholders, then its values), in saving order. */
    public <T> List<T> find(Class<T> modelClass) {
        // Always ordered by id here; LitePal orders only after order() is called.
        return DataSupport.query(modelClass, conditions, "id asc", null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> rows = DataSupport.query(modelClass, conditions, "id asc", "1");
        return rows.isEmpty() ? null : rows.get(0);
    }
}
