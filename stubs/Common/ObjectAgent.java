// Stand-in for the RPC runtime's object agent (outside code that is not part of this tree): the
// client end of one remote object. Each request is handed, encoded, in process to the object's
// servant, which decodes it and encodes the reply; a refused request comes back as an error.
package Common;

public class ObjectAgent {

    /** Reply code of a request the servant refused; the reply holds the reason. */
    public static final int EXCEPTION = 1;

    /** The remote object's side: decodes a request for cmd and encodes its reply, or throws. */
    public interface Servant {
        void dispatch(String cmd, IputStream request, OputStream reply);
    }

    private static String sLastReason = "";
    private final Servant servant;

    public ObjectAgent(Servant servant) {
        this.servant = servant;
    }

    /** No version list is learnt, so requests go out with version 0. */
    public VerList verList(String cmd) {
        return null;
    }

    /** 0 with the reply in reply.value, or -1 with the reason in error.value. */
    public int ex_sync(String cmd, OputStream request, IputStream.Holder reply, CallParams params,
                       CallError.Holder error) {
        if (servant == null) {
            error.value = new CallError("no servant for " + cmd);
            return -1;
        }
        OputStream out = new OputStream();
        try {
            servant.dispatch(cmd, new IputStream(request.toByteArray()), out);
        } catch (Exception e) {
            error.value = new CallError(e.getMessage());
            return -1;
        }
        reply.value = new IputStream(out.toByteArray());
        return 0;
    }

    public void ex_async(AgentAsync cb, String cmd, OputStream request, CallParams params, Object cookie) {
        IputStream.Holder reply = new IputStream.Holder();
        CallError.Holder error = new CallError.Holder();
        if (ex_sync(cmd, request, reply, params, error) == -1) {
            throwException(cb, new CallException(error.value), cookie);
        } else {
            cb.cmdResult(0, reply.value, cookie);
        }
    }

    public static CallError versionError(String cmd) {
        return new CallError("version error: " + cmd);
    }

    /** Ends a reply read in full; bytes left over mean the reply was misread. */
    public static void processFinal(IputStream reply) {
        sLastReason = "";
        if (reply.available() > 0) {
            throw new Exception(reply.available() + " reply bytes not read");
        }
    }

    public static void processFinal(Exception e) {
        sLastReason = e.getMessage();
    }

    /** True when ret marks a refused request; its reason goes to error.value. */
    public static boolean processException(int ret, IputStream reply, CallError.Holder error) {
        if (ret != EXCEPTION) {
            return false;
        }
        error.value = new CallError(reply.readString());
        return true;
    }

    /** Hands an error to an asynchronous caller as a refused reply. */
    public static void throwException(AgentAsync cb, Exception e, Object cookie) {
        OputStream reply = new OputStream();
        reply.write(e.getMessage());
        cb.cmdResult(EXCEPTION, new IputStream(reply.toByteArray()), cookie);
    }

    /** The reason of the last failed call, "" after a call that succeeded. */
    public static String getLastReason() {
        return sLastReason;
    }
}
