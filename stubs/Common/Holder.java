// Stand-in for the RPC runtime's out-parameter holders.
package Common;

public class Holder {

    public static class Int {
        public int value;
    }

    public static class Float {
        public float value;
    }
}
