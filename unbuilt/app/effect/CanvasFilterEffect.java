package app.effect;

/**
 * Adds no members or behaviour of its own beyond BaseEffect.
 */
public final class CanvasFilterEffect extends BaseEffect {
}
