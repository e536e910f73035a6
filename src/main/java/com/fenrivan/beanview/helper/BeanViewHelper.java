/*
 * Maps bean classes to the bean view classes that show them, and builds those views. fromRaw
 * parses each raw binding resource once per process into the shared RAW_CACHE. addBindings then
 * turns the names into three parallel lists, whose index is the type number. getType finds a
 * bean's number by walking its class and superclasses, and remembers the answer per class in
 * typeCache. getBeanViewByType and getSpanSize read the lists at that number; -1 gives an
 * EmptyBeanView and a full span.
 */
package com.fenrivan.beanview.helper;

import android.content.Context;
import android.support.annotation.RawRes;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.helper.SuperLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Knows which BeanView shows which bean. The binding files (R.raw.view, R.raw.view_client) are one
 * JSON object each: bean class name to bean view class name, or to {"view": name, "span": n} where
 * span is the row share out of 4 (4 when not given). A bean of a subclass uses its superclass's
 * binding when it has none of its own.
 */
public class BeanViewHelper {
    /**
     * beanClasses, viewClasses and spans grow and change together, so one index names the same
     * binding in all three; that index is the type number getType returns.
     */
    private final List<Class<?>> beanClasses = new ArrayList<>();
    private final List<Class<? extends BeanView>> viewClasses = new ArrayList<>();
    private final List<Integer> spans = new ArrayList<>();
    /**
     * Holds, per concrete class, the type getType found, misses (-1) included; addBindings clears
     * it because new bindings can change any answer.
     */
    private final Map<Class<?>, Integer> typeCache = new HashMap<>();
    /**
     * Parsed binding files keyed by resource id, shared by every helper in the process and locked
     * on itself; after parsing, entries are only read.
     */
    private static final Map<Integer, JSONObject> RAW_CACHE = new HashMap<>();

    /**
     * Makes a view of cls through its no-argument constructor, then calls initialBeanView with
     * parent, setBean, and replaceView with getView(), in that order; reflection failures come
     * back unchecked.
     */
    public static BeanView getBeanView(Object bean, Class<? extends BeanView> cls, ViewGroup parent) {
        try {
            BeanView beanView = cls.newInstance();
            beanView.initialBeanView(parent);
            beanView.setBean(bean);
            beanView.replaceView(beanView.getView());
            return beanView;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static BeanViewHelper fromRaw(Context context, @RawRes int[] rawIds) {
        BeanViewHelper helper = new BeanViewHelper();
        for (int rawId : rawIds) {
            JSONObject bindings;
            synchronized (RAW_CACHE) {
                bindings = RAW_CACHE.get(rawId);
                if (bindings == null) {
                    // With no Context the text comes from AttrGet; a null result skips this id and
                    // caches nothing, so a later call tries it again.
                    String json = context == null ? AttrGet.getJsonResource(rawId) : read(context, rawId);
                    if (json == null)
                        continue;
                    bindings = JSON.parseObject(json);
                    RAW_CACHE.put(rawId, bindings);
                }
            }
            // Later ids win: with {view, view_client}, a bean class bound in both gets
            // view_client's view and span but keeps the type number it got from view.
            helper.addBindings(bindings);
        }
        return helper;
    }

    private static String read(Context context, int rawId) {
        try {
            java.io.InputStream in = context.getResources().openRawResource(rawId);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            in.close();
            return out.toString("UTF-8");
        } catch (java.io.IOException e) {
            StackHelper.printStack(e);
            return null;
        }
    }

    private void addBindings(JSONObject bindings) {
        ClassLoader loader = BeanViewHelper.class.getClassLoader();
        for (Map.Entry<String, Object> entry : bindings.entrySet()) {
            String viewName;
            int span = 4;
            if (entry.getValue() instanceof JSONObject) {
                JSONObject value = (JSONObject) entry.getValue();
                viewName = value.getString("view");
                if (value.containsKey("span"))
                    span = value.getIntValue("span");
            } else {
                viewName = String.valueOf(entry.getValue());
            }
            try {
                Class<?> beanClass = Class.forName(entry.getKey(), false, loader);
                // A view class that is not a BeanView throws ClassCastException here and, like a
                // missing class, is only logged, so this entry is skipped.
                Class<? extends BeanView> viewClass = Class.forName(viewName, false, loader).asSubclass(BeanView.class);
                // A bean class already bound is updated in place, so type numbers handed out
                // earlier stay valid.
                int index = beanClasses.indexOf(beanClass);
                if (index >= 0) {
                    viewClasses.set(index, viewClass);
                    spans.set(index, span);
                } else {
                    beanClasses.add(beanClass);
                    viewClasses.add(viewClass);
                    spans.add(span);
                }
            } catch (ClassNotFoundException | ClassCastException e) {
                SuperLog.e("no binding " + entry.getKey() + " -> " + viewName + ": " + e);
            }
        }
        typeCache.clear();
    }

    /**
     * The type number of a bean, or -1 when no binding covers it.
     */
    public int getType(Object bean) {
        if (bean == null)
            return -1;
        Class<?> cls = bean.getClass();
        Integer cached = typeCache.get(cls);
        if (cached != null)
            return cached;
        int type = -1;
        // Example: B extends A and only A is bound, at index 2; B gives -1, then A gives 2 and the
        // loop stops. Interfaces are not searched.
        for (Class<?> c = cls; c != null && type < 0; c = c.getSuperclass())
            type = beanClasses.indexOf(c);
        // Misses are cached too, so the error below is logged once per class in this helper until
        // bindings change.
        typeCache.put(cls, type);
        if (type < 0)
            SuperLog.e("no bean view bound for " + cls.getName());
        return type;
    }

    /**
     * A new, not yet initialised bean view of this type.
     */
    public BeanView getBeanViewByType(int type) {
        if (type < 0)
            return new EmptyBeanView();
        try {
            // A type number that did not come from this helper's getType can fall outside the list
            // and throw.
            return viewClasses.get(type).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public BeanView getBeanViewByBean(Object bean) {
        return getBeanViewByType(getType(bean));
    }

    public int getSpanSize(int type) {
        // Unbound beans (-1) take the whole row, 4 of 4.
        return type < 0 ? 4 : spans.get(type);
    }

    /**
     * Stands for a bean that no binding covers: an empty view.
     */
    private static class EmptyBeanView extends BeanView<Object> {
        @Override
        protected android.view.View getBeanView(ViewGroup parent) {
            return new android.view.View(parent.getContext());
        }

        @Override
        protected void onAfterInitial() {
        }

        @Override
        public void replaceView(android.view.View view) {
        }
    }
}
