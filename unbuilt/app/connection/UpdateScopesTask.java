/*
 * ClientTask that runs under the SignInConnection lock it inherits. It recomputes the scope set
 * stored on the manager's hub. It then passes the connection's account accessor and those scopes
 * to each listed client through i.
 */
package app.connection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class UpdateScopesTask extends ClientTask {
    public final SignInConnection owner2;
    public final ArrayList<com.google.android.gms.common.api.a_2.f_2> clients;

    public UpdateScopesTask(SignInConnection signInConnection, ArrayList clients) {
        super(signInConnection);
        owner2 = signInConnection;
        this.clients = clients;
    }

    @Override
    public final void execute() {
        ClientHub hub = owner2.manager.listener;
        ConnectionManager2 manager = owner2.manager;
        com.google.android.gms.common.internal.c_2 csetts = owner2.clientSettings;
        Set scopes;
        // No client settings means an empty scope set.
        if (csetts == null) scopes = Collections.emptySet();
        else {
            // Starts from a copy of the base scopes in b, so b itself is never changed, then adds
            // the scopes from d of each API whose a() key is not in clientCallbacks. E.g. base
            // {x}, P->{y} with its key registered, Q->{z} without: result {x, z}.
            scopes = new HashSet(csetts.b);
            Map hashMap = csetts.d;
            for (com.google.android.gms.common.api.a_2 apiClientConnection : (Set<com.google.android.gms.common.api.a_2>) hashMap.keySet()) {
                final Object key = apiClientConnection.a();
                if (!manager.clientCallbacks.containsKey(key)) {
                    scopes.addAll(((com.google.android.gms.common.internal.c_2.b_2) hashMap.get(apiClientConnection)).a);
                }
            }
        }
        hub.scopes = scopes;

        ArrayList<com.google.android.gms.common.api.a_2.f_2> clients = this.clients;
        int count = clients.size();
        for (int i = 0; i < count; i += 1) {
            com.google.android.gms.common.api.a_2.f_2 client = clients.get(i);
            // Each client receives the same hub.scopes set that was just assigned.
            client.i(owner2.accountAccessor, hub.scopes);
        }
    }

}
