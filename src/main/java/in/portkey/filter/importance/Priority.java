/*
 * The two outcomes a priority rule can give: priority or not.
 */
package in.portkey.filter.importance;

public enum Priority {
	PRIORITY_TRUE, PRIORITY_FALSE
};
