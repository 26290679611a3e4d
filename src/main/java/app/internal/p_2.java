package app.internal;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import org.koin.androidx.viewmodel.ext.android.FragmentExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.Qualifier;

/**
 * The app's merged helpers under this name (the code named them in kotlin.*, a package that neither
 * kotlinc nor Robolectric's sandbox takes app classes in):
 * binding lookups, shared view models, navigation and the soft keyboard.
 */
public final class p_2 {
    private p_2() {
    }

    /** The view with this id below the binding's root, or null. */
    public static View q(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /** The view model of this class that the fragment shares with its activity, through Koin. */
    public static <T extends ViewModel> T D(Fragment fragment, KClass<T> clazz, Qualifier qualifier, Function0<?> parameters) {
        return FragmentExtKt.getSharedViewModel(fragment, clazz, qualifier,
                parameters == null ? null : () -> (DefinitionParameters) parameters.invoke());
    }

    public static NavController s(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }

    /** Hides the soft keyboard that the focused view holds, if any. */
    public static void F(View focused, Context context) {
        if (focused == null || context == null) return;
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }
}
