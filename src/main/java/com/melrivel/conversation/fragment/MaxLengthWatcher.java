package com.melrivel.conversation.fragment;

import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;

import com.android.baselibrary.widget.toast.ToastUtil;

/**
 * Caps the input at maxLen characters. It trims inside onTextChanged and shows a toast when it
 * does.
 */
public class MaxLengthWatcher implements TextWatcher {

    private int maxLen = 0;
    private EditText editText = null;

    public MaxLengthWatcher(int maxLen, EditText editText) {
        this.maxLen = maxLen;
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = editText.getText();
        int len = editable.length();

        // Example with maxLen 200: typing the 201st character gives len 201. The text is cut back
        // to 200 characters and a cursor at 201 is clamped to 200. setText calls this method
        // again, but then len is 200, so the recursion stops.
        if(len > maxLen)
        {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            // isLast is true when the last char falls outside isEmojiCharacter's ranges, e.g. a
            // surrogate half (0xD800–0xDFFF), as an emoji ends.
            boolean isLast = !isEmojiCharacter(str.charAt(str.length()-1));
            //截取新字符串，切点上的表情（代理对）整个去掉
            String newStr = str.substring(0, Character.isLowSurrogate(str.charAt(maxLen)) ? maxLen - 1 : maxLen);
            if (isLast) {
                // When the whole text arrived in one change (count equals len), one delete key is
                // sent after a 1 ms post instead of truncating; the change it makes is cut here in
                // turn while the text is still too long.
                if (count == len) {
                    //最多发送200个字符
                    try {
                        ToastUtil.showToast("最多发送200个字符");
                    } catch (Exception e) {

                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL));
                        }
                    }, 1);
                    return;
                }
            }
            editText.setText(newStr);

            editable = editText.getText();

            //新字符串的长度
            int newLen = editable.length();
            //旧光标位置超过字符串长度
            if(selEndIndex > newLen)
            {
                selEndIndex = editable.length();
            }

            //设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);
            //最多发送200个字符
            try {
                ToastUtil.showToast("最多发送200个字符");
            } catch (Exception e) {

            }
        }

    }

    /**
     * Returns true for tab, newline, carriage return, 0x0 and the listed BMP ranges. Surrogate
     * halves and other control chars return false.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
