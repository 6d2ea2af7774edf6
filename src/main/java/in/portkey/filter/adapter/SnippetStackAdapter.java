/*
 * Shows one card's snippets as rows. While limited is true, the list is capped at five rows, and
 * the fifth row becomes a summary snippet that counts the card's notifications by type. The
 * summary snippet is built once with a StackExpandListener. When that listener fires, it clears
 * limited, so every snippet is listed. getView puts each notification's own view into a row's
 * front layer, and setExpanded passes the expanded flag to rows that can expand.
 */
package in.portkey.filter.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import in.portkey.filter.R;
import in.portkey.filter.controller.CardController;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.controller.SnippetController;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.NotificationType;
import in.portkey.filter.notification.SummaryNotification;
import in.portkey.filter.view.ExpandableNotificationRow;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SnippetStackAdapter extends BaseAdapter {
  public static final String TAG = SnippetStackAdapter.class.getSimpleName();
  private Context context;
  private List snippets;
  CardController card;
  /**
   * While true, getCount caps the list at five and getSnippet swaps the fifth row for the summary.
   */
  boolean limited = true;
  NotificationController listener;
  /**
   * Built lazily on the first request for the fifth row and reused after that. Only its text is
   * refreshed.
   */
  SnippetController summarySnippet;
  private boolean expanded;

  public SnippetStackAdapter(Context context, NotificationController listener,
                             List snippets, CardController card) {
    this.context = context;
    this.snippets = snippets;
    this.card = card;
    this.listener = listener;
  }

  /**
   * getCount caps the list at five while limited, so position >= 4 can only be 4 here. The summary
   * text is rebuilt from card.countByType() on every call. The first build attaches the entry of
   * the snippet that the summary replaces.
   */
  public SnippetController getSnippet(int position) {
    SnippetController sn = null;
    if(limited && position >= 4) {
      HashMap<NotificationType,Integer> snMap = card.countByType();
      if(summarySnippet == null) {

        SummaryNotification summary = new SummaryNotification(listener, buildSummary(snMap),
                Arrays.asList(new BaseNotification[]{((SnippetController) snippets.get(position)).getNotification().getEntry()}),
                            new StackExpandListener(this));

        summarySnippet = new SnippetController(context, summary);
      }
      ((SummaryNotification)summarySnippet.getNotification()).setSummary(buildSummary(snMap));
      sn =  summarySnippet;
    } else {
      sn = (SnippetController) snippets.get(position);
    }
    return sn;
  }

  /**
   * Scans the first four snippets, which are the rows shown above the summary. If an email appears
   * there, the email count is worded "more"; a message or missed call does the same for both the
   * message and missed-call counts. This needs at least four snippets, which holds whenever the
   * summary row exists.
   */
  protected String buildSummary(HashMap<NotificationType, Integer> snMap) {
    String emailString, messageString, otherString, missedcallString;
    emailString = messageString = otherString = missedcallString = null;
    boolean convertMesg, convertEmail;
    convertMesg=convertEmail=false;
    for(int i=0; i < 4; i++) {
      NotificationType type = card.getSnippetType((SnippetController) snippets.get(i));
      switch (type) {
        case MESSAGE:
          convertMesg = true;
          break;
        case EMAIl:
          convertEmail = true;
          break;
        case MISSED_CALL:
          convertMesg = true;
          break;
        case OTHER:
          ;
          break;
      }
    }

    if(snMap.containsKey(NotificationType.EMAIl)) {
      int n = snMap.get(NotificationType.EMAIl);
      if(convertEmail){
        // n=1 gives "1 more email" and n=3 gives "3 more emails".
        emailString = String.format("%d more email%s", n, n>1?"s":"");
      }
      else {
        emailString = String.format("%d email%s", n, n>1?"s":"");
      }
    }
    if(snMap.containsKey(NotificationType.MESSAGE)) {
      int n = snMap.get(NotificationType.MESSAGE);
      if(convertMesg){
        messageString = String.format("%d more message%s", n, n>1?"s":"");
      }
      else {
        messageString = String.format("%d message%s", n, n > 1 ? "s" : "");
      }
    }
    if(snMap.containsKey(NotificationType.MISSED_CALL)) {
      int n = snMap.get(NotificationType.MISSED_CALL);
      if(convertMesg){
        missedcallString = String.format("%d more missed call%s", n, n>1?"s":"");
      }
      else {
        missedcallString = String.format("%d missed call%s", n, n > 1 ? "s" : "");
      }
    }
    if(snMap.containsKey(NotificationType.OTHER)) {
      int n = snMap.get(NotificationType.OTHER);
      otherString = String.format("%d other notification%s", n, n>1?"s":"");
    }

    // Each part is added with a leading ", ". The first comma is then dropped, and the last ", "
    // becomes " and ". For example, ", 3 emails, 2 messages, 1 other notification" becomes " 3
    // emails, 2 messages and 1 other notification". A single part keeps no comma and gets no
    // "and". An empty map gives "".
    StringBuilder summaryString = new StringBuilder("");
    if(emailString != null)
      summaryString.append(", " + emailString);
    if(messageString != null)
      summaryString.append(", " + messageString);
    if(missedcallString != null)
      summaryString.append(", " + missedcallString);
    if(otherString != null)
      summaryString.append(", "+otherString);

    if(summaryString.indexOf(",") >= 0)
      summaryString.replace(summaryString.indexOf(","), summaryString.indexOf(",")+1, "");

    if(summaryString.lastIndexOf(",") >= 0)
      summaryString.replace(summaryString.lastIndexOf(","), summaryString.lastIndexOf(",")+2, " and ");  //Add 2 to eliminate space between "," and lastWord
    return summaryString.toString();
  }

  /**
   * Redraws right away, so every visible row picks up the new flag.
   */
  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
    this.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // With 8 snippets and limited set, this gives 5 rows, the last being the summary. With 3
    // snippets it gives 3.
    return limited ? Math.min(5, snippets.size()) : snippets.size();
  }

  @Override
  public Object getItem(int position) {
    return getSnippet(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    SnippetController sn = getSnippet(position);
    SnippetViewHolder holder;
    // A new row is inflated and its holder stored as the tag. A recycled row reuses the tag, which
    // holds only because every row here is made this way.
    if(convertView == null) {
      LayoutInflater infl = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = infl.inflate(R.layout.snippet_view_layout, parent, false);
      holder = new SnippetViewHolder(convertView);
      convertView.setTag(holder);
    }
    else {
      holder = (SnippetViewHolder)convertView.getTag();
      // the recycled row drops the views it showed for its earlier position
      holder.frontLayer.removeAllViews();
    }

    // The notification supplies a view on every call, and it is placed inside the row rather than
    // used as the row.
    View v = sn.getNotification().createView(context);
    if(v instanceof ExpandableNotificationRow) {
      ((ExpandableNotificationRow)v).setExpanded(expanded, false, 0, 0);
    }
    // This logs the class of the list entry at position. At position 4 while limited, that entry
    // is the one the summary replaces.
    Log.v(TAG, "getView position = "+position+", "
        +((SnippetController) snippets.get(position)).getNotification().getClass().getSimpleName()
        +" VIEW = "+v);
    // An Android view can have only one parent. A view still attached elsewhere is detached first,
    // or addView would throw.
    if(v != null) {
      if(v.getParent() != null)
        ((ViewGroup)v.getParent()).removeView(v);
    }

    if(v != null)
      holder.frontLayer.addView(v);

    return convertView;
  }

  @Override
  public void notifyDataSetChanged() {
    super.notifyDataSetChanged();
  }
}
