package app.di;

import java.util.ArrayList;

import org.koin.core.definition.b_2;
import org.koin.core.scope.c_2;

public final class KoinModule {
    public final boolean createdAtStart;

    public boolean closed;

    public final boolean overrideAllowed;
    public final c_2 rootScope;

    /**
     * Scope list
     */
    public final ArrayList<c_2> scopes;

    public KoinModule(boolean overrideAllowed, boolean createdAtStart) {
        this.overrideAllowed = overrideAllowed;
        this.createdAtStart = createdAtStart;
        rootScope = new c_2(c_2.d, true, null, 4, null);
        scopes = new ArrayList<>();
    }

    public final b_2 createDefinition(boolean override) {
        // A definition may override if either the module allows overrides or the caller asks;
        // createdAtStart is passed through unchanged.
        return new b_2(this.overrideAllowed || override, this.createdAtStart);
    }


}
