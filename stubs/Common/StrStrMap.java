// Stand-in for the RPC runtime's string-to-string map codec: an int count, then key and value
// strings. A null map is written as count 0.
package Common;

import java.util.LinkedHashMap;
import java.util.Map;

public class StrStrMap {

    public static void __write(OputStream out, Map<String, String> map) {
        if (map == null) {
            out.write(0);
            return;
        }
        out.write(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            out.write(entry.getKey());
            out.write(entry.getValue());
        }
    }

    public static Map<String, String> __read(IputStream in) {
        int count = in.readInt();
        if (count < 0) {
            throw new Exception("bad map size " + count);
        }
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            map.put(in.readString(), in.readString());
        }
        return map;
    }

    public static class Holder {
        public Map<String, String> value;
    }
}
