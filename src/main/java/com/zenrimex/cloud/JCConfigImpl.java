/*
 * Bridges a call-configuration interface to the MtcCallDb settings store: the constructor installs
 * one CallImpl as the inherited call field, and each method reads or writes one setting. Boolean
 * flags are mapped to numbers on set and mapped back on get. Codec lists are built by reading a
 * count and then looping over an index. Every codec setter also calls
 * MtcProf.Mtc_ProfSaveProvision and reports success as a single boolean.
 */
package com.zenrimex.cloud;

import com.justalk.cloud.lemon.MtcCallDb;
import com.justalk.cloud.lemon.MtcConstants;
import com.justalk.cloud.lemon.MtcProf;

public class JCConfigImpl extends JCConfig{

    /**
     * The constructor is package-private, so only code in this package can create the instance;
     * the call field it fills comes from JCConfig.
     */
    JCConfigImpl() {
        call = new CallImpl();
    }

    class CallImpl implements Call {

        @Override
        public boolean setVideoArs(final boolean state) {
            // True maps to a fixed bitrate of 0 and false to 500. getVideoArs reverses this by
            // testing for 0, so setVideoArs(false) stores 500 and a later getVideoArs() returns
            // false.
            final long value = state ? 0 : 500;
            return MtcCallDb.Mtc_CallDbSetVideoArsFixBitrate(value) == MtcConstants.ZOK;
        }

        @Override
        public boolean getVideoArs() {
            final long value = MtcCallDb.Mtc_CallDbGetVideoArsFixBitrate();
            return value == 0;
        }

        @Override
        public boolean setVideoSmoothMode(final boolean state) {
            // True stores 1 and false stores 0. getVideoSmoothMode treats only 1 as on, so any
            // other stored value reads as false.
            final long value = state ? 1 : 0;
            return MtcCallDb.Mtc_CallDbSetResolutionControlMode(value) == MtcConstants.ZOK;
        }

        @Override
        public boolean getVideoSmoothMode() {
            return MtcCallDb.Mtc_CallDbGetResolutionControlMode() == 1;
        }

        @Override
        public String[] getEnableAudioCodec() {
            // The long count is narrowed to int, and a count of 0 yields an empty array. Slots are
            // filled by priority index 0 to count-1, so array order follows codec priority.
            final int count = (int) MtcCallDb.Mtc_CallDbGetAudioCodecCount();

            final String[] codecArray = new String[count];
            for (int i = 0; i < count; i++) {
                codecArray[i] = MtcCallDb.Mtc_CallDbGetAudioCodecByPriority((short) i);
            }
            return codecArray;
        }

        @Override
        public String[] getSupportAudioCodec() {
            final int count = (int) MtcCallDb.Mtc_CallDbGetSuptAudioCodecCount();
            final String[] codecArray = new String[count];
            for (int i = 0; i < count; i++) {
                codecArray[i] = MtcCallDb.Mtc_CallDbGetSuptAudioCodec(i);
            }
            return codecArray;
        }

        @Override
        public boolean setAudioCodecEnable(final String codec, final boolean state) {
            final short result = MtcCallDb.Mtc_CallDbSetAudioCodecEnable(codec, state);
            // The save runs even when the set call failed, because both calls finish before their
            // codes are compared.
            final short saveResult = MtcProf.Mtc_ProfSaveProvision();
            // Returns true only when the bitwise OR of the set code and the save code equals ZOK.
            return (result | saveResult) == MtcConstants.ZOK;
        }

        @Override
        public boolean setAudioCodecByPriority(final String codec, final short priority) {
            final short result = MtcCallDb.Mtc_CallDbSetAudioCodecByPriority(codec, priority);
            final short saveResult = MtcProf.Mtc_ProfSaveProvision();
            return (result | saveResult) == MtcConstants.ZOK;
        }

        @Override
        public String[] getEnableVideoCodec() {
            // This uses the same pattern as the audio list: the count is narrowed to int and the
            // slots are filled in priority order.
            final int count = (int) MtcCallDb.Mtc_CallDbGetVideoCodecCount();
            final String[] codecArray = new String[count];
            for (int i = 0; i < count; i++) {
                codecArray[i] = MtcCallDb.Mtc_CallDbGetVideoCodecByPriority((short) i);
            }
            return codecArray;
        }

        @Override
        public String[] getSupportVideoCodec() {
            final int count = (int) MtcCallDb.Mtc_CallDbGetSuptVideoCodecCount();
            final String[] codecArray = new String[count];
            for (int i = 0; i < count; i++) {
                codecArray[i] = MtcCallDb.Mtc_CallDbGetSuptVideoCodec(i);
            }
            return codecArray;
        }

        @Override
        public boolean setVideoCodecEnable(final String codec, final boolean state) {
            // As with audio codecs, the provision save follows the change regardless of its
            // result, and both codes decide the return value.
            final short result = MtcCallDb.Mtc_CallDbSetVideoCodecEnable(codec, state);
            final short saveResult = MtcProf.Mtc_ProfSaveProvision();
            return (result | saveResult) == MtcConstants.ZOK;

        }

        @Override
        public boolean setVideoCodecByPriority(final String codec, final short priority) {
            final short result = MtcCallDb.Mtc_CallDbSetVideoCodecByPriority(codec, priority);
            final short saveResult = MtcProf.Mtc_ProfSaveProvision();
            return (result | saveResult) == MtcConstants.ZOK;
        }
    }
}
