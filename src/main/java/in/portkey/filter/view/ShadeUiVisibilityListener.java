/*
 * Maps system UI visibility changes to the layout's fullscreen state: hidden navigation or low
 * profile enters fullscreen, and all flags clear leaves it.
 */
package in.portkey.filter.view;

import android.util.Log;
import android.view.View;

class ShadeUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final ShadeLayout shadeLayout;

    ShadeUiVisibilityListener(ShadeLayout shadeLayout) {
        this.shadeLayout = shadeLayout;
    }

    @Override
    public void onSystemUiVisibilityChange(int i) {
        Log.v("ShadeLayout", "onSystemUiVisibilityChange " + i);
        if ((i & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0) {
            shadeLayout.setIsFullscreen(true);
        } else if ((i & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
            shadeLayout.setIsFullscreen(true);
        } else if (i == View.SYSTEM_UI_FLAG_VISIBLE) {
            shadeLayout.setIsFullscreen(false);
        }
    }
}
