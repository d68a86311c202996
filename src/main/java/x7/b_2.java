/*
 * Declares the polymorphic qualifier of this runtime-retained Checker Framework hierarchy. It may
 * be written only on method receivers and return types, where the checker resolves it for each
 * call from the qualifiers of the arguments.
 */
package x7;

import org.checkerframework.framework.qual.TargetLocations;
import org.checkerframework.framework.qual.TypeUseLocation;
import org.checkerframework.framework.qual.PolymorphicQualifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TargetLocations({TypeUseLocation.RECEIVER, TypeUseLocation.RETURN})
@PolymorphicQualifier @Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface b_2 { }
