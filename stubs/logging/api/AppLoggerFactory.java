// Stand-in for an outside logging API's factory: one android.util.Log logger per class.
package logging.api;

public class AppLoggerFactory {

    public static AppLogger getLogger(Class<?> type) {
        return new AppLogger(type.getSimpleName());
    }
}
