package com.zenrimex.cloud;

/**
 * 基础配置管理器
 */
public abstract class JCConfig {


    /**
     * Shared instance. It is null until create() runs and again after destory().
     */
    private static JCConfig sConfig;


    /**
     * Returns the existing instance when there is one. Otherwise it builds a new JCConfigImpl.
     */
    public static JCConfig create() {
        if (sConfig != null) {
            return sConfig;
        }
        sConfig = new JCConfigImpl();


        return sConfig;
    }

    public static void destory() {
        // Only the static reference is dropped. Holders of the old instance keep using it, and the
        // next create() builds a fresh one.
        sConfig = null;
    }

    /**
     * 音视频通讯配置管理
     */
    public Call call;

    /**
     * 媒体相关配置管理接口
     */
    public interface Call {

        /**
         * 获取当前支持的音频编码
         */
        String[] getSupportAudioCodec();

        /**
         * 获取当前开启的音频编码
         */
        String[] getEnableAudioCodec();

        /**
         * 开启或关闭音频编码
         *
         * @param jcCallMediaSubType 音频编码具体类型
         * @param enable             是否打开编码
         */
        boolean setAudioCodecEnable(String jcCallMediaSubType, boolean enable);


        /**
         * 根据优先级设置音频编码
         *
         * @param jcCallMediaSubType 音频编码具体类型
         * @param Priority           优先级
         */
        boolean setAudioCodecByPriority(String jcCallMediaSubType, short Priority);

        /**
         * 获取当前支持的视频编码
         */
        String[] getSupportVideoCodec();

        /**
         * 获取当前开启的视频编码
         */
        String[] getEnableVideoCodec();


        /**
         * 开启或关闭视频编码
         *
         * @param jcCallMediaSubType 视频编码具体类型
         * @param enable             是否打开编码
         */
        boolean setVideoCodecEnable(String jcCallMediaSubType, boolean enable);

        /**
         * 根据优先级设置视频编码
         *
         * @param jcCallMediaSubType 视频编码具体类型
         * @param Priority           优先级
         */
        boolean setVideoCodecByPriority(String jcCallMediaSubType, short Priority);

        /**
         * 开启或者关闭视频分辨率自适应
         *
         * @param enabled 是否开启状态
         * @return 配置执行结果
         */
        boolean setVideoArs(boolean enabled);

        /**
         * 获取视频分辨率自适应是否开启
         *
         * @return 是否开启状态
         */
        boolean getVideoArs();

        /**
         * 开启或关闭音视频通话平稳模式
         *
         * @param enabled 是否开启
         */
        boolean setVideoSmoothMode(boolean enabled);


        /**
         * 获取音视频通话平稳模式开启状态
         */
        boolean getVideoSmoothMode();
    }


}
