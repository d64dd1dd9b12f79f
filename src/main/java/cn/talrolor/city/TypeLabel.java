/*
 * Declares a runtime-retained annotation for types that carries one string, empty by default, so
 * it can be read through reflection.
 */
package cn.talrolor.city;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface TypeLabel {
    String value() default "";
}
