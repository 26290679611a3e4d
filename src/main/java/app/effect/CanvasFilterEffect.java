package app.effect;

/**
 * Adds no members or behaviour of its own beyond Effect.
 */
public final class CanvasFilterEffect extends Effect {
}
