/*
 * Fills the message card layout. bindViews picks the text, formats the time, sets the avatar and
 * hides the more-summary and button views. For entries that come from the status bar, it also
 * wires the content intent. buildView inflates the layout, binds it and hides the title. The card
 * is clearable and ignores both conversation events and refresh calls.
 */
package in.portkey.filter.snippet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import in.portkey.filter.R;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.ConversationKey;
import in.portkey.filter.e.StatusBarEntry;
import in.portkey.filter.e.WrappedNotification;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Conversation and missed-call card: the summary, its time and the avatar, on the
 * title_messsage_snippet layout. A tap opens the notification's content intent.
 */
public class MessageSnippetBase extends SnippetBase implements NotificationSnippet {
    /** The language whose localized texts are shown; none is set, so the plain texts are used. */
    static class Language {
        String code;
    }

    Date time;
    String summary;
    /**
     * Raw map from language code to localized summary. Its values are cast to String when read.
     */
    HashMap localizedSummaryTexts;
    Drawable avatarDrawable;
    HashMap avatarKeys;
    Language language;
    View snippetView;
    TextView messageView;

    public MessageSnippetBase(BaseNotification entry, Date time, String summary, HashMap localizedSummaryTexts, Drawable avatarDrawable, HashMap avatarKeys, NotificationController controller) {
        super(entry, controller);
        this.time = time;
        this.summary = summary;
        this.localizedSummaryTexts = localizedSummaryTexts;
        this.avatarDrawable = avatarDrawable;
        this.avatarKeys = avatarKeys;
    }

    /**
     * Keeps the root and message views for later use. The text falls back to the plain summary
     * when there is no language, no map, or no entry for the language code.
     */
    protected void bindViews(Context context, ViewGroup rootView) {
        this.snippetView = rootView;
        this.messageView = (TextView) rootView.findViewById(R.id.message);
        if (this.language == null || this.localizedSummaryTexts == null || !this.localizedSummaryTexts.containsKey(this.language.code)) {
            this.messageView.setText(this.summary);
        } else {
            this.messageView.setText((String) this.localizedSummaryTexts.get(this.language.code));
        }
        ((TextView) rootView.findViewById(R.id.time)).setText(new SimpleDateFormat("hh:mm a").format(this.time));
        ((ImageView) rootView.findViewById(R.id.appIcon)).setImageDrawable(this.avatarDrawable);
        // The shared layout's more-summary and button views are hidden on this card.
        rootView.findViewById(R.id.moreSummary).setVisibility(View.GONE);
        rootView.findViewById(R.id.button).setVisibility(View.GONE);

        // A wrapped notification is unwrapped one level first, so a StatusBarEntry inside a
        // WrappedNotification still gets its content intent bound.
        BaseNotification source = this.notification instanceof WrappedNotification ? ((WrappedNotification) this.notification).getWrapped() : this.notification;
        if (source instanceof StatusBarEntry) {
            bindContentIntent(((StatusBarEntry) source).statusBarNotification, rootView);
        }
    }

    @Override
    public View buildView(Context context) {
        // Inflated with a null parent, so the XML root's layout params are not applied until a
        // caller adds the view to a parent.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.title_messsage_snippet, null);
        bindViews(context, layout);
        // The title is hidden only after bindViews runs, because bindViews leaves the title
        // untouched.
        layout.findViewById(R.id.title).setVisibility(View.GONE);
        return layout;
    }

    @Override
    public void refresh(Context context) {
    }

    @Override
    public boolean isClearable() {
        return true;
    }

    @Override
    public void onEvent(ConversationKey event) {
    }
}
