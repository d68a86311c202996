package x7;

import C7.G_2;
import C7.I_2;
import C7.w_2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Readable at runtime; allowed on type uses and type parameters only.
 */
@G_2({I_2.RECEIVER, I_2.RETURN})
@w_2 @Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface b_2 { }
