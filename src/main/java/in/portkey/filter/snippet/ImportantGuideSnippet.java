/*
 * Shows a one-button guide card in the notification list. buildView inflates the card and wires
 * its button to ImportantGuideClickListener, which logs the click, marks the guide acknowledged
 * and asks the controller to update. refresh and onEvent do nothing, and isClearable returns true
 * for every instance.
 */
package in.portkey.filter.snippet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import in.portkey.filter.R;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.ConversationKey;
import in.portkey.a.FontCache;

public class ImportantGuideSnippet extends SnippetBase {

    public ImportantGuideSnippet( BaseNotification entry, NotificationController controller ){
        super(entry,controller);
    }

    @Override
    public void refresh(Context context) {

    }

    @Override
    public void onEvent(ConversationKey event) {

    }

    @Override
    public View buildView( Context context ) {
        // The button acknowledges the guide through ImportantGuideClickListener. Its font is
        // loaded from FontCache by the file name "Roboto-Medium.ttf".
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // With a null root the card's top-level XML layout params are dropped, so the container
        // that adds it sizes it.
        ViewGroup importantGuideRoot = (ViewGroup) inflater.inflate(R.layout.important_guide_snippet, null);
        Button button = (Button) importantGuideRoot.findViewById(R.id.guideButton);
        button.setOnClickListener( new ImportantGuideClickListener(this,context) );

        button.setTypeface(FontCache.getInstance().getTypeface(context, "Roboto-Medium.ttf"));
        return importantGuideRoot;
    }

    @Override
    public boolean isClearable() {
        return true;
    }
}
