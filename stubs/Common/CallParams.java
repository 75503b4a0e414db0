// Stand-in for the RPC runtime's per-call parameters; the callers always pass null.
package Common;

public class CallParams {
}
