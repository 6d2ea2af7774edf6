/*
 * Grouping scopes for cards: GroupEnricher keys cards by person, by app package or by recipient
 * group label.
 */
package in.portkey.filter.e;

public enum ChatScope {
  PEOPLE,
  APP,
  PEOPLEGROUP
}
