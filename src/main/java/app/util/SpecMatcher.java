/*
 * Picks the first notice, in list order, whose telecom field and spec field each match. A field
 * matches if it contains "ALL" in any case or contains the given value as a plain substring. List
 * order, not how specific a match is, decides between several matches. Any exception during the
 * scan yields null.
 */
package app.util;

import app.benefit.MobileCarrier;
import app.notice.Notice;

import java.util.List;
import java.util.Locale;

public abstract class SpecMatcher
{
	public static Notice findMatch(String specIdx, MobileCarrier telecom, MobileCarrier company, List<Notice> list)
	{
		String telecomIdx = MobileCarrier.toCodeForPair(telecom, company);
		Notice matchedNotice = null;
		try {
			matchedNotice = list.stream().filter(i -> ((i.getTelecomIdx().toUpperCase(Locale.ROOT).contains("ALL") && i.getSpecIdx().toUpperCase(Locale.ROOT).contains("ALL")) ||
					(i.getTelecomIdx().toUpperCase(Locale.ROOT).contains("ALL") && i.getSpecIdx().contains(specIdx)) ||
					(i.getTelecomIdx().contains(telecomIdx) && i.getSpecIdx().toUpperCase(Locale.ROOT).contains("ALL")) ||
					(i.getTelecomIdx().contains(telecomIdx) && i.getSpecIdx().contains(specIdx)))).findFirst().orElse(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return matchedNotice;
	}
}
