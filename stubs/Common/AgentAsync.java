// Stand-in for the RPC runtime's asynchronous reply handler.
package Common;

public abstract class AgentAsync {

    /** ret is the reply code (high 16 bits: version status); stream holds the reply. */
    public abstract void cmdResult(int ret, IputStream stream, Object cookie);
}
