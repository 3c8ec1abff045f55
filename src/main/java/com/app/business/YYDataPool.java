/*
 * Supplies fixed option lists for profile fields as id–name pairs built from string arrays, and
 * looks names back up by id. Ids are counted from 1 in array order. Every getter builds a fresh
 * list on each call, so callers may change it freely. Reordering or inserting into an array
 * changes the name every stored id maps to. Getters that share one array also share its ids.
 */
package com.app.business;

import android.content.Context;

import com.app.model.IdNamePair;

import java.util.ArrayList;

/**
 * 资料各项的选项表：省份、学历、收入、在意的类型及其选项。id 从 1 起，0 表示没有设置
 */
public class YYDataPool {
	/**
	 * Holds no per-instance state; the context passed to getInstance is not used.
	 */
	private static YYDataPool instance;

	private static final String[] PROVINCES = { "北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江", "上海", "江苏",
			"浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "广西", "海南", "重庆", "四川", "贵州", "云南", "西藏",
			"陕西", "甘肃", "青海", "宁夏", "新疆", "台湾", "香港", "澳门" };
	private static final String[] XUELI = { "高中及以下", "中专", "大专", "本科", "硕士", "博士" };
	private static final String[] SHOURU = { "2000元以下", "2000-5000元", "5000-10000元", "10000-20000元", "20000元以上" };
	private static final String[] LIKE_TYPES = { "外貌", "性格", "经济条件", "家庭" };
	private static final String[][] OPTIONS = { { "身材好", "长相好", "有气质" }, { "温柔体贴", "幽默风趣", "成熟稳重" },
			{ "有房", "有车", "收入稳定" }, { "孝顺父母", "顾家", "喜欢孩子" } };

	private YYDataPool() {
	}

	public static synchronized YYDataPool getInstance(Context context) {
		if (instance == null) {
			instance = new YYDataPool();
		}
		return instance;
	}

	/**
	 * Index i becomes id i + 1: the first of XUELI's six entries gets id 1 and the last gets id 6.
	 */
	private static ArrayList<IdNamePair> toList(String[] names) {
		ArrayList<IdNamePair> list = new ArrayList<IdNamePair>();
		for (int i = 0; i < names.length; i++) {
			list.add(new IdNamePair(String.valueOf(i + 1), names[i]));
		}
		return list;
	}

	public ArrayList<IdNamePair> getProvinces() {
		return toList(PROVINCES);
	}

	/**
	 * 学历
	 */
	public ArrayList<IdNamePair> getXueli() {
		return toList(XUELI);
	}

	/**
	 * 收入
	 */
	public ArrayList<IdNamePair> getShouru() {
		return toList(SHOURU);
	}

	/**
	 * 在意的类型
	 */
	public ArrayList<IdNamePair> getLikeTypes() {
		return toList(LIKE_TYPES);
	}

	/**
	 * 在意的类型下的选项；没有这个类型时为空表
	 */
	public ArrayList<IdNamePair> getOptions(int type) {
		// type is a 1-based id from getLikeTypes, so type 1 reads OPTIONS[0]. 0, negatives and
		// anything above 4 give an empty list instead of an exception.
		return type >= 1 && type <= OPTIONS.length ? toList(OPTIONS[type - 1]) : new ArrayList<IdNamePair>();
	}

	/**
	 * 选项表里 id 为 code 的一项的名字，没有时为空串
	 */
	public String getKvsId(ArrayList<IdNamePair> list, String code) {
		if (list != null) {
			for (IdNamePair pair : list) {
				// A null code matches nothing and returns the empty string, as does 0, since ids
				// start at 1.
				if (pair.getId().equals(code)) {
					return pair.getName();
				}
			}
		}
		return "";
	}

	private static final String[] WORK = { "学生", "公务员", "教师", "医生", "工程师", "销售", "自由职业", "其他" };
	private static final String[] MEILIBUWEI = { "眼睛", "笑容", "嘴唇", "头发", "手", "腿", "身材" };
	private static final String[] HUNYIN = { "未婚", "离异", "丧偶" };
	private static final String[] HOUSE = { "已购房", "租房", "与父母同住", "单位宿舍" };
	private static final String[] LIKE_SEX = { "成熟稳重", "阳光开朗", "温柔体贴", "幽默风趣" };
	/**
	 * Shared by three getters, so the same id means the same answer in each of those fields.
	 */
	private static final String[] WILLING = { "愿意", "不愿意", "看情况" };
	private static final String[] CHILD_STATUS = { "没有孩子", "有孩子，住在一起", "有孩子，不在一起" };

	/**
	 * 职业
	 */
	public ArrayList<IdNamePair> getWork() {
		return toList(WORK);
	}

	/**
	 * 魅力部位
	 */
	public ArrayList<IdNamePair> getMeilibuwei() {
		return toList(MEILIBUWEI);
	}

	/**
	 * 婚姻状况
	 */
	public ArrayList<IdNamePair> getHunyin() {
		return toList(HUNYIN);
	}

	/**
	 * 住房情况
	 */
	public ArrayList<IdNamePair> getHouse() {
		return toList(HOUSE);
	}

	/**
	 * 是否接受异地恋
	 */
	public ArrayList<IdNamePair> getYiDiLian() {
		return toList(WILLING);
	}

	/**
	 * 喜欢的异性类型
	 */
	public ArrayList<IdNamePair> getLike_sex() {
		return toList(LIKE_SEX);
	}

	/**
	 * 是否接受婚前亲密行为
	 */
	public ArrayList<IdNamePair> getPremaritalSex() {
		return toList(WILLING);
	}

	/**
	 * 是否愿意和父母同住
	 */
	public ArrayList<IdNamePair> getParentsLiveWith() {
		return toList(WILLING);
	}

	/**
	 * 孩子情况
	 */
	public ArrayList<IdNamePair> getChildStatus() {
		return toList(CHILD_STATUS);
	}

	private static final String[] CONSTELLATIONS = { "白羊", "金牛", "双子", "巨蟹", "狮子", "处女", "天秤", "天蝎", "射手", "摩羯",
			"水瓶", "双鱼" };

	/**
	 * 星座
	 */
	public ArrayList<IdNamePair> getConstellationsList() {
		return toList(CONSTELLATIONS);
	}

	/**
	 * 同 getKvsId：选项表里 id 为 key 的一项的名字
	 */
	public String getKvsName(ArrayList<IdNamePair> list, String key) {
		return getKvsId(list, key);
	}

	private static final String[] INTERSET = { "旅游", "电影", "音乐", "美食", "运动", "读书" };
	private static final String[] CHARACTER = { "温柔", "开朗", "文静", "独立", "可爱" };
	/**
	 * 身高表从 HEIGHT_MIN 厘米起，每项加 1，到 HEIGHT_MAX
	 */
	private static final int HEIGHT_MIN = 150;
	private static final int HEIGHT_MAX = 190;

	/**
	 * 身高，名称如 160cm
	 */
	public ArrayList<IdNamePair> getHeight() {
		// 150 to 190 inclusive gives 41 entries, so id n stands for 149 + n centimetres: id 1 is
		// 150cm and id 41 is 190cm.
		String[] names = new String[HEIGHT_MAX - HEIGHT_MIN + 1];
		for (int i = 0; i < names.length; i++) {
			names[i] = (HEIGHT_MIN + i) + "cm";
		}
		return toList(names);
	}

	/**
	 * 身高表里 id 对应的厘米数，如 "160"；没有这个 id 时为空串
	 */
	public String convertId2Height(String id) {
		// Example: id 11 finds 160cm and returns 160. An unknown id finds the empty string, which
		// stays empty after the replace.
		return getKvsId(getHeight(), id).replace("cm", "");
	}

	/**
	 * 兴趣爱好
	 */
	public ArrayList<IdNamePair> getInterset() {
		return toList(INTERSET);
	}

	/**
	 * 性格
	 */
	public ArrayList<IdNamePair> getCharacter() {
		return toList(CHARACTER);
	}
}
