/*
 * Expands or collapses the password box under a secured Wi-Fi network that has no saved
 * configuration in the scan list. The controller's openPasswordContainer is the shared state. It
 * holds the one box currently open, so opening a box closes whichever was open before, and tapping
 * the open one again closes it.
 */
package in.portkey.filter.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

class ExpandClickListener implements View.OnClickListener
{
    final WifiCallbacks callbacks;
    final ViewGroup container;
    final EditText passwordInput;

    ExpandClickListener(WifiCallbacks callbacks, ViewGroup container, EditText passwordInput)
    {
        this.callbacks = callbacks;
        this.container = container;
        this.passwordInput = passwordInput;
    }

    @Override
    public void onClick(View v)
    {
        // Tapping the open network again collapses its box and hides the keyboard.
        if (callbacks.toggleController.openPasswordContainer == this.container)
        {
            callbacks.toggleController.openPasswordContainer.setVisibility(View.GONE);
            InputMethodManager inputMethodManager = (InputMethodManager) callbacks.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.container.getWindowToken(), 0);
            callbacks.toggleController.openPasswordContainer = null;

        } else
        {
            // Show this box first, then hide the one that was open, so at most one box stays
            // visible.
            this.container.setVisibility(View.VISIBLE);
            if (callbacks.toggleController.openPasswordContainer != null)
            {
                callbacks.toggleController.openPasswordContainer.setVisibility(View.GONE);
            }
            this.passwordInput.requestFocus();
            callbacks.toggleController.showKeyboardFor(this.passwordInput);
            Map<String, String> properties = new HashMap<String, String>();
            // Fixed values, because WifiCallbacks attaches this listener only to secured networks
            // with no saved configuration.
            properties.put("Known wifi", "false");
            properties.put("Secure wifi", "true");
            callbacks.toggleController.session.analyticsTracker.logEvent("Wifi name clicked", properties);
            // Recorded so the next tap on the same name takes the collapse branch.
            callbacks.toggleController.openPasswordContainer = this.container;
        }
    }
}
