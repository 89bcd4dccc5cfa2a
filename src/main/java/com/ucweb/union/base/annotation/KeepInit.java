package com.ucweb.union.base.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class whose constructors are reached by reflection and must be kept by a shrinker. */
@Retention(RetentionPolicy.CLASS)
public @interface KeepInit {
}
