/*
 * Holds the settings of one Koin module, its root scope definition and its list of further scopes.
 * It turns the module's flags into Options for each definition.
 */
package app.di;

import java.util.ArrayList;
import java.util.HashSet;

import org.koin.core.definition.Options;
import org.koin.core.scope.ScopeDefinition;

public final class KoinModule {
    public final boolean createdAtStart;

    public boolean closed;

    public final boolean overrideAllowed;
    public final ScopeDefinition rootScope;

    /**
     * Scope list
     */
    public final ArrayList<ScopeDefinition> scopes;

    public KoinModule(boolean overrideAllowed, boolean createdAtStart) {
        this.overrideAllowed = overrideAllowed;
        this.createdAtStart = createdAtStart;
        rootScope = new ScopeDefinition(ScopeDefinition.Companion.getROOT_SCOPE_QUALIFIER(), true, new HashSet<>());
        scopes = new ArrayList<>();
    }

    public final Options createDefinition(boolean override) {
        // Override is allowed if either the module or the definition asks for it; for example,
        // overrideAllowed false with override true yields Options(createdAtStart, true).
        return new Options(this.createdAtStart, this.overrideAllowed || override);
    }


}
