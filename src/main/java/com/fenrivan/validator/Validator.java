package com.fenrivan.validator;

/**
 * 验证器
 */

public interface Validator<T,A> {

    //验证成功返回null，否则返回错误信息
    String validate(T value,A anno);

}
