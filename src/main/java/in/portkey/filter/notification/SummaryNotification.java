/*
 * Snippet for the collapsed remainder of a card's stack. It holds the entries it stands for, shows
 * its summary in one lazily built TextView and forwards taps to the expand listener. It reports
 * timestamp 0, is never clearable and creates no controller. Its entry is the first one in the
 * list.
 */
package in.portkey.filter.notification;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import in.portkey.filter.R;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.ConversationKey;
import in.portkey.filter.e.Lifecycle;
import in.portkey.filter.snippet.NotificationSnippet;

import java.util.List;

/**
 * The "N more ..." row of a card's snippet stack; a tap expands the stack.
 */
public class SummaryNotification implements NotificationSnippet {
    final NotificationController controller;
    final List<BaseNotification> entries;
    final ExpandListener expandListener;
    String summary;
    TextView view;

    public SummaryNotification(NotificationController controller, String summary, List<BaseNotification> entries, ExpandListener expandListener) {
        this.controller = controller;
        this.summary = summary;
        this.entries = entries;
        this.expandListener = expandListener;
    }

    /**
     * If the view already exists, the new text shows at once; otherwise createView applies it
     * later.
     */
    public void setSummary(String summary) {
        this.summary = summary;
        if (view != null) {
            view.setText(summary);
        }
    }

    @Override
    public void onEvent(ConversationKey event) {
    }

    @Override
    public View createView(Context context) {
        // The view is built once and reused, so padding, style and listener are set only the first
        // time, while the text is refreshed on every call.
        if (view == null) {
            view = new TextView(context);
            int padding = (int) context.getResources().getDimension(R.dimen.padding_regular);
            view.setPadding(padding, padding, padding, padding);
            view.setTextAppearance(context, R.style.Content);
            view.setOnClickListener(expandListener);
        }
        view.setText(summary);
        return view;
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public boolean isClearable() {
        return false;
    }

    @Override
    public BaseNotification getEntry() {
        // Throws on an empty list, so at least one entry must be passed in.
        return entries.get(0);
    }

    @Override
    public Lifecycle createController(Context context) {
        return null;
    }
}
