package in.portkey.filter.snippet;

import android.content.Context;
import android.view.View;

import in.portkey.filter.helper.CardHelper;

import java.util.HashMap;

class ImportantGuideClickListener implements View.OnClickListener {
    final ImportantGuideSnippet snippet;
    final Context context;
    ImportantGuideClickListener( ImportantGuideSnippet snippet, Context context ){
        this.snippet = snippet;
        this.context = context;
    }

    /**
     * Logs the click with an empty parameter map, marks the guide acknowledged, and only then calls
     * notifyUpdate on the controller.
     */
    @Override
    public void onClick( View button ) {
        HashMap<String, String> params = new HashMap<>();
        snippet.controller.getEventLogger().logEvent("Clicked important guide button", params );
        CardHelper.acknowledgeImportantGuide( context );
        snippet.controller.notifyUpdate();
    }
}
