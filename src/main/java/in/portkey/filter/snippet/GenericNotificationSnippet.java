/*
 * Turns a status bar notification into a view for the panel. buildView first reads the row height
 * range from resources. populateHolder then applies the notification's RemoteViews, or from N on
 * the views rebuilt by its builder, into an ExpandableNotificationRow, wraps the action button
 * listeners, sets colors and fills a SnippetViewHolder. buildView then returns either that row or
 * a restyled template, chosen by the entry's category. minHeight and maxHeight are shared state:
 * buildView writes them and populateHolder reads them, so the two must run in that order.
 */
package in.portkey.filter.snippet;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.R;
import in.portkey.filter.AppConstants;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.controller.ShadePanelController;
import in.portkey.filter.helper.IconColors;
import in.portkey.filter.helper.NotificationInfo;
import in.portkey.filter.helper.SdkVersion;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.ConversationKey;
import in.portkey.filter.e.Lifecycle;
import in.portkey.filter.e.StatusBarEntry;
import in.portkey.filter.resources.SystemUiColors;
import in.portkey.filter.j.MathUtils;
import in.portkey.filter.view.ExpandableNotificationRow;
import in.portkey.filter.view.NotificationContentView;
import in.portkey.filter.view.StatusBarIcon;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements NotificationSnippet on top of SnippetBase, which supplies controller, cachedView,
 * buildView and addActionButtons as used below.
 */
public class GenericNotificationSnippet extends SnippetBase implements NotificationSnippet {

    private static final Logger LOG = LoggerFactory.getLogger( GenericNotificationSnippet.class );
    /**
     * Also used by NotificationLongClickListener for its log lines.
     */
    public static String TAG = "GenericNotificationSnippet";

    // status notification
    StatusBarEntry entry;
    /**
     * Pixel defaults only; buildView replaces both from dimension resources before the row is
     * populated.
     */
    int maxHeight = 200;
    int minHeight = 100;


    /**
     * The entry is kept here typed as StatusBarEntry as well as passed to the base, so
     * statusBarNotification and infoExtension can be read without a cast.
     */
    public GenericNotificationSnippet( StatusBarEntry entry, NotificationController controller ) {
        super(entry,controller);
        this.entry = entry;
    }

    /**
     * Computes the top padding of the notification title from the platform dimensions,
     * interpolated between the regular and the large text padding by the font scale.
     * Returns 0 if the platform dimensions cannot be read.
     */
    private static int computeTopPadding(Context cxt, boolean showingPublic,
            float fontScale) {
        int padding = 0;
        try {
            // Each framework dimension is resolved by name at run time; an unknown name gives id
            // 0, getDimensionPixelSize then throws, and the catch leaves padding at 0.
            int res_narrow = Resources.getSystem().getDimensionPixelSize( Resources.getSystem().getIdentifier("notification_top_pad_narrow", "dimen", "android") );
            int res = Resources.getSystem().getDimensionPixelSize( Resources.getSystem().getIdentifier("notification_top_pad", "dimen", "android") );
            int res_narrow_large_text = Resources.getSystem().getDimensionPixelSize( Resources.getSystem().getIdentifier("notification_top_pad_large_text_narrow", "dimen", "android") );
            int res_large_text = Resources.getSystem().getDimensionPixelSize( Resources.getSystem().getIdentifier("notification_top_pad_large_text", "dimen", "android") );

            // The narrow pads are meant for the public layout; populateHolder passes false, so the
            // regular pads are the ones used there.
            int pad1 = showingPublic ? res_narrow : res;
            int pad2 = showingPublic ? res_narrow_large_text : res_large_text;

            // font scales between 1.0 and 1.3 blend the regular padding into the large text padding
            final float largeFactor = (MathUtils.clamp(fontScale, 1.0f, 1.3f) - 1f) / (1.3f - 1f);
            // Example: fontScale 1.15 gives largeFactor (1.15 - 1) / 0.3 = 0.5, so pads of 16 and
            // 24 blend to 20; fontScale 1.0 or below yields pad1 alone, and 1.3 or above yields
            // pad2 alone.
            padding = Math.round( pad2 * largeFactor + pad1 * (1f - largeFactor) );
        } catch (Exception e) {
        }
        return padding;
    }

    /**
     * Resolves the icon's drawable from the resources of icon.iconPackage, or from this app's own
     * resources when the package is null. Returns null when the package is not installed, when
     * iconId is 0 or when the lookup throws; each failure is logged, not rethrown.
     */
    public static Drawable loadIconDrawable(Context context, StatusBarIcon icon) {
        Resources r;
        if (icon.iconPackage != null) {
            try {
                r = context.getPackageManager().getResourcesForApplication(icon.iconPackage);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Icon package not found: " + icon.iconPackage);
                return null;
            }
        } else {
            r = context.getResources();
        }

        Drawable icon_drawable = null;
        if (icon.iconId != 0) {
            try {
                icon_drawable = r.getDrawable(icon.iconId);
            } catch (RuntimeException e) {
                Log.w(TAG, "Icon not found in "
                                + (icon.iconPackage != null ? icon.iconId : "<system>")
                                + ": " + Integer.toHexString(icon.iconId));
            }
        }
        return icon_drawable;
    }

    /**
     * For "MediaStyle" the given view is restyled in place: text styles, a top margin on the
     * title, and a tint on the action buttons. For any other id, title and text are copied from
     * the given view into a freshly inflated title/message layout, which gets the entry time and,
     * for status bar entries, the action buttons, and is returned instead. If anything throws, for
     * instance on a null view, the view passed in is returned, possibly partly restyled in the
     * MediaStyle case.
     */
    private View applyTemplate( Context context, View view, BaseNotification entry, String templateId )
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View minView =  inflater.inflate(R.layout.title_messsage_snippet, null);
        try {
            switch (templateId)
            {
                case "MediaStyle":
                    // Framework view ids are looked up by name, so a template lacking one yields
                    // null and the first use of it throws into the catch below.
                    LinearLayout actionLayout = (LinearLayout) view.findViewById(Resources.getSystem().getIdentifier("media_actions", "id", "android") );
                    TextView textView = (TextView) view.findViewById(Resources.getSystem().getIdentifier("text", "id", "android") );
                    TextView contentTitle = (TextView) view.findViewById(Resources.getSystem().getIdentifier("title", "id", "android") );
                    TextView textView2 = (TextView) view.findViewById(Resources.getSystem().getIdentifier("text2", "id", "android") );


                    textView.setTextAppearance( context, R.style.Content );
                    contentTitle.setTextAppearance( context, R.style.ContentHeader );
                    LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
                    titleLayoutParams.setMargins( 0, (int) context.getResources().getDimension( R.dimen.padding_regular ), 0, 0 );
                    contentTitle.setLayoutParams(titleLayoutParams);

                    textView2.setTextAppearance( context, R.style.Content );

                    // Only direct ImageButton children of media_actions get the color filter;
                    // other children keep their look.
                    for( int i=0;i<actionLayout.getChildCount(); i++ )
                    {
                        View actionImageView = actionLayout.getChildAt(i);
                        if( actionImageView instanceof ImageButton )
                        {
                            ((ImageButton)actionImageView).setColorFilter( context.getResources().getColor( R.color.med ) ); // Change image color
                        }
                    }
                break;
                default:
                    TextView oldNotificationText = (TextView) view.findViewById(Resources.getSystem().getIdentifier("text", "id", "android"));
                    TextView oldNotificationTitle = (TextView) view.findViewById(Resources.getSystem().getIdentifier("title", "id", "android"));

                    TextView message = (TextView) minView.findViewById(R.id.message);
                    TextView title = (TextView) minView.findViewById(R.id.title);
                    ImageView appIcon = (ImageView) minView.findViewById(R.id.appIcon);
                    TextView moreSummary = (TextView) minView.findViewById(R.id.moreSummary);
                    ImageView button = (ImageView) minView.findViewById(R.id.button);
                    TextView time = (TextView) minView.findViewById(R.id.time);

                    Log.e(TAG,entry.getId()+entry.getPackageName());

                    // A template without a text view hides the message line rather than showing it
                    // empty.
                    if( oldNotificationText != null )
                        message.setText(oldNotificationText.getText());
                    else
                        message.setVisibility(View.GONE);

                    // The title is required: a template with no title view throws here, and the
                    // catch returns the original view.
                    title.setText(oldNotificationTitle.getText());
                    // Formats the entry time on a 12-hour clock with an AM/PM marker, for example
                    // 02:05 PM.
                    time.setText( new SimpleDateFormat("hh:mm a").format(entry.getTime()));

                    appIcon.setVisibility(View.GONE);

                    moreSummary.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);

                    // Other BaseNotification kinds carry no platform Notification, so they get no
                    // action buttons.
                    if( entry instanceof StatusBarEntry )
                    {
                        Notification.Action[] actions = ((StatusBarEntry) entry).statusBarNotification.getNotification().actions;
                        addActionButtons( context, minView, actions, false );
                    }


                    // The replacement is returned only when every step above succeeded; an earlier
                    // throw leaves view as it was passed in.
                    view = minView;
            }
        }
        catch( Throwable e )
        {
            Log.v( TAG, "Could not process default base notification template. Resorting to original notification's style", e );
            Crashlytics.logException(e);
        }

        return view;
    }


    /**
     * Walks the view tree depth first. Each child that has a click listener gets it replaced by a
     * NotificationClickListener that forwards to the old listener, so the app's own action still
     * runs after the click details are collected.
     */
    public static void wrapActionClickListeners(
            StatusBarNotification notification,
            ViewGroup view,
            Context context
    )
    {
        // the click listener is read by reflection, either through mListenerInfo or directly from mOnClickListener
        Field mListenerField = null;
        Field listenerField = null;

        // The third argument lets FieldUtils find the field even though it is not public.
        mListenerField = org.apache.commons.lang3.reflect.FieldUtils.getField(View.class,"mListenerInfo",true );
        if( mListenerField != null )
        {
            mListenerField.setAccessible(true);
        }
        else
        {
            listenerField = org.apache.commons.lang3.reflect.FieldUtils.getField( View.class, "mOnClickListener" );
            listenerField.setAccessible( true );
        }

        for( int i=0;i<view.getChildCount();i++ )
        {
            View childView = view.getChildAt(i);
            // Recursion comes first, so a ViewGroup's descendants are wrapped before the group's
            // own listener is examined.
            if( childView instanceof ViewGroup )
                wrapActionClickListeners(notification,(ViewGroup) childView, context );
            if( childView instanceof Button )
                Log.i(ShadePanelController.TAG, ((Button) childView).getText().toString() );
            View.OnClickListener onClickListener = null;
            try {

                if( mListenerField != null ) {
                    mListenerField.setAccessible(true);
                    // Reads the listener in two hops: first the view's mListenerInfo object, then
                    // that object's mOnClickListener field.
                    Object mListenerInfo = org.apache.commons.lang3.reflect.FieldUtils.readField(mListenerField, childView, true );
                    onClickListener = (View.OnClickListener) org.apache.commons.lang3.reflect.FieldUtils.readField( mListenerInfo, "mOnClickListener" );
                }
                else if( listenerField != null ) {
                    onClickListener = (View.OnClickListener) listenerField.get(childView);
                }

                // Views without a listener are left alone, so only parts that already reacted to
                // clicks, such as action buttons, get wrapped.
                if( onClickListener != null )
                    childView.setOnClickListener(new NotificationClickListener(notification,onClickListener));
            } catch (IllegalAccessException e) {
                // The catch is inside the loop, so a field that cannot be read skips just this
                // child and the walk continues.
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    }


    /**
     * Builds the expandable row from the notification's RemoteViews and fills holder. Returns
     * false when contentView is null or applying the RemoteViews throws. Returns true when the row
     * layout fails to inflate, and holder.row stays unset in that case too. buildView does not
     * read the result.
     */
    @SuppressLint("InflateParams")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean populateHolder(Context context, StatusBarNotification notification, SnippetViewHolder holder )
    {
        holder.notification = notification;
        int height = maxHeight;
        RemoteViews contentViews = notification.getNotification().contentView;
        RemoteViews bigContentViews = notification.getNotification().bigContentView;
        if (contentViews == null && SdkVersion.isAtLeast(Build.VERSION_CODES.N)) {
            // From N on a notification carries no views of its own; its builder makes them.
            Notification.Builder builder = Notification.Builder.recoverBuilder(context, notification.getNotification());
            // recoverBuilder rebuilds a Notification.Builder from the posted notification and its
            // extras, so the standard template views can be created in this app's context.
            contentViews = builder.createContentView();
            // This can still be null when the style has no expanded form; the apply step below
            // checks for that.
            bigContentViews = builder.createBigContentView();
        }

        // publicVersion exists only from Lollipop, so earlier releases always get the default
        // public template further down.
        Notification publicNotification = SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP) ? notification.getNotification().publicVersion : null;

        ExpandableNotificationRow row;

        // targetSdk stays 0 when the package cannot be found. applyColorsAndBackgrounds then never
        // sets the legacy background, and the circular icon background below depends only on the
        // icon being grayscale.
        holder.targetSdk = 0;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo( notification.getPackageName(), 0 );
            holder.targetSdk = ai.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed looking up ApplicationInfo for " + notification.getPackageName(), e);
        }

        Log.v(TAG, "contentView = " + notification.getNotification().contentView );
        Log.v(TAG, "bigContentView = " + notification.getNotification().bigContentView);

        if (contentViews == null)
        {
            Log.e(TAG, "contentView == null");
            return false;
        }
        else
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            try {
                // With a null root the top element's XML layout params are dropped; the
                // SuppressLint annotation covers that warning.
                row = (ExpandableNotificationRow) inflater.inflate(
                        R.layout.expandable_notification_row, null /* root */);
            }
            catch( Throwable e )
            {
                Log.e(TAG, "Inflate error", e);
                return true;
            }
            Log.v(TAG," row = " + row );

            // These are the two containers: the normal content and the public variant. Each holds
            // a contracted child and possibly an expanded child.
            NotificationContentView layout = (NotificationContentView) row.findViewById(R.id.expanded);
            NotificationContentView publicLayout = (NotificationContentView) row.findViewById(R.id.expandedPublic);

            // The row itself takes focus, not its children; child buttons still receive clicks.
            row.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            // The row's click fires the content intent. buildView binds the same intent again to
            // whichever view it returns.
            bindContentIntent( notification, row );
            row.setOnLongClickListener(new NotificationLongClickListener(this,context));

		    /* ***************************************************************** **************
		     * custom remote view handling
		     * ***************************************************************** **************
		     */

            View contentViewLocal = null;
            View bigContentViewLocal = null;
            try {
                // apply inflates the remote layout in this app's context, using layout only for
                // layout params; the result is attached later by setContractedChild.
                contentViewLocal = contentViews.apply( context, layout );
                if (bigContentViews != null) {
                    bigContentViewLocal = bigContentViews.apply( context, layout );
                    // Only the expanded view's framework actions container has its buttons
                    // wrapped; a failure there is logged and the row is still built.
                    ViewGroup vg = (ViewGroup) bigContentViewLocal.findViewById(Resources.getSystem().getIdentifier( "actions", "id", "android" ) );
                    if (vg != null)
                        try {
                            wrapActionClickListeners(notification, vg, context );
                        } catch (Throwable e) {
                            Log.e( ShadePanelController.TAG, "Unable to add custom on click events to views" );
                            e.printStackTrace();
                            Crashlytics.logException(e);
                        }
                }
            } catch (RuntimeException e) {
                final String ident = notification.getPackageName() + "/0x"
                        + Integer.toHexString(notification.getId());
                e.printStackTrace();
                Crashlytics.logException(e);
                return false;
            }

            if( contentViewLocal != null )
                layout.setContractedChild(contentViewLocal);

            if (bigContentViewLocal != null) {
                layout.setExpandedChild(bigContentViewLocal);
            }


            // The public version, if available.
            View publicViewLocal = null;
            // A public version whose contentView is null throws a NullPointerException here, which
            // the RuntimeException catch turns into the default template below.
            if (publicNotification != null) {
                try {
                    publicViewLocal = publicNotification.contentView.apply(context, publicLayout);
                    if (publicViewLocal != null) {
                        publicLayout.setContractedChild(publicViewLocal);
                    }
                } catch (RuntimeException e) {
                    final String ident = notification.getPackageName() + "/0x"
                            + Integer.toHexString(notification.getId());
                    publicViewLocal = null;
                }
            }

            // Reached when there is no public version or it failed to apply. The default shows the
            // app label, the small icon and a hidden-content line.
            if (publicViewLocal == null) {
                // Add a basic notification template
                publicViewLocal = LayoutInflater.from(context).inflate(
                        R.layout.notification_public_default, publicLayout, false);
                publicLayout.setContractedChild(publicViewLocal);

                TextView title = (TextView) publicViewLocal.findViewById(R.id.title);
                try {
                    ApplicationInfo ai = pm.getApplicationInfo(
                            notification.getPackageName(),
                            0);
                    // Uses the app's label; if the package lookup fails, the raw package name is
                    // shown instead.
                    title.setText(pm.getApplicationLabel(ai));
                } catch (PackageManager.NameNotFoundException e) {
                    title.setText(notification.getPackageName());
                }

                ImageView profileBadge = (ImageView) publicViewLocal.findViewById(R.id.profile_badge_line3);
                ImageView icon = (ImageView) publicViewLocal.findViewById(R.id.icon);
                // The small icon's resource id is resolved against the posting package's
                // resources; a missing package or id leaves the ImageView empty.
                Drawable iconDrawable = loadIconDrawable(context, new StatusBarIcon(holder.notification.getPackageName(), holder.notification.getNotification().icon, holder.notification.getNotification().iconLevel, holder.notification.getNotification().number,
                        holder.notification.getNotification().tickerText));
                icon.setImageDrawable( iconDrawable );

                final IconColors iconColors = IconColors.getInstance(context);

                // The circular legacy background and padding apply only on Lollipop or later, and
                // only when the app targets Lollipop or has a grayscale icon, and only where the
                // platform still has that background. The background is
                // tinted unless the color is COLOR_DEFAULT.
                if ((holder.targetSdk >= Build.VERSION_CODES.LOLLIPOP || iconColors.isGrayscaleIcon(iconDrawable))
                        && SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP)
                        && Resources.getSystem().getIdentifier("notification_icon_legacy_bg", "drawable", "android") != 0) {
                    // The background resource is resolved by the same name as in the condition,
                    // which has already checked that the id is non-zero.
                    icon.setBackground( Resources.getSystem().getDrawable(Resources.getSystem().getIdentifier("notification_icon_legacy_bg", "drawable", "android")));
                    int size = Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("notification_large_icon_circle_padding", "dimen", "android"));
                    Log.v(TAG,"notification_large_icon_circle_padding = " + size );
                    // Equal padding on all four sides keeps the icon centered inside the circle.
                    icon.setPadding(size, size, size, size);
                    if (notification.getNotification().color != Notification.COLOR_DEFAULT) {
                        // SRC_ATOP paints the color only where the background is opaque, so the
                        // circle takes the app's color and keeps its shape.
                        icon.getBackground().setColorFilter( notification.getNotification().color, PorterDuff.Mode.SRC_ATOP);
                    }
                }

                TextView text = (TextView) publicViewLocal.findViewById(R.id.text);
                // Only the title gets the computed top padding; at fontScale 1.0 this is exactly
                // notification_top_pad.
                title.setPadding(0, computeTopPadding(context, false, context.getResources().getConfiguration().fontScale ),0, 0);

                if (text != null) {
                    // Only a fixed hidden-content string goes into the public view, none of the
                    // notification's own text.
                    text.setText(R.string.notification_hidden_text);
                    text.setTextAppearance( context, R.style.Content );

                }
            }
            // Every row built here is marked sensitive, whether or not a public version was
            // supplied.
            row.setSensitive(true);

            /* ************************* set row properties ****************************************/
            holder.row = row;
            // height is always maxHeight at this point, so the range is minHeight..maxHeight as
            // read in buildView.
            holder.row.setHeightRange( minHeight, height );
            // buildView passes contentView to applyTemplate, and isMediaNotification inspects
            // expandedView.
            holder.contentView = contentViewLocal;
            holder.setExpandedView( bigContentViewLocal );

            // Must run after holder.row and holder.contentView are set, because
            // applyColorsAndBackgrounds reads both.
            applyColorsAndBackgrounds( notification, holder, context );

            row.setUserLocked( false );
            row.setStatusBarNotification(holder.notification);


            return true;
        }

    }

    @Override
    public void refresh( Context context) {
        // The cached view is checked before the context; each missing input is logged and the call
        // returns.
        if( cachedView == null ) {
            LOG.warn("cachedView == null");
            return;
        }

        if( context == null ) {
            LOG.warn("context == null");
            return;
        }
    }

    /**
     * With a content intent, a click sends it through NotificationActionListener. Without one, any
     * listener set earlier on the view is removed, so no stale intent fires.
     */
    @Override
    protected void bindContentIntent(  StatusBarNotification statusNotification, View targetView ) {
        PendingIntent contentIntent = statusNotification.getNotification().contentIntent;
        if (contentIntent != null) {
            targetView.setOnClickListener(new NotificationActionListener(this,contentIntent,statusNotification));
        } else {
            targetView.setOnClickListener(null);
        }
    }

    /**
     * @param n
     *            the notification to tweak the colors of
     * @param c
     *            the context
     */
    protected void applyColorsAndBackgrounds( StatusBarNotification n, SnippetViewHolder holder, Context c ) {
        PackageManager pm = c.getPackageManager();

        if( AppConstants.loggingEnabled )
            Log.v(TAG,"applyColorsAndBackgrounds targetSDK = " + holder.targetSdk );
        if( AppConstants.loggingEnabled )
            Log.v(TAG,"applyColorsAndBackgrounds contentviewid = " + holder.contentView.getId() );

        // A contracted view that is not the framework template counts as custom RemoteViews, and
        // only apps targeting Gingerbread up to, but not including, Lollipop get the legacy
        // background. Platform templates are tinted only when they are media notifications.
        if ( holder.contentView.getId() != Resources.getSystem().getIdentifier("status_bar_latest_event_content", "id", "android") ) { // not platform template
            if( AppConstants.loggingEnabled )
                Log.v(TAG,"applyColorsAndBackgrounds using custom RemoteViews");
            if ( holder.targetSdk >= Build.VERSION_CODES.GINGERBREAD && holder.targetSdk < Build.VERSION_CODES.LOLLIPOP ) {
                holder.row.setShowingLegacyBackground(true);
            }
        } else {
            if( AppConstants.loggingEnabled )
                Log.v(TAG,"applyColorsAndBackgrounds using platform templates");

            int mediaColor = SystemUiColors.getInstance(c).getMediaBackgroundColor();
            if( AppConstants.loggingEnabled )
                Log.v(TAG,"applyColorsAndBackgrounds ,mediaColor = " + mediaColor);
            if (isMediaNotification(holder)) {
                if( AppConstants.loggingEnabled )
                    Log.v(TAG,"applyColorsAndBackgrounds isMediaNotification = true");
                // Notification.color exists only from Lollipop. Example: a media notification
                // whose color is COLOR_DEFAULT, or any media notification before Lollipop, is
                // tinted with mediaColor.
                int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        ? n.getNotification().color : Notification.COLOR_DEFAULT;
                if (color == Notification.COLOR_DEFAULT) {
                    color = mediaColor;
                }
                if( AppConstants.loggingEnabled )
                    Log.v(TAG,"applyColorsAndBackgrounds setting notification color = " + color);
                holder.row.setTintColor( color );
            }
        }
    }

    @Override
    public void onEvent( ConversationKey event ) {

    }

    /**
     * Detects media notifications by structure, not by category: true only when an expanded view
     * exists and contains the framework media_actions id.
     */
    public boolean isMediaNotification( SnippetViewHolder holder ) {
        boolean result = holder.expandedView != null
                && holder.expandedView.findViewById(Resources.getSystem().getIdentifier("media_actions", "id", "android")) != null;
        Log.v(TAG, "isMediaNotification = " + result );
        return result;
    }

    @Override
    public Lifecycle createController(Context context) {
        // A new NotificationInfo is made on every call, sharing the controller's sound player.
        return new NotificationInfo( context, entry.statusBarNotification, controller.getSoundPlayer() );
    }

    /**
     * The height range is read before populateHolder, which passes it to setHeightRange. The
     * category decides the view: null uses the default title/message template, the exact
     * MediaStyle class name uses the media restyle, and anything else uses the full row. The
     * content intent is bound to whichever view is returned; a row that could not be built gives
     * null.
     */
    @Override
    public synchronized View buildView( Context context ) {
        if( AppConstants.loggingEnabled )
            Log.v( ShadePanelController.TAG,"creating generic snippet view" );

        SnippetViewHolder holder = new SnippetViewHolder();

        // Pixel sizes come from resources on every build and replace the field defaults before
        // populateHolder reads them.
        minHeight = context.getResources().getDimensionPixelSize(R.dimen.notification_min_height);

        maxHeight = context.getResources().getDimensionPixelSize(R.dimen.notification_max_height);

        // A failed build leaves holder.contentView and holder.row null; each branch below then
        // yields a null view.
        populateHolder( context, entry.statusBarNotification, holder);
        View v;
        // With templateId "" the switch in applyTemplate takes its default branch. Example: a
        // category such as "android.app.Notification$BigTextStyle" is neither null nor MediaStyle,
        // so the full row is shown.
        if( entry.infoExtension.category == null )
            v = applyTemplate( context, holder.contentView, entry, "" );
        else if ( entry.infoExtension.category.equals("android.app.Notification$MediaStyle") ) {
            v = applyTemplate( context, holder.contentView, entry, "MediaStyle" );
        }
        else    // custom remote view/ unknown templates
            v = holder.row;

        // This gives the template views the content intent; for the row it repeats what
        // populateHolder already bound.
        if (v != null)
            bindContentIntent(entry.statusBarNotification, v);
        Log.v(TAG,"viewHolder.row = " + holder.row );

        return v;
    }

    @Override
    public boolean isClearable() {
        // Follows the platform: true unless the notification is ongoing or marked no-clear.
        return entry.statusBarNotification.isClearable();
    }

    @Override
    public BaseNotification getEntry() {
        return entry;
    }
}
