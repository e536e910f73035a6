/*
 * Reflection helpers for Validation: collect a bean's fields across its class chain, and read a
 * field's annotations and an annotation's meta-annotation.
 */
package com.fenrivan.validator.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public class ReflectUtil {
    /**
     * Walks from the runtime class up to, but not including, Object; declared fields are made
     * accessible so their values can be read later.
     */
    public static List<Field> getAllField(Object o){
        Class cls = o.getClass();
        List<Field> list = new LinkedList<>();
        while (!cls.equals(Object.class)){
            Field[] fields = cls.getFields();
            Field[] fields2 = cls.getDeclaredFields();
            for(int i = 0;i<fields.length;i++){
                list.add(fields[i]);
            }
            for(int i = 0;i<fields2.length;i++){
                fields2[i].setAccessible(true);
                list.add(fields2[i]);
            }
            cls = cls.getSuperclass();
        }
        return list;
    }

    public static Annotation[] getFieldAnnotation(Field field){
        return field.getDeclaredAnnotations();
    }
    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnoAnnotation(Annotation anno,Class<T> cls){
        return anno.annotationType().getAnnotation(cls);
    }
}
