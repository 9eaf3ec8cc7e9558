package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Column options for a field of an app.database entity; a field without it is stored under its
 * own name with no constraints.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name() default "";

    boolean notnull() default false;

    boolean primaryKey() default false;

    boolean autoIncrement() default false;

    boolean unique() default false;

    String index() default "";

    String check() default "";

    boolean ignore() default false;
}
