/*
 * Turns a parameter object into a JSONObject by reflection. Every field annotated with Key becomes
 * a member named by the annotation, whether it is declared in the runtime class or in any
 * superclass below Params.
 */
package cn.uc.gamesdk.network.params;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request and response parameters: each field marked with @Key is a JSON member under the key's name.
 */
public class Params {

    /**
     * Runtime retention is needed because toJsonObject reads the annotation by reflection.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Key {
        String value();
    }

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        // Subclass fields are put before superclass ones, so when two fields share a key name the
        // superclass's value replaces the other.
        for (Class<?> c = getClass(); c != Params.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Key key = field.getAnnotation(Key.class);
                if (key != null) {
                    // Private fields need this before get can read them.
                    field.setAccessible(true);
                    try {
                        json.put(key.value(), field.get(this));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return json;
    }
}
