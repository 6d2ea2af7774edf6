/*
 * Permission request row with two alternative containers: one shown before onboarding and one
 * after. The choice comes from the ONBOARDING_DONE flag in the app's private preferences, which
 * counts as false when unset. buildView wires the grant and onboarding buttons and sets the first
 * visibility. refresh reads the flag again, so a cached view switches containers once onboarding
 * is done. After either call exactly one container is visible.
 */
package in.portkey.filter.snippet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import in.portkey.filter.R;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.e.Lifecycle;
import in.portkey.filter.e.ConversationKey;
import in.portkey.filter.helper.PrefsKeys;

public class PermissionSnippet extends SnippetBase implements NotificationSnippet {
    /**
     * Set by buildView. SnippetBase.createView calls refresh only once a view is cached, which
     * keeps these fields non-null inside refresh.
     */
    View afterOnboardingView;
    View preOnboardingView;

    public PermissionSnippet(BaseNotification entry, NotificationController controller) {
        super(entry, controller);
    }

    @Override
    public boolean isClearable() {
        return false;
    }

    @Override
    public void onEvent(ConversationKey key) {
    }

    @Override
    public Lifecycle createController(Context context) {
        return null;
    }

    @Override
    public void refresh(Context context) {
        // The flag is read on each refresh and not stored in a field, so a change made elsewhere
        // shows up the next time the panel asks for the view.
        if (context.getSharedPreferences(PrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).getBoolean(PrefsKeys.ONBOARDING_DONE, false)) {
            this.preOnboardingView.setVisibility(View.GONE);
            this.afterOnboardingView.setVisibility(View.VISIBLE);
            return;
        }
        this.preOnboardingView.setVisibility(View.VISIBLE);
        this.afterOnboardingView.setVisibility(View.GONE);
    }

    @Override
    public View buildView(Context context) {
        // Read once here, before inflation, and applied after both containers are found.
        boolean onboardingDone = context.getSharedPreferences(PrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).getBoolean(PrefsKeys.ONBOARDING_DONE, false);
        ViewGroup layout = (ViewGroup) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.request_permission_snippet, null);
        ((Button) layout.findViewById(R.id.permission_grant)).setOnClickListener(new PermissionGrantListener(this, context));
        ((Button) layout.findViewById(R.id.go_onboarding)).setOnClickListener(new OnboardingClickListener(this, context));
        this.preOnboardingView = layout.findViewById(R.id.preOnboardingContainer);
        this.afterOnboardingView = layout.findViewById(R.id.afterOnboardingContainer);
        if (onboardingDone) {
            this.preOnboardingView.setVisibility(View.GONE);
            this.afterOnboardingView.setVisibility(View.VISIBLE);
        } else {
            this.preOnboardingView.setVisibility(View.VISIBLE);
            this.afterOnboardingView.setVisibility(View.GONE);
        }
        return layout;
    }
}
