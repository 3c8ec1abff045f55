/*
 * Carries a lastTime marker plus the platform info, which is fetched from the YYApplication
 * singleton when the request is constructed. The fields are public, so they can be changed
 * directly as well as through the setters.
 */
package com.app.model.request;

import com.app.YYApplication;
import com.app.model.PlatformInfo;

public class GetLoopVisitorRequest {

	public String lastTime;
	public PlatformInfo platformInfo;
	
	public GetLoopVisitorRequest(String lastTime){
		this.lastTime = lastTime;
		platformInfo = YYApplication.getInstance().getPlatformInfo();
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public PlatformInfo getPlatformInfo() {
		return platformInfo;
	}

	public void setPlatformInfo(PlatformInfo platformInfo) {
		this.platformInfo = platformInfo;
	}
	
}
