/*
 * Checks td.json round trips, pretty output and the lenient JsonArray getters on one parsed array.
 */
package td.json;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonTest {
  @Test
  public void parseGenerateAndPretty() {
    // 9007199254740993 is 2^53+1, which a double cannot hold, so an exact round trip shows large
    // integers stay exact; escaped quotes, backslashes and newlines must also survive.
    String s = "{\"a\":[1,2.5,9007199254740993,\"s\",true,false,null,{}],\"b\\\"\":{\"c\":[\"q\\\" \\\\ \\n\"]}}";
    assertEquals(s, JsonUtils.generateString(JsonUtils.parse(s)));
    // Pretty output indents four spaces per level and puts no space after the colon.
    assertEquals("{\n    \"a\":[\n        1,\n        2\n    ]\n}", JsonUtils.prettyGenerate(JsonUtils.parse("{\"a\":[1,2]}")));
  }

  @Test
  public void arrayGettersFollowTheirRules() {
    JsonArray a = (JsonArray) JsonUtils.parse("[\"TRUE\",3.9,\"3.9\",\"x\",{},[],null,9007199254740993]");
    // Index 8 is past the end and gives null rather than an exception.
    assertNull(a.get(8));
    assertTrue(a.getBoolean(0));
    assertFalse(a.getBoolean(6));
    assertEquals(3.9, a.getDouble(1), 0);
    assertEquals(3.9, a.getDouble(2), 0);
    // Strings that parse are read as numbers, while other strings and objects give 0. getInt
    // truncates 3.9 to 3, typed getters return null on the wrong type, and JSON null reads as
    // false, 0 or the empty string.
    assertEquals(0, a.getDouble(3), 0);
    assertEquals(0, a.getDouble(4), 0);
    assertEquals(3, a.getInt(1));
    assertEquals(3, a.getInt(2));
    assertEquals(0, a.getInt(6));
    assertEquals(9007199254740993L, a.getLong(7));
    assertSame(a.get(5), a.getJsonArray(5));
    assertNull(a.getJsonArray(4));
    assertSame(a.get(4), a.getJSONObject(4));
    assertNull(a.getJSONObject(5));
    assertEquals("", a.getString(6));
  }
}
