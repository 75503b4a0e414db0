// Stand-in for the RPC runtime's output stream (outside code that is not part of this tree):
// encodes values big-endian, strings as UTF-8 after an int length (-1 for null).
package Common;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class OputStream {

    private interface Write {
        void write() throws IOException;
    }

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    private static void write(Write write) {
        try {
            write.write();
        } catch (IOException e) {
            throw new Exception(e.toString());
        }
    }

    public void write(short value) {
        write(() -> out.writeShort(value));
    }

    public void write(int value) {
        write(() -> out.writeInt(value));
    }

    public void write(boolean value) {
        write(() -> out.writeBoolean(value));
    }

    public void write(float value) {
        write(() -> out.writeFloat(value));
    }

    public void write(String value) {
        byte[] utf8 = value == null ? null : value.getBytes(StandardCharsets.UTF_8);
        write(utf8 == null ? -1 : utf8.length);
        if (utf8 != null) {
            bytes.write(utf8, 0, utf8.length);
        }
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
