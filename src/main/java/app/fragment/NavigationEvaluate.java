/*
 * Contract building a DFragmentEvaluate that is handed a NoArgCallback for its dialog.
 */
package app.fragment;

import callbacks.NoArgCallback;

import com.torbezo.mars.dowhatuser_evaluate.DFragmentEvaluate;

public interface NavigationEvaluate {
    DFragmentEvaluate getEvaluateFragment(NoArgCallback dialogDelegate);
}
