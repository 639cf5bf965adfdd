/*
 * Renders a message as indented text by reflecting over its declared methods. appendFields
 * collects the no-argument getters in name order and sorts each into list, map or settable single
 * field. It then passes the value to appendField under a snake_case name. appendField writes one
 * line per value, repeats the name for each list or map element, and recurses into appendFields
 * for nested messages, two spaces deeper.
 */
package app.proto;

import androidx.activity.a0_2;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class ProtoPrinter {
    /**
     * Lists and maps get no header of their own. A list [1, 2] under "id" prints "id: 1" and "id:
     * 2", and each map entry comes back here as a Map.Entry.
     */
    public static final void appendField(StringBuilder sb, int indent, String name, Object value) {
        if (value instanceof List) {
            Iterator it = ((List) value).iterator();
            while (it.hasNext()) {
                appendField(sb, indent, name, it.next());
            }
            return;
        }
        if (value instanceof Map) {
            Iterator it2 = ((Map) value).entrySet().iterator();
            while (it2.hasNext()) {
                appendField(sb, indent, name, (Map.Entry) it2.next());
            }
            return;
        }
        // Every value starts on a new line, indented by indent spaces.
        sb.append('\n');
        for (int i = 0; i < indent; i++) {
            sb.append(' ');
        }
        sb.append(name);
        if (value instanceof String) {
            String str = (String) value;
            sb.append(": \"");
            LiteralByteSequence empty = ByteSequence.EMPTY;
            // The string is encoded with ProtoCharsets.CHARSET and passed through the same a0_2.B
            // formatter as byte sequences, then wrapped in quotes.
            sb.append(a0_2.B(new LiteralByteSequence(str.getBytes(ProtoCharsets.CHARSET))));
            sb.append('\"');
        } else if (value instanceof ByteSequence) {
            sb.append(": \"");
            sb.append(a0_2.B((ByteSequence) value));
            sb.append('\"');
        } else if (value instanceof LiteMessage) {
            // Nested messages open a brace, print their fields two spaces deeper, then close the
            // brace at the current depth.
            sb.append(" {");
            appendFields((LiteMessage) value, sb, indent + 2);
            sb.append("\n");
            for (int i2 = 0; i2 < indent; i2++) {
                sb.append(' ');
            }
            sb.append("}");
        } else if (value instanceof Map.Entry) {
            // The entry becomes a braced block whose children are named key and value.
            sb.append(" {");
            Map.Entry entry = (Map.Entry) value;
            int i3 = indent + 2;
            appendField(sb, i3, "key", entry.getKey());
            appendField(sb, i3, "value", entry.getValue());
            sb.append("\n");
            for (int i4 = 0; i4 < indent; i4++) {
                sb.append(' ');
            }
            sb.append("}");
        } else {
            // Anything else, such as numbers, booleans or enums, prints through its toString after
            // a colon.
            sb.append(": ");
            sb.append(value);
        }
    }

    /**
     * Puts an underscore before each upper-case letter and lower-cases that letter. "userId"
     * becomes "user_id", and a leading capital gives a leading underscore: "Id" becomes "_id".
     */
    public static final String toSnakeCase(String input) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char charAt = input.charAt(i);
            if (Character.isUpperCase(charAt)) {
                sb.append("_");
            }
            sb.append(Character.toLowerCase(charAt));
        }
        return sb.toString();
    }

    public static void appendFields(ProtoMessage message, StringBuilder sb, int indent) {
        // noArgMethods serves the getter and has-method lookups. allMethods also keeps methods
        // with parameters, so setters can be found by name. When overloads share a name, the last
        // one returned by getDeclaredMethods is kept.
        HashMap noArgMethods = new HashMap();
        HashMap allMethods = new HashMap();
        // The TreeSet sorts getter names, so fields print in alphabetical order of their getters.
        TreeSet getterNames = new TreeSet();
        for (Method method : message.getClass().getDeclaredMethods()) {
            allMethods.put(method.getName(), method);
            if (method.getParameterTypes().length == 0) {
                noArgMethods.put(method.getName(), method);
                if (method.getName().startsWith("get")) {
                    getterNames.add(method.getName());
                }
            }
        }
        Iterator it = getterNames.iterator();
        while (it.hasNext()) {
            String getterName = (String) it.next();
            // Only names starting with "get" were collected, so the prefix is always stripped
            // here.
            String name = getterName.startsWith("get") ? getterName.substring(3) : getterName;
            // A name like "ItemsList" marks a repeated field. The substring drops the "List"
            // suffix and lower-cases the first letter, giving "items". Bare "List" and names
            // ending in "OrBuilderList" are excluded.
            if (name.endsWith("List") && !name.endsWith("OrBuilderList") && !name.equals("List")) {
                String first = String.valueOf(name.substring(0, 1).toLowerCase());
                String rest = String.valueOf(name.substring(1, name.length() - 4));
                String fieldName = rest.length() != 0 ? first.concat(rest) : new String(first);
                Method method = (Method) noArgMethods.get(getterName);
                // Only a getter declared to return List itself qualifies. Otherwise the name falls
                // through to the map and single-field checks.
                if (method != null && method.getReturnType().equals(List.class)) {
                    appendField(sb, indent, toSnakeCase(fieldName), LiteMessage.invokeMethod(message, method));
                    continue;
                }
            }
            // Likewise "TagsMap" gives "tags". The getter must return Map, be public and not be
            // deprecated.
            if (name.endsWith("Map") && !name.equals("Map")) {
                String first = String.valueOf(name.substring(0, 1).toLowerCase());
                String rest = String.valueOf(name.substring(1, name.length() - 3));
                String fieldName = rest.length() != 0 ? first.concat(rest) : new String(first);
                Method method = (Method) noArgMethods.get(getterName);
                if (method != null && method.getReturnType().equals(Map.class)
                        && !method.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(method.getModifiers())) {
                    appendField(sb, indent, toSnakeCase(fieldName), LiteMessage.invokeMethod(message, method));
                    continue;
                }
            }
            // A single field prints only when a matching setter exists, as getCount does with
            // setCount.
            if (allMethods.get(name.length() != 0 ? "set".concat(name) : new String("set")) != null) {
                // When getFooBytes sits next to getFoo, the bytes form is skipped so the field
                // prints once, as foo.
                if (name.endsWith("Bytes")) {
                    String base = String.valueOf(name.substring(0, name.length() - 5));
                    if (noArgMethods.containsKey(base.length() != 0 ? "get".concat(base) : new String("get"))) {
                        continue;
                    }
                }
                String first = String.valueOf(name.substring(0, 1).toLowerCase());
                String rest = String.valueOf(name.substring(1));
                String fieldName = rest.length() != 0 ? first.concat(rest) : new String(first);
                Method getter = (Method) noArgMethods.get(name.length() != 0 ? "get".concat(name) : new String("get"));
                Method hasMethod = (Method) noArgMethods.get(name.length() != 0 ? "has".concat(name) : new String("has"));
                if (getter != null) {
                    Object value = LiteMessage.invokeMethod(message, getter);
                    // Without a has-method, fields holding their default value are skipped.
                    if (hasMethod == null) {
                        if (value instanceof Boolean) {
                            if (!((Boolean) value).booleanValue()) {
                                continue;
                            }
                        } else if (value instanceof Integer) {
                            if (((Integer) value).intValue() == 0) {
                                continue;
                            }
                        } else if (value instanceof Float) {
                            // Raw bits are compared, so 0.0 is skipped while -0.0 and NaN are
                            // printed.
                            if (Float.floatToRawIntBits(((Float) value).floatValue()) == 0) {
                                continue;
                            }
                        } else if (value instanceof Double) {
                            if (Double.doubleToRawLongBits(((Double) value).doubleValue()) == 0L) {
                                continue;
                            }
                        } else if (value instanceof String) {
                            if (value.equals("")) {
                                continue;
                            }
                        } else if (value instanceof ByteSequence) {
                            if (value.equals(ByteSequence.EMPTY)) {
                                continue;
                            }
                        } else if (value instanceof ProtoMessage ? value == ((ProtoMessage) value).defaultInstance()
                                : value instanceof Enum && ((Enum) value).ordinal() == 0) {
                            continue;
                        }
                    } else if (!((Boolean) LiteMessage.invokeMethod(message, hasMethod)).booleanValue()) {
                        continue;
                    }
                    appendField(sb, indent, toSnakeCase(fieldName), value);
                }
            }
        }
        if (message instanceof TriggeredEvent) {
            TriggeredEvent triggeredEvent = (TriggeredEvent) message;
            throw null;
        }
        LiteMessage liteMessage = (LiteMessage) message;
    }
}
