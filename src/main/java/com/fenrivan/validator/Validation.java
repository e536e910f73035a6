/*
 * Validates a bean by reflection. Each field gathered by ReflectUtil is checked against every
 * annotation whose type carries Constraint, and the Validator classes listed there run on the
 * field's value. A non-null message from a validator, or an exception it raises, is recorded in a
 * ValidResult under the field name. Validator instances and their validate methods are created
 * once per class name and shared through a synchronized cache.
 */
package com.fenrivan.validator;

import com.fenrivan.validator.annos.Constraint;
import com.fenrivan.validator.util.ReduceMap;
import com.fenrivan.validator.util.ReflectUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

/**
 * 校验器
 */

public class Validation {

    /**
     * Keyed by class name and never cleared, so one validator instance serves every later
     * validation.
     */
    private static final HashMap<String,ValidatorCache> validatorCacheHashMap = new HashMap<>();

    @SuppressWarnings("unchecked")
    private static synchronized ValidatorCache getValidatorCache(Class<? extends Validator<? extends Object,? extends Object>> cls) throws IllegalAccessException, InstantiationException {
        ValidatorCache validatorCache;
        if(!validatorCacheHashMap.containsKey(cls.getName())){
            validatorCache = new ValidatorCache();
            validatorCache.instance = cls.newInstance();
            Method[] methods = cls.getMethods();
            for(Method method : methods){
                if(method.getName().equals("validate")){
                    validatorCache.validate = method;
                    break;
                }
            }
            validatorCacheHashMap.put(cls.getName(),validatorCache);
        }else{
            validatorCache = validatorCacheHashMap.get(cls.getName());
        }
        return validatorCache;
    }

    public static ValidResult validate(final Object bean){
        final ValidResult validResult = new ValidResult();
        List<Field> list = ReflectUtil.getAllField(bean);
        ReduceMap.forEach(list, new ReduceMap.ForEachFunc<Field>() {
            @SuppressWarnings("unchecked")
            @Override
            public void each(Field elem, int index, List<Field> list) {
                Annotation[] annos = ReflectUtil.getFieldAnnotation(elem);
                // 检查它的所有注解
                for (int i = 0; i < annos.length; i++) {
                    final Annotation anno = annos[i];
                    Constraint constraint =  ReflectUtil.getAnnoAnnotation(anno,Constraint.class);
                    if(constraint != null){
                        Class<? extends Validator<? extends Object,? extends Object>>[] clsArray = constraint.validatedBy();
                        for(Class<? extends Validator<? extends Object,? extends Object>> cls : clsArray){
                            try {
                                ValidatorCache validatorCache = getValidatorCache(cls);
                                // The validator receives the field's current value and the
                                // constraint annotation itself, so it can read the annotation's
                                // attributes.
                                Object ms = validatorCache.validate.invoke(validatorCache.instance,elem.get(bean),anno);
                                // Returning from the field callback stops at the first failure:
                                // later validators and annotations on the same field are skipped,
                                // so a field yields at most one error per pass.
                                if(ms!=null){
                                    validResult.addResult(String.valueOf(ms),elem.getName());
                                    return;
                                }
                            } catch (IllegalAccessException | InstantiationException e) {
                                // A validator that cannot run, or throws, fails the field with the
                                // exception as its message.
                                e.printStackTrace();
                                validResult.addResult(String.valueOf(e),elem.getName());
                                return;
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                                validResult.addResult(String.valueOf(e.getCause()),elem.getName());
                                return;
                            }
                        }
                    }
                }
            }
        });
        return validResult;
    }

    /**
     * Holds the shared validator instance and its reflected validate method.
     */
    private static class ValidatorCache{
        private Validator<? extends Object,? extends Object> instance;
        private Method validate;
    }
}
