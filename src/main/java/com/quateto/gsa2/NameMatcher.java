/*
 * Scores how closely two person names agree and returns the score as a string of digits.
 * matchNames cleans both names, then runs a ladder of checks, each only while the static
 * matchResult is still 0. The checks are: equal after cleaning (1), the same words in another
 * order (2), equal without spaces (3), matching initials (4), one name's words found in the other
 * (5), and Soundex comparisons (6, 26, 56). A flag from compareInitials gives 46, and 99 means
 * nothing matched. The helpers report only through the static fields, and on 99 matchNames retries
 * with spelling rewrites by calling itself through retryMatch.
 */
package com.quateto.gsa2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.apache.commons.codec.StringEncoderComparator;
import org.apache.commons.codec.language.Soundex;
import app.sdk.core.SdkUtils;

public class NameMatcher {
    /**
     * Set to "A" by cleanName when a relation marker cut a name short. Like the two fields below
     * it is static, so every instance shares it and each nested retry call overwrites it.
     */
    private static String relationTag = "";
    /**
     * matchResult carries the score from step to step. matchFlag becomes 46 when compareInitials
     * finds every compared word Soundex-equal, and it becomes the score only if all later steps
     * leave matchResult at 0.
     */
    private static int matchFlag, matchResult;

    /**
     * Normalizes one name: trims, collapses spaces, uppercases, drops apostrophes, turns . & - _ ,
     * into spaces, strips one leading title and cuts at a relation marker; "Mr. Abc Def" becomes
     * "ABC DEF".
     */
    private String cleanName(String BName) {
        String GName;
        BName = BName.trim().replaceAll(" +", " ");
        BName = BName.substring(0, BName.length());
        GName = BName.toUpperCase();
        // Apostrophes vanish without leaving a space, so "D'ABC" becomes "DABC". The separators
        // below become spaces instead, so "A.B" becomes "A B".
        if (GName.contains("’")) {
            GName = GName.replace("’", "");
        }
        if (GName.contains("'")) {
            GName = GName.replace("'", "");
        }
        if (GName.contains(".") || GName.contains(",") || GName.contains("&") || GName.contains("-") || GName.contains("_") || GName.contains(",")) {
            GName = GName.replace(".", " ");
            GName = GName.replace("&", " ");
            GName = GName.replace("-", " ");
            GName = GName.replace("_", " ");
            GName = GName.replace(",", " ");
        }
        // Titles are stripped only when a second word exists, so a lone "DR" stays. After one
        // removal the string starts with a space, and every later test sees an empty first word.
        // So at most one title goes: "MR DR ABC" ends as "DR ABC".
        if (GName.contains(" ")) {
            if ((GName.substring(0, GName.indexOf(" "))).equals("MRS")) {
                GName = GName.replaceFirst("MRS", "");
            }

            if ((GName.substring(0, GName.indexOf(" "))).equals("MR")) {
                GName = GName.replaceFirst("MR", "");
            }


            if ((GName.substring(0, GName.indexOf(" "))).equals("DR")) {
                GName = GName.replaceFirst("DR", "");
            }


            if ((GName.substring(0, GName.indexOf(" "))).equals("SHRI")) {
                GName = GName.replaceFirst("SHRI", "");
            }

            if ((GName.substring(0, GName.indexOf(" "))).equals("SMT")) {
                GName = GName.replaceFirst("SMT", "");
            }


            if ((GName.substring(0, GName.indexOf(" "))).equals("MISS")) {
                GName = GName.replaceFirst("MISS", "");
            }

            if ((GName.substring(0, GName.indexOf(" "))).equals("MS")) {
                GName = GName.replaceFirst("MS", "");
            }
        }

        // The first marker found in this order wins; the variants cover spaces around the slash,
        // which is never replaced above.
        String rel = "";
        if (GName.contains("S/O")) {
            rel = "S/O";
        } else if (GName.contains("S/ O")) {
            rel = "S/ O";
        } else if (GName.contains("S / O")) {
            rel = "S / O";
        } else if (GName.contains("S /O")) {
            rel = "S /O";
        } else if (GName.contains("W/O")) {
            rel = "W/O";
        } else if (GName.contains("W/ O")) {
            rel = "W/ O";
        } else if (GName.contains("W / O")) {
            rel = "W / O";
        } else if (GName.contains("W /O")) {
            rel = "W /O";
        } else if (GName.contains("D/O")) {
            rel = "D/O";
        } else if (GName.contains("D/ O")) {
            rel = "D/ O";
        } else if (GName.contains("D / O")) {
            rel = "D / O";
        } else if (GName.contains("D /O")) {
            rel = "D /O";
        } else if (GName.contains("C/O")) {
            rel = "C/O";
        } else if (GName.contains("C/ O")) {
            rel = "C/ O";
        } else if (GName.contains("C / O")) {
            rel = "C / O";
        } else if (GName.contains("C /O")) {
            rel = "C /O";
        }

        String temp = "";
        // The text before the marker becomes the name, so "ABC S/O DEF" gives "ABC" and
        // relationTag "A". If the marker opens the name, the prefix is empty, so the full text is
        // kept, marker included, and no tag is set.
        if (!rel.equals("")) {
            temp = GName.substring(0, GName.indexOf(rel));
        }
        if (temp.equals("")) {
            GName = GName.trim();
        } else {
            relationTag = "A";
            GName = temp.trim();
        }
        return GName.replaceAll(" +", " ").trim();
    }

    /**
     * Sets 3 when the names are equal once every space is removed, e.g. "ABC DEF" and "ABCDEF";
     * otherwise matchResult is left as it was.
     */
    private void matchIgnoringSpaces(String str1, String str2) {
        //Exact Match
        str1 = str1.trim().replace(" ", "");
        str2 = str2.trim().replace(" ", "");
        if (str1.equals(str2)) {
            matchResult = 3;
        }
    }

    /**
     * Sets 2 when str1 is emptied by deleting each word of str2 once. For "DEF ABC" against "ABC
     * DEF", "DEFABC" loses "ABC" and then "DEF". It acts only when both names have the same letter
     * count and the same word count; otherwise matchResult is untouched.
     */
    private void matchWordPermutation(String str1, String str2) {
        //Word permutation in string
        if (str1 != null && str2 != null) {
            String[] strArr1 = str1.split(" ");
            String[] strArr2 = str2.split(" ");
            String strCheck1 = str1.replaceAll("\\s", "");
            String strCheck2 = str2.replaceAll("\\s", "");
            StringBuilder builtStrrCheck1 = new StringBuilder(strCheck1);
            String strRemove1, strRemove2;
            if (strCheck1.length() == strCheck2.length()) {
                if (strArr1.length == strArr2.length) {
                    // Multi-letter words go before single letters, so an initial cannot first
                    // strip a letter out of a longer word. Each word deletes only one
                    // occurrence.
                    for (String s : strArr2) {
                        if (s.length() > 1) {
                            strRemove1 = Pattern.quote(s);
                            builtStrrCheck1 = new StringBuilder(builtStrrCheck1.toString().replaceFirst(strRemove1, ""));
                        }
                    }
                    for (String s : strArr2) {
                        if (s.length() == 1) {
                            strRemove2 = Pattern.quote(s);
                            builtStrrCheck1 = new StringBuilder(builtStrrCheck1.toString().replaceFirst(strRemove2, ""));
                        }
                    }
                    if (builtStrrCheck1.length() == 0) {
                        matchResult = 2;
                    } else {
                        matchResult = 0;
                    }
                }
            }
        }
    }

    /**
     * Always returns 0 and reports through matchFlag and through matchResult, which matchNames
     * presets to 4. If the sorted initials differ, matchResult is cleared. If they agree, the
     * exact word hits from the name with fewer letters must equal its number of multi-letter
     * words. For "A DEFGH" against "ABC DEFGH", the shorter name's one long word DEFGH has 1 exact
     * hit and 1 Soundex hit, so 4 stands and matchFlag becomes 46.
     */
    private int compareInitials(String srNm, String gNm) {
        String word = "", word1 = "";
        if(srNm!=null && gNm!=null) {
            String[] s1 = srNm.trim().split("\\s+");
            String[] s2 = gNm.trim().split("\\s+");
            String s1W = srNm.replaceAll("\\s", "");
            String s2W = gNm.replaceAll("\\s", "");
            // The comparator encodes both words with Soundex and compares the codes, so 0 means
            // the two words share a code.
            Soundex rules = new Soundex();
            StringEncoderComparator cmp = new StringEncoderComparator(rules);
            for (String value : s1) {
                if (!(value.isEmpty())) {
                    word = word + (value.charAt(0));
                }
            }
            for (String s : s2) {
                if (!(s.isEmpty())) {
                    word1 = word1 + (s.charAt(0));
                }
            }
            char[] arrWord = word.toCharArray();
            char[] arrWord1 = word1.toCharArray();
            Arrays.sort(arrWord);
            Arrays.sort(arrWord1);
            int matched = 0, wordMatched = 0, matched0 = 0, matched1 = 0;
            int wordMatched1 = 0;
            // The name with fewer letters supplies the words to check, only those longer than one
            // letter, counted in matched or matched1. Each is compared with every word of the
            // other name: exact hits add to wordMatched and Soundex hits add to matched0.
            if (Arrays.equals(arrWord, arrWord1)) {
                if (s1W.length() > s2W.length()) {
                    for (String item : s2) {
                        if (item.length() > 1) {
                            wordMatched1 = wordMatched1 + 1;
                            for (String s : s1) {
                                wordMatched = (s.equals(item)) ? (wordMatched + 1) : wordMatched;
                                matched0 = (cmp.compare(s, item) == 0) ? (matched0 + 1) : matched0;
                            }
                        }
                    }
                    matched = wordMatched1;
                    wordMatched1 = 0;
                } else {
                    for (String s : s1) {
                        if (s.length() > 1) {
                            matched1 = matched1 + 1;
                            for (String item : s2) {
                                wordMatched = (item.equals(s)) ? (wordMatched + 1) : wordMatched;
                                matched0 = (cmp.compare(item, s) == 0) ? (matched0 + 1) : matched0;
                            }
                        }
                    }
                }
            } else {
                matchResult = 0;
            }
            // A wrong number of exact hits clears matchResult. Soundex hits equal to the word
            // count still raise matchFlag even when matchResult is cleared, which is how 46 can
            // surface later.
            if (s1W.length() > s2W.length()) {
                if (wordMatched != matched) {
                    matchResult = 0;
                }
                if (matched0 == matched && matched0 != 0) {
                    matchFlag = 46;
                }
            } else {
                if (wordMatched != matched1) {
                    matchResult = 0;
                }
                if (matched0 == matched1 && matched0 != 0) {
                    matchFlag = 46;
                }
            }
            // Equal letter counts override the outcome above: 4 only if deleting each full word
            // of srNm once from the spaceless gNm leaves nothing.
            if (s2W.length() == s1W.length()) {
                for (String s : s1) {
                    if (s2W.contains(s) && s.length() > 1) {
                        s2W = s2W.replaceFirst(Pattern.quote(s), "");
                    }
                }
                if (s2W.isEmpty()) {
                    matchResult = 4;
                } else {
                    matchResult = 0;
                }
            }
            return 0;
        }
        else
            return 0;
    }

    /**
     * Always returns 0. matchNames presets matchResult to 5, and this method clears it unless one
     * spaceless name contains the other, or every word of the name with fewer words (srNm's on a
     * tie) appears among the other's words. "ABC DEF GHI" against "ABC GHI" keeps 5 through the
     * word test.
     */
    private int matchContainedWords(String srNm, String gNm) {
        //String contains words of one name in the other
        String srNmItem = srNm.trim().replace(" ", "");
        String gNmItem = gNm.trim().replace(" ", "");
        if ((!gNmItem.isEmpty() && srNmItem.contains(gNmItem)) || (!srNmItem.isEmpty() && gNmItem.contains(srNmItem))) {
            matchResult = 5;
        } else {
            String[] s1 = srNm.split(" ");
            String[] s2 = gNm.split(" ");
            // Only containsKey is read, so the maps act as word sets and duplicate words collapse
            // to one key.
            HashMap<String, String> srHsList = new HashMap<>();
            HashMap<String, String> gHsList = new HashMap<>();
            if (s1.length > s2.length) {
                for (int i = 0; i < s1.length; i++) {
                    srHsList.put(s1[i], (i + ""));
                }
                for (int i = 0; i < s2.length; i++) {
                    if (!srHsList.containsKey(s2[i])) {
                        matchResult = 0;
                        return 0;
                    }
                }
            } else {
                for (int i = 0; i < s2.length; i++) {
                    gHsList.put(s2[i], (i + ""));
                }
                for (int i = 0; i < s1.length; i++) {
                    if (!gHsList.containsKey(s1[i])) {
                        matchResult = 0;
                        return 0;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Returns the whole-string Soundex comparison, where 0 means equal codes and matchNames scores
     * 6. Only a nonzero result goes on to the word-by-word count.
     */
    private int matchWordOverlap(String str1, String str2) {
        //Counts word pairs that compare equal; 26 or 56 when every word of the shorter name matches
        String[] s1 = str1.split(" ");
        String[] s2 = str2.split(" ");
        Soundex rules = new Soundex();
        StringEncoderComparator cm = new StringEncoderComparator(rules);
        //string to string comparison at first and then word to word comparison
        int strCompare = cm.compare(str1, str2);
        if (strCompare != 0) {
            if (s1.length == s2.length) {
                int countwc = 0;
                // Every pair with equal codes counts, so a word whose code matches two words of
                // the other name adds 2.
                for (int i = 0; i < s1.length; i++) {
                    for (String s : s2) {
                        if (cm.compare(s1[i], s) == 0) {
                            countwc++;
                        }
                    }
                }
                // 26 needs equal word counts. 56 below is returned when the pair count equals the
                // word count of the name with fewer words.
                if (countwc == s1.length) {
                    return 26;
                }
            } else if (s1.length > s2.length) {
                int countwc = 0;
                for (int i = 0; i < s1.length; i++) {
                    for (String s : s2) {
                        if (cm.compare(s1[i], s) == 0) {
                            countwc++;
                        }
                    }
                }
                if (countwc == s2.length) {
                    return 56;
                }
            } else {
                int countwc = 0;
                for (String s : s2) {
                    for (String value : s1) {
                        if (cm.compare(s, value) == 0) {
                            countwc++;
                        }
                    }
                }
                if (countwc == s1.length) {
                    return 56;
                }
            }
        }
        return strCompare;
    }

    /** Whether s holds a "(" with a ")" somewhere after it. MatchNames asks the same. */
    static boolean hasBracketPair(String s) {
        int open = s.indexOf("(");
        return open >= 0 && s.indexOf(")", open) >= 0;
    }

    /** A retry on names a rewrite made identical scores 1, not the raw 0 of identical inputs. */
    private String retryMatch(String str1, String str2) {
        // The anchors limit the swap to a result of exactly "0", so codes such as 26 or 46 pass
        // unchanged.
        return matchNames(str1, str2).replaceFirst("^0$", "1");
    }

    /**
     * Returns digits only, because the final line strips every letter tag added along the way;
     * "1BEN" or "4A" comes back as "1" or "4". Identical raw inputs skip every check and give "0".
     */
    public String matchNames(String str1, String str2) {
        String temp1 = "", temp2 = "";
        // The helpers only assign these fields, and retryMatch reenters this method, so they must
        // be reset here or an earlier call's score would carry over.
        matchResult = 0;
        matchFlag = 0;
        relationTag = "";
        NameMatcher nm = new NameMatcher();
        if (!(str2.equals(str1))) {
            //Clean String
            temp1 = nm.cleanName(str1);
            temp2 = nm.cleanName(str2);
            // Names equal after cleaning, ignoring case, score 1: "Mr. Abc Def" and "ABC DEF" both
            // clean to "ABC DEF".
            if ((temp2.trim()).equalsIgnoreCase(temp1.trim())) {
                matchResult = 1;
            }
            if (matchResult == 0) {
                nm.matchWordPermutation(temp2, temp1);
            }
            if (matchResult == 0) {
                nm.matchIgnoringSpaces(temp2, temp1);
            }
            // The score is preset because compareInitials mostly just clears it; the preset 4
            // stands when the initials fit.
            if (matchResult == 0) {
                matchResult = 4;
                nm.compareInitials(temp2, temp1);
            }
            if (matchResult == 0) {
                matchResult = 5;
                nm.matchContainedWords(temp2, temp1);
            }
            // A zero whole-string Soundex comparison scores 6, the word counts give 26 or 56, and
            // any other result leaves 0.
            if (matchResult == 0) {
                int checkArrangedStr = nm.matchWordOverlap(temp2, temp1);
                if (checkArrangedStr == 0) {
                    matchResult = 6;
                }
                if (checkArrangedStr == 26 || checkArrangedStr == 56) {
                    matchResult = checkArrangedStr;
                }
            }

            if (matchFlag == 46 && matchResult == 0) {
                    matchResult = 46;
            }

            if (matchResult == 0) {
                matchResult = 99;
            }
        }
        StringBuilder tmpResult = new StringBuilder(SdkUtils.appendIntAndString(new StringBuilder(), matchResult, ""));
        // Each retry below runs only while matchResult is 99. retryMatch calls matchNames, which
        // resets and rewrites the static fields. A retry that matches therefore moves matchResult
        // off 99 and the later retries are skipped. A failed retry leaves 99, and the next rewrite
        // works on temp1 and temp2 as already rewritten, e.g. with W already turned to V.
        if (matchResult == 99 && (temp2.contains("W") || temp1.contains("W"))) {
            if (temp2.contains("W")) {
                temp2 = temp2.replace("W", "V");
            }
            if (temp1.contains("W")) {
                temp1 = temp1.replace("W", "V");
            }
            tmpResult = new StringBuilder(retryMatch(temp2, temp1));

            if (!(tmpResult.toString().equals("99"))) {
                tmpResult.append("W");
            }
        }

        // Works on the raw inputs, not the cleaned ones. The first "(...)" group is cut, and
        // replace drops every copy of that exact group, so "ABC (XY) DEF" is retried as "ABC
        // DEF", which the nested call then cleans.
        if (matchResult == 99 && (hasBracketPair(str1) || hasBracketPair(str2))) {
            if (hasBracketPair(str1)) {
                String st = str1.substring(str1.indexOf("("), (str1.indexOf(")", str1.indexOf("(")) + 1));
                str1 = str1.replace(st, "");
            }
            if (hasBracketPair(str2)) {
                String st = str2.substring(str2.indexOf("("), (str2.indexOf(")", str2.indexOf("(")) + 1));
                str2 = str2.replace(st, "");
            }
            tmpResult = new StringBuilder(retryMatch(str2, str1));
            if (!(tmpResult.toString().equals("99"))) {
                tmpResult.append("()");
            }
        }

        // A non-99 result gets whatever relation tag the latest run of matchNames, nested or not,
        // left in relationTag.
        if (tmpResult.toString().trim().equals("99")) {
            tmpResult = new StringBuilder("99");
        } else if (!tmpResult.toString().contains("Z")) {
            tmpResult = new StringBuilder(tmpResult.toString()).append(relationTag);
        }

        if (matchResult == 99 && ((temp2.contains("DEO") || (temp1.contains("DEO"))))) {
            if (temp2.contains("DEO")) {
                temp2 = temp2.replaceAll("DEO", "DEV");
            }
            if (temp1.contains("DEO")) {
                temp1 = temp1.replaceAll("DEO", "DEV");
            }
            tmpResult = new StringBuilder(retryMatch(temp2, temp1));

            if (!(tmpResult.toString().equals("99"))) {
                tmpResult.append("DEV");
            }
        }
        // Suppose "ABCBEN XYZ" against "ABC XYZ" ends at 99. Deleting BEN leaves identical names,
        // so the nested call returns "0", retryMatch turns it into "1", and the final result is
        // "1".
        if (matchResult == 99 && ((temp2.contains("BEN") || temp2.contains("BHEN") || (temp1.contains("BEN") || temp1.contains("BHEN"))))) {
            if (temp2.contains("BEN")) {
                temp2 = temp2.replace("BEN", "");
            }
            if (temp2.contains("BHEN")) {
                temp2 = temp2.replace("BHEN", "");
            }
            if (temp1.contains("BEN")) {
                temp1 = temp1.replace("BEN", "");
            }
            if (temp1.contains("BHEN")) {
                temp1 = temp1.replace("BHEN", "");
            }
            tmpResult = new StringBuilder(retryMatch(temp2, temp1));
            if (!(tmpResult.toString().equals("99"))) {
                tmpResult.append("BEN");
            }
        }
        if (matchResult == 99 && ((temp2.contains("RAO") || (temp1.contains("RAO"))))) {
            if (temp2.contains("RAO")) {
                temp2 = temp2.replace("RAO", "");
            }
            if (temp1.contains("RAO")) {
                temp1 = temp1.replace("RAO", "");
            }
            tmpResult = new StringBuilder(retryMatch(temp2, temp1));
            if (!(tmpResult.toString().equals("99"))) {
                tmpResult.append("RAO");
            }
        }

        if (matchResult == 99 && ((temp2.contains("BAI") || temp2.contains("BHAI") || (temp1.contains("BAI") || temp1.contains("BHAI"))))) {
            if (temp2.contains("BAI")) {
                temp2 = temp2.replace("BAI", "");
            }
            if (temp2.contains("BHAI")) {
                temp2 = temp2.replace("BHAI", "");
            }
            if (temp1.contains("BAI")) {
                temp1 = temp1.replace("BAI", "");
            }
            if (temp1.contains("BHAI")) {
                temp1 = temp1.replace("BHAI", "");
            }
            tmpResult = new StringBuilder(retryMatch(temp2, temp1));

            if (!(tmpResult.toString().equals("99"))) {
                tmpResult.append("BAI");
            }
        }

        //START SZQ
        if (matchResult == 99 && ((temp2.contains("Z") || temp2.contains("ZH") || temp2.contains("Q") || (temp1.contains("Z") || (temp1.contains("ZH") || (temp1.contains("Q"))))))) {
            if (temp2.contains("ZH")) {
                temp2 = temp2.replace("ZH", "JH");
            }
            if (temp2.contains("Z")) {
                temp2 = temp2.replace("Z", "J");
            }
            if (temp2.contains("Q")) {
                temp2 = temp2.replace("Q", "K");
            }
            if (temp1.contains("ZH")) {
                temp1 = temp1.replace("ZH", "JH");
            }
            if (temp1.contains("Z")) {
                temp1 = temp1.replace("Z", "J");
            }
            if (temp1.contains("Q")) {
                temp1 = temp1.replace("Q", "K");
            }

            // A failed retry returns "99" from the nested call, and that stays the result.
            tmpResult = new StringBuilder(retryMatch(temp2, temp1));

            if (!(tmpResult.toString().equals("99"))) {
                tmpResult.append("ZQ");
            }
        }
        //END SZQ
        return tmpResult.toString().replaceAll("\\D+", "");
    }
}
