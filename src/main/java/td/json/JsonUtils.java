/*
 * Converts JSON text into JsonMap, JsonArray, String, Number, Boolean or null values with the
 * Jackson streaming parser, and writes such values back as compact or indented text. parse moves
 * to the first token and calls parseAll, which hands containers to parseMap or parseArray, and
 * these recurse through parseAll for each member. parseAll expects the parser on a value's first
 * token and leaves it on that value's last token, and the loops in parseMap and parseArray rely on
 * this.
 */
package td.json;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.io.JsonStringEncoder;

import java.io.IOException;

public class JsonUtils {

    public static Object parseAll(JsonParser jp) throws Exception {
        Object toReturn;
        JsonToken jt = jp.getCurrentToken();
        switch (jt) {
            case START_OBJECT:
                // The start token is consumed here, so parseMap and parseArray begin on the first
                // member or on the closing token of an empty container.
                jp.nextToken();
                toReturn = parseMap(jp);
                break;
            case START_ARRAY:
                jp.nextToken();
                toReturn = parseArray(jp);
                break;
            case VALUE_STRING:
                toReturn = jp.getText();
                break;
            case VALUE_NUMBER_INT:
                // Jackson gives Integer, Long or BigInteger here and Double for floats.
                toReturn = jp.getNumberValue();
                break;
            case VALUE_NUMBER_FLOAT:
                toReturn = jp.getNumberValue();
                break;
            case VALUE_TRUE:
                toReturn = true;
                break;
            case VALUE_FALSE:
                toReturn = false;
                break;
            case VALUE_NULL:
                toReturn = null;
                break;
            // Field names and end tokens land here, so parseAll must not be called on them.
            default:
                throw new Exception(String.format("Cannot parse %s", jp.getCurrentToken().toString()));
        }
        return toReturn;
    }

    public static JsonArray parseArray(JsonParser jp) throws Exception {
        JsonArray array = new JsonArray();
        // After each element the parser sits on that element's last token; nextToken then moves to
        // the next element or to END_ARRAY.
        while (jp.getCurrentToken() != JsonToken.END_ARRAY) {
            Object value = parseAll(jp);
            array.add(value);
            jp.nextToken();			
        }
        return array;
    }

    public static JsonMap parseMap(JsonParser jp) throws Exception {
        JsonMap map = new JsonMap();
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            // The current token is the field name here, and nextToken moves onto its value.
            String key = jp.getText();
            jp.nextToken();
            Object value = parseAll(jp);
            map.setValue(key, value);
            jp.nextToken();
        }
        return map;
    }

    public static Object parse(String content) {
        Object object = null;
        JsonFactory f = new JsonFactory();
        try {
            JsonParser jp = f.createParser(content);
            JsonToken jt = jp.nextToken();
            // Empty input has no first token and gives null. Any exception is printed and also
            // gives null, so null cannot tell an error from a JSON null; tokens after the first
            // complete value are never requested.
            if (jt == null) {
                object = null;
            } else {
                object = parseAll(jp);
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public static String generateString(Object object) {
        String result = "";
        if (object == null) {
            result = "null";
        } else if (object instanceof JsonMap) {
            result = ((JsonMap)object).generateString();
        } else if (object instanceof JsonArray) {
            result = ((JsonArray)object).generateString();
        } else if (object instanceof Number) {
            result = String.valueOf(object);
        } else if (object instanceof Boolean) {
            result = String.valueOf(object);
        } else if (object instanceof String) {
            // Quotes, backslashes and control characters are escaped.
            result = "\"" + new String(JsonStringEncoder.getInstance().quoteAsString((String) object)) + "\"";
        }
        // Any type not listed above returns the empty string.
        return result;
    }

    public static void appendInfo(StringBuilder sb, String appChar, int appNum) {
        for (int i = 0; i < appNum; i++) {
            sb.append(appChar);
        }
    }

    public static String prettyGenerate(Object object) {
        String result = generateString(object);
        StringBuilder sb = new StringBuilder();
        int appNum = 0;
        String appChar = "    "; // 4个空格
        // Indents by walking the compact text one character at a time: an opener adds a newline
        // and one level, a closer drops a level before it, and a comma breaks the line. For
        // example, {"a":[1,2]} becomes { on its own line, then "a":[ at 4 spaces, 1, and 2 at 8
        // spaces, ] at 4 and } at 0.
        for (int i = 0; i < result.length(); i++) {
            char info = result.charAt(i);
            switch (info) {
                case '{':
                case '[':
                    sb.append(info+"\n");
                    appNum++;
                    appendInfo(sb, appChar, appNum);
                    break;
                case '}':
                case ']':
                    sb.append("\n");
                    appNum--;
                    appendInfo(sb, appChar, appNum);
                    sb.append(info);
                    break;
                case ',':
                    sb.append(info + "\n");
                    appendInfo(sb, appChar, appNum);
                    break;
                default:
                    sb.append(info);
                    break;
            }
        }
        return sb.toString();
    }

}
