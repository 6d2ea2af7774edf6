/*
 * Reports horizontal scrolls of the toggle bar to analytics. The tree observer calls it for any
 * scroll in the tree, so it reports only when the scroll view's X differs from the last value
 * reported. That value starts at -1, so the first callback at X 0 or more is logged.
 */
package in.portkey.filter.view;

import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

class ScrollPositionListener implements ViewTreeObserver.OnScrollChangedListener {
    int lastScrollX;
    final ToggleController panel;

    ScrollPositionListener(ToggleController panel) {
        this.panel = panel;
        lastScrollX = -1;
    }

    @Override
    public void onScrollChanged() {
        if (lastScrollX != panel.scrollView.getScrollX()) {
            Map<String, String> properties = new HashMap<>();
            properties.put("new scroll position", String.valueOf(panel.scrollView.getScrollX()));
            panel.session.analyticsTracker.track("toggle bar scrolled", properties);
            lastScrollX = panel.scrollView.getScrollX();
        }
    }
}
