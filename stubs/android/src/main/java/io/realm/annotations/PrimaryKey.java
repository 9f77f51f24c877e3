/* Stand-in for Realm 0.88's io.realm.annotations.PrimaryKey (not served): marks the model field that keys the
   stored objects. Kept at run time, because the stand-in store reads it by reflection. */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
