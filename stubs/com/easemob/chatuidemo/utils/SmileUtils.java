// Stands in for the easemob chat UI's SmileUtils: text codes of the expressions, one field per expression file name.
package com.easemob.chatuidemo.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Fields are looked up by name through reflection (ExpressionItemClickListener): keep names as they are. */
public class SmileUtils {
	public static final String ee_1 = "[):]";
	public static final String ee_2 = "[:D]";
	public static final String ee_3 = "[;)]";
	public static final String ee_4 = "[:o]";
	public static final String ee_5 = "[:p]";
	public static final String ee_6 = "[:(]";
	public static final String ee_7 = "[:|]";
	public static final String ee_8 = "[:*]";
	public static final String ee_9 = "[:@]";
	public static final String ee_10 = "[:$]";
	public static final String ee_11 = "[8)]";
	public static final String ee_12 = "[zz]";
	public static final String ee_13 = "[ok]";
	public static final String ee_14 = "[no]";
	public static final String ee_15 = "[hi]";
	public static final String ee_16 = "[+1]";
	public static final String ee_17 = "[<3]";
	public static final String ee_18 = "[</3]";
	public static final String ee_19 = "[sun]";
	public static final String ee_20 = "[gift]";

	/** Code -> expression file name (also the drawable's name), in field order. */
	private static final Map<String, String> CODES = new LinkedHashMap<String, String>();

	static {
		for (Field f : SmileUtils.class.getDeclaredFields()) {
			if (f.getType() == String.class && Modifier.isPublic(f.getModifiers())) {
				try {
					CODES.put((String) f.get(null), f.getName());
				} catch (IllegalAccessException e) {
					throw new AssertionError(e);
				}
			}
		}
	}

	public static List<String> getExpressionNames() {
		return new ArrayList<String>(CODES.values());
	}

	public static boolean containsKey(String key) {
		return CODES.containsKey(key);
	}

	/** The text with each code shown as its expression's drawable, where the app has one. */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = new SpannableString(text);
		String s = text.toString();
		for (Map.Entry<String, String> e : CODES.entrySet()) {
			int resId = context.getResources().getIdentifier(e.getValue(), "drawable", context.getPackageName());
			if (resId == 0) {
				continue;
			}
			for (int i = s.indexOf(e.getKey()); i >= 0; i = s.indexOf(e.getKey(), i + e.getKey().length())) {
				spannable.setSpan(new ImageSpan(context, resId), i, i + e.getKey().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
