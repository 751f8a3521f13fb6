/*
 * Pins StringUtil's rules with plain JUnit: which phone numbers and emails pass, how counts switch
 * to 万 at 10000, how prices gain or lose decimals, and how server times are cut to dates.
 */
package util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** StringUtil's rules for phone numbers, counts, money and server times. */
public class StringUtilTest {

	@Test
	public void phoneAndEmailRules() {
		assertTrue(StringUtil.isCellphone("13800000001"));
		assertTrue(StringUtil.isCellphone("19912345678"));
		// Rejected: null, empty, a 12 prefix, 10 or 12 digits, a letter, and a leading space.
		for (String bad : new String[] { null, "", "12800000001", "1380000000", "138000000012", "1380000000a", " 13800000001" })
			assertFalse(bad, StringUtil.isCellphone(bad));
		assertTrue(StringUtil.isEmail("a.b@mail.example.com"));
		assertFalse(StringUtil.isEmail("10001"));
		assertFalse(StringUtil.isEmail("a@b"));
	}

	@Test
	public void countsMoneyAndTimes() {
		assertEquals("9999", StringUtil.getNum("9999"));
		assertEquals("1万", StringUtil.getNum("10000"));
		assertEquals("1.2万", StringUtil.getNum("12345"));
		// 19999 / 10000 = 1.9999 gives 1.9万, because the digit is cut and not rounded.
		assertEquals("rounds down", "1.9万", StringUtil.getNum("19999"));
		assertEquals("0", StringUtil.getNum(null));
		assertEquals("abc", StringUtil.getNum("abc"));
		assertEquals("12.50", StringUtil.getPrice("12.5"));
		assertEquals("0.00", StringUtil.getPrice(""));
		assertEquals("9.9", StringUtil.getPriceDetail("9.90"));
		// Trailing zeros go, and then the point.
		assertEquals("10", StringUtil.getPriceDetail("10.00"));
		assertEquals("2024-03-01", StringUtil.getDate("2024-03-01 10:00:00.0"));
		assertEquals("2024年03月01日", StringUtil.getDateCN("2024-03-01 23:59:59"));
		assertEquals("昨天", StringUtil.getDate("昨天"));
		assertEquals("", StringUtil.getDate(null));
	}
}
