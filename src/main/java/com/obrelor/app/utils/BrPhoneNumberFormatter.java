/*
 * Formats a Brazilian phone number while it is typed: every edit is reduced to digits and rebuilt
 * as (DD) NNNN-NNNN, or (DD) NNNNN-NNNN at eleven digits. beforeTextChanged stores the edit start
 * and the prior text, which afterTextChanged uses to place the cursor once formatNumber has
 * rewritten the Editable. Rewriting the Editable fires this watcher again, so mFormatting turns
 * those nested calls away.
 */
package com.obrelor.app.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public class BrPhoneNumberFormatter implements TextWatcher {


    private boolean mFormatting; // prevents re-entrant formatting when the text is rewritten below

    private boolean clearFlag;


    private int mLastStartLocation;
    private String mLastBeforeText;

    /**
     * Eleven digits is the cap, two area digits plus nine; any digits past it are dropped.
     */
    final int MAX_LENGTH = 11;

    // Weak reference to the phone param.
    private WeakReference<EditText> mWeakEditText;

    public BrPhoneNumberFormatter(WeakReference<EditText> pWeakEditText) {

        mWeakEditText = pWeakEditText;

    }

    @Override
    public void beforeTextChanged(CharSequence value, int start, int count,
                                  int after) {

        // Set when the text before a deletion is exactly "("; read by formatNumber.
        if (after == 0 && value.toString().equals("(")) {
            clearFlag = true;
        }
        mLastStartLocation = start;

        mLastBeforeText = value.toString();

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Make sure to ignore calls to afterTextChanged caused by the work

        // done below

        if (!mFormatting) {

            mFormatting = true;


            int curPositionStart = mLastStartLocation;
            String beforeValue = mLastBeforeText;


            // Captured before formatNumber rewrites s, because both cursor branches compare this
            // pre-format length with the earlier text.
            String currentValue = s.toString();


            String formattedValue = formatNumber(s);

            if (currentValue.length() > beforeValue.length()) {
                // When text grows, the cursor keeps its distance from the end. Typing 7 at the end
                // of "(12) 3456" (length 9, start 9) yields "(12) 3456-7" and cursor 11-(9-9)=11.
                int cursorPosition = formattedValue.length()
                        - (beforeValue.length() - curPositionStart);
                if (cursorPosition < 0) {
                    cursorPosition = 0;
                }


                mWeakEditText.get().setSelection(cursorPosition);
            } else {
                int cursorPosition = formattedValue.length()
                        - (currentValue.length() - curPositionStart);

                // After a deletion, the cursor steps back over a separator so that it lands after
                // a digit.
                if (cursorPosition > 0
                        && !Character.isDigit(formattedValue
                        .charAt(cursorPosition - 1))) {

                    cursorPosition--;
                }
                if (cursorPosition < 0) {
                    cursorPosition = 0;
                }
                mWeakEditText.get().setSelection(cursorPosition);
            }

            mFormatting = false;

        }

    }


    private String formatNumber(Editable text) {


        StringBuilder formatedString = new StringBuilder();


        // strip every non-digit character; the index only advances past kept digits
        for (int i = 0; i < text.length(); ) {

            if (!Character.isDigit(text.charAt(i))) {
                // Deleting in place edits the Editable itself, and each such edit re-enters this
                // watcher, where mFormatting stops it.
                text.delete(i, i + 1);
                continue;
            }
            i++;

        }


        String number = text.toString();
        int length = number.length();
        if (length > MAX_LENGTH) {
            number = number.substring(0, MAX_LENGTH);
            length = MAX_LENGTH;
        }
        boolean elevenDigits = length == MAX_LENGTH;
        // Traces: "12345678901" becomes (12) 34567-8901, "1234567890" becomes (12) 3456-7890, and
        // "123456" becomes (12) 3456 with no dash.
        int separator = elevenDigits ? 5 : 4;

        // When no digits are left, the field is emptied and formatting stops.
        if (length == 0 || (length > MAX_LENGTH && !number.startsWith("(")) || length > MAX_LENGTH + 1) {
            text.clear();
            text.append(number);
            return number;
        }


        int index = 0;

        if (number.equals("(") && clearFlag) {
            text.clear();
            clearFlag = false;
            return "";
        }

        // Two digits or fewer stay bare, so "12" is shown without parentheses.
        if (length + index > 2) {

            formatedString.append("(");

            formatedString.append(number.substring(index, 2));

            formatedString.append(") ");

            index = 2;

        }

        if ((length - index) > separator) {


            formatedString.append(number.substring(index, index + separator));

            formatedString.append("-");

            index += separator;

        }

        if (length > index) {

            formatedString.append(number.substring(index));

        }


        text.clear();

        text.append(formatedString.toString());


        return formatedString.toString();

    }
}
