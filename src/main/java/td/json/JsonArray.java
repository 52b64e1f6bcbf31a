/*
 * List-backed JSON array whose typed getters return a default instead of failing: null, false, 0
 * or an empty string for a missing index, a null element or an unconvertible value. generateString
 * writes JSON text and hands each element to JsonUtils.generateString.
 */
package td.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JsonArray {

    private List<Object> elements = new ArrayList<Object>();

    public boolean add(Object element) {
        elements.add(element);
        return true;
    }

    public int size() {
        return elements.size();
    }

    public String toString() {
        return elements.toString();
    }

    public Object get(int index) {
        // Any index outside 0 to size-1, including negatives, returns null rather than throwing.
        return (0 <= index && index < elements.size()) ? elements.get(index) : null;
    }

    public Boolean getBoolean(int index) {
        Object o = get(index);
        // A missing index or null element gives false. Any other non-Boolean is parsed from its
        // text, so only "true" in any case gives true.
        return (o instanceof Boolean) ? (Boolean)o : Boolean.parseBoolean(String.valueOf(o));
    }

    public double getDouble(int index) {
        Object o = get(index);
        try {
            if (o != null) {
                // A Boolean or nested container cast to String throws ClassCastException, and an
                // unparsable string throws NumberFormatException; both are caught and give 0.
                return (o instanceof Number) ? ((Number)o).doubleValue() : Double.parseDouble((String)o);
            }
        } catch (Exception e) {
            // Do nothing
        }
        return 0;
    }

    public int getInt(int index) {
        Object o = get(index);
        // Non-numbers go through getDouble and are truncated toward zero, so the string 3.7 gives
        // 3 and -3.7 gives -3.
        return (o != null) ? ((o instanceof Number) ? ((Number)o).intValue() : (int)getDouble(index)) : 0;
    }

    public JsonArray getJsonArray(int index) {
        Object o = get(index);
        return (o != null && o instanceof JsonArray) ? (JsonArray)o : null;
    }

    public JsonMap getJSONObject(int index) {
        Object o = get(index);
        return (o instanceof JsonMap) ? (JsonMap)o : null;
    }

    public long getLong(int index) {
        Object o = get(index);
        return (o != null) ? ((o instanceof Number) ? ((Number)o).longValue() : (long)getDouble(index)) : 0L;
    }

    public String getString(int index) {
        Object o = get(index);
        // A JSON null element also gives an empty string.
        return (o == null) ? "" : o.toString();
    }

    public int hashCode() {
        // Adding each element's hash makes the result independent of order; null adds 0 and the
        // sum may overflow and wrap.
        int hashcode = 29;
        Iterator<Object> it = elements.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            hashcode += (element == null) ? 0 : element.hashCode();
        }
        return hashcode;
    }

    public String generateString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        int len = this.size();
        for (int i=0; i<len; i++) {
            Object value = get(i);
            sb.append(JsonUtils.generateString(value));
            if (i != len-1) sb.append(",");
        }
        sb.append("]");
        return sb.toString();
    }

}
