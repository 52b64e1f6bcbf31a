/*
 * Builds JSON object text from key/value pairs kept in insertion order, rendering each key and
 * each value through JsonUtils.generateString.
 */
package td.json;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class JsonMap {

    private Map<String, Object> values = new LinkedHashMap<String, Object>();

    /**
     * Setting a key again replaces its value but keeps its first position, as LinkedHashMap does.
     */
    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    public String generateString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        Iterator<Map.Entry<String, Object>> it = values.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            sb.append(JsonUtils.generateString(entry.getKey())).append(":");
            sb.append(JsonUtils.generateString(entry.getValue()));
            // Commas go only between entries, so an empty map gives {}.
            if (it.hasNext()) sb.append(",");
        }
        sb.append("}");
        return sb.toString();
    }

}
