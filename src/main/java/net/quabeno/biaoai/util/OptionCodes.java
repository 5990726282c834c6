/*
 * Converts profile attributes between numeric string codes and Chinese display labels, and keeps
 * one label array per attribute whose entry 0 is the placeholder "请选择". Each attribute has a label
 * method (code to label, falling back to "请选择") and most have a matching code method (label to
 * code, falling back to "0"), so a label taken from an array can be turned into a code and back
 * again. A label's position in its array is not always its code (education, children, body type,
 * personality and part of occupation differ), so conversion has to go through the methods rather
 * than by index. Region names come from a city database lookup instead. Apart from the static
 * arrays nothing is shared, and no call order is needed.
 */
package net.quabeno.biaoai.util;

import android.content.Context;
import net.quabeno.biaoai.model.Area;
import net.quabeno.biaoai.citydb.CityDatabaseHelper;

public class OptionCodes {
    /**
     * Entry 0 is the placeholder, and the code methods map it to "0". Here codes start at 2: index
     * 1 "中专" has code "2" and index 6 "博士" has code "7", so code = index + 1.
     */
    public static String[] educationOptions = {"请选择", "中专", "高中及以下", "大专", "大学本科", "硕士", "博士"};
    /**
     * The index equals the code for entries 1 to 9, for example index 4 "3001-5000元" has code "4".
     */
    public static String[] incomeOptions = {"请选择", "1000元以下", "1001-2000元", "2001-3000元", "3001-5000元", "5001-8000元", "8001-10000元", "10001-20000元", "20001-50000元", "50000元以上"};
    /**
     * The index equals the code, 1 to 4.
     */
    public static String[] marriageOptions = {"请选择", "未婚", "已婚", "离异", "丧偶"};
    /**
     * Code 2 is skipped, so index 1 has code "1" and indexes 2 to 4 have codes "3" to "5". The
     * labels contain a full-width comma, which must match exactly for childrenCode to find them.
     */
    public static String[] childrenOptions = {"请选择", "没有", "有，我们住在一起", "有，我们偶尔一起住", "有，但是不在身边"};
    /**
     * The index equals the code, 1 to 4.
     */
    public static String[] housingOptions = {"请选择", "和父母家人同住", "自有物业", "租房","婚后有房"};
    /**
     * The index equals the code, 1 to 3.
     */
    public static String[] carOptions = {"请选择", "已买车", "未买车", "保密"};
    /**
     * The codes skip 3 to 5 and 10. Indexes 1 and 2 have codes "1" and "2", indexes 3 to 6 have
     * codes "6" to "9", and indexes 7 to 10 have codes "11" to "14". For example, "苗条" at index 3
     * converts to "6".
     */
    public static String[] bodyTypeOptions = {"请选择", "一般", "瘦长", "苗条", "高大美丽", "丰满", "富线条美", "皮肤白皙", "长发飘飘", "时尚卷发", "干练短发"};
    /**
     * The codes skip 8 and 10. Indexes 1 to 7 keep their codes, index 8 "认真理性" has code "9", and
     * indexes 9 to 13 have codes "11" to "15".
     */
    public static String[] personalityOptions = {"请选择", "幽默开朗", "浪漫感性", "精明能干", "乐观积极", "热情豪爽", "爱心多多", "活泼大方", "认真理性", "成熟稳重", "多愁善感", "温柔贤惠", "婉约含蓄", "保密"};
    /**
     * The index equals the code, 1 to 8, with index 1 standing for code "1".
     */
    public static String[] familyOptions = {"请选择", "独生子女", "2个", "3个", "4个", "5个", "6个", "7个", "8个"};
    /**
     * The index equals the code, 1 to 5. bloodTypeCode handles these labels.
     */
    public static String[] bloodTypeOptions = {"请选择", "A型", "B型", "AB型", "O型", "不确定"};
    /**
     * The index equals the code, 1 to 11.
     */
    public static String[] religionOptions = {"请选择", "不可知论者", "不信教", "儒家门徒", "无神论者", "佛教徒/道教徒", "天主教徒", "印度教徒", "伊斯兰教徒", "犹太教徒", "新教徒", "基督教徒"};
    /**
     * Code 25 is skipped: indexes 1 to 24 equal their codes, and from "职业经理人" at index 25 onward
     * the code is index + 1, ending with "作家" at index 43 and code "44". occupationLabel also
     * knows code "99", whose label is not in this array.
     */
    public static String[] occupationOptions = {"请选择", "金融业", "计算机业", "商业", "服务行业", "教育业", "工程师", "主管，经理", "政府部门", "制造业", "销售/广告/市场", "资讯业", "自由业", "农渔牧", "医生", "律师", "教师", "幼师", "会计师", "设计师", "空姐", "护士", "记者", "学者", "公务员", "职业经理人", "秘书", "音乐家", "画家", "咨询师", "审计师", "注册会计师", "军人", "警察", "学生", "待业中", "消防员", "经纪人", "模特", "教授", "IT工程师", "摄影师", "企业高管", "作家"};

    /**
     * Resolves a region code to its name. It builds a new CityDatabaseHelper for every call, so
     * nothing is cached between lookups.
     */
    public static String regionName(Context context,String code){
        CityDatabaseHelper cityDatabaseHelper = new CityDatabaseHelper(context);

        // The result of findArea is used directly below, so the code must be one the city database
        // can resolve.
        Area area = cityDatabaseHelper.findArea(code);

        return area.name;
    }

    /**
     * Compares the code by exact String equality, so " 2" or "02" falls through to the
     * placeholder. A null code throws NullPointerException because equals is called on it. The
     * same holds for every label method below.
     */
    public static String educationLabel(String code){
        if (code.equals("2")) {
            return "中专";
        } else if (code.equals("3")) {
            return "高中及以下";
        } else if (code.equals("4")) {
            return "大专";
        } else if (code.equals("5")) {
            return "大学本科";
        } else if (code.equals("6")) {
            return "硕士";
        } else if (code.equals("7")) {
            return "博士";
        } else {
            // Any unmatched code, including "0" and "1", returns the placeholder. This way an
            // unset value shows the same text as entry 0 of the array.
            return "请选择";
        }
    }

    /**
     * Reverses educationLabel: labels "中专" to "博士" give "2" to "7". A null label throws
     * NullPointerException, and the same holds for every code method below.
     */
    public static String educationCode(String label) {
        if (label.equals("中专")) {
            return "2";
        } else if (label.equals("高中及以下")) {
            return "3";
        } else if (label.equals("大专")) {
            return "4";
        } else if (label.equals("大学本科")) {
            return "5";
        } else if (label.equals("硕士")) {
            return "6";
        } else if (label.equals("博士")) {
            return "7";
        } else {
            // The placeholder "请选择" and any unknown text both return "0". Passing "0" back to
            // educationLabel gives the placeholder again, so the round trip holds for unset
            // values.
            return "0";
        }
    }

    /**
     * Maps codes "1" to "9" to the income bands in incomeOptions order. The band text must match
     * exactly for incomeCode to reverse it.
     */
    public static String incomeLabel(String code) {
        if (code.equals("1")) {
            return "1000元以下";
        } else if (code.equals("2")) {
            return "1001-2000元";
        } else if (code.equals("3")) {
            return "2001-3000元";
        } else if (code.equals("4")) {
            return "3001-5000元";
        } else if (code.equals("5")) {
            return "5001-8000元";
        } else if (code.equals("6")) {
            return "8001-10000元";
        } else if (code.equals("7")) {
            return "10001-20000元";
        } else if (code.equals("8")) {
            return "20001-50000元";
        } else if (code.equals("9")) {
            return "50000元以上";
        } else {
            return "请选择";
        }
    }

    /**
     * Inverse of incomeLabel. For example, "5001-8000元" gives "5", and the placeholder or an
     * unlisted band gives "0".
     */
    public static String incomeCode(String label) {
        if (label.equals("1000元以下")) {
            return "1";
        } else if (label.equals("1001-2000元")) {
            return "2";
        } else if (label.equals("2001-3000元")) {
            return "3";
        } else if (label.equals("3001-5000元")) {
            return "4";
        } else if (label.equals("5001-8000元")) {
            return "5";
        } else if (label.equals("8001-10000元")) {
            return "6";
        } else if (label.equals("10001-20000元")) {
            return "7";
        } else if (label.equals("20001-50000元")) {
            return "8";
        } else if (label.equals("50000元以上")) {
            return "9";
        } else {
            return "0";
        }

    }

    /**
     * Maps codes "1" to "4" to the marriage labels. Anything else gives the placeholder.
     */
    public static String marriageLabel(String code) {
        if (code.equals("1")) {
            return "未婚";
        } else if (code.equals("2")) {
            return "已婚";
        } else if (code.equals("3")) {
            return "离异";
        } else if (code.equals("4")) {
            return "丧偶";
        }else {
            return "请选择";
        }
    }
    /**
     * Inverse of marriageLabel. Unlisted labels, including the placeholder, give "0".
     */
    public static String marriageCode(String label) {
        if (label.equals("未婚")) {
            return "1";
        } else if (label.equals("已婚")) {
            return "2";
        } else if (label.equals("离异")) {
            return "3";
        } else if (label.equals("丧偶")) {
            return "4";
        }else {
            return "0";
        }
    }

    /**
     * No branch handles "2", so code "2" shows the placeholder just like an unknown code. Codes
     * "3" to "5" are the three "有" answers.
     */
    public static String childrenLabel(String code){
        if (code.equals("1")) {
            return "没有";
        } else if (code.equals("3")) {
            return "有，我们住在一起";
        } else if (code.equals("4")) {
            return "有，我们偶尔一起住";
        } else if (code.equals("5")) {
            return "有，但是不在身边";
        }else {
            return "请选择";
        }

    }
    /**
     * Inverse of childrenLabel. For example, "有，我们偶尔一起住" gives "4", while the same text with an
     * ASCII comma gives "0".
     */
    public static String childrenCode(String label) {
        if (label.equals("没有")) {
            return "1";
        } else if (label.equals("有，我们住在一起")) {
            return "3";
        } else if (label.equals("有，我们偶尔一起住")) {
            return "4";
        } else if (label.equals("有，但是不在身边")) {
            return "5";
        }else {
            return "0";
        }
    }

    /**
     * Maps codes "1" to "4" to the housing labels. The index in housingOptions equals the code.
     */
    public static String housingLabel(String code) {

        if (code.equals("1")) {
            return "和父母家人同住";
        } else if (code.equals("2")) {
            return "自有物业";
        } else if (code.equals("3")) {
            return "租房";
        } else if (code.equals("4")) {
            return "婚后有房";
        }else {
            return "请选择";
        }
    }

    /**
     * Inverse of housingLabel. Unlisted text gives "0".
     */
    public static String housingCode(String label) {

        if (label.equals("和父母家人同住")) {
            return "1";
        } else if (label.equals("自有物业")) {
            return "2";
        } else if (label.equals("租房")) {
            return "3";
        } else if (label.equals("婚后有房")) {
            return "4";
        }else {
            return "0";
        }
    }

    /**
     * Maps codes "1" to "3" to the car labels. Anything else gives the placeholder.
     */
    public static String carLabel(String code){
        if (code.equals("1")) {
            return "已买车";
        } else if (code.equals("2")) {
            return "未买车";
        } else if (code.equals("3")) {
            return "保密";
        }
         else {
            return "请选择";
        }
    }
    /**
     * Inverse of carLabel. "保密" gives "3" here, while the same text is code "15" in
     * personalityCode, so the attribute decides the code.
     */
    public static String carCode(String label) {
        if (label.equals("已买车")) {
            return "1";
        } else if (label.equals("未买车")) {
            return "2";
        } else if (label.equals("保密")) {
            return "3";
        }
        else {
            return "0";
        }
    }

    /**
     * Only the ten codes listed here resolve. Skipped values such as "3", "4", "5" and "10" give
     * the placeholder.
     */
    public static String bodyTypeLabel(String code) {
        if (code.equals("1")) {
            return "一般";
        } else if (code.equals("2")) {
            return "瘦长";
        } else
            if (code.equals("6")) {
            return "苗条";
        } else if (code.equals("7")) {
            return "高大美丽";
        } else if (code.equals("8")) {
            return "丰满";
        } else if (code.equals("9")) {
            return "富线条美";
        } else if (code.equals("11")) {
            return "皮肤白皙";
        } else if (code.equals("12")) {
            return "长发飘飘";
        } else if (code.equals("13")) {
            return "时尚卷发";
        } else if (code.equals("14")) {
            return "干练短发";
        }
        else {
            return "请选择";
        }
    }
    /**
     * Inverse of bodyTypeLabel. For example, "皮肤白皙" at index 7 of bodyTypeOptions gives "11".
     */
    public static String bodyTypeCode(String label) {
        if (label.equals("一般")) {
            return "1";
        } else if (label.equals("瘦长")) {
            return "2";
        } else
            if (label.equals("苗条")) {
            return "6";
        } else if (label.equals("高大美丽")) {
            return "7";
        } else if (label.equals("丰满")) {
            return "8";
        } else if (label.equals("富线条美")) {
            return "9";
        } else if (label.equals("皮肤白皙")) {
            return "11";
        } else if (label.equals("长发飘飘")) {
            return "12";
        } else if (label.equals("时尚卷发")) {
            return "13";
        } else if (label.equals("干练短发")) {
            return "14";
        }
        else {
            return "0";
        }
    }

    /**
     * Codes "8" and "10" are not handled and give the placeholder. "保密" is code "15" for this
     * attribute.
     */
    public static String personalityLabel(String code) {
        if (code.equals("1")) {
            return "幽默开朗";
        } else if (code.equals("2")) {
            return "浪漫感性";
        } else if (code.equals("3")) {
            return "精明能干";
        } else if (code.equals("4")) {
            return "乐观积极";
        } else if (code.equals("5")) {
            return "热情豪爽";
        } else if (code.equals("6")) {
            return "爱心多多";
        } else if (code.equals("7")) {
            return "活泼大方";
        } else if (code.equals("9")) {
            return "认真理性";
        } else if (code.equals("11")) {
            return "成熟稳重";
        } else if (code.equals("12")) {
            return "多愁善感";
        } else if (code.equals("13")) {
            return "温柔贤惠";
        } else if (code.equals("14")) {
            return "婉约含蓄";
        } else if (code.equals("15")) {
            return "保密";
        }
        else {
            return "请选择";
        }
    }

    /**
     * Inverse of personalityLabel. For example, "婉约含蓄" at index 12 gives "14".
     */
    public static String personalityCode(String label) {
        if (label.equals("幽默开朗")) {
            return "1";
        } else if (label.equals("浪漫感性")) {
            return "2";
        } else if (label.equals("精明能干")) {
            return "3";
        } else if (label.equals("乐观积极")) {
            return "4";
        } else if (label.equals("热情豪爽")) {
            return "5";
        } else if (label.equals("爱心多多")) {
            return "6";
        } else if (label.equals("活泼大方")) {
            return "7";
        } else if (label.equals("认真理性")) {
            return "9";
        } else if (label.equals("成熟稳重")) {
            return "11";
        } else if (label.equals("多愁善感")) {
            return "12";
        } else if (label.equals("温柔贤惠")) {
            return "13";
        } else if (label.equals("婉约含蓄")) {
            return "14";
        }
        else if (label.equals("保密")) {
            return "15";
        }
        else {
            return "0";
        }
    }

    /**
     * Code "1" means the only-child answer. Codes "2" to "8" return the count label with the same
     * number.
     */
    public static String familyLabel(String code) {
        if (code.equals("1")) {
            return "独生子女";
        } else if (code.equals("2")) {
            return "2个";
        } else if (code.equals("3")) {
            return "3个";
        } else if (code.equals("4")) {
            return "4个";
        } else if (code.equals("5")) {
            return "5个";
        } else if (code.equals("6")) {
            return "6个";
        } else if (code.equals("7")) {
            return "7个";
        } else if (code.equals("8")) {
            return "8个";
        }
         else {
            return "请选择";
        }
    }
    /**
     * Inverse of familyLabel. For example, "3个" gives "3", and the placeholder gives "0".
     */
    public static String familyCode(String label) {
        if (label.equals("独生子女")) {
            return "1";
        } else if (label.equals("2个")) {
            return "2";
        } else if (label.equals("3个")) {
            return "3";
        } else if (label.equals("4个")) {
            return "4";
        } else if (label.equals("5个")) {
            return "5";
        } else if (label.equals("6个")) {
            return "6";
        } else if (label.equals("7个")) {
            return "7";
        } else if (label.equals("8个")) {
            return "8";
        }
        else {
            return "0";
        }
    }

    /**
     * Maps the blood type labels to "1" to "5" in bloodTypeOptions order. Unlisted text gives "0".
     */
    public static String bloodTypeCode(String label) {
        if (label.equals("A型")) {
            return "1";
        } else if (label.equals("B型")) {
            return "2";
        } else if (label.equals("AB型")) {
            return "3";
        } else if (label.equals("O型")) {
            return "4";
        } else if (label.equals("不确定")) {
            return "5";
        }
        else {
            return "0";
        }
    }
    /**
     * Maps codes "1" to "11" to the religion labels. The index in religionOptions equals the code.
     */
    public static String religionLabel(String code) {
        if (code.equals("1")) {
            return "不可知论者";
        } else if (code.equals("2")) {
            return "不信教";
        } else if (code.equals("3")) {
            return "儒家门徒";
        } else if (code.equals("4")) {
            return "无神论者";
        } else if (code.equals("5")) {
            return "佛教徒/道教徒";
        } else if (code.equals("6")) {
            return "天主教徒";
        } else if (code.equals("7")) {
            return "印度教徒";
        } else if (code.equals("8")) {
            return "伊斯兰教徒";
        } else if (code.equals("9")) {
            return "犹太教徒";
        } else if (code.equals("10")) {
            return "新教徒";
        } else if (code.equals("11")) {
            return "基督教徒";
        }
        else {
            return "请选择";
        }
    }

    /**
     * Inverse of religionLabel. For example, "佛教徒/道教徒" gives "5", and the slash is part of the
     * match.
     */
    public static String religionCode(String label) {
        if (label.equals("不可知论者")) {
            return "1";
        } else if (label.equals("不信教")) {
            return "2";
        } else if (label.equals("儒家门徒")) {
            return "3";
        } else if (label.equals("无神论者")) {
            return "4";
        } else if (label.equals("佛教徒/道教徒")) {
            return "5";
        } else if (label.equals("天主教徒")) {
            return "6";
        } else if (label.equals("印度教徒")) {
            return "7";
        } else if (label.equals("伊斯兰教徒")) {
            return "8";
        } else if (label.equals("犹太教徒")) {
            return "9";
        } else if (label.equals("新教徒")) {
            return "10";
        } else if (label.equals("基督教徒")) {
            return "11";
        }
        else {
            return "0";
        }
    }

    /**
     * Handles codes "1" to "24", "26" to "44" and "99". Code "25" and anything else give the
     * placeholder.
     */
    public static String occupationLabel(String code) {
        if (code.equals("1")) {
            return "金融业";
        } else if (code.equals("2")) {
            return "计算机业";
        } else if (code.equals("3")) {
            return "商业";
        } else if (code.equals("4")) {
            return "服务行业";
        } else if (code.equals("5")) {
            return "教育业";
        } else if (code.equals("6")) {
            return "工程师";
        } else if (code.equals("7")) {
            return "主管，经理";
        } else if (code.equals("8")) {
            return "政府部门";
        } else if (code.equals("9")) {
            return "制造业";
        } else if (code.equals("10")) {
            return "销售/广告/市场";
        } else if (code.equals("11")) {
            return "资讯业";
        } else if (code.equals("12")) {
            return "自由业";
        } else if (code.equals("13")) {
            return "农渔牧";
        } else if (code.equals("14")) {
            return "医生";
        } else if (code.equals("15")) {
            return "律师";
        } else if (code.equals("16")) {
            return "教师";
        } else if (code.equals("17")) {
            return "幼师";
        } else if (code.equals("18")) {
            return "会计师";
        } else if (code.equals("19")) {
            return "设计师";
        } else if (code.equals("20")) {
            return "空姐";
        } else if (code.equals("21")) {
            return "护士";
        } else if (code.equals("22")) {
            return "记者";
        } else if (code.equals("23")) {
            return "学者";
        } else if (code.equals("24")) {
            return "公务员";
        } else if (code.equals("26")) {
            return "职业经理人";
        } else if (code.equals("27")) {
            return "秘书";
        } else if (code.equals("28")) {
            return "音乐家";
        } else if (code.equals("29")) {
            return "画家";
        } else if (code.equals("30")) {
            return "咨询师";
        } else if (code.equals("31")) {
            return "审计师";
        } else if (code.equals("32")) {
            return "注册会计师";
        } else if (code.equals("33")) {
            return "军人";
        } else if (code.equals("34")) {
            return "警察";
        } else if (code.equals("35")) {
            return "学生";
        } else if (code.equals("36")) {
            return "待业中";
        } else if (code.equals("37")) {
            return "消防员";
        } else if (code.equals("38")) {
            return "经纪人";
        } else if (code.equals("39")) {
            return "模特";
        } else if (code.equals("40")) {
            return "教授";
        } else if (code.equals("41")) {
            return "IT工程师";
        } else if (code.equals("42")) {
            return "摄影师";
        } else if (code.equals("43")) {
            return "企业高管";
        } else if (code.equals("44")) {
            return "作家";
        } else if (code.equals("99")) {
            return "其他行业";
        }
        else {
            return "请选择";
        }
    }
    /**
     * Inverse of occupationLabel. "主管，经理" must keep its full-width comma to give "7".
     */
    public static String occupationCode(String label) {
        if (label.equals("金融业")) {
            return "1";
        } else if (label.equals("计算机业")) {
            return "2";
        } else if (label.equals("商业")) {
            return "3";
        } else if (label.equals("服务行业")) {
            return "4";
        } else if (label.equals("教育业")) {
            return "5";
        } else if (label.equals("工程师")) {
            return "6";
        } else if (label.equals("主管，经理")) {
            return "7";
        } else if (label.equals("政府部门")) {
            return "8";
        } else if (label.equals("制造业")) {
            return "9";
        } else if (label.equals("销售/广告/市场")) {
            return "10";
        } else if (label.equals("资讯业")) {
            return "11";
        } else if (label.equals("自由业")) {
            return "12";
        } else if (label.equals("农渔牧")) {
            return "13";
        } else if (label.equals("医生")) {
            return "14";
        } else if (label.equals("律师")) {
            return "15";
        } else if (label.equals("教师")) {
            return "16";
        } else if (label.equals("幼师")) {
            return "17";
        } else if (label.equals("会计师")) {
            return "18";
        } else if (label.equals("设计师")) {
            return "19";
        } else if (label.equals("空姐")) {
            return "20";
        } else if (label.equals("护士")) {
            return "21";
        } else if (label.equals("记者")) {
            return "22";
        } else if (label.equals("学者")) {
            return "23";
        } else if (label.equals("公务员")) {
            return "24";
        } else if (label.equals("职业经理人")) {
            return "26";
        } else if (label.equals("秘书")) {
            return "27";
        } else if (label.equals("音乐家")) {
            return "28";
        } else if (label.equals("画家")) {
            return "29";
        } else if (label.equals("咨询师")) {
            return "30";
        } else if (label.equals("审计师")) {
            return "31";
        } else if (label.equals("注册会计师")) {
            return "32";
        } else if (label.equals("军人")) {
            return "33";
        } else if (label.equals("警察")) {
            return "34";
        } else if (label.equals("学生")) {
            return "35";
        } else if (label.equals("待业中")) {
            return "36";
        } else if (label.equals("消防员")) {
            return "37";
        } else if (label.equals("经纪人")) {
            return "38";
        } else if (label.equals("模特")) {
            return "39";
        } else if (label.equals("教授")) {
            return "40";
        } else if (label.equals("IT工程师")) {
            return "41";
        } else if (label.equals("摄影师")) {
            return "42";
        } else if (label.equals("企业高管")) {
            return "43";
        } else if (label.equals("作家")) {
            return "44";
        } else if (label.equals("其他行业")) {
            return "99";
        }
        else {
            // The placeholder and any unlisted occupation give "0".
            return "0";
        }
    }
}
