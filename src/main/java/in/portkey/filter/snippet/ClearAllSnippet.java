/*
 * Panel row with one clear-all button that dismisses every muted card or every important card,
 * chosen by the mutedMode flag given at construction. showButton and hideButton store the wanted
 * visibility in clearAllVisible, so buildView can apply it to a button created later. The button's
 * listener calls clearMutedCards or clearImportantCards. Both walk the controller's card groups,
 * dismiss each snippet's notification through the controller, and send the counts they gathered to
 * the event logger.
 */
package in.portkey.filter.snippet;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import in.portkey.filter.R;
import in.portkey.filter.controller.CardController;
import in.portkey.filter.controller.SnippetController;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.e.Lifecycle;
import in.portkey.filter.e.ConversationKey;
import in.portkey.filter.importance.Priority;
import in.portkey.filter.helper.CardHelper;
import in.portkey.a.FontCache;

import java.util.HashMap;
import java.util.Iterator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClearAllSnippet extends SnippetBase implements NotificationSnippet {
    /**
     * Set in the static initializer at the end of the class.
     */
    private static final Logger log;

    /**
     * Stays null until buildView runs, which is why showButton and hideButton check it before
     * touching it.
     */
    Button clearAllButton;
    /**
     * Remembered visibility, so a button built after showButton or hideButton starts in the
     * matching state.
     */
    boolean clearAllVisible = false;
    /**
     * True makes the button clear muted cards and false makes it clear important ones. It is fixed
     * once the snippet is built.
     */
    boolean mutedMode;

    public ClearAllSnippet(BaseNotification entry, NotificationController controller, boolean mutedMode) {
        super(entry, controller);
        this.mutedMode = mutedMode;
    }

    public void showButton() {
        this.clearAllVisible = true;
        // The flag is set first, so the state survives even when no view exists yet.
        if (this.clearAllButton != null) {
            this.clearAllButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideButton() {
        this.clearAllVisible = false;
        if (this.clearAllButton != null) {
            this.clearAllButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isClearable() {
        return false;
    }

    @Override
    public void onEvent(ConversationKey key) {
    }

    @Override
    public Lifecycle createController(Context context) {
        return null;
    }

    @Override
    public BaseNotification getEntry() {
        return this.notification;
    }

    /**
     * Only logs when no view has been built yet or the context is null. Otherwise it resets the
     * background colour to transparent.
     */
    @Override
    public void refresh(Context context) {
        if (this.cachedView == null) {
            log.warn("cachedView == null");
        } else if (context == null) {
            log.warn("context == null");
        } else {
            // Only the background is reset here. Button visibility is changed only by showButton
            // and hideButton.
            this.cachedView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public View buildView(Context context) {
        // Inflated without a parent. The listener below keeps this context and later passes it to
        // the clear methods.
        ViewGroup layout = (ViewGroup) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.clear_all_snippet, null);
        this.clearAllButton = (Button) layout.findViewById(R.id.dismissAllButton);
        this.clearAllButton.setOnClickListener(new ClearAllClickListener(this, context));
        this.clearAllButton.setTypeface(FontCache.getInstance().getTypeface(context, "Roboto-Medium.ttf"));
        // Applies whatever state an earlier showButton or hideButton call stored.
        if (this.clearAllVisible) {
            this.clearAllButton.setVisibility(View.VISIBLE);
        } else {
            this.clearAllButton.setVisibility(View.GONE);
        }
        return layout;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void clearMutedCards(Context context) {
        int mutedCardsCount = 0;
        int muteSnippetsCount = 0;
        int persistentMutedCards = 0;
        Iterator iterator = this.controller.getGroups().iterator();
        while (iterator.hasNext()) {
            CardController card = (CardController) iterator.next();
            // Only PRIORITY_FALSE cards are dismissed, and of those only groups with rank 4 are
            // counted.
            if (card.getPriority().equals(Priority.PRIORITY_FALSE)) {
                if (this.controller.rankOfGroup(card) == 4) {
                    // For a rank-4 card with an active snippet, one card and all of its snippets
                    // are counted; a card holding 3 snippets adds 1 and 3. A rank-4 card with no
                    // active snippet is counted as persistent instead.
                    if (card.hasActiveSnippet()) {
                        mutedCardsCount++;
                        muteSnippetsCount += card.getSnippets().size();
                    } else {
                        persistentMutedCards++;
                    }
                }
                // Every snippet on the card is dismissed, whatever the card's rank.
                for (SnippetController snippetController : card.getSnippets()) {
                    this.controller.dismissNotification(snippetController.getNotification().getEntry());
                }
            }
            // This runs for every card, whatever its priority. Only the first snippet is tested,
            // and the size check keeps get(0) from failing on an empty card.
            if (card.getSnippets().size() > 0 && card.getSnippets().get(0).getNotification() instanceof MutedGuideSnippet) {
                CardHelper.onMutedGuideCleared(context);
            }
        }
        // The counts go out as strings; two counted cards holding 5 snippets become "2" and "5".
        HashMap props = new HashMap();
        props.put("muted Cards count", Integer.toString(mutedCardsCount));
        props.put("muted snippets count", Integer.toString(muteSnippetsCount));
        props.put("persistent muted cards", Integer.toString(persistentMutedCards));
        this.controller.getEventLogger().logEventWithProperties("clear all muted", props);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void clearImportantCards(Context context) {
        int importantCardsCount = 0;
        int importantSnippetCount = 0;
        int persistentImportantCards = 0;
        Iterator iterator = this.controller.getGroups().iterator();
        while (iterator.hasNext()) {
            CardController card = (CardController) iterator.next();
            // Here counting does not depend on priority: every rank-0 group is counted. Dismissal
            // below still requires PRIORITY_TRUE.
            if (this.controller.rankOfGroup(card) == 0) {
                if (card.hasActiveSnippet()) {
                    importantCardsCount++;
                    importantSnippetCount += card.getSnippets().size();
                } else {
                    persistentImportantCards++;
                }
            }
            if (card.getPriority().equals(Priority.PRIORITY_TRUE)) {
                // Each snippet's notification on a PRIORITY_TRUE card is dismissed through the
                // controller.
                for (SnippetController snippetController : card.getSnippets()) {
                    this.controller.dismissNotification(snippetController.getNotification().getEntry());
                }
            }
            // Same first-snippet check as the muted path, this time for the important guide card.
            if (card.getSnippets().size() > 0 && card.getSnippets().get(0).getNotification() instanceof ImportantGuideSnippet) {
                CardHelper.onImportantGuideCleared(context);
            }
        }
        // Same string-valued property map as the muted path, sent under its own event name.
        HashMap props = new HashMap();
        props.put("imp Cards count", Integer.toString(importantCardsCount));
        props.put("imp snippets count", Integer.toString(importantSnippetCount));
        props.put("persistent imp cards", Integer.toString(persistentImportantCards));
        this.controller.getEventLogger().logEventWithProperties("clear all important", props);
    }

    static {
        log = LoggerFactory.getLogger(ClearAllSnippet.class);
    }
}
