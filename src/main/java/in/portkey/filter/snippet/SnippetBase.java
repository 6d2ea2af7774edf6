/*
 * Base for panel snippets. It holds the notification, its controller, its platform actions and a
 * creation timestamp. createView builds the view once through the subclass's buildView and caches
 * it, then calls refresh on the cached view on later requests. Helpers let subclasses wire the
 * content tap and add action buttons. createController picks which status-bar notification, if
 * any, drives sound effects.
 */
package in.portkey.filter.snippet;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.R;
import in.portkey.filter.AppConstants;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.StatusBarEntry;
import in.portkey.filter.e.WrappedNotification;
import in.portkey.filter.e.WrapperRegistry;
import in.portkey.filter.e.ValueExtension;
import in.portkey.filter.importance.Priority;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.controller.ShadePanelController;
import in.portkey.filter.e.Lifecycle;
import in.portkey.filter.helper.NotificationInfo;
import in.portkey.filter.resources.ResourceDrawables;

import java.util.Iterator;

public abstract class SnippetBase implements NotificationSnippet {
    /**
     * Null until buildView returns a view. A subclass that returns null leaves it null, so the
     * next createView builds again.
     */
    protected View cachedView;
    /**
     * Taken from the platform notification, whose actions field can be null. Entries that are not
     * status-bar notifications get an empty array.
     */
    Notification.Action[] actions;
    BaseNotification notification;
    /**
     * Wall-clock milliseconds at construction, returned by getTimestamp.
     */
    long createdTime;
    NotificationController controller;

    public abstract View buildView(Context context);
    public abstract void refresh(Context context);

    public SnippetBase(BaseNotification notification, NotificationController controller) {
        this.notification = notification;
        this.controller = controller;
        if (notification instanceof StatusBarEntry) {
            this.actions = ((StatusBarEntry) notification).statusBarNotification.getNotification().actions;
        } else {
            this.actions = new Notification.Action[0];
        }
        this.createdTime = System.currentTimeMillis();
    }

    @Override
    public long getTimestamp() {
        return this.createdTime;
    }

    @Override
    public final View createView(Context context) {
        View view;
        try {
            // First call: build and cache. Later calls: refresh the cached view in place.
            if (this.cachedView == null) {
                inflateView(context);
                view = this.cachedView;
            } else {
                if (AppConstants.loggingEnabled) {
                    Log.v(ShadePanelController.TAG, "reusing cached snippet view");
                }
                refresh(context);
                view = this.cachedView;
            }
            return view;
        } catch (Throwable th) {
            th.printStackTrace();
            Crashlytics.logException(th);
            view = null;
        }
        return view;
    }

    public final void inflateView(Context context) {
        // Overwrites any cached view without checking it.
        this.cachedView = buildView(context);
    }

    protected void bindContentIntent(StatusBarNotification n, View contentView) {
        PendingIntent pi = n.getNotification().contentIntent;
        // Setting null removes any listener set earlier on the same view.
        if (pi != null) {
            contentView.setOnClickListener(new ContentIntentClickListener(this, pi, n));
        } else {
            contentView.setOnClickListener(null);
        }
    }

    protected void addActionButtons(Context context, View rootView, Notification.Action[] actions, Boolean hideDivider) {
        LinearLayout actionsContainer = (LinearLayout) rootView.findViewById(R.id.actionsContainer);
        int standardPadding = (int) context.getResources().getDimension(R.dimen.padding_regular);
        int fatPadding = (int) rootView.getContext().getResources().getDimension(R.dimen.padding_xl);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        FrameLayout divider = (FrameLayout) rootView.findViewById(R.id.action_divider);
        // With no actions only the divider is hidden, and the container keeps its layout padding.
        if (actions == null || actions.length <= 0) {
            divider.setVisibility(View.GONE);
            return;
        }
        actionsContainer.setPadding(standardPadding, standardPadding, standardPadding, standardPadding);
        actionsContainer.setGravity(Gravity.RIGHT);
        for (int i = 0; i < actions.length; i++) {
            Notification.Action action = actions[i];
            // Gmail's "Archive" action is not offered on the snippet
            if (!this.notification.getPackageName().equals("com.google.android.gm") || !action.title.equals("Archive")) {
                Button btn = (Button) inflater.inflate(R.layout.action_button, null);
                btn.setText(action.title);
                btn.setTextColor(context.getResources().getColor(R.color.med));
                // The icon is loaded by resource id from the posting app's package and tinted the
                // same colour as the button text.
                Drawable icon = ResourceDrawables.loadDrawable(context, this.notification.getPackageName(), action.icon);
                icon.setColorFilter(context.getResources().getColor(R.color.med), PorterDuff.Mode.SRC_ATOP);
                btn.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                btn.setOnClickListener(new ActionClickListener(this, action));
                actionsContainer.addView(btn);
            }
        }
        // Only buttons that were actually added are counted, so skipped actions leave no gap. With
        // three buttons, the first two get a right margin of padding_xl and the last gets none;
        // each button gets zero padding and a height of padding_xl.
        int childCount = actionsContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            Button button = (Button) actionsContainer.getChildAt(i);
            android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) button.getLayoutParams();
            if (i != childCount - 1) {
                layoutParams.setMargins(0, 0, fatPadding, 0);
            }
            button.setPadding(0, 0, 0, 0);
            button.setHeight(fatPadding);
            button.setLayoutParams(layoutParams);
        }
        // When hideDivider is true the divider's params are left as they are. This method does not
        // hide the divider in either case.
        if (!hideDivider.booleanValue()) {
            android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) divider.getLayoutParams();
            params.setMargins(fatPadding, 0, fatPadding, 0);
            divider.setLayoutParams(params);
        }
    }

    @Override
    public Lifecycle createController(Context context) {
        // A direct status-bar entry drives its own sound effects.
        if (this.notification instanceof StatusBarEntry) {
            Log.i("sounds", "created effects player original notification");
            return new NotificationInfo(context, ((StatusBarEntry) this.notification).statusBarNotification, this.controller.getSoundPlayer());
        }
        if (!(this.notification instanceof WrappedNotification)) {
            return null;
        }
        // A wrapped entry can borrow the effects of the notification it wraps, but only if that
        // notification is a status-bar entry holding a WrapperRegistry.
        BaseNotification superNotification = ((WrappedNotification) this.notification).getWrapped();
        if (!(superNotification instanceof StatusBarEntry) || !superNotification.hasExtension(WrapperRegistry.class)) {
            return null;
        }
        // only the first wrapper without a non-important priority may play the super notification's effects
        boolean importanceFound = false;
        Iterator iterator = ((WrapperRegistry) superNotification.getExtension(WrapperRegistry.class)).getWrappers().iterator();
        // A wrapper counts as important when it has no ValueExtension or its value is
        // PRIORITY_TRUE, and the first important wrapper settles the result. With wrappers [A
        // false, B true, C none]: if this entry is B, the result is true and C ends the loop; if
        // it is C, B breaks first and the result is false.
        while (iterator.hasNext()) {
            BaseNotification wrapper = (BaseNotification) iterator.next();
            if (!wrapper.hasExtension(ValueExtension.class) || ((ValueExtension) wrapper.getExtension(ValueExtension.class)).getValue().equals(Priority.PRIORITY_TRUE)) {
                if (!wrapper.equals(this.notification)) {
                    break;
                }
                importanceFound = true;
            }
        }
        if (!importanceFound) {
            return null;
        }
        if (superNotification instanceof StatusBarEntry) {
            Log.i("sounds", "created effects player from super notification");
            return new NotificationInfo(context, ((StatusBarEntry) superNotification).statusBarNotification, this.controller.getSoundPlayer());
        }
        return null;
    }

    @Override
    public BaseNotification getEntry() {
        return this.notification;
    }
}
