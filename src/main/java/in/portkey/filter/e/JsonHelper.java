/*
 * Lazily built singleton around one Jackson ObjectMapper, set up by JsonConfig. It turns objects
 * into JSON strings and back, and wraps library failures in this package's checked exceptions.
 */
package in.portkey.filter.e;

import java.io.IOException;

public class JsonHelper {
    private static JsonHelper instance;
    private static Object lock = new Object();
    com.fasterxml.jackson.databind.ObjectMapper mapper;

    private JsonHelper(com.fasterxml.jackson.databind.ObjectMapper mapper) {
        this.mapper = mapper;
    }

    public static JsonHelper getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (lock) {
            if (instance != null) {
                return instance;
            }
            instance = new JsonHelper(JsonConfig.configure(null));
            return instance;
        }
    }

    public Object deserialize(String str, Class cls) throws DeserializationException {
        try {
            if (str == null) {
                // Thrown inside the try, but it is not an IOException, so it passes through the
                // catch unchanged.
                throw new DeserializationException("Cant deserialize null string");
            }
            return this.mapper.readValue(str, cls);
        } catch (IOException e) {
            // Jackson's parse and mapping errors are IOExceptions, so all of them surface as
            // DeserializationException with the cause attached.
            throw new DeserializationException("deserializing failed", e);
        }
    }

    public String serialize(Object obj) throws SerializationException {
        try {
            return this.mapper.writeValueAsString(obj);
        } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
            throw new SerializationException("serializing failed", e);
        }
    }
}
