/*
 * Looks up the sun.misc.Unsafe singleton by scanning Unsafe's declared fields for one that holds
 * an Unsafe instance. It offers that search as a PrivilegedExceptionAction and returns null when
 * no field matches.
 */
package app.proto;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeAccessor implements PrivilegedExceptionAction {
    public static final Unsafe findUnsafe() throws Exception {
        Field[] declaredFields = Unsafe.class.getDeclaredFields();
        int length = declaredFields.length;
        int i = 0;
        while (i < length) {
            Field field = declaredFields[i];
            // setAccessible is needed to read non-public fields, and a static field is read with a
            // null target.
            field.setAccessible(true);
            Object obj = field.get(null);
            if (!Unsafe.class.isInstance(obj)) {
                i++;
            } else {
                return (Unsafe) Unsafe.class.cast(obj);
            }
        }
        return null;
    }

    @Override // java.security.PrivilegedExceptionAction
    public final Object run() throws Exception {
        return findUnsafe();
    }
}
