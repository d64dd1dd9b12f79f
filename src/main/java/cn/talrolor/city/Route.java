/*
 * Runtime-retained annotation for classes, carrying one string value that reflection can read.
 */
package cn.talrolor.city;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Route {
    String value();
}
