/*
 * Undoes any insertion of two or more characters that contains a disallowed character.
 * beforeTextChanged saves the text and cursor into the edit field. onTextChanged checks only the
 * inserted span and, on a hit, shows a toast and puts the saved text back. The restoring flag
 * makes the watcher ignore the callbacks that the restore itself triggers.
 */
package com.velnetor.normallib.wallet.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

import app.net.LogUtil;
import app.net.ToastUtil;

class NoEmojiTextWatcher implements TextWatcher {
    final NoEmojiEditText editText;

    NoEmojiTextWatcher(NoEmojiEditText editText) {
        this.editText = editText;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!editText.restoring) {
            //记录改变前的光标位置和文字
            editText.selectionStart = editText.getSelectionEnd();
            editText.lastText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (!editText.restoring) {
            try {
                //判断改变后的文字, 是否有emoji表情
                if (count >= 2){
                    // Only the range start to start + count is checked, and single-character
                    // inserts skip the check. A character outside the basic plane arrives as two
                    // units, so it is checked.
                    String source = s.subSequence(start, start + count).toString();
                    if (NoEmojiEditText.containsEmoji(source)) {
                        //如果有表情, 则恢复为以前的文字, 并提醒
                        editText.restoring = true;
                        ToastUtil.showToast(editText.context, "不支持输入Emoji表情符号");
                        // setText fires the callbacks again with restoring true. beforeTextChanged
                        // then keeps the saved values, and the else branch below clears the flag.
                        editText.setText(editText.lastText);
                        //恢复光标
                        Editable editable = editText.getText();
                        if (editable instanceof Spannable) {
                            // Puts the cursor back where it was before the rejected edit.
                            Selection.setSelection(editable, editText.selectionStart);
                        }
                    }
                }
            }catch (IndexOutOfBoundsException e){
                LogUtil.log("tag", "小米手机。。。");
            }

        } else {
            editText.restoring = false;
        }

    }



    @Override
    public void afterTextChanged(Editable s) {

    }
}
