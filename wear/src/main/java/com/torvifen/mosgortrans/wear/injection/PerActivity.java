/*
 * Scope annotation, kept at runtime, that ActivityComponent carries as its scope.
 */
package com.torvifen.mosgortrans.wear.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
