package com.ucweb.union.base.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class whose members are all reached by name (for example from JavaScript). */
@Retention(RetentionPolicy.CLASS)
public @interface KeepAll {
}
