/*
 * Holds the shared TAG string for this package.
 */
package in.portkey.filter.controller;

public class Constants {
    public static final String TAG = "filter";
}
