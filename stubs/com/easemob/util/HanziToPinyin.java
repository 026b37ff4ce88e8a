/* Stand-in for the IM SDK: splits a name into tokens, each Chinese character with its pinyin, by
 * the framework's transliterator. */
package com.easemob.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

public class HanziToPinyin {

    public static class Token {
        /** The Latin spelling of a part of the name, e.g. "zhang" for a Chinese character; never empty. */
        public String target;

        Token(String target) {
            this.target = target;
        }
    }

    private static final HanziToPinyin instance = new HanziToPinyin();

    private Transliterator transliterator;

    public static HanziToPinyin getInstance() {
        return instance;
    }

    /** One token for each Chinese character and one for each run of other characters. */
    public synchronized ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null) {
            return tokens;
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        StringBuilder run = new StringBuilder();
        for (int i = 0; i < input.length(); ) {
            int c = input.codePointAt(i);
            i += Character.charCount(c);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                addToken(tokens, run.toString());
                run.setLength(0);
                addToken(tokens, new String(Character.toChars(c)));
            } else {
                run.appendCodePoint(c);
            }
        }
        addToken(tokens, run.toString());
        return tokens;
    }

    private void addToken(ArrayList<Token> tokens, String source) {
        if (!source.isEmpty()) {
            String target = transliterator.transliterate(source).trim();
            tokens.add(new Token(target.isEmpty() ? source : target));
        }
    }
}
