/*
 * When the summary row is expanded, clears the stack's five-row limit and asks the controller to
 * redraw.
 */
package in.portkey.filter.adapter;

import in.portkey.filter.notification.ExpandListener;

class StackExpandListener extends ExpandListener {
  final SnippetStackAdapter stack;
  StackExpandListener(SnippetStackAdapter stack) {
    this.stack = stack;
  }
  
  @Override
  public void onExpand() {
    stack.limited = false;
    stack.listener.notifyUpdate();
  }
}
