/*
 * Watches layouts of the full-height probe window to tell when another app goes fullscreen. On
 * each change it switches the shade panel's open timeout and the layout's fullscreen state.
 */
package in.portkey.filter.view;

import android.util.Log;
import android.view.ViewTreeObserver;

import in.portkey.filter.helper.ScreenUtils;

class FullscreenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShadeLayout shadeLayout;

    FullscreenLayoutListener(ShadeLayout shadeLayout) {
        this.shadeLayout = shadeLayout;
        fullscreen = false;
    }

    /**
     * Last state that was acted on; starts false, so the first layout that matches the screen
     * height counts as entering fullscreen.
     */
    private boolean fullscreen;

    @Override
    public void onGlobalLayout() {
        // The probe view spans the full screen height only when the status bar is hidden
        if (shadeLayout.probeView.getHeight() == ScreenUtils.getScreenHeight(shadeLayout.getContext())) {
            // The flag makes each transition act once; repeated layouts in the same state do
            // nothing.
            if (!fullscreen) {
                fullscreen = true;
                if (ShadeLayout.DEBUG) Log.v("ShadeLayout", "Entered full screen");
                shadeLayout.shadePanel.setOpenTimeout(3000);
                shadeLayout.setIsFullscreen(true);
            }
        } else if (fullscreen) {
            fullscreen = false;
            if (ShadeLayout.DEBUG) Log.v("ShadeLayout", "Exited full screen");
            // Leaving fullscreen puts the open timeout back to 0, undoing the 3000 set on entry.
            shadeLayout.shadePanel.setOpenTimeout(0);
            shadeLayout.setIsFullscreen(false);
        }
    }
}
