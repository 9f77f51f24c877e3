/*
 * Qualifier annotation, kept at runtime. ApplicationComponent uses it to mark the Context it
 * exposes.
 */
package com.torvifen.mosgortrans.wear.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationContext {
}
