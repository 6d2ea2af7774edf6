/*
 * An Outcome carrying a Priority, with one factory per value. Equality compares the priority, so
 * two separately made truePriority() results are equal.
 */
package in.portkey.filter.importance;

import in.portkey.c.Outcome;

public class PriorityCondition extends Outcome{

	Priority priority;

	public PriorityCondition(Priority priority){
		this.priority = priority;
	}

	public static PriorityCondition truePriority() {
		return new PriorityCondition(Priority.PRIORITY_TRUE);
	}


	public static PriorityCondition falsePriority() {
		return new PriorityCondition(Priority.PRIORITY_FALSE);
	}

	public Priority getPriority() {
		return this.priority;
	}

	/**
	 * Equal when both priorities match, and a null priority matches only another null;
	 * non-conditions use Outcome's equals.
	 */
	public boolean equals(java.lang.Object obj) {
		if (obj instanceof PriorityCondition) {
			PriorityCondition other = (PriorityCondition) obj;
			if (other.getPriority() == null) {
				return getPriority() == null;
			}
			return other.getPriority().equals(getPriority());
		}
		return super.equals(obj);
	}

	public String toString() {
		return priority.toString();
	}
}
