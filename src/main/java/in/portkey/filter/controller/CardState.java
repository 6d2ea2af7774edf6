package in.portkey.filter.controller;

import java.util.LinkedHashSet;
import java.util.Set;

public class CardState{
  public Set importantKeys;
  public Set mutedKeys;
  public Set seenKeys;
  public int version;

  /**
   * LinkedHashSet keeps insertion order. version starts at 0.
   */
  public CardState(){
    this.importantKeys = new LinkedHashSet();
    this.mutedKeys = new LinkedHashSet();
    this.version = 0;
    this.seenKeys = new LinkedHashSet();
  }
}
