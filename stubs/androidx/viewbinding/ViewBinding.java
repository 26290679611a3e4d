// Stand-in for androidx.viewbinding:viewbinding (no registry here serves it): the interface of view-binding classes.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
