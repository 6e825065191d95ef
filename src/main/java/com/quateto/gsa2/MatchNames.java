/*
 * Compares two person names and returns a digit string naming the first rule that matched: "0"
 * when the raw inputs are identical, "99" when nothing matched. NamesToMatch normalizes both names
 * with formatString, then tries the rules in a fixed order until one sets a nonzero type: 1 for
 * case-insensitive equality, 2 for rearranged words, 3 for equality with spaces removed, 4, 5,
 * then the Soundex codes 6, 26, 56 and 46. On 99 it rewrites both strings step by step (W to V,
 * bracket removal, DEO to DEV, dropping BEN/BHEN, RAO and BAI/BHAI, Z/ZH/Q to J/JH/K) and calls
 * itself again after each step. The static fields are shared by every instance and every nested
 * call, so each call resets them and a nested retry overwrites the outer call's values. Letter
 * suffixes added along the way are stripped before the return.
 */
package com.quateto.gsa2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.codec.StringEncoderComparator;
import org.apache.commons.codec.language.Soundex;

public class MatchNames {

	/**
	 * Set to "A" by formatString when a relation marker cut the name; it is appended to a non-99
	 * result before the final digit strip.
	 */
	private static String type1 = "";
	/**
	 * Code of the rule accepted so far, where 0 means none yet; the helpers set or clear it and
	 * NamesToMatch reads it between steps.
	 */
	private static int type = 0;
	/**
	 * Set to 46 by type4Compare when words sound alike; it becomes the type only if every later
	 * rule also fails.
	 */
	private static int result = 0;

	/** A retry on names a rewrite made identical scores 1, not the raw 0 of identical inputs. */
	private String retryMatch(String rMatchName, String lMatchName) {
		return NamesToMatch(rMatchName, lMatchName).replaceFirst("^0$", "1");
	}

	public String NamesToMatch(String rMatchName, String lMatchName) {

		// Reset is needed because the fields are static, so earlier calls and nested retries leave
		// their values behind.
		type = 0;
		type1 = "";
		result = 0;

		String rFinalString;
		String lFinalString;

		// The helpers run on a fresh instance, but the state they write is static, so this method
		// reads it directly through type.
		MatchNames obj = new MatchNames();

		// Identical raw inputs skip every rule, so type stays 0, no retry runs and the return is
		// "0".
		if (lMatchName.equals(rMatchName)) {
			rFinalString = "";
			lFinalString = "";
		} else {
			rFinalString = obj.formatString(rMatchName);
			lFinalString = obj.formatString(lMatchName);

			if (lFinalString.trim().equalsIgnoreCase(rFinalString.trim())) {
				type = 1;
			}
			if (type == 0) {
				obj.type2Compare(lFinalString, rFinalString);
			}
			if (type == 0) {
				obj.mergeStr(lFinalString, rFinalString);
			}
			// Type 4 is set before the call and type4Compare clears it to 0 when its checks fail,
			// so a surviving 4 means accepted; step 5 works the same way.
			if (type == 0) {
				type = 4;
				obj.type4Compare(lFinalString, rFinalString);
			}
			if (type == 0) {
				type = 5;
				obj.type5Compare(lFinalString, rFinalString);
			}
			if (type == 0) {
				// Only return values 0, 26 and 56 change type; any other value leaves it 0, so the
				// call falls through to 46 or 99.
				int ret = obj.type6Compare(lFinalString, rFinalString);
				if (ret == 0) {
					type = 6;
				}
				if(ret == 26){
					type = 26;
				}
				if(ret == 56){
					type = 56;
				}
			}
			if(result == 46 && type == 0){
				type = 46;
			}
			if (type == 0) {
				type = 99;
			}
		}
		String results = "" + type;
		if (type == 99 && (rFinalString.contains("W") || lFinalString.contains("W"))) {
			if (rFinalString.contains("W")) {
				rFinalString = rFinalString.replace("W", "V");
			}
			if (lFinalString.contains("W")) {
				lFinalString = lFinalString.replace("W", "V");
			}
			// The nested call resets and rewrites the static type and type1, so every later "type
			// == 99" check sees the retry's outcome, and a successful retry stops the rest.
			results = retryMatch(lFinalString, rFinalString);
			if (!results.equals("99")) {
				results = results + "W";
			}
		}
		// retry on the raw names with the bracketed part removed
		if (type == 99 && (NameMatcher.hasBracketPair(lMatchName) || NameMatcher.hasBracketPair(rMatchName))) {
			String lStripped = lMatchName;
			String rStripped = rMatchName;
			// Removes the first '(' through the next ')' after it. A name without such a ')' is
			// left as it is.
			if (NameMatcher.hasBracketPair(lMatchName)) {
				int openIndex = lMatchName.indexOf("(");
				int closeIndex = lMatchName.indexOf(")", openIndex);
				// This replace removes every copy of the bracketed text, not just the first; for
				// example, "A (X) B (X)" becomes "A  B ".
				lStripped = lMatchName.replace(lMatchName.substring(openIndex, (closeIndex + 1)), "");
			}
			if (NameMatcher.hasBracketPair(rMatchName)) {
				int openIndex = rMatchName.indexOf("(");
				int closeIndex = rMatchName.indexOf(")", openIndex);
				rStripped = rMatchName.replace(rMatchName.substring(openIndex, (closeIndex + 1)), "");
			}
			// This retry works on the raw names, not on the strings rewritten by the W step.
			results = retryMatch(lStripped, rStripped);
			if (!results.equals("99")) {
				results = results + "()";
			}
		}
		// A non-99 result gets type1 appended, and type1 may have been written by a nested retry
		// rather than by this call.
		if (results.trim().equals("99")) {
			results = "99";
		} else if (!results.contains("Z"))
			results = results + type1;

		// Rewrites carry forward, so these strings already have W turned into V, and each later
		// step builds on all the steps before it.
		if (type == 99 && (rFinalString.contains("DEO") || lFinalString.contains("DEO"))) {
			if (rFinalString.contains("DEO")) {
				rFinalString = rFinalString.replaceAll("DEO", "DEV");
			}
			if (lFinalString.contains("DEO")) {
				lFinalString = lFinalString.replaceAll("DEO", "DEV");
			}
			results = retryMatch(lFinalString, rFinalString);
			if (!results.equals("99")) {
				results = results + "DEV";
			}
		}

		// The parts are removed anywhere in the string, not only as whole words; for example,
		// "KIRANBEN PATEL" becomes "KIRAN PATEL".
		if (type == 99 && (rFinalString.contains("BEN") || rFinalString.contains("BHEN")
				|| lFinalString.contains("BEN") || lFinalString.contains("BHEN"))) {
			if (rFinalString.contains("BEN")) {
				rFinalString = rFinalString.replace("BEN", "");
			}
			if (rFinalString.contains("BHEN")) {
				rFinalString = rFinalString.replace("BHEN", "");
			}
			if (lFinalString.contains("BEN")) {
				lFinalString = lFinalString.replace("BEN", "");
			}
			if (lFinalString.contains("BHEN")) {
				lFinalString = lFinalString.replace("BHEN", "");
			}
			results = retryMatch(lFinalString, rFinalString);
			if (!results.equals("99")) {
				results = results + "BEN";
			}

		}

		if (type == 99 && (rFinalString.contains("RAO") || lFinalString.contains("RAO"))) {
			if (rFinalString.contains("RAO")) {
				rFinalString = rFinalString.replace("RAO", "");
			}
			if (lFinalString.contains("RAO")) {
				lFinalString = lFinalString.replace("RAO", "");
			}
			results = retryMatch(lFinalString, rFinalString);
			if (!results.equals("99")) {
				results = results + "RAO";
			}
		}

		if (type == 99 && (rFinalString.contains("BAI") || rFinalString.contains("BHAI")
				|| lFinalString.contains("BAI") || lFinalString.contains("BHAI"))) {
			if (rFinalString.contains("BAI")) {
				rFinalString = rFinalString.replace("BAI", "");
			}
			if (rFinalString.contains("BHAI")) {
				rFinalString = rFinalString.replace("BHAI", "");
			}
			if (lFinalString.contains("BAI")) {
				lFinalString = lFinalString.replace("BAI", "");
			}
			if (lFinalString.contains("BHAI")) {
				lFinalString = lFinalString.replace("BHAI", "");
			}
			results = retryMatch(lFinalString, rFinalString);
			if (!results.equals("99")) {
				results = results + "BAI";
			}
		}

		if (type == 99 && (rFinalString.contains("Z") || rFinalString.contains("ZH") || rFinalString.contains("Q")
				|| lFinalString.contains("Z") || lFinalString.contains("ZH") || lFinalString.contains("Q"))) {

			// ZH is turned into JH before the plain Z rewrite runs.
			if (rFinalString.contains("ZH")) {
				rFinalString = rFinalString.replace("ZH", "JH");
			}

			if (rFinalString.contains("Z")) {
				rFinalString = rFinalString.replace("Z", "J");
			}

			if (rFinalString.contains("Q")) {
				rFinalString = rFinalString.replace("Q", "K");
			}

			if (lFinalString.contains("ZH")) {
				lFinalString = lFinalString.replace("ZH", "JH");
			}

			if (lFinalString.contains("Z")) {
				lFinalString = lFinalString.replace("Z", "J");
			}

			if (lFinalString.contains("Q")) {
				lFinalString = lFinalString.replace("Q", "K");
			}
			try {
				results = retryMatch(lFinalString, rFinalString);
			} finally {

			}
			if (!results.equals("99")) {
				results = results + "ZQ";
			}
		}
		// Every non-digit is stripped, so suffixes such as "W", "()", "DEV" and "A" never reach
		// the caller; for example, "4WA" is returned as "4".
		results = results.replaceAll("\\D+", "");
		return results;
	}

	/**
	 * Normalizes one name: it collapses spaces, upper-cases, drops apostrophes, turns . & - _ ,
	 * into spaces, removes a leading title and cuts the name at the first relation marker.
	 */
	private String formatString(String RightString) {

		RightString = RightString.trim().replaceAll(" +", " ");
		String finalString = RightString.substring(0, RightString.length()).toUpperCase();

		if (finalString.contains("’")) {
			finalString = finalString.replace("’", "");
		}

		if (finalString.contains("'")) {
			finalString = finalString.replace("'", "");
		}

		// "/" is not replaced here, so markers such as "S/O" survive to the cut below.
		if (finalString.contains(".") || finalString.contains(",") || finalString.contains("&")
				|| finalString.contains("-") || finalString.contains("_") || finalString.contains(",")) {
			finalString = finalString.replace(".", " ");
			finalString = finalString.replace("&", " ");
			finalString = finalString.replace("-", " ");
			finalString = finalString.replace("_", " ");
			finalString = finalString.replace(",", " ");
		}
		// Only the first word is tested, and replaceFirst removes that leading token; for example,
		// "MR. RAM" becomes "MR  RAM", then "  RAM", which is trimmed on return.
		if (finalString.contains(" ")) {
			if (finalString.substring(0, finalString.indexOf(" ")).equals("MRS")) {
				finalString = finalString.replaceFirst("MRS", "");
			} else if (finalString.substring(0, finalString.indexOf(" ")).equals("MR")) {
				finalString = finalString.replaceFirst("MR", "");
			} else if (finalString.substring(0, finalString.indexOf(" ")).equals("DR")) {
				finalString = finalString.replaceFirst("DR", "");
			} else if (finalString.substring(0, finalString.indexOf(" ")).equals("SHRI")) {
				finalString = finalString.replaceFirst("SHRI", "");
			} else if (finalString.substring(0, finalString.indexOf(" ")).equals("SMT")) {
				finalString = finalString.replaceFirst("SMT", "");
			} else if (finalString.substring(0, finalString.indexOf(" ")).equals("MISS")) {
				finalString = finalString.replaceFirst("MISS", "");
			} else if (finalString.substring(0, finalString.indexOf(" ")).equals("MS")) {
				finalString = finalString.replaceFirst("MS", "");
			}
		}

		String finalStringCO = "";
		// Markers are tried in this order and the first one found decides the cut; for example,
		// "RAM S/O SHYAM" keeps "RAM ".
		if (finalString.contains("S/O")) {
			finalStringCO = finalString.substring(0, finalString.indexOf("S/O"));
		} else if (finalString.contains("S/ O")) {
			finalStringCO = finalString.substring(0, finalString.indexOf("S/ O"));
		} else if (finalString.contains("S / O")) {
			finalStringCO = finalString.substring(0, finalString.indexOf("S / O"));
		} else if (finalString.contains("S /O")) {
			finalStringCO = finalString.substring(0, finalString.indexOf("S /O"));
		} else if (finalString.contains("W/O")) {
			finalStringCO = finalString.substring(0, finalString.indexOf("W/O"));
		} else if (finalString.contains("W/ O")) {
			finalStringCO = finalString.substring(0, finalString.indexOf("W/ O"));
		} else if (finalString.contains("W / O")) {
			finalStringCO = finalString.substring(0, finalString.indexOf("W / O"));
		} else if (finalString.contains("W /O")) {
			finalStringCO = finalString.substring(0, finalString.indexOf("W /O"));
		} else if (finalString.contains("D/O")) {
			finalStringCO = finalString.substring(0, finalString.indexOf("D/O"));
		} else if (finalString.contains("D/ O")) {
			finalStringCO = finalString.substring(0, finalString.indexOf("D/ O"));
		} else if (finalString.contains("D / O")) {
			finalStringCO = finalString.substring(0, finalString.indexOf("D / O"));
		} else if (finalString.contains("D /O")) {
			finalStringCO = finalString.substring(0, finalString.indexOf("D /O"));
		} else if (finalString.contains("C/O")) {
			finalStringCO = finalString.substring(0, finalString.indexOf("C/O"));
		} else if (finalString.contains("C/ O")) {
			finalStringCO = finalString.substring(0, finalString.indexOf("C/ O"));
		} else if (finalString.contains("C / O")) {
			finalStringCO = finalString.substring(0, finalString.indexOf("C / O"));
		} else if (finalString.contains("C /O")) {
			finalStringCO = finalString.substring(0, finalString.indexOf("C /O"));
		}
		// A marker at the very start leaves an empty prefix, which counts as no marker: the whole
		// string is returned and type1 is not set.
		if (finalStringCO.equals("")) {
			return finalString.trim().replaceAll(" +", " ").trim();
		} else {
			type1 = "A";

			return finalStringCO.trim().replaceAll(" +", " ").trim();
		}

	}

	/**
	 * Sets type 3 when the names are the same once spaces are removed, as with "RAMKUMAR" and "RAM
	 * KUMAR".
	 */
	private void mergeStr(String name1, String name2) {
		if (name1.trim().replace(" ", "").equals(name2.trim().replace(" ", ""))) {
			type = 3;
		}
	}

	/**
	 * Type 5: one squashed name contains the other, or every word of the shorter list appears in
	 * the other. Equal counts check left words against right words. An empty squashed name does
	 * not count as contained.
	 */
	private int type5Compare(String name1, String name2) {

		String mName1 = name1.trim().replace(" ", "");
		String mName2 = name2.trim().replace(" ", "");

		if (!mName2.isEmpty() && mName1.contains(mName2)) {
			type = 5;
		} else if (!mName1.isEmpty() && mName2.contains(mName1)) {
			type = 5;
		} else {
			String[] LeftArray = name1.split(" ");
			String[] RightArr = name2.split(" ");

			Map<String, String> leftName = new HashMap<String, String>();
			Map<String, String> rightName = new HashMap<String, String>();

			// The caller has already set type 5, so if every word is found, 5 stays; for example,
			// "RAM KUMAR SINGH" against "SINGH RAM" keeps 5, and the return value is always an
			// unused 0.
			if (LeftArray.length > RightArr.length) {

				for (int i = 0; i < LeftArray.length; i++) {
					leftName.put(LeftArray[i], i + "");
				}

				for (int i = 0; i < RightArr.length; i++) {
					if (!leftName.containsKey(RightArr[i])) {
						type = 0;

						return 0;
					}
				}

			} else {

				for (int i = 0; i < RightArr.length; i++) {
					rightName.put(RightArr[i], i + "");
				}

				for (int i = 0; i < LeftArray.length; i++) {
					if (!rightName.containsKey(LeftArray[i])) {
						type = 0;

						return 0;
					}
				}
			}
		}

		return 0;
	}

	/**
	 * Type 2: same squashed length and word count, and removing every right word from the squashed
	 * left leaves nothing. For example, "RAM KUMAR" and "KUMAR RAM" give "RAMKUMAR", then "RAM",
	 * then "". Multi-letter words go first so single initials do not eat letters inside longer
	 * words. Words are matched literally, and each removes one occurrence.
	 */
	private void type2Compare(String name1, String name2) {
		String[] LeftArray = name1.split(" ");
		String[] RightArr = name2.split(" ");

		String mName1 = name1.trim().replace(" ", "");
		String mName2 = name2.trim().replace(" ", "");

		int i = 0;
		int j = 0;
		// When the lengths or word counts differ, type is left untouched, and it is 0 at this
		// point in the cascade.
		if (mName1.length() == mName2.length() && LeftArray.length == RightArr.length) {

			for (i = 0; i < RightArr.length; i++) {
				if (RightArr[i].length() > 1) {
					mName1 = mName1.replaceFirst(Pattern.quote(RightArr[i]), "");
				}
			}

			for (j = 0; j < RightArr.length; j++) {
				if (RightArr[j].length() == 1) {
					mName1 = mName1.replaceFirst(Pattern.quote(RightArr[j]), "");
				}
			}
			if (mName1.equals("") || mName1 == null) {
				type = 2;
			} else {
				type = 0;

			}
		}

	}

	/**
	 * Sets type 4 or clears it to 0, and may set result to 46; the return is always an unused 0.
	 * With equal word counts, the sorted first letters must agree and each multi-letter word of
	 * the name with the shorter squashed form must equal exactly one word of the other. For
	 * example, "R KUMAR" against "RAM KUMAR" gives initials "KR" on both sides and finds KUMAR
	 * once, so 4 stays.
	 */
	private int type4Compare(String name1, String name2) {

		name1 = name1.trim();
		String finalname1 = name1.replace(" ", "");
		String finalname2 = name2.trim().replace(" ", "");

		String[] leftNameArray = name1.split(" ");
		String[] rightNameArray = name2.split(" ");
		Soundex soundex = new Soundex();
		StringEncoderComparator comparator = new StringEncoderComparator(soundex);

		if (leftNameArray.length == rightNameArray.length) {

			String name1String = "";
			String name2String = "";
			int i = 0;
			for (i = 0; i < leftNameArray.length; i++) {
				// Takes the first letter of each word. An empty word adds nothing.
				name1String = name1String + leftNameArray[i].substring(0, Math.min(1, leftNameArray[i].length()));
			}
			for (i = 0; i < rightNameArray.length; i++) {
				name2String = name2String + rightNameArray[i].substring(0, Math.min(1, rightNameArray[i].length()));
			}

			char[] nmcs1 = name1String.toCharArray();
			Arrays.sort(nmcs1);
			String nm1 = new String(nmcs1);

			char[] nmcs2 = name2String.toCharArray();
			Arrays.sort(nmcs2);
			String nm2 = new String(nmcs2);

			int m = 0;
			int soundexMatches = 0;
			int k = 0;
			int exactMatches = 0;
			int leftWords = 0;
			int rightWords = 0;

			if (nm2.equals(nm1)) {
				if (finalname1.length() <= finalname2.length()) {

					for (k = 0; k < leftNameArray.length; k++) {
						if (leftNameArray[k].length() > 1) {
							leftWords++;
							for (m = 0; m < rightNameArray.length; m++) {

								if (rightNameArray[m].equals(leftNameArray[k])) {
									exactMatches++;
								}

								if (comparator.compare(rightNameArray[m], leftNameArray[k]) == 0) {
									soundexMatches++;
								}

							}

						}

					}
				} else {
					for (k = 0; k < rightNameArray.length; k++) {
						if (rightNameArray[k].length() > 1) {
							rightWords++;
							for (m = 0; m < leftNameArray.length; m++) {
								if (leftNameArray[m].equals(rightNameArray[k])) {
									exactMatches++;
								}

								if (comparator.compare(leftNameArray[m], rightNameArray[k]) == 0) {
									soundexMatches++;
								}

							}

						}

					}

				}
			} else {
				type = 0;
			}
			// If every word on the counted side is a single letter, both counts stay 0 and type 4
			// survives; for example, "R K" against "RAM KUMAR".
			if (finalname1.length() > finalname2.length()) {
				if (exactMatches != rightWords) {
					type = 0;
				}
				// Result 46 is recorded even when the exact check above cleared type, so names
				// that only sound alike can still score 46.
				if (soundexMatches == rightWords && soundexMatches != 0) {
					result = 46;
				}
			} else {
				if (exactMatches != leftWords) {
					type = 0;
				}
				if (soundexMatches == leftWords && soundexMatches != 0) {
					result = 46;
				}
			}

		} else if (finalname2.length() == finalname1.length()) {

			int i = 0;

			// Unlike type2Compare, this replace removes every occurrence; for example, left "RAM
			// KUMAR" against right "KUMARRAM" leaves "KUMAR" and then "", giving type 4.
			for (i = 0; i < leftNameArray.length; i++) {
				if (finalname2.contains(leftNameArray[i]) && leftNameArray[i].length() > 1) {
					finalname2 = finalname2.replace(leftNameArray[i], "");

				}
			}

			// The second pass removes whatever left words remain, single letters included.
			for (i = 0; i < leftNameArray.length; i++) {
				if (finalname2.contains(leftNameArray[i])) {
					finalname2 = finalname2.replace(leftNameArray[i], "");
				}
			}

			if (finalname2.equals("")) {
				type = 4;
			} else {
				type = 0;

			}
		} else {
			type = 0;
		}
		return 0;
	}

	/**
	 * The whole strings are compared by Soundex first, and a 0 is returned as is, giving type 6.
	 * Otherwise the method counts word pairs that sound alike: with equal word counts, a total
	 * equal to that count gives 26; with unequal counts, a total equal to the smaller word count
	 * gives 56.
	 */
	private int type6Compare(String leftNameArray, String rightNameArray) {
		String[] leftNameArray1 = leftNameArray.split(" ");
		String[] rightNameArray1 = rightNameArray.split(" ");

		Soundex soundex = new Soundex();
		StringEncoderComparator comparator = new StringEncoderComparator(soundex);
		int m, soundexMatches;

		int compare = comparator.compare(leftNameArray, rightNameArray);
		if (compare != 0) {
			if (leftNameArray1.length == rightNameArray1.length) {
				for (m = 0, soundexMatches = 0; m < leftNameArray1.length; m++) {
					for (int k = 0; k < rightNameArray1.length; k++) {
						if (comparator.compare(leftNameArray1[m], rightNameArray1[k]) == 0) {
							// Counts matching pairs, so repeated words can raise soundexMatches above
							// the number of distinct matches.
							soundexMatches++;
						}
					}
				}
				if (soundexMatches == leftNameArray1.length) {
					return 26;
				}
			} else if (leftNameArray1.length > rightNameArray1.length) {
				for (m = 0, soundexMatches = 0; m < leftNameArray1.length; m++) {
					for (int k = 0; k < rightNameArray1.length; k++) {
						if (comparator.compare(leftNameArray1[m], rightNameArray1[k]) == 0) {
							soundexMatches++;
						}
					}
				}
				if (soundexMatches == rightNameArray1.length) {
					return 56;
				}
			} else {
				for (m = 0, soundexMatches = 0; m < rightNameArray1.length; m++) {
					for (int k = 0; k < leftNameArray1.length; k++) {
						if (comparator.compare(rightNameArray1[m], leftNameArray1[k]) == 0) {
							soundexMatches++;
						}
					}
				}
				// In this branch the left name has fewer words, so its length is the target,
				// mirroring the check at 562.
				if (soundexMatches == leftNameArray1.length) {
					return 56;
				}
			}
		}
		// The nonzero Soundex comparison comes back here, and NamesToMatch treats it as no match.
		return compare;
	}
}
