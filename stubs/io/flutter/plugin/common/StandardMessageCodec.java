// Stand-in for the Flutter engine's standard codec (a host that is not part of this tree): the
// messenger stand-in passes values without encoding them, so this only names the codec.
package io.flutter.plugin.common;

public final class StandardMessageCodec {

    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    private StandardMessageCodec() {
    }
}
