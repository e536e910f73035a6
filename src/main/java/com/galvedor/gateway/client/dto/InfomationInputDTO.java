/*
 * Paged query by type number, with start and end bounds, where each setter mirrors its value into
 * allParameters under the same key. toString only defers to the base class and adds nothing
 * field-specific.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

public class InfomationInputDTO extends BaseReqParameters {

    /**
     * 类型编号
     */
    private String typeNo;

    /**
     * 当前页
     */
    private String start;
    /**
     * 总记录数
     */
    private String end;

    public String getTypeNo() {
        return typeNo;
    }

    public void setTypeNo(String typeNo) {
        this.typeNo = typeNo;
        this.allParameters.put("typeNo", typeNo);
    }

    public String getStart() {
        return start;
    }

    /**
     * start and end are taken as text with no numeric parsing and no check that start precedes
     * end.
     */
    public void setStart(String start) {
        this.start = start;
        this.allParameters.put("start", start);
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
        this.allParameters.put("end", end);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
