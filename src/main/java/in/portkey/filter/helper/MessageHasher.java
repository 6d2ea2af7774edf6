/*
 * Turns four strings, or a notification's package, title, text and post time, into a hex SHA-256
 * digest that serves as its content key.
 */
package in.portkey.filter.helper;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import in.portkey.filter.e.StatusBarEntry;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 of notification content as lower-case hex; equal content always gives the same hash.
 */
public class MessageHasher {
    /**
     * digest() resets it after each call, so one hasher can hash many entries one after another.
     */
    private final MessageDigest digest;

    public MessageHasher(Context context) throws NoSuchAlgorithmException {
        digest = MessageDigest.getInstance("SHA-256");
    }

    public String hash(String first, String second, String third, String fourth) {
        // The parts are joined with newlines before hashing, so (a, b, c, d) hashes "a\nb\nc\nd",
        // and a null part becomes the text "null". The result is always 64 hex characters.
        byte[] bytes = digest.digest((first + "\n" + second + "\n" + third + "\n" + fourth).getBytes(Charset.forName("UTF-8")));
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * Package, title, text and the notification's own time.
     */
    public String hash(StatusBarEntry entry) {
        Notification notification = entry.statusBarNotification.getNotification();
        Bundle extras = notification.extras;
        // String.valueOf turns a missing extra into "null", so a notification without a title or
        // text still hashes.
        return hash(entry.getPackageName(), String.valueOf(extras.get(Notification.EXTRA_TITLE)),
                String.valueOf(extras.get(Notification.EXTRA_TEXT)), String.valueOf(notification.when));
    }
}
