/*
 * Carries a keyword search with a row window, and each setter mirrors its value into the inherited
 * allParameters map under the field's own name.
 */
package com.galvedor.gateway.client.dto;

import com.galvedor.gateway.client.dto.base.BaseReqParameters;

public class ListSearchInputDTO extends BaseReqParameters {
	
	private String keyword; //关键词
	/**
	 * Row bounds are kept as strings; nothing here parses them or checks that start does not
	 * exceed end.
	 */
	private String start; //起始行数
	private String end; //终止行
	
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
		allParameters.put("keyword",keyword);
	}
	public String getStart() {
		return start;
	}
	public void setStart(String start) {
		this.start = start;
		allParameters.put("start",start);
	}
	public String getEnd() {
		return end;
	}
	public void setEnd(String end) {
		this.end = end;
		allParameters.put("end",end);
	}

}
