// Stand-in for an obfuscated logger factory: one android.util.Log logger per class.
package b.b;

public class c {

    public static b_2 a(Class<?> type) {
        return new b_2(type.getSimpleName());
    }
}
