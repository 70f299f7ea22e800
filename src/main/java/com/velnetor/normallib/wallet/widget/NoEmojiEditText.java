/*
 * Edit field that undoes inserted text containing characters outside an allowed set of UTF-16 code
 * units. Every constructor attaches a NoEmojiTextWatcher to the field. The watcher reads and
 * writes the package-visible fields here to save the text and cursor and to restore them.
 */
package com.velnetor.normallib.wallet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class NoEmojiEditText extends EditText {

    /**
     * These fields hold the text and cursor from before the current edit, plus a flag that makes
     * the watcher skip the change caused by its own restore.
     */
    String lastText;
    int selectionStart;
    Context context;
    boolean restoring;  //是否恢复

    public NoEmojiEditText(Context context) {
        super(context);
        this.context=context;
        addTextWatcher();
    }

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        addTextWatcher();
    }

    public NoEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        addTextWatcher();
    }

    private void addTextWatcher() {
        this.addTextChangedListener(new NoEmojiTextWatcher(this));
    }

    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isAllowedChar(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks single UTF-16 units. NUL, tab, line feed, carriage return, 0x20 to 0xD7FF and 0xE000
     * to 0xFFFD pass. Other control characters fail, and so does each half of a surrogate pair,
     * which characters outside the basic plane use.
     */
    private static boolean isAllowedChar(char codePoint) {
        return codePoint == 0x0 || codePoint == 0x9 || codePoint == 0xA || codePoint == 0xD || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }


}
