/*
 * Runnable that removes the layer type from a NotificationContentView and both of its children,
 * then shows one child and hides the other.
 */
package in.portkey.filter.view;

import android.view.View;

class ContentVisibilityTask implements Runnable {
    final NotificationContentView view;
    final boolean visible;

    ContentVisibilityTask(NotificationContentView view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void run() {
        view.primaryView.setLayerType(View.LAYER_TYPE_NONE, null);
        view.secondaryView.setLayerType(View.LAYER_TYPE_NONE, null);
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        // When visible is true, primary shows and secondary becomes invisible; false swaps them,
        // so exactly one child is visible.
        view.primaryView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        view.secondaryView.setVisibility(!visible ? View.VISIBLE : View.INVISIBLE);
    }
}
