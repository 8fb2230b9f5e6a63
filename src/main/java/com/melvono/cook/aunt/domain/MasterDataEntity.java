package com.melvono.cook.aunt.domain;

/**
 * 主档数据（银行、城市等）：编码和名称
 */
public class MasterDataEntity {

	private String dataCode; // 编码
	private String dataName; // 名称

	public String getDataCode() {
		return dataCode;
	}

	public void setDataCode(String dataCode) {
		this.dataCode = dataCode;
	}

	public String getDataName() {
		return dataName;
	}

	public void setDataName(String dataName) {
		this.dataName = dataName;
	}

}
