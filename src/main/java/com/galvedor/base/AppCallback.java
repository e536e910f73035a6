/*
 * Single-method callback that receives a typed result; AppHandler invokes it when a message with
 * an object arrives.
 */
package com.galvedor.base;

/**
 * 异步操作回调接口
 */
public interface AppCallback<T> {

    void call(T result);
}
