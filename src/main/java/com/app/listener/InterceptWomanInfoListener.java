/*
 * Contract that the post-registration profile steps call into. Each step hands its answer to one
 * setter, then calls replaceFragment to move on, and upLoadUserInfo sends what was collected.
 */
package com.app.listener;

/**
 * 注册后补充资料的各步交给宿主界面的回调：换下一步，以及每步填的资料
 */
public interface InterceptWomanInfoListener {
	/**
	 * 换到下一步；传入问候页的 layout 时到打招呼页（已登录时直接结束）
	 */
	void replaceFragment(int layoutId);

	/**
	 * 上传已填的资料
	 */
	void upLoadUserInfo();

	void setNickName(String nickName);

	void setJob(String job);

	/**
	 * 身高
	 */
	void setStature(String stature);

	/**
	 * 月收入
	 */
	void setIncome(String income);

	void setHobby(String hobby);

	void setCharacter(String character);

	/**
	 * 最在意对方哪一类条件（YYDataPool.getLikeTypes 的 id）
	 */
	void setLikeType(int type);

	/**
	 * 该类条件下选的项（YYDataPool.getOptions 的 id）
	 */
	void setOption(int option);
}
