/*
 * Builds a one-element array holding an Android input filter that rejects a whole insertion if it
 * contains characters of certain Unicode categories.
 */
package com.lannonex.merchantsdk.util;

import android.text.InputFilter;
import android.text.Spanned;

public class EmojiFilter {
    public static InputFilter[] getFilter() {
        return new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start,
                                               int end, Spanned dest, int dstart, int dend) {
                        // Only the inserted range from start to end is scanned; a single
                        // surrogate, non-spacing mark or other-symbol character makes the filter
                        // return empty, so nothing is inserted.
                        for (int index = start; index < end; index++) {

                            int type = Character.getType(source.charAt(index));

                            if (type == Character.SURROGATE || type == Character.NON_SPACING_MARK|| type == Character.OTHER_SYMBOL) {
                                return "";
                            }
                        }
                        // Null tells Android to accept the source unchanged.
                        return null;
                    }
                }
        };
    }
}
