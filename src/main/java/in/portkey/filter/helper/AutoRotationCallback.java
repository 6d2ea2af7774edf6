/*
 * Turns a settings-change notification into a RotationListener call: on each change it reads the
 * auto-rotation setting again through its monitor and passes the fresh boolean on.
 */
package in.portkey.filter.helper;

import android.content.Context;

class AutoRotationCallback implements SettingsChangeCallback {
    final Context context;
    final RotationListener listener;
    final AutoRotationMonitor rotationMonitor;

    AutoRotationCallback(AutoRotationMonitor autoRotationMonitor, Context context, RotationListener listener) {
        this.rotationMonitor = autoRotationMonitor;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onChange() {
        // The change notification carries no value, so the current state has to be read again
        // here.
        boolean newState = rotationMonitor.isAutoRotation(context);
        listener.onRotationChanged(newState);
    }
}
