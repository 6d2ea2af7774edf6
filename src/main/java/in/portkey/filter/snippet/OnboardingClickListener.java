/*
 * Opens the onboarding screen from the permission snippet. It logs the click, closes the panel,
 * then starts OnboardingPlayer. FLAG_ACTIVITY_NEW_TASK lets the stored context start the activity
 * even when it is not an activity, and NO_ANIMATION suppresses the transition.
 */
package in.portkey.filter.snippet;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import in.portkey.filter.OnboardingPlayer;

class OnboardingClickListener implements View.OnClickListener {
    private final Context context;
    private final PermissionSnippet owner;

    OnboardingClickListener(PermissionSnippet permissionSnippet, Context context) {
        this.owner = permissionSnippet;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Logging and closePanel come before startActivity, so they still happen if the launch throws.
        this.owner.controller.getEventLogger().logEvent("Clicked go onboarding button");
        this.owner.controller.closePanel();
        Intent intent = new Intent(this.context, OnboardingPlayer.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        this.context.startActivity(intent);
    }
}
