/*
 * Empty abstract generic base class typed by an API client type and a second type L.
 */
package app.connection;

import com.google.android.gms.common.api.Api;

public abstract class BaseUnregisterMethod<A extends Api.AnyClient, L> {
}
