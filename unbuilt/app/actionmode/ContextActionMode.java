/*
 * Runs an action mode on an ActionBarContextView: title, subtitle and custom view go straight to
 * that view. Its own MenuBuilder calls back into this object, so item clicks and menu mode changes
 * reach the ActionModeCallback, which also prepares the menu and is told once on finish.
 */
package app.actionmode;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuPresenter;

import java.lang.ref.WeakReference;

public final class ContextActionMode extends ActionModeBase implements MenuBuilder.Callback {
    /**
     * Guards finish so the accessibility event and onDestroy fire at most once, however often
     * finish is called.
     */
    public boolean finished;
    public final Context context;
    public final ActionBarContextView contextView;
    public final ActionModeCallback callback;
    public final MenuBuilder menu;
    /**
     * Held weakly so the mode does not keep a removed custom view alive; null until a non-null
     * view is set.
     */
    public WeakReference<View> customViewRef;

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
        this.invalidate();

        ActionMenuPresenter presenter = this.contextView.d_5;
        if (presenter != null) {
            presenter.o();
        }
    }

    @Override
    public final void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
        this.contextView.setTitleOptional(titleOptional);
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return this.callback.onActionItemClicked(this, item);
    }

    @Override
    public final void finish() {
        if (!this.finished) {
            this.finished = true;
            // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, announcing the bar change to
            // accessibility services before the callback tears the mode down.
            this.contextView.sendAccessibilityEvent(32);
            this.callback.onDestroy(this);
        }
    }

    @Override
    public final View getCustomView() {
        WeakReference viewRef = this.customViewRef;
        // Returns null both when no view was set and when the referenced view has already been
        // collected.
        return viewRef != null ? (View) viewRef.get() : null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {

        return new RoomServiceRepositoryImpl(this.contextView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        MenuBuilder currentMenu = this.menu;

        this.callback.onPrepare(this, currentMenu);
    }

    @Override
    public final boolean isTitleOptional() {
        return this.contextView.v;
    }

    @Override
    public final void setCustomView(View view) {
        this.contextView.setCustomView(view);
        // Passing null clears both the context view's custom view and the stored reference.
        this.customViewRef = view != null ? new WeakReference(view) : null;
    }

    @Override
    public final void setSubtitleRes(int resId) {
        // Resource strings are resolved with the context given to the constructor, not with the
        // context view's own context.
        this.setSubtitle(this.context.getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        this.contextView.setSubtitle(subtitle);
    }

    @Override
    public final void setTitleRes(int resId) {
        this.setTitle(this.context.getString(resId));
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.contextView.setTitle(title);
    }

    public ContextActionMode(Context context, ActionBarContextView contextView, ActionModeCallback callback, boolean isFloating) {
        this.context = context;
        this.contextView = contextView;
        this.callback = callback;
        MenuBuilder builder = new MenuBuilder(this.contextView.getContext());
        builder.l = 1;
        this.menu = builder;
        this.menu.setCallback(this);
    }
}
