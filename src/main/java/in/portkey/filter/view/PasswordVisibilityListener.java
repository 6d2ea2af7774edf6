/*
 * Shows or hides the typed Wi-Fi password when the hide-password checkbox changes. A checked box
 * masks the text, an unchecked one shows it plain, and each change is logged.
 */
package in.portkey.filter.view;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener
{
    final WifiCallbacks callbacks;
    final EditText passwordInput;

    PasswordVisibilityListener(WifiCallbacks callbacks, EditText passwordInput)
    {
        this.callbacks = callbacks;
        this.passwordInput = passwordInput;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            // Swapping the transformation method can move the cursor, so the selection is read
            // first and put back afterwards.
            int start = this.passwordInput.getSelectionStart();
            int end = this.passwordInput.getSelectionEnd();
            this.passwordInput.setTransformationMethod(new PasswordTransformationMethod());
            this.passwordInput.setSelection(start, end);
            callbacks.toggleController.session.analyticsTracker.logEvent("hide wifi password enabled");
        } else
        {
            int start = this.passwordInput.getSelectionStart();
            int end = this.passwordInput.getSelectionEnd();
            // With a null method the characters are drawn as typed.
            this.passwordInput.setTransformationMethod(null);
            this.passwordInput.setSelection(start, end);
            callbacks.toggleController.session.analyticsTracker.logEvent("show wifi password enabled");
        }
    }
}
