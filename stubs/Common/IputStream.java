// Stand-in for the RPC runtime's input stream (outside code that is not part of this tree):
// decodes what OputStream encodes. Reading past the end raises Common.Exception.
package Common;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class IputStream {

    private interface Read<T> {
        T read() throws IOException;
    }

    private final DataInputStream in;

    public IputStream(byte[] data) {
        in = new DataInputStream(new ByteArrayInputStream(data));
    }

    private static <T> T read(Read<T> read) {
        try {
            return read.read();
        } catch (IOException e) {
            throw new Exception("short read: " + e);
        }
    }

    public short readShort() {
        return read(in::readShort);
    }

    public int readInt() {
        return read(in::readInt);
    }

    public boolean readBool() {
        return read(in::readBoolean);
    }

    public float readFloat() {
        return read(in::readFloat);
    }

    /** Length -1 is a null string. */
    public String readString() {
        int length = readInt();
        if (length < 0) {
            return null;
        }
        byte[] utf8 = new byte[length];
        read(() -> {
            in.readFully(utf8);
            return utf8;
        });
        return new String(utf8, StandardCharsets.UTF_8);
    }

    /** Bytes not read yet. */
    public int available() {
        return read(in::available);
    }

    public static class Holder {
        public IputStream value;
    }
}
