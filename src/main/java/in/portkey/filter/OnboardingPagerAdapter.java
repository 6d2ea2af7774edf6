/*
 * Pager adapter that creates a new onboarding fragment for each page the pager requests.
 */
package in.portkey.filter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import in.portkey.filter.view.OnboardingScreen1Fragment;
import in.portkey.filter.view.OnboardingScreen2Fragment;

/**
 * The two onboarding screens, in order.
 */
class OnboardingPagerAdapter extends FragmentPagerAdapter {

    OnboardingPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the second screen; getCount limits positions to 0 and 1.
        return position == 0 ? new OnboardingScreen1Fragment() : new OnboardingScreen2Fragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
