/*
 * Forwards each list a Flow emits straight into the view model's menuState, so observers see the
 * latest menu list.
 */
package com.torbezo.dowhatuser_home_root.presentation;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class HomeListCollector implements FlowCollector {
    public final HomeViewModel viewModel;

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // A non-List emission fails here with ClassCastException.
        List list = (List) obj;
        viewModel.menuState.setValue(list);
        return Unit.INSTANCE;
    }

    public HomeListCollector(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
