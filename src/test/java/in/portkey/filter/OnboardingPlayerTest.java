/*
 * Starts OnboardingPlayer and checks that its fragment manager holds exactly the two onboarding
 * screens, in order, and that the second screen shows its string.
 */
package in.portkey.filter;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import in.portkey.filter.view.OnboardingScreen1Fragment;
import in.portkey.filter.view.OnboardingScreen2Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnboardingPlayerTest {

    @Test
    public void showsTheTwoOnboardingScreensInOrder() {
        OnboardingPlayer player = Robolectric.buildActivity(OnboardingPlayer.class).setup().get();
        List<Fragment> pages = player.getSupportFragmentManager().getFragments();

        assertEquals(2, pages.size());
        assertEquals(OnboardingScreen1Fragment.class, pages.get(0).getClass());
        assertEquals(OnboardingScreen2Fragment.class, pages.get(1).getClass());
        // The second page's root view is expected to be a ViewGroup whose first child is the
        // TextView holding the screen's text.
        TextView text = (TextView) ((android.view.ViewGroup) pages.get(1).getView()).getChildAt(0);
        assertEquals(player.getString(R.string.onboarding_screen2), text.getText().toString());
    }
}
