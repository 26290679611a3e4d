/*
 * Marker interface typed by the result it receives; it declares no methods.
 */
package app.connection;

public interface ResultCallback<R> {
}
