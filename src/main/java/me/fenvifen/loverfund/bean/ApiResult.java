/*
 * Wraps a server response as a success flag, a numeric status code with named constants for known
 * values, a message, and the payload kept as an unparsed Gson JsonElement. Callers turn that
 * payload into a typed object on demand through either getResultBean overload. The transient bean
 * field is not read or written by any method here.
 */
package me.fenvifen.loverfund.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class ApiResult<T> {

    /**
     * 接口请求成功的运行状态标识
     */
    public static final int REQUEST_SUCCESS = 10000;

    /**
     * 数据为空的运行状态标识
     */
    public static final int TOAST = 40001;

    /**
     * 缺少Token的运行状态标识
     */
    public static final int ERROR_LOGIN = 40002;

    public static final int ERROR_NOT_LOGGED_IN = 40091;  // 未登陆
    public static final int ERROR_LOGIN_EXPIRED = 40092;  // 登陆失效
    public static final int ERROR_LOGGED_IN_ELSEWHERE = 40093;  // 异地登陆

    /**
     * 接口请求成功与否的标识
     */
    public boolean success;

    /**
     * 应用接口运行状态，直接与接口文档沟通定义
     */
    public int code;

    /**
     * 接口返回给提示语，一般为：请求成功、请求失败或者返回原因
     */
    public String msg;

    /**
     * 业务具体返回结果，用Gson解析
     */
    public JsonElement data;

    /**
     * data parsed into the Api method's T by ApiFactory's converter; Gson skips it
     */
    public transient T bean;

    public JsonElement getResult() {
        return data;
    }

    public void setResult(JsonElement result) {
        this.data = result;
    }

    /**
     * Builds a fresh Gson and deserializes data into the given class. Any parse failure is printed
     * and swallowed, so the caller gets null for bad JSON as well as for a null payload.
     */
    public T getResultBean(Class<T> type) {
        Gson gson = new Gson();
        T resultBean = null;
        try {
            resultBean = gson.fromJson(data, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * Works like the Class overload but takes a reflective Type, so generic payloads such as lists
     * keep their element type. Failures likewise return null.
     */
    public T getResultBean(Type type) {
        T resultBean = null;
        Gson gson = new Gson();
        try {
            resultBean = gson.fromJson(data, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }
}
