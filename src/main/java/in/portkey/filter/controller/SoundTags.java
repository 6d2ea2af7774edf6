/*
 * Holds one shared string constant and no behaviour of its own.
 */
package in.portkey.filter.controller;

public class SoundTags {
    public static final String TAG = "sounds";
}
