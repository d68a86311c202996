package x7;

import C7.B_2;
import C7.F_2;
import C7.I_2;
import C7.e;
import C7.h;
import C7.s_2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retained at runtime so reflection can see it, on type uses and type parameters.
 */
@B_2(s_2.NULL)
@F_2({})
@e(I_2.LOWER_BOUND)
@h @Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface c_2 { }
