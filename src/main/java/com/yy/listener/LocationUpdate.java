/*
 * One callback per location result, passed each BDLocation as delivered.
 */
package com.yy.listener;

import com.baidu.location.BDLocation;

/**
 * 定位结果监听，经 BaseApplication.attachLocationUpdate 注册
 */
public interface LocationUpdate {
	void update(BDLocation location);
}
