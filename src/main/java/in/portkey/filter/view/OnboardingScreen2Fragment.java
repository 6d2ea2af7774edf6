/*
 * Fragment whose only job is to show the second onboarding page from the onboarding_screen2
 * layout.
 */
package in.portkey.filter.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.portkey.filter.R;

public class OnboardingScreen2Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.onboarding_screen2, container, false);
    }
}
