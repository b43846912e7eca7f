/*
 * Checks that a string is an 11-digit number starting with 1 whose second digit is 3 to 9.
 */
package com.lordarex.rpauth.util;

import android.text.TextUtils;

public class PhoneValidator {
    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        // matches needs the whole string to fit, so "12345678901" fails on its second digit and
        // any 12-digit string fails on length.
        String regex = "[1][3456789]\\d{9}";
        return phone.matches(regex);
    }
}
