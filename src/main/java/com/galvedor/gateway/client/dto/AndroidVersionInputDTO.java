/*
 * Request type with no fields of its own; its toString simply defers to the base class.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

public class AndroidVersionInputDTO extends BaseReqParameters {


    @Override
    public String toString() {
        return super.toString();
    }
}
