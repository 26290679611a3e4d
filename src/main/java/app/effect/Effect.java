/*
 * Base class for effects; onStart is a hook that does nothing unless a subclass overrides it.
 */
package app.effect;

public abstract class Effect {
    public void onStart() {
    }
}
