// Stand-in for the RPC runtime's client (outside code that is not part of this tree): one signed-in
// session, which makes agents for named remote objects. "#PaymentRecord" is served in process by
// the billing stand-in; other names have no servant, so their calls fail.
package Client;

import Common.ObjectAgent;

public class Client {

    private final String user;

    public Client(String user) {
        this.user = user;
    }

    public ObjectAgent createAgent(String name, boolean cached) {
        return new ObjectAgent("#PaymentRecord".equals(name) ? new PaymentRecordServer(user) : null);
    }
}
