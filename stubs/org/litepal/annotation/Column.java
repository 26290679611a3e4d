// Stand-in for LitePal (org.litepal, served by no registry): the column annotation, with the member the code sets.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /** The field is not stored. */
    boolean ignore() default false;
}
