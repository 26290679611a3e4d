package ui.target;

import android.view.View;

/**
 * A view provider that can also be put back to its initial state.
 */
public interface ViewTarget<T extends View> extends ViewProvider<T> {
  void reset();
}
