/* Stand-in for Realm 0.88's io.realm.annotations.RealmModule (not served): names the model classes that a Realm
   file may hold. Kept at run time, because RealmConfiguration.Builder.setModules reads it. */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {

    boolean library() default false;

    Class<?>[] classes() default {};
}
