// Stand-in for an obfuscated logger facade: hands each message on to android.util.Log,
// filling "{}" placeholders with the arguments in order.
package b.b;

import android.util.Log;

public class b_2 {
    private final String tag;

    b_2(String tag) {
        this.tag = tag;
    }

    public void a(String message) {
        Log.d(tag, message);
    }

    public void a(String message, Object... arguments) {
        StringBuilder text = new StringBuilder();
        int from = 0;
        for (Object argument : arguments) {
            int at = message.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            text.append(message, from, at).append(argument);
            from = at + 2;
        }
        Log.d(tag, text.append(message.substring(from)).toString());
    }

    public void a(String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    public void b(String message) {
        Log.w(tag, message);
    }

    public void error(String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
