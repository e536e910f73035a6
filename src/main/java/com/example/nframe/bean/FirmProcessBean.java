/*
 * Models one step of a box process. setTstsName maps the step name to a task index and an image
 * slot, and the box state from setTstbBoxState is compared with that index. That comparison
 * decides whether the step is enabled, how far it is from the current state, which icon to show
 * and whether the step differs from the state. Every derived result reads both fields, so both
 * setters must be called first, in either order.
 */
package com.example.nframe.bean;

import com.fenrivan.framework.beanview.BaseBean;
import com.example.nframe.R;

public class FirmProcessBean extends BaseBean {
    private String boxNo;
    private String tstsId;
    private String tstsName;
    private int tstbBoxState;
    private boolean end;
    /**
     * The on and off arrays are parallel, and imgResource picks the same slot in both. The slot
     * order differs from the taskIndex order: the index-3 step uses slot 3, and the index-4 step
     * uses slot 2.
     */
    private int[] imgResourceOn = new int[]{R.drawable.yanxiang, R.drawable.yanhuo, R.drawable.fengqian, R.drawable.zhuangxiang};
    private int[] imgResourceOff = new int[]{R.drawable.yanxiang_off, R.drawable.yanhuo_off, R.drawable.fengqian_off, R.drawable.zhuangxiang_off};
    private int imgResource;
    private int taskIndex;

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public int getTstbBoxState() {
        return tstbBoxState;
    }

    public void setTstbBoxState(int tstbBoxState) {
        this.tstbBoxState = tstbBoxState;
    }

    public String getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public String getTstsId() {
        return tstsId;
    }

    public void setTstsId(String tstsId) {
        this.tstsId = tstsId;
    }

    public String getTstsName() {
        return tstsName;
    }

    public void setTstsName(String tstsName) {
        // A switch on a String throws NullPointerException when the name is null. A name matching
        // no case leaves taskIndex and imgResource at their previous values (0 and 0 on a new
        // object) but still stores the name. For example, "验货" gives taskIndex 2 and imgResource
        // 1.
        switch (tstsName) {
            case "验箱":
                taskIndex = 1;
                imgResource = 0;
                break;
            case "验货":
                taskIndex = 2;
                imgResource = 1;
                break;
            case "装箱":
                taskIndex = 3;
                imgResource = 3;
                break;
            case "封签":
                imgResource = 2;
                taskIndex = 4;
                break;
        }
        this.tstsName = tstsName;
    }

    public boolean isEnable() {
        // True while the step is at or after the box state. For example, taskIndex 2 with state 2
        // gives true, and with state 3 gives false.
        return taskIndex >= tstbBoxState;
    }

    public int getState() {
        // A positive result means the step lies ahead of the state. For example, taskIndex 4 and
        // state 1 give 3, and 0 means the step is the current one.
        return taskIndex - tstbBoxState;
    }

    public int getResource() {
        // Picks the on or off icon for the same slot. For example, "验货" (slot 1) with state 2 is
        // enabled, so this returns imgResourceOn[1].
        return isEnable() ? imgResourceOn[imgResource] : imgResourceOff[imgResource];
    }

    public boolean isSwit() {
        // False only when the step index equals the box state, as when taskIndex 3 meets state 3.
        return taskIndex != tstbBoxState;
    }
}
