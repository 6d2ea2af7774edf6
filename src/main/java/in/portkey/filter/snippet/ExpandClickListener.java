/*
 * Toggles a grouped message between four lines and no line limit. A limit of 4 or less counts as
 * collapsed, so a tap expands the text, rotates the icon to 180 degrees and tells the host
 * controller to update. Otherwise it collapses the text back to 4 lines and plays the reverse
 * rotation.
 */
package in.portkey.filter.snippet;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
    final ExpandRunnable runnable;

    ExpandClickListener(ExpandRunnable expandRunnable) {
        this.runnable = expandRunnable;
    }

    @Override
    public void onClick(View view) {
        if (this.runnable.owner.messageView.getMaxLines() <= 4) {
            this.runnable.owner.animateExpandIcon(this.runnable.toggleButton, true);
            this.runnable.owner.messageView.setMaxLines(Integer.MAX_VALUE);
            this.runnable.owner.hostController.notifyUpdate();
            return;
        }
        this.runnable.owner.animateExpandIcon(this.runnable.toggleButton, false);
        this.runnable.owner.messageView.setMaxLines(4);
        this.runnable.owner.hostController.notifyUpdate();
    }
}
