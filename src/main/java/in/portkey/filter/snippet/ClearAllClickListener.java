package in.portkey.filter.snippet;

import android.content.Context;
import android.view.View;

class ClearAllClickListener implements View.OnClickListener {
    private final Context context;
    private final ClearAllSnippet snippet;

    ClearAllClickListener(ClearAllSnippet clearAllSnippet, Context context) {
        this.snippet = clearAllSnippet;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Closes the panel first, then clears muted or important cards according to the mode fixed when the
        // snippet was built.
        this.snippet.controller.closePanel();
        if (this.snippet.mutedMode) {
            this.snippet.clearMutedCards(this.context);
        } else {
            this.snippet.clearImportantCards(this.context);
        }
    }
}
