/*
 * Base for a unit of work that runs through one no-argument execute method.
 */
package app.connection;

public abstract class LifecycleTask {
    public abstract void execute();
}
