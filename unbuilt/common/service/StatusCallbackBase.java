/*
 * Default callback base whose onStatus does nothing until a subclass overrides it.
 */
package common.service;

public class StatusCallbackBase extends CommonStatusBase {
    @Override
    public void onStatus(int i) {
    }
}
