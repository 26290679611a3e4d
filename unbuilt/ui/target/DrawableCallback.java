package ui.target;

import android.graphics.drawable.Drawable;

/**
 * Called at the prepare, failure and success stages of a drawable load.
 */
public interface DrawableCallback {
  void onPrepareLoad(Drawable placeholder);

  void onLoadFailed(Drawable placeholder);

  void onLoadSucceeded(Drawable result);
}
