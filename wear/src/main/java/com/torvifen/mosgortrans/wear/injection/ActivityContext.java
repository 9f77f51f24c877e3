/*
 * Qualifier annotation, kept at runtime, that marks one binding apart from others of the same
 * type.
 */
package com.torvifen.mosgortrans.wear.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityContext {
}
