package net.quabeno.biaoai.util;

import android.os.Environment;

public class ProfileOptions {

	public static boolean downloading = false;
	public static final String picsDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/biaoai"
			+ "/pics/";
	public static final String[] heightOptions = { "请选择", "150以下", "151", "152", "153", "154", "155", "156", "157",
			"158", "159", "160", "161", "162", "163", "164", "166", "167", "168", "169", "170", "171", "171", "172",
			"173", "174", "175", "176", "177", "178", "179", "180", "181", "182", "183", "184", "185", "186", "187",
			"188", "190", "190以上" };
	public static final String[] educationOptions = { "请选择", "中专", "高中及以下", "大专", "大学本科", "硕士", "博士" };
	public static final String[] incomeOptions = { "请选择", "1000元以下", "1001-2000元", "2001-3000元", "3001-5000元",
			"5001-8000元", "8001-10000元", "10001-20000元", "20001-50000元", "50000元以上" };
	public static final String[] maritalOptions = { "请选择", "未婚", "已婚", "离异", "丧偶" };
	public static final String[] livingTogetherOptions = { "请选择", "没有", "有，我们住在一起", "有，我们偶尔一起住", "有，但是不在身边" };
	public static final String[] housingOptions = { "请选择", "和父母家人同住", "自有物业", "租房", "婚后有房" };
	public static final String[] carOptions = { "请选择", "已买车", "未买车", "保密" };
	public static final String[] bodyTypeOptions = { "请选择", "一般", "瘦长", "苗条", "高大美丽", "丰满", "富线条美", "皮肤白皙", "长发飘飘",
			"时尚卷发", "干练短发" };
	public static final String[] personalityOptions = { "请选择", "幽默开朗", "浪漫感性", "精明能干", "乐观积极", "热情豪爽", "爱心多多",
			"活泼大方", "认真理性", "成熟稳重", "多愁善感", "温柔贤惠", "婉约含蓄", "保密" };
	public static final String[] childrenOptions = { "请选择", "独生子女", "2个", "3个", "4个", "5个", "6个", "7个", "8个" };
	public static final String[] bloodTypeOptions = { "请选择", "A型", "B型", "AB型", "O型", "不确定" };
	public static final String[] religionOptions = { "请选择", "不可知论者", "不信教", "儒家门徒", "无神论者", "佛教徒/道教徒", "天主教徒", "印度教徒",
			"伊斯兰教徒", "犹太教徒", "新教徒", "基督教徒" };
	public static final String[] occupationOptions = { "请选择", "金融业", "计算机业", "商业", "服务行业", "教育业", "工程师", "主管，经理", "政府部门",
			"制造业", "销售/广告/市场", "资讯业", "自由业", "农渔牧", "医生", "律师", "教师", "幼师", "会计师", "设计师", "空姐", "护士", "记者",
			"学者", "公务员", "职业经理人", "秘书", "音乐家", "画家", "咨询师", "审计师", "注册会计师", "军人", "警察", "学生", "待业中", "消防员",
			"经纪人", "模特", "教授", "IT工程师", "摄影师", "企业高管", "作家" };
	public static final String[] bankNames = { "中国银行", "农业银行", "工商银行", "建设银行", "邮政银行", "招商银行", "交通银行", "民生银行", "光大银行",
			"兴业银行", "中信银行", "浦发银行", "华夏银行", "广西农村信用社", "明远对公账户" };
	public static final String[] bankBranches = { "中国银行股份有限公司南宁市五象广场支行", "中国农业银行股份有限公司南宁南湖支行",
			"中国工商银行股份有限公司南宁市琅东支行", "中国建设银行股份有限公司广西区分行营业部", "中国邮政储蓄银行股份有限公司南宁市金湖路支行", "招商银行股份有限公司南宁分行营业部",
			"交通银行南宁琅东支行", "中国民生银行南宁分行", "中国光大银行南宁分行", "兴业银行股份有限公司南宁分行", "中信银行南宁分行营业部", "浦发银行南宁分行营业部", "华夏银行金湖支行",
			"南宁市区农村信用合作联社琅西分社", "招商银行股份有限公司南宁分行" };
	public static final String[] cardNumbers = { "6200 0000 0000 0000 001", "6200 0000 0000 0000 002",
			"6200 0000 0000 0000 003", "6200 0000 0000 0000 004", "6200 0000 0000 0000 005", "6200 0000 0000 0006",
			"6200 0000 0000 0000 007", "6200 0000 0000 0008", "6200 0000 0000 0009", "6200 0000 0000 000010",
			"6200 0000 0000 0011", "6200 0000 0000 0012", "6200 0000 0000 0013", "6200 0000 0000 0000 014",
			"7700 0000 0000 015" };
	public static final String[] accountNames = { "王晓晴", "王晓晴", "王晓晴", "王晓晴", "王晓晴", "王晓晴", "王晓晴", "王晓晴", "王晓晴",
			"王晓晴", "王晓晴", "王晓晴", "王晓晴", "王晓晴", "明远贸易有限公司" };
	public static final String[] looksOptions = { "可爱", "文静", "时尚", "仙女", "冰雪聪明", "乖乖女", "妩媚", "端庄大方", "气质佳" };
	public static final String[] maleTraitOptions = { "阳光", "帅气", "成熟", "壮实", "绝好身材", "有作为", "完美", "文质彬彬", "潜力股" };
}
