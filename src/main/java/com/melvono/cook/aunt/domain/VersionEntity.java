package com.melvono.cook.aunt.domain;

/**
 * 版本检查结果
 */
public class VersionEntity {

	private String downloadUrl; // 下载地址
	private String remark; // 更新说明
	private boolean isUpgrade; // 是否有新版本
	private boolean isForceUpgrade; // 是否强制升级

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isUpgrade() {
		return isUpgrade;
	}

	public void setUpgrade(boolean isUpgrade) {
		this.isUpgrade = isUpgrade;
	}

	public boolean isForceUpgrade() {
		return isForceUpgrade;
	}

	public void setForceUpgrade(boolean isForceUpgrade) {
		this.isForceUpgrade = isForceUpgrade;
	}

}
