// Stand-in for the billing service behind the "#PaymentRecord" object (a billing service, not
// rebuilt). It answers unpaid: a payment is refused, there is no credit and nothing to record.
// Only a test's own setCredit call gives a user credit.
package Client;

import Common.IputStream;
import Common.ObjectAgent;
import Common.OputStream;
import Common.StrStrMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PaymentRecordServer implements ObjectAgent.Servant {

    private static final Map<String, Float> sCredits = new HashMap<>();
    private final String user;

    PaymentRecordServer(String user) {
        this.user = user;
    }

    /** For tests only. */
    public static void setCredit(String user, float credit) {
        sCredits.put(user, credit);
    }

    @Override
    public void dispatch(String cmd, IputStream request, OputStream reply) {
        if (request.readShort() != 1 || request.readShort() != 0) {
            throw new Common.Exception("bad request header");
        }
        float credit = sCredits.containsKey(user) ? sCredits.get(user) : 0f;
        boolean paid = credit > 0;
        switch (cmd) {
            case "payment.Record.Payment": {
                String authinfo = request.readString();
                Map<String, String> info = new LinkedHashMap<>(StrStrMap.__read(request));
                if (!paid) {
                    throw new Common.Exception("unpaid");
                }
                info.put("authinfo", authinfo);
                info.put("credit", String.valueOf(credit));
                reply.write(true);
                StrStrMap.__write(reply, info);
                break;
            }
            case "getUserCredit.Record.Payment":
                StrStrMap.__read(request);
                reply.write(paid);
                StrStrMap.__write(reply, paid ? Collections.singletonMap("credit", String.valueOf(credit)) : null);
                break;
            case "recordPayment.Record.Payment":
                StrStrMap.__read(request);
                reply.write(paid);
                reply.write((int) credit);
                reply.write(credit);
                break;
            default:
                throw new Common.Exception("unknown operation " + cmd);
        }
        if (request.available() > 0) {
            throw new Common.Exception("request too long");
        }
    }
}
