/*
 * Request parameters for notification messages addressed to a staff id, with a start/end pair and
 * the message's title, content, source and registration time. The String setters mirror their
 * values into the inherited allParameters under the field names. The Date is the exception and
 * stays in its field only.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

/**
 * 通知消息.
 */
public class NoticeDTO extends BaseReqParameters {

	private String receiveStaffId;
	/**
	 * start and end are unparsed Strings; no ordering or numeric check happens here.
	 */
	private String start;
	private String end;
	private String infoTitle;
	private String content;
	private String infoSource;
	/**
	 * Held as a mutable java.util.Date, passed through by reference in both directions.
	 */
	private java.util.Date regTime;

	public String getReceiveStaffId() {
		return receiveStaffId;
	}

	public void setReceiveStaffId(String receiveStaffId) {
		this.receiveStaffId = receiveStaffId;
		allParameters.put("receiveStaffId", receiveStaffId);
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
		allParameters.put("start", start);
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
		allParameters.put("end", end);
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
		allParameters.put("infoTitle", infoTitle);
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
		allParameters.put("content", content);
	}

	public String getInfoSource() {
		return infoSource;
	}

	public void setInfoSource(String infoSource) {
		this.infoSource = infoSource;
		allParameters.put("infoSource", infoSource);
	}

	public java.util.Date getRegTime() {
		return regTime;
	}

	/**
	 * Unlike every other setter in this class, this one does not write to allParameters, so
	 * regTime can be read only through getRegTime.
	 */
	public void setRegTime(java.util.Date regTime) {
		this.regTime = regTime;
	}

}
