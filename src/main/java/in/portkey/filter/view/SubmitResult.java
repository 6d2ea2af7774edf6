/*
 * Carries a submission's outcome from the background step to the UI step: the success flag, the
 * caught I/O error if any, and the collected post results.
 */
package in.portkey.filter.view;

import java.util.Collection;

class SubmitResult {
    public boolean success;
    public Exception error;
    public Collection notifications;
}
