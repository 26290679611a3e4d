package app.kakao.auth;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * An encapsulation of either an {@link Activity} or a {@link Fragment}.
 */
public final class ActivityFragmentHost {
	public Activity activity;
	public Fragment fragment;

	public ActivityFragmentHost(Activity activity) {
		this.activity = activity;
	}

	public ActivityFragmentHost(Fragment fragment) {
		this.fragment = fragment;
	}

}
