// Stand-in for the RPC runtime's list of versions an operation is offered in.
package Common;

public class VerList {

    private final short[] versions;

    public VerList(short... versions) {
        this.versions = versions;
    }

    /** The newest (highest) version, or the oldest when newest is false. */
    public short ver(boolean newest) {
        short ver = versions[0];
        for (short v : versions) {
            if (newest ? v > ver : v < ver) {
                ver = v;
            }
        }
        return ver;
    }
}
