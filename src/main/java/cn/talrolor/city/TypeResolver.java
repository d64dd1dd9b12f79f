/*
 * Maps a reflected Type to a value of type T.
 */
package cn.talrolor.city;

import java.lang.reflect.Type;

public interface TypeResolver<T> {
    T fromType(Type type);
}
