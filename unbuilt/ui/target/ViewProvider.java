package ui.target;

import android.view.View;

/**
 * Supplies the view of type T that receives the drawable callbacks.
 */
public interface ViewProvider<T extends View> extends DrawableCallback {
  T getView();
}
