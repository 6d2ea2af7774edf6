/*
 * Static row with one talk-to-us button. buildView inflates the layout, attaches a
 * TalkToUsClickListener that holds the build context, and sets the button font through FontCache.
 * refresh does nothing, so the cached view is reused exactly as built. The row is not clearable,
 * ignores conversation events and returns no effects controller.
 */
package in.portkey.filter.snippet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import in.portkey.filter.R;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.e.Lifecycle;
import in.portkey.filter.e.ConversationKey;
import in.portkey.a.FontCache;

public class TalkToUsSnippet extends SnippetBase implements NotificationSnippet {
    public TalkToUsSnippet(BaseNotification entry, NotificationController controller) {
        super(entry, controller);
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
    public void refresh(Context context) {
    }

    @Override
    public View buildView(Context context) {
        ViewGroup layout = (ViewGroup) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.talk_to_us_snippet, null);
        Button button = (Button) layout.findViewById(R.id.talkToUsButton);
        // The context given here is the one the listener later uses to start the email intent and
        // show the toast.
        button.setOnClickListener(new TalkToUsClickListener(this, context));
        // Uses the same font asset as the clear-all button.
        button.setTypeface(FontCache.getInstance().getTypeface(context, "Roboto-Medium.ttf"));
        return layout;
    }
}
