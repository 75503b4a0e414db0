// Stand-in for the RPC runtime's call exception: a call that failed with a CallError.
package Common;

public class CallException extends Exception {

    public CallException(CallError error) {
        super(error == null ? "" : error.reason);
    }
}
