/*
 * Converts dp to pixels by the context's display density: 10 dp at density 2.0 gives 20.0.
 */
package util;

import android.content.Context;
import android.util.TypedValue;

public class DimenUtil {

	/** dp 转 px */
	public static float getSizeOfDip(Context context, int dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				context.getResources().getDisplayMetrics());
	}
}
