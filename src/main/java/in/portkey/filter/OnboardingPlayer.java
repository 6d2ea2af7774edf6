/*
 * Activity that inflates its layout and attaches an OnboardingPagerAdapter to the pager, so the
 * user can swipe between the two screens.
 */
package in.portkey.filter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

/**
 * Pages through the onboarding screens.
 */
public class OnboardingPlayer extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_player);
        ViewPager pager = (ViewPager) findViewById(R.id.onboarding_pager);
        // The adapter takes the support fragment manager, which only a FragmentActivity provides.
        pager.setAdapter(new OnboardingPagerAdapter(getSupportFragmentManager()));
    }
}
