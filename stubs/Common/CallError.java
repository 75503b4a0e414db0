// Stand-in for the RPC runtime's call error: the reason a call failed.
package Common;

public class CallError {

    public final String reason;

    public CallError(String reason) {
        this.reason = reason;
    }

    public static class Holder {
        public CallError value;
    }
}
