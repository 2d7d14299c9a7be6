/*
 * Serializable bean holding one AdConfigJsItem array, reachable through the public field or its
 * accessors.
 */
package com.sysazo.browser.bean;

import java.io.Serializable;

/**
 * 广告配置
 */

public class AdConfig implements Serializable{

	//动态执行JS的广告列表
	public AdConfigJsItem[] adJsMapList;

	public AdConfigJsItem[] getAdJsMapList() {
		// Returns the stored array itself, so callers share and can modify it.
		return adJsMapList;
	}

	public void setAdJsMapList(AdConfigJsItem[] adJsMapList) {
		this.adJsMapList = adJsMapList;
	}
}
