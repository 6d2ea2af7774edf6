/*
 * Message snippet for a group. On top of what MessageSnippetBase binds, it adds a capitalized
 * title, a "+N more" line and the notification's action buttons. After binding, a runnable posted
 * to the message view decides whether an expand toggle is needed. ExpandClickListener then
 * switches between 4 lines and the full text, turning the toggle icon through animateExpandIcon
 * and IconRotationListener.
 */
package in.portkey.filter.snippet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import in.portkey.filter.R;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.StatusBarEntry;
import in.portkey.filter.controller.NotificationController;

import java.util.Date;
import java.util.HashMap;

public class GroupedMessageSnippet extends MessageSnippetBase implements NotificationSnippet {
    /**
     * Same controller that was passed to the superclass, kept here so the expand helpers in this
     * package can call notifyUpdate after each height change.
     */
    NotificationController hostController;
    /**
     * Maps a language code to a title. It is used only when it holds the current language's code.
     */
    HashMap localizedTitles;
    /**
     * Number of further emails shown on the "+N more" line. Zero hides that line.
     */
    int moreCount;
    String titleText;

    public GroupedMessageSnippet(BaseNotification entry, Date time, String summary, HashMap localizedSummaryTexts, Drawable avatarDrawable, HashMap avatarKeys, String title, HashMap localizedTitles, int moreCount, NotificationController controller) {
        super(entry, time, summary, localizedSummaryTexts, avatarDrawable, avatarKeys, controller);
        this.titleText = title;
        this.localizedTitles = localizedTitles;
        this.moreCount = moreCount;
        this.hostController = controller;
    }

    private void expandOnLayout() {
        ImageButton toggleBtn = (ImageButton) this.snippetView.findViewById(R.id.button);
        // The check is posted rather than run now, because the line count depends on the text
        // having been laid out.
        this.messageView.post(new ExpandRunnable(this, toggleBtn));
    }

    void animateExpandIcon(ImageButton toggleBtn, Boolean expanded) {
        ValueAnimator va;
        // Expanding turns the icon from 0 to 180 degrees and collapsing turns it from 180 back to
        // 0, over 200 ms.
        if (expanded) {
            va = ValueAnimator.ofFloat(0.0f, 180.0f);
        } else {
            va = ValueAnimator.ofFloat(180.0f, 0.0f);
        }
        va.setDuration(200);
        va.addUpdateListener(new IconRotationListener(this, toggleBtn));
        va.start();
    }

    @Override
    protected void bindViews(Context context, ViewGroup rootView) {
        // The base bindings run first, and the expand check comes last, so it sees the text the
        // superclass bound.
        super.bindViews(context, rootView);
        bindTitle(rootView);
        bindMoreSummary(rootView);
        // Only status-bar entries carry platform actions. Passing true makes addActionButtons skip
        // the divider margin adjustment.
        if (this.notification instanceof StatusBarEntry) {
            addActionButtons(context, rootView, ((StatusBarEntry) this.notification).statusBarNotification.getNotification().actions, Boolean.valueOf(true));
        }
        expandOnLayout();
    }

    @Override
    public View buildView(Context context) {
        ViewGroup layout = (ViewGroup) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.title_messsage_snippet, null);
        bindViews(context, layout);
        return layout;
    }

    protected void bindTitle(ViewGroup rootView) {
        TextView titleView = (TextView) rootView.findViewById(R.id.title);
        // Falls back to titleText when the language, the map or the entry for language.code is
        // missing. WordUtils.capitalize uppercases the first letter of each space-separated word,
        // so "team update" becomes "Team Update".
        if (this.language == null || this.localizedTitles == null || !this.localizedTitles.containsKey(this.language.code)) {
            titleView.setText(org.apache.commons.lang3.text.WordUtils.capitalize(this.titleText));
        } else {
            titleView.setText(org.apache.commons.lang3.text.WordUtils.capitalize((String) this.localizedTitles.get(this.language.code)));
        }
    }

    protected void bindMoreSummary(ViewGroup rootView) {
        TextView moreSummaryView = (TextView) rootView.findViewById(R.id.moreSummary);
        if (this.moreCount == 0) {
            moreSummaryView.setVisibility(View.GONE);
            return;
        }
        String suffix;
        moreSummaryView.setVisibility(View.VISIBLE);
        // The singular is used only for exactly 1: a count of 1 gives "+1 more email" and 3 gives
        // "+3 more emails".
        if (this.moreCount == 1) {
            suffix = "email";
        } else {
            suffix = "emails";
        }
        moreSummaryView.setText(String.format("+%d more %s", new Object[]{Integer.valueOf(this.moreCount), suffix}));
    }
}
