// Stand-in for the RPC runtime's base exception (the runtime is outside code that is not part of
// this tree). Unchecked, so generated agents may raise it from any call.
package Common;

public class Exception extends RuntimeException {

    public Exception(String reason) {
        super(reason);
    }
}
