/*
 * Posted to the message view by GroupedMessageSnippet, so it runs later on the UI thread and reads
 * the text's line count then. A message of 3 lines or fewer hides the toggle. A longer one is
 * clipped to 4 lines, shows the toggle, notifies the host controller and attaches an
 * ExpandClickListener.
 */
package in.portkey.filter.snippet;

import android.view.View;
import android.widget.ImageButton;

class ExpandRunnable implements Runnable {
    final ImageButton toggleButton;
    final GroupedMessageSnippet owner;

    ExpandRunnable(GroupedMessageSnippet groupedMessageSnippet, ImageButton toggleButton) {
        this.owner = groupedMessageSnippet;
        this.toggleButton = toggleButton;
    }

    @Override
    public void run() {
        if (this.owner.messageView.getLineCount() <= 3) {
            this.toggleButton.setVisibility(View.GONE);
            return;
        }
        this.owner.messageView.setMaxLines(4);
        this.toggleButton.setVisibility(View.VISIBLE);
        this.owner.hostController.notifyUpdate();
        this.toggleButton.setOnClickListener(new ExpandClickListener(this));
    }
}
