/*
 * Asks for a query by code and is posted by BeanView.postQueryCode; the sign object names the
 * owning page and param carries what the view passes.
 */
package com.fenrivan.framework.event;

public class QueryCodeEvent {
    private Object signObj;
    private String queryCode;
    private Object param;

    public QueryCodeEvent(Object signObj, String queryCode, Object param) {
        this.signObj = signObj;
        this.queryCode = queryCode;
        this.param = param;
    }

    public Object getSignObj() {
        return signObj;
    }

    public String getQueryCode() {
        return queryCode;
    }

    public Object getParam() {
        return param;
    }
}
