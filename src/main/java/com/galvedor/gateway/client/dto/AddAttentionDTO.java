/*
 * Request object for following a listing. Each setter stores its value in a field and also copies
 * it into the inherited allParameters map under the same key, so a value reaches that map only
 * when its setter is called. addResult carries the reply's outcome.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

/**
 * 关注(收藏)挂单请求; 应答 addResult: succ / redo.
 */
public class AddAttentionDTO extends BaseReqParameters {

	private String resourceId;
	private String staffId;
	private String listNo;
	private String addResult;

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
		allParameters.put("resourceId", resourceId);
	}

	public String getStaffId() {
		return staffId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
		allParameters.put("staffId", staffId);
	}

	public String getListNo() {
		return listNo;
	}

	public void setListNo(String listNo) {
		this.listNo = listNo;
		allParameters.put("listNo", listNo);
	}

	public String getAddResult() {
		return addResult;
	}

	public void setAddResult(String addResult) {
		this.addResult = addResult;
		allParameters.put("addResult", addResult);
	}

}
