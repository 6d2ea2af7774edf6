package in.portkey.filter.controller;

import java.util.Comparator;

public class CardComparator implements Comparator{
  final ShadePanelController shade;
  public CardComparator(ShadePanelController shadePanelController) {
    shade = shadePanelController;
  }
  
  public int compareCards(CardController lhs, CardController rhs){
    // Sorts by ascending group rank. Cards of the same rank compare as 0, so a stable sort keeps
    // their order.
    return shade.rankOfGroup(lhs) - shade.rankOfGroup(rhs);
  }

  @Override
  public int compare(Object o, Object o2) {
    return compareCards((CardController) o,(CardController) o2);
  }
}
