// Stand-in for the call cloud's client library (a service that can't be had); see MtcCloud.
// The call settings, kept by name for the calls to come.
package com.justalk.cloud.lemon;

public final class MtcCallDb {

    private static int set(String name, Object value) {
        MtcCloud.callDb.put(name, value);
        return Mtc.ZOK;
    }

    public static int Mtc_CallDbSetSrtpCryptoType(int value) {
        return set("SrtpCryptoType", value);
    }

    public static int Mtc_CallDbSetAudioRed(boolean value) {
        return set("AudioRed", value);
    }

    public static int Mtc_CallDbSetAudioNackEnable(boolean value) {
        return set("AudioNackEnable", value);
    }

    public static int Mtc_CallDbSetTmmbrEnable(boolean value) {
        return set("TmmbrEnable", value);
    }

    public static int Mtc_CallDbSetAudioRtcpMuxEnable(boolean value) {
        return set("AudioRtcpMuxEnable", value);
    }

    public static int Mtc_CallDbSetVadEnable(boolean value) {
        return set("VadEnable", value);
    }

    public static int Mtc_CallDbSetRpsiEnable(boolean value) {
        return set("RpsiEnable", value);
    }

    public static int Mtc_CallDbSetPtime(int value) {
        return set("Ptime", value);
    }

    public static int Mtc_CallDbSetSymNego(boolean value) {
        return set("SymNego", value);
    }

    public static int Mtc_CallDbSetArsEnable(boolean value) {
        return set("ArsEnable", value);
    }

    public static int Mtc_CallDbSetDataTransmission(boolean value) {
        return set("DataTransmission", value);
    }

    public static int Mtc_CallDbSetAnUsePresetVideoParams(boolean value) {
        return set("AnUsePresetVideoParams", value);
    }

    public static int Mtc_CallDbSetAnBitrateMode(int value) {
        return set("AnBitrateMode", value);
    }

    public static int Mtc_CallDbSetVadMode(short value) {
        return set("VadMode", value);
    }

    public static int Mtc_CallDbSetResolutionControlMode(long value) {
        return set("ResolutionControlMode", value);
    }

    public static int Mtc_CallDbSetSmallNaluEnable(boolean value) {
        return set("SmallNaluEnable", value);
    }

    public static int Mtc_CallDbSetTtoSend(boolean value) {
        return set("TtoSend", value);
    }

    public static int Mtc_CallDbSetTtoRecv(boolean value) {
        return set("TtoRecv", value);
    }

    public static int Mtc_CallDbSetRxAgcEnable(boolean value) {
        return set("RxAgcEnable", value);
    }

    public static int Mtc_CallDbSetRxAgcMode(short value) {
        return set("RxAgcMode", value);
    }

    public static int Mtc_CallDbSetRxAgcTarget(short value) {
        return set("RxAgcTarget", value);
    }

    public static int Mtc_CallDbSetAgcEnable(boolean value) {
        return set("AgcEnable", value);
    }

    public static int Mtc_CallDbSetAgcMode(short value) {
        return set("AgcMode", value);
    }

    public static int Mtc_CallDbSetAgcTarget(short value) {
        return set("AgcTarget", value);
    }

    public static int Mtc_CallDbSetRxAnrEnable(boolean value) {
        return set("RxAnrEnable", value);
    }

    public static int Mtc_CallDbSetAnrEnable(boolean value) {
        return set("AnrEnable", value);
    }

    public static int Mtc_CallDbSetRxAnrMode(short value) {
        return set("RxAnrMode", value);
    }

    public static int Mtc_CallDbSetAnrMode(short value) {
        return set("AnrMode", value);
    }

    public static int Mtc_CallDbSetAutoEarlyMediaEnable(boolean value) {
        return set("AutoEarlyMediaEnable", value);
    }

    public static int Mtc_CallDbSetAudioCodecEnable(String codec, boolean enable) {
        return set("AudioCodecEnable." + codec, enable);
    }

    public static int Mtc_CallDbSetVoiceArsParam(int maxBitrate, int minBitrate) {
        return set("VoiceArsParam", new int[]{maxBitrate, minBitrate});
    }
}
