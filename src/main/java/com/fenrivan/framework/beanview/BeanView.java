/*
 * Builds a bean's view once, fills its annotated view fields by reflection, and keeps a two-way
 * link with the bean so that BaseBean.forceUpdate can call back into replaceView. setBean moves
 * that link when the bean changes while the view stays. Posted events carry lifeSignObject, which
 * is null until setSignObj runs.
 */
package com.fenrivan.framework.beanview;

import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.framework.event.FormEvent;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.StackHelper;

import java.lang.reflect.Field;

/**
 * The view of one bean. Use: setSignObj(owner); initialBeanView(parent); setBean(bean);
 * replaceView(getView()). Events it posts carry the sign object, so only the owning page gets them.
 */
public abstract class BeanView<T> {
    protected T baseBean;
    protected View baseView;
    protected Object lifeSignObject;

    public BeanView() {
    }

    protected abstract View getBeanView(ViewGroup parent);

    protected abstract void onAfterInitial();

    public abstract void replaceView(View view);

    public void initialBeanView(ViewGroup parent) {
        baseView = getBeanView(parent);
        // A subclass that returns no view skips injection but still gets onAfterInitial, so that
        // hook must cope with a null baseView.
        if (baseView != null)
            injectViews();
        onAfterInitial();
    }

    /**
     * Fills each @AutoResId field with the view whose id has that name.
     */
    private void injectViews() {
        String packageName = baseView.getContext().getPackageName();
        // Walks from the concrete class up to BeanView but not including it, so annotated fields
        // declared in intermediate subclasses are filled too.
        for (Class<?> c = getClass(); c != null && c != BeanView.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                AutoResId autoResId = field.getAnnotation(AutoResId.class);
                if (autoResId == null)
                    continue;
                // getIdentifier returns 0 when the package has no id of that name, and the field
                // is then set to null without any search.
                int id = baseView.getResources().getIdentifier(autoResId.value(), "id", packageName);
                try {
                    field.setAccessible(true);
                    field.set(this, id == 0 ? null : baseView.findViewById(id));
                } catch (IllegalAccessException e) {
                    StackHelper.printStack(e);
                }
            }
        }
    }

    public void setBean(T bean) {
        // The old bean is unbound only if it still points here; if another view has since taken
        // it, that binding is left alone.
        if (baseBean instanceof BaseBean && ((BaseBean) baseBean).boundView() == this)
            ((BaseBean) baseBean).bindView(null);
        baseBean = bean;
        if (bean instanceof BaseBean)
            ((BaseBean) bean).bindView(this);
    }

    public View getView() {
        return baseView;
    }

    public void setSignObj(Object signObj) {
        lifeSignObject = signObj;
    }

    protected void postQueryCode(String code, Object param) {
        BusProvider.post(new QueryCodeEvent(lifeSignObject, code, param));
    }

    protected void postFormEvent(String key, Object value) {
        BusProvider.post(new FormEvent(lifeSignObject, key, value));
    }
}
