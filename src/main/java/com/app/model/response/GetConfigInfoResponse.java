/*
 * Groups ten separate configuration sections into one read-only reply. Each getter returns its
 * section object exactly as held, with no defaults or merging, so callers deal with each section
 * on its own.
 */
package com.app.model.response;

import com.app.model.AboutCfg;
import com.app.model.DisturbCfg;
import com.app.model.MemberCenterCfg;
import com.app.model.OtherCfg;
import com.app.model.PayMaleCfg;
import com.app.model.PayUrlCfg;
import com.app.model.PushCfg;
import com.app.model.ReplyCfg;
import com.app.model.SayHelloCfg;
import com.app.model.UGCCfg;

public class GetConfigInfoResponse {
	/**
	 * Each section has its own type, so adding a section means adding a field and a getter here.
	 */
	private AboutCfg aboutCfg;
	private DisturbCfg disturbCfg;
	private MemberCenterCfg memberCenterCfg;
	private OtherCfg otherCfg;
	private PayMaleCfg payMaleCfg;
	private PayUrlCfg payUrlCfg;
	private PushCfg pushCfg;
	private ReplyCfg replyCfg;
	private SayHelloCfg sayHelloCfg;
	private UGCCfg ugcCfg;

	public AboutCfg getAboutCfg() {
		return aboutCfg;
	}

	public DisturbCfg getDisturbCfg() {
		return disturbCfg;
	}

	public MemberCenterCfg getMemberCenterCfg() {
		return memberCenterCfg;
	}

	public OtherCfg getOtherCfg() {
		return otherCfg;
	}

	public PayMaleCfg getPayMaleCfg() {
		return payMaleCfg;
	}

	public PayUrlCfg getPayUrlCfg() {
		return payUrlCfg;
	}

	public PushCfg getPushCfg() {
		return pushCfg;
	}

	public ReplyCfg getReplyCfg() {
		return replyCfg;
	}

	public SayHelloCfg getSayHelloCfg() {
		return sayHelloCfg;
	}

	public UGCCfg getUgcCfg() {
		return ugcCfg;
	}
}
