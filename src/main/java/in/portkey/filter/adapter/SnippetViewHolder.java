/*
 * Caches a row's front and back FrameLayouts, looked up once per inflated row. SnippetStackAdapter
 * fills only frontLayer.
 */
package in.portkey.filter.adapter;

import android.view.View;
import android.widget.FrameLayout;

import in.portkey.filter.R;

class SnippetViewHolder {
  FrameLayout frontLayer;
  private FrameLayout backLayer;

  SnippetViewHolder(View convertView) {
    frontLayer = (FrameLayout) convertView.findViewById(R.id.front);
    backLayer = (FrameLayout) convertView.findViewById(R.id.back);
  }
}
