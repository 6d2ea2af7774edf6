/*
 * A mutable tally for one kind of entry: insertion-ordered sets of app labels, conversation names
 * and package names, plus an int counter that nothing here ties to those sets.
 */
package in.portkey.filter.controller;

import java.util.LinkedHashSet;
import java.util.Set;

public class TypeSummary{
  public Set appLabels;
  public Set conversationNames;
  public Set packageNames;
  public int count;

  /**
   * LinkedHashSet keeps insertion order. count starts at 0.
   */
  public TypeSummary(){
    this.appLabels = new LinkedHashSet();
    this.conversationNames = new LinkedHashSet();
    this.count = 0;
    this.packageNames = new LinkedHashSet();
  }
}
