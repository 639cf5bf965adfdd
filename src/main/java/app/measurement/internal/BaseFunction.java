/*
 * Base class for named script functions that also behave as script values. Every function is
 * truthy, its number is NaN and its string form is its name. Each instance carries a property map
 * that get, set, has and keys read and write. Subclasses supply call, and invoke answers toString
 * itself and hands every other method name to FunctionUtils.callMethod.
 */
package app.measurement.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import runtime.FunctionUtils;
import script.Scope;

public abstract class BaseFunction implements Value, AbstractTask {
    public final String name;
    /**
     * Maps each property name to an AbstractTask; set never stores null, so a present key always
     * maps to a value.
     */
    public final HashMap properties = new HashMap();

    public BaseFunction(String name) {
        this.name = name;
    }

    public abstract AbstractTask call(Scope scope, List<AbstractTask> list);

    @Override
    public final Boolean asBoolean() {
        return Boolean.TRUE;
    }

    @Override
    public final Double asNumber() {
        return Double.valueOf(Double.NaN);
    }

    @Override
    public final String asString() {
        return this.name;
    }

    @Override
    public final Iterator<AbstractTask> keys() {
        // Each key is wrapped as a StringValue by StringIterator, in the HashMap's unspecified
        // order.
        Iterator it = this.properties.keySet().iterator();
        return new StringIterator(it);
    }

    @Override
    public final boolean has(String name) {
        return this.properties.containsKey(name);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        String str = this.name;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BaseFunction)) {
            return false;
        }
        BaseFunction baseFunction = (BaseFunction) obj;
        // Equality goes by name alone, so two different subclasses with the same name compare
        // equal; a null name is equal only to the same instance.
        String str = this.name;
        if (str != null) {
            return str.equals(baseFunction.name);
        }
        return false;
    }

    @Override
    public AbstractTask unwrap() {
        return this;
    }

    @Override
    public final AbstractTask get(String name) {
        if (this.properties.containsKey(name)) {
            return (AbstractTask) this.properties.get(name);
        }
        // A missing name yields UNDEFINED rather than null.
        return AbstractTask.UNDEFINED;
    }

    @Override
    public final void set(String name, AbstractTask value) {
        if (value == null) {
            this.properties.remove(name);
        } else {
            this.properties.put(name, value);
        }
    }

    @Override
    public final AbstractTask invoke(String method, Scope scope, ArrayList args) {
        if ("toString".equals(method)) {
            return new StringValue(this.name);
        }
        return FunctionUtils.callMethod(this, new StringValue(method), scope, args);
    }
}
