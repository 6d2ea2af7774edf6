/*
 * Header card of the muted section. buildView inflates the layout, keeps the summary and arrow
 * views, attaches the toggle listener and then calls refresh. refresh sums the per-type counts
 * from the shade controller and turns the arrow to match the toggle.
 */
package in.portkey.filter.snippet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import in.portkey.filter.R;
import in.portkey.filter.controller.TypeSummary;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.controller.ShadePanelController;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.notification.ExpandToggleListener;

/**
 * Header over the muted cards: how many muted notifications there are, and a toggle that shows or
 * hides them.
 */
public class MutedHeaderSnippet extends NoNewAlertSnippet {
    ExpandToggleListener listener;
    TextView summaryView;
    View expandIcon;

    public MutedHeaderSnippet(BaseNotification entry, NotificationController controller) {
        super(entry, controller);
    }

    /**
     * Must be set before buildView, because refresh reads the listener without a null check.
     */
    public void setListener(ExpandToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void refresh(Context context) {
        int count = 0;
        // The controller is cast to ShadePanelController, so this card works only under that
        // controller.
        for (Object state : ((ShadePanelController) controller).groupByType().values()) {
            count += ((TypeSummary) state).count;
        }
        // Example: counts 2 and 1 give "3 muted notifications". A total of 1 or 0 drops the
        // trailing s.
        summaryView.setText(String.format("%d muted notification%s", count, count > 1 ? "s" : ""));
        // The arrow is rotated 180 degrees while expanded and 0 degrees while collapsed.
        expandIcon.setRotation(listener.isExpanded() ? 180.0f : 0.0f);
    }

    @Override
    public View buildView(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.muted_header_snippet, null);
        summaryView = (TextView) layout.findViewById(R.id.mutedSummary);
        expandIcon = layout.findViewById(R.id.button);
        layout.setOnClickListener(listener);
        refresh(context);
        return layout;
    }
}
