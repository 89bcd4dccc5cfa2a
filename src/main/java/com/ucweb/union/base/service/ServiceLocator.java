/*
 * Caches one instance per class in a static map, guarded by the class lock.
 */
package com.ucweb.union.base.service;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/** One instance per class, made on first use through its (private or protected) no-argument constructor. */
public final class ServiceLocator {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    public static synchronized <T> T get(Class<T> cls) {
        Object instance = INSTANCES.get(cls);
        if (instance == null) {
            try {
                Constructor<T> ctor = cls.getDeclaredConstructor();
                ctor.setAccessible(true);
                // If construction fails, nothing is cached, so the next get tries again.
                instance = ctor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
            INSTANCES.put(cls, instance);
        }
        // The cast cannot fail, since each entry is stored under its own class.
        return cls.cast(instance);
    }
}
