/*
 * Defines the contract for a contextual action mode. Subclasses supply the menu, inflater, title,
 * subtitle and custom view. They report to an ActionModeCallback, which creates and prepares the
 * menu, handles item clicks and is told when the mode is destroyed.
 */
package app.actionmode;

import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

public abstract class ActionModeBase {
    /**
     * Free slot for callers to attach their own object to the mode; nothing in this class reads
     * it.
     */
    public Object tag;
    public boolean titleOptional;

    /** ActionMode callbacks. */
    public interface ActionModeCallback {
        boolean onCreate(ActionModeBase mode, MenuBuilder menu);
        boolean onActionItemClicked(ActionModeBase mode, MenuItem item);
        boolean onPrepare(ActionModeBase mode, MenuBuilder menu);
        void onDestroy(ActionModeBase mode);
    }

    public abstract void finish();

    public abstract View getCustomView();

    public abstract MenuBuilder getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract void invalidate();

    /**
     * The base version answers false without consulting titleOptional; subclasses that track the
     * setting override it.
     */
    public boolean isTitleOptional() {
        return false;
    }

    public abstract void setCustomView(View view);

    public abstract void setSubtitle(CharSequence charSequence);

    public abstract void setSubtitleRes(int resId);

    public abstract void setTitle(CharSequence charSequence);

    public abstract void setTitleRes(int resId);

    public void setTitleOptional(boolean optional) {
        this.titleOptional = optional;
    }
}
