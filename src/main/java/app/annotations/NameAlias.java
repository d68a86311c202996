/*
 * Runtime-visible annotation for fields and methods that holds one required name and an optional
 * list of alternate names.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
@Documented
public @interface NameAlias {
    String value();
    // Defaults to an empty array, so leaving it out gives no alternates.
    String[] alternate() default {};
}
