/*
 * Stateless static helpers: regex validators for phone, email, password, names, ID card and card
 * numbers; masking for names and card numbers; lenient parsers that return zero or false instead
 * of throwing; and number formatting. Most formatters first pass the value through toFixed(val,
 * 6), which nudges it 0.000001 away from zero and rounds to six places, so a value such as 2.675
 * that is stored just below its decimal form does not round down. They then format it with a
 * NumberFormat that has grouping off and uses the default locale's separator.
 */
package com.oblarel.NewCloudApp.jiuwei37725.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

	/**
	 * 获取View的宽，高
	 *
	 * @return 返回自身宽、高
	 */
	public static int[] getViewSize(View view) {
		// Returns {0, 0} if measuring fails, e.g. when the view has no parent yet.
		int[] viewSize = new int[2];
		try {
			Class<?> viewClass = View.class;
			// onMeasure is protected, so it is run by reflection; the width is capped at the
			// parent's measured width and the height is unbounded, which gives the wrapped size.
			Method m = viewClass.getDeclaredMethod("onMeasure", int.class, int.class);
			m.setAccessible(true);
			m.invoke(view, View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getMeasuredWidth(),
					View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			viewSize[0] = view.getMeasuredWidth();
			viewSize[1] = view.getMeasuredHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return viewSize;
	}

	/**
	 * 设置光标的位置
	 */
	public static void safeSetSelection(EditText et, int index) {
		try {
			// An index beyond the text length is swallowed and leaves the cursor unchanged.
			et.setSelection(index);
		} catch (Exception e) {

		}
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobile(String number) {
		// Eleven digits: a 1, then 3, 4, 5, 7 or 8, then nine more digits. A null number throws.
		String regex = "^1[34578]\\d{9}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(number);
		return m.find();
	}

	/**
	 * 验证邮箱
	 */
	public static boolean isEmail(String email) {
		String regex = "^[0-9a-zA-Z_\\.\\-]+@[0-9a-zA-Z_\\-]+\\.\\w{1,5}(\\.\\w{1,5})?$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(email);
		return m.find();
	}

	/**
	 * 密码验证
	 */
	public static boolean isVaildPassword(String pwd) {
		//6~16位，不能是纯数字或纯字母
		Pattern p1 = Pattern.compile("^\\w{6,16}$");
		// All three must hold, so abc123 passes while 123456 and abcdef fail; underscores are word
		// characters, so ______ passes.
		Matcher m1 = p1.matcher(pwd);
		Pattern p2 = Pattern.compile("^\\d+$");
		Matcher m2 = p2.matcher(pwd);
		Pattern p3 = Pattern.compile("^([a-zA-Z]+)$");
		Matcher m3 = p3.matcher(pwd);
		return m1.find() && !m2.find() && !m3.find();
	}

	/**
	 * 判断字符的长度
	 */
	public static int strLen(String str) {
		// Counts bytes in the default charset, which is UTF-8 on Android, so one Chinese character
		// counts as 3.
		return str != null ? str.getBytes().length : 0;
	}

	/**
	 * 判断字符(包括字母,数字,下划线，汉字)
	 */
	public static boolean isValidUsername(String username) {
		// Letters, digits, underscore and CJK characters U+4E00 to U+9FA5; an empty string fails.
		Pattern p1 = Pattern.compile("^[0-9a-zA-Z_\\u4e00-\\u9fa5]+$");
		Matcher m1 = p1.matcher(username);
		return m1.find();
	}

	/**
	 * 验证二字以上汉字
	 */
	public static boolean isValidChineseName(String name) {
		Pattern p = Pattern.compile("^[\\u4e00-\\u9fa5]{2,}$");
		Matcher m = p.matcher(name);
		return m.find();
	}

	/**
	 * 判断合法身份证
	 *
	 * @param id id
	 * @return boolean true:合法
	 */
	public static boolean isValidIdCard(String id) {
		// 17 digits, then a digit or an uppercase X; a lowercase x fails.
		Pattern p = Pattern.compile("^[0-9]{17}[0-9X]$");
		Matcher m = p.matcher(id);
		boolean validFlag = false;
		if (m.find()) {
			validFlag = true;
			try {
				int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
				String[] v = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
				int codeTotal = 0;
				// Each of the first 17 digits is multiplied by its weight, and the sum mod 11
				// indexes v; e.g. a remainder of 2 requires the last character to be X.
				for (int i = 0; i < 17; i++) {
					int num = id.charAt(i) - 48;
					codeTotal += (weight[i] * num);
				}
				String code = v[codeTotal % 11];
				validFlag = code.equals(id.substring(17));
			} catch (Exception e) {
				//ignore
			}
		}
		return validFlag;
	}

	/**
	 * 验证支付密码
	 *
	 * @param password password
	 * @return boolean
	 */
	public static boolean isValidWithdrawPassword(String password) {
		Pattern p = Pattern.compile("^\\d{6}$");
		Matcher m = p.matcher(password);
		return m.find();
	}

	/**
	 * 验证银行卡号
	 *
	 * @param cardNum cardNum
	 * @return boolean
	 */
	public static boolean isValidCardNumber(String cardNum) {
		Pattern p = Pattern.compile("^\\d{15,30}$");
		Matcher m = p.matcher(cardNum);
		return m.find();
	}

	/**
	 * 计算手续费
	 *
	 * @param money money
	 * @return double
	 */
	public static double calcPayCommissionFee(double money) {
		// The fee is 0.7% rounded up to the next hundredth: 100.01 gives 70.007, ceil gives 71,
		// and the result is 0.71.
		return Math.ceil(7.0 * money / 10) / 100;
	}

	/**
	 * 获取实名认证状态
	 */
	public static String buildNameVerifyStatus(String realName, String idCard) {
		String real_status = "";
		// A null value, a name shorter than 2 or an ID shorter than 4 yields an empty string.
		if (realName != null && idCard != null) {
			if (realName.length() >= 2 && idCard.length() >= 4) {
				StringBuilder realBuilder = new StringBuilder();
				// For example, name AB and ID 123456 give A*(12**** **** **** **56).
				realBuilder.append(realName.substring(0, realName.length() - 1)).append("*")
						.append("(")
						.append(idCard.substring(0, 2)).append("**** **** **** ")
						.append("**").append(idCard.substring(idCard.length() - 2, idCard.length()))
						.append(")");
				real_status = realBuilder.toString();
			}
		}
		return real_status;
	}

	public static String buildMaskName(String realName) {
		StringBuilder realName1 = new StringBuilder();
		// A null name throws; a one-character name is returned unchanged.
		if (realName.length() >= 2) {
			realName1.append(realName.substring(0, realName.length() - 1)).append("x");
			return realName1.toString();
		}
		return realName;
	}

	public static String parseEmpty(String str) {
		return str == null ? "" : str.trim();
	}

	/**
	 * Null or unparsable text yields 0.0, so callers cannot tell a real zero from a failure.
	 */
	public static double parseDouble(String str) {
		double ret = 0.0;
		try {
			ret = Double.parseDouble(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * BigDecimal类型 转换为double
	 */
	public static double parseDouble(BigDecimal val) {
		double ret = 0.0;
		try {
			ret = val.doubleValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static boolean parseBoolean(Object obj) {
		boolean ret = false;
		try {
			// String.valueOf turns null into "null", so only a case-insensitive "true" yields
			// true.
			ret = Boolean.parseBoolean(String.valueOf(obj));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static float parseFloat(String str) {
		float ret = 0;
		try {
			ret = Float.parseFloat(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static int parseInt(String str) {
		int ret = 0;
		try {
			// Integer.parseInt rejects decimals, so "1.5" returns 0.
			ret = Integer.parseInt(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static long parseLong(String str) {
		long ret = 0;
		try {
			ret = Long.parseLong(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 将数组转为指定字符串分割组合
	 */
	public static String join(Object[] array, char separator) {
		if (array == null) {
			return "";
		}
		int arraySize = array.length;
		// The capacity is only a hint, estimated from the first element's length plus one, times
		// the count (16 when the first element is null).
		int bufSize = (arraySize == 0 ? 0
				: ((array[0] == null ? 16 : array[0].toString().length()) + 1) * arraySize);
		StringBuffer buf = new StringBuffer(bufSize);

		for (int i = 0; i < arraySize; i++) {
			if (i > 0) {
				buf.append(separator);
			}
			// A null element becomes empty but keeps its separator, e.g. {a, null, b} with ','
			// gives a,,b.
			if (array[i] != null) {
				buf.append(array[i]);
			}
		}
		return buf.toString();
	}

	/**
	 * 获取固定小数位数的浮点数据
	 */
	public static double toFixed(double val, int length) {
		int y = val < 0 ? -1 : 1;
		// For example 2.675 becomes about 2.675001 and rounds to 2.68, whereas new
		// BigDecimal(2.675) alone would round to 2.67.
		BigDecimal b = new BigDecimal(val + 0.000001 * y);
		return b.setScale(length, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 获取固定小数位数的浮点数据，遵循向下取整模式
	 */
	public static double toFixedDown(double val, int length) {
		int y = val < 0 ? -1 : 1;
		BigDecimal b = new BigDecimal(val + 0.000001 * y);
		// The same nudge, then truncation toward zero: 1.9999999 with length 2 gives 2.0 and
		// -1.239 gives -1.23.
		return b.setScale(length, BigDecimal.ROUND_DOWN).doubleValue();
	}

	/**
	 * 格式化数字，默认两位小数数据
	 */
	public static String formatDoubleDef(double val) {
		// Always two decimals with '.' as the separator; no toFixed nudge is applied here.
		return String.format(Locale.CHINA, "%.2f", val);
	}

	/**
	 * 数据向零取整转换成整数
	 */
	public static String formatDoubleZero(double val) {
		// Truncates toward zero after rounding to six places: -2.7 gives -2, and 2.9999999 becomes
		// 3.0 first, giving 3.
		double newVal = CommonUtil.toFixed(val, 6);
		if (newVal < 0) {
			newVal = -Math.floor(-newVal);
		} else {
			newVal = Math.floor(newVal);
		}
		return String.format(Locale.CHINA, "%.0f", newVal);
	}

	/**
	 * 格式化数字，保留指定小数位数
	 */
	public static String formatDoubleLength(double val, int length) {
		val = CommonUtil.toFixed(val, 6);
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setGroupingUsed(false);
		// Exactly length decimals with NumberFormat's default HALF_EVEN rounding, e.g. 1.5 with
		// length 2 gives 1.50.
		nf.setMaximumFractionDigits(length);
		nf.setMinimumFractionDigits(length);
		return nf.format(val);
	}

	/**
	 * 格式化数字，按亿、万单位显示
	 */
	public static String parseNum(double num, int fraction) {
		num = CommonUtil.toFixed(num, 6);
		NumberFormat numFmt = NumberFormat.getNumberInstance();
		numFmt.setGroupingUsed(false);
		numFmt.setMaximumFractionDigits(fraction);
		numFmt.setMinimumFractionDigits(fraction);

		// Values from 100000000 up use 亿 and from 10000 up use 万, e.g. 123456 with fraction 1
		// gives 12.3万; negatives never get a unit.
		if (num >= 100000000) {
			return numFmt.format(num / 100000000).concat("亿");
		} else if (num >= 10000) {
			return numFmt.format(num / 10000).concat("万");
		} else {
			return numFmt.format(num);
		}
	}

	/**
	 * 格式化数字，按亿、万单位显示
	 */
	public static String parseNum(int num, int fraction) {
		NumberFormat numFmt = NumberFormat.getNumberInstance();
		numFmt.setGroupingUsed(false);
		// No minimum fraction is set here, so trailing zeros drop: 20000 gives 2万.
		numFmt.setMaximumFractionDigits(fraction);

		if (num >= 100000000) {
			return numFmt.format(num / 100000000.00).concat("亿");
		} else if (num >= 10000) {
			return numFmt.format(num / 10000.00).concat("万");
		} else {
			return numFmt.format(num);
		}
	}

	/**
	 * 格式化数字（小数点最多保留两位，超过两位不进一）
	 */
	public static String formatDoublePoint(double val) {
		val = CommonUtil.toFixed(val, 6);
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setGroupingUsed(false);
		// Truncates past two decimals and drops trailing zeros: 3.456 gives 3.45 and 3.10 gives
		// 3.1.
		nf.setRoundingMode(RoundingMode.DOWN);
		nf.setMinimumFractionDigits(0);
		nf.setMaximumFractionDigits(2);
		return nf.format(val);
	}

	/**
	 * 格式化数字（小数点最多保留指定位数，超过指定位数不进一）
	 */
	public static String formatDoublePointLength(double val, int length) {
		val = CommonUtil.toFixed(val, 6);
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setGroupingUsed(false);
		nf.setRoundingMode(RoundingMode.DOWN);
		nf.setMinimumFractionDigits(0);
		nf.setMaximumFractionDigits(length);
		return nf.format(val);
	}

	/**
	 * 格式化数字，保留指定小数位数（超过指定位数不进一）
	 */
	public static String formatDouble(double val, int length) {
		val = CommonUtil.toFixed(val, 6);
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setGroupingUsed(false);
		// Truncates and pads to exactly length decimals: 2.999 gives 2.99 and 2.5 gives 2.50 for
		// length 2.
		nf.setRoundingMode(RoundingMode.DOWN);
		nf.setMinimumFractionDigits(length);
		nf.setMaximumFractionDigits(length);
		return nf.format(val);
	}

	/**
	 * 格式化数字，默认保留两位小数（超过指定位数不进一）
	 */
	public static String formatDouble(BigDecimal val, Integer... _length) {
		// Null gives "0" and a missing length means 2; the value is rounded to six places before
		// the double overload.
		if (val == null) {
			return "0";
		}
		int length = 2;
		if (_length != null && _length.length > 0) {
			length = _length[0];
		}
		double value = val.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
		return formatDouble(value, length);

	}

	/**
	 * 格式化赚取金额，正数前加"+"
	 */
	public static String parseStockMoney(double val, int length) {
		val = CommonUtil.toFixed(val, 6);
		NumberFormat numFmt = NumberFormat.getNumberInstance();
		// If length exceeds 2, NumberFormat raises the maximum to match. Only values above zero
		// get "+": 1.5 with length 2 gives +1.50.
		numFmt.setMaximumFractionDigits(2);
		numFmt.setMinimumFractionDigits(length);
		numFmt.setGroupingUsed(false);
		String ret = numFmt.format(val);
		if (val > 0.0) {
			ret = "+".concat(ret);
		}
		return ret;
	}

	/**
	 * 格式化赚取百分比，正数前加"+"
	 */
	public static String parseStockPercent(double val, int lenght) {
		// For example -3.2 with length 2 gives -3.20%.
		return parseStockMoney(val, lenght).concat("%");
	}

	/**
	 * 求平均值
	 *
	 * @return 返回平均值
	 */
	public static float calcAveFloat(List<Float> data) {
		float ret = 0.0f;
		// A null or empty list averages to 0; a null element throws when unboxed.
		if (data == null || data.size() == 0) {
			return ret;
		}
		float sum = 0.0f;
		for (Float val : data) {
			sum += val;
		}
		ret = sum / data.size();
		return ret;
	}

	/**
	 * 判断数组是否包含
	 *
	 * @return boolean 是否包含
	 */
	public static <T> boolean arrayContains(T[] arr, T val) {
		boolean ret = false;
		for (T o : arr) {
			// == lets a null val match a null element; a null element with a non-null val throws.
			if (o == val || o.equals(val)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * 隐藏银行卡号
	 */
	public static String hideBankCardNumber(String cardNumber) {
		// Longer than 4 characters keeps the last four: 1234567890123456 gives **** **** ****
		// 3456. Shorter or null input is returned unchanged.
		if (cardNumber != null && cardNumber.length() > 4) {
			String cardTail = cardNumber.substring(cardNumber.length() - 4);
			cardNumber = "**** **** **** ".concat(cardTail);
		}
		return cardNumber;
	}

	/**
	 * 用户名隐藏
	 */
	public static String hideUserName(String userName) {
		if (userName != null && userName.length() > 0) {
			// A single character becomes just *.
			return userName.substring(0, userName.length() - 1).concat("*");
		}
		return userName;
	}

	/**
	 * 设置EditText保留小数点后位数
	 */
	public static void setDecimalLengthForEditText(EditText editText, final int length) {
		InputFilter lengthfilter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
									   int dstart, int dend) {
				//删除等特殊字符，直接返回
				if ("".equals(source.toString())) {
					return null;
				}
				String dValue = dest.toString();
				String[] splitArray = dValue.split("\\.");
				// Limits only edits after an existing dot; text without a dot, including typing
				// the first dot, is not limited.
				if (splitArray.length > 1 && dstart > dValue.indexOf('.')) {
					String dotValue = splitArray[1];
					//.后面的位数
					int diff = dotValue.length() + 1 - length;
					if (diff > 0) {
						return source.subSequence(start, Math.max(start, end - diff));
					}
				}
				return null;
			}
		};
		// setFilters replaces any existing filters, including a maxLength set in XML.
		editText.setFilters(new InputFilter[]{lengthfilter});
	}



	/**
	 * 格式化数字（小数点最多保留指定位数，超过指定位数不进一）
	 */
	public static String formatDoublePointLength(BigDecimal val, Integer... _length) {
		// Same defaults as formatDouble(BigDecimal), but trailing zeros are dropped.
		if (val == null) {
			return "0";
		}
		int length = 2;
		if (_length != null && _length.length > 0) {
			length = _length[0];
		}
		double value = val.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
		return formatDoublePointLength(value, length);
	}

	public static String formatDoublePointLength(double val) {
		return formatDoublePointLength(val,2);
	}
}
