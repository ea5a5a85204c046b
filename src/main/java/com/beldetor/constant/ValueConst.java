/*
 * Static values shared by the whole app. They include a DisplayMetrics instance, region store
 * lists, a map from image addresses to local files, a date format and input validation patterns.
 * There are also label arrays for pickers. Where a matching VALUES array exists, the label at
 * index i pairs with the value at the same index. The mutable fields have no synchronisation, and
 * every caller sees the same objects.
 */
package com.beldetor.constant;

import android.util.DisplayMetrics;

import com.beldetor.entity.CarRegionSub;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 全局常量与全局缓存
 */
public class ValueConst {
    /** 屏幕分辨率，登录时填充 */
    public static final DisplayMetrics metrics = new DisplayMetrics();

    /** 全部大区专卖店 */
    public static List<CarRegionSub> AllRegionSubInfos = new ArrayList<CarRegionSub>();
    /** 当前用户所属大区专卖店 */
    public static List<CarRegionSub> UserRegionSubInfos = new ArrayList<CarRegionSub>();

    /** 图片网络地址对应的本地文件 */
    public static final Map<String, String> SDImageCache = new HashMap<String, String>();

    /**
     * SimpleDateFormat keeps internal state, so use from several threads at once needs external
     * locking. It formats as in "2024-01-31 13:05:00".
     */
    public static final DateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Exactly 17 uppercase letters or digits, excluding I, O and Q; lowercase input fails.
     */
    public static final Pattern vincodePattern = Pattern.compile("^[A-HJ-NPR-Z0-9]{17}$");
    /**
     * 12 to 19 digits with no spaces or separators.
     */
    public static final Pattern bankCodePattern = Pattern.compile("^\\d{12,19}$");
    public static final Pattern fldPlatePattern = Pattern.compile("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}$");
    /**
     * 15 digits, or 17 digits followed by a digit or X/x. Only length and characters are checked,
     * not the check digit.
     */
    public static final Pattern cardNoPattern = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    /**
     * 11 digits beginning with 1.
     */
    public static final Pattern mobilePattern = Pattern.compile("^1\\d{10}$");
    /**
     * An optional area code (0 plus 2 or 3 digits, with an optional hyphen) before 7 or 8 digits,
     * or an 11-digit mobile; "010-12345678" and "12345678" both match.
     */
    public static final Pattern phonePattern = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}$|^1\\d{10}$");
    /**
     * No leading zero, so "0" and "007" fail. There is no upper bound, so a long match can
     * overflow when parsed as an int.
     */
    public static final Pattern positiveIntegerPattern = Pattern.compile("^[1-9]\\d*$");
    /**
     * Digits with an optional one or two decimals; "1." and ".5" fail.
     */
    public static final Pattern decimalNumberTwo = Pattern.compile("^\\d+(\\.\\d{1,2})?$");

    public static final String[] INCOMING_TYPES = {"到店", "电话", "网络", "转介绍", "其他"};
    /**
     * Paired with INCOMING_TYPES by index, so both arrays must keep the same length and order.
     */
    public static final String[] INCOMING_TYPES_VALUES = {"1", "2", "3", "4", "5"};
    public static final String[] PURPOSE_LEVELS = {"H级（3天内）", "A级（7天内）", "B级（15天内）", "C级（30天内）"};
    /**
     * Day limit for each purpose level at the same index; for example, index 1 gives 7 days.
     */
    public static final Integer[] PURPOSE_LEVELS_DAYS = {3, 7, 15, 30};
    public static final String[] OWNER_TYPES = {"个人", "公司"};
    public static final String[] FAIL_REASONS = {"车况原因", "价格原因", "已在别处成交", "客户放弃", "其他"};
    public static final String[] PRICE_RANGES = {"5万以下", "5-10万", "10-20万", "20-30万", "30万以上"};
    public static final String[] CUSTOMER_CHOICES = {"置换", "收购", "寄售"};
    /**
     * The label at index i has the value i+1.
     */
    public static final Integer[] CUSTOMER_CHOICES_VALUES = {1, 2, 3};
    public static final String[] OIL_TYPES = {"汽油", "柴油", "油电混合", "纯电动", "天然气"};
    public static final String[] CAR_KEY_TYPES = {"1把", "2把", "3把及以上", "无"};
    /**
     * Index 0 is no and index 1 is yes.
     */
    public static final String[] WHETHER = {"否", "是"};
    public static final String[] WHETHER2 = {"无", "有"};
    public static final String[] WHEEL_TYPE = {"铝合金轮毂", "钢制轮毂"};
    public static final String[] AIRBAG_TYPES = {"无", "主驾驶", "主副驾驶", "多气囊"};
    public static final String[] SUNROOF_TYPES = {"无", "电动天窗", "全景天窗"};
    public static final String[] AIR_CONDITIONERS = {"手动空调", "自动空调"};
    public static final String[] WINDOW_TYPES = {"手动车窗", "电动车窗"};
    public static final String[] REARVIEW_TYPES = {"手动后视镜", "电动后视镜"};
    public static final String[] SEAT_TEXTURE_TYPES = {"织物", "真皮", "仿皮"};
    public static final String[] SEAT_FEATURES = {"无", "电动调节", "座椅加热", "座椅通风"};
    public static final String[] STEERING_WHEELS = {"普通方向盘", "多功能方向盘"};
    public static final String[] HEADER_LAMPS = {"卤素大灯", "氙气大灯", "LED大灯"};
    public static final String[] CD_DVD = {"无", "CD", "DVD"};
    public static final String[] LCD = {"无", "有"};
    public static final String[] OTHER_CONFIG = {"倒车雷达", "倒车影像", "定速巡航", "无钥匙启动"};
    public static final String[] ClueType = {"购车", "卖车", "置换"};
    public static final String[] CAR_OWNER_TYPE = {"个人", "单位"};
    public static final Integer[] CAR_OWNER_TYPE_VALUES = {1, 2};
    public static final String[] CAR_TYPE = {"轿车", "SUV", "MPV", "跑车", "皮卡", "客车", "货车"};
    public static final String[] CAR_TYPE_NEW = {"小型", "大型"};
    public static final String[] CAR_USE_TYPE = {"非营运", "营运", "营转非"};
    public static final Integer[] CAR_USE_TYPE_VALUES = {1, 2, 3};
    public static final String[] CERTIFICATION_STATUS = {"未认证", "已认证"};
    /**
     * Here each value equals its index, so 0 is not certified.
     */
    public static final Integer[] CERTIFICATION_STATUS_VALUE = {0, 1};
    public static final String[] PURCHASE_TAX = {"无", "有"};
    public static final Integer[] PURCHASE_TAX_VALUES = {0, 1};
    public static final String[] CHANGE_NAME = {"过户", "不过户"};
    public static final String[] PAY_TYPE = {"现金", "转账", "刷卡"};
    public static final String[] GROUP_TYPE = {"同学", "朋友", "同事", "其他"};
    public static final Integer[] GROUP_TYPE_VALUES = {1, 2, 3, 4};
    public static final String[] GROUP_JOIN_MODEL = {"自由加入", "需要验证", "仅限邀请"};
    public static final Integer[] GROUP_JOIN_MODEL_VALUES = {0, 1, 2};
    public static final String[] CARINFO_PURCHASING_CITY = {"否", "是"};
    public static final Integer[] CARINFO_PURCHASING_CITY_VALUES = {0, 1};
    public static final String[] WHETHER_CLOCK_CHANGE = {"否", "是"};
    public static final Integer[] WHETHER_CLOCK_CHANGE_VALUES = {0, 1};
    public static final String[] ACCESSORY_TOOLS = {"否", "是"};
    public static final Integer[] ACCESSORY_TOOLS_VALUES = {0, 1};
    public static final String[] TAKE_OUT_MODELS = {"自提", "物流"};
    /**
     * Pickup is 1 and logistics is 2, matching TAKE_OUT_MODELS by index.
     */
    public static final Integer[] TAKE_OUT_MODELS_VALUES = {1, 2};
}
