package com.zenrimex.jcmanager.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 使用 Gson 进行 Json 与对象之间的转换
 */
public class InfoHelpers {

    /**
     * 将 Json 字符串转化为对象
     *
     * @param json Json 字符串
     * @param clz  类对象
     * @param <T>  类型
     * @return 如果转换失败，返回 null
     */
    public static <T> T fromJson(String json, Class<T> clz) {
        // Any failure, including malformed JSON, returns null instead of throwing.
        try {
            return new Gson().fromJson(json, clz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike fromJson, errors here are not caught.
     */
    public static <T> String toJson(T src) {
        return new Gson().toJson(src);
    }
}
