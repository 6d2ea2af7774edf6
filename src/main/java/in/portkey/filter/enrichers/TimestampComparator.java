/*
 * Orders strings by the number formed from their digits only; NotificationEnricher.resolveDates
 * uses it to sort stored timestamps in ascending order.
 */
package in.portkey.filter.enrichers;

import java.util.Comparator;

class TimestampComparator implements Comparator{
	final NotificationEnricher enricher;

	public int compareNumeric(String s1, String s2) {
		// Non-digits are stripped before parsing, so "1,700" and "1700" compare equal.
		String number1 = s1.replaceAll("\\D", "");
		String number2 = s2.replaceAll("\\D", "");

		// toggle these to reverse the sort
		return Long.compare(Long.parseLong(number1), Long.parseLong(number2));
	}

	TimestampComparator(NotificationEnricher enricher) {
		this.enricher = enricher;
	}
	public int compare(Object obj, Object obj1){
		String d1 = (String)obj;
		String d2 = (String)obj1;
		return compareNumeric(d1, d2);
	}
}
