package com.zeus.realname.impl.common;

public class IdCardUtils {

    /**
     * Sex from a Chinese resident ID number: 1 male, 2 female, 0 when it is not such a number.
     * 18 digits (the last may be X) use the 17th digit, 15 digits the last one; odd means male.
     */
    public static int getSex(String idNumber) {
        if (idNumber == null) {
            return 0;
        }
        int digit;
        // matches() needs the whole string, so spaces or any other length give 0.
        if (idNumber.matches("\\d{17}[\\dXx]")) {
            digit = idNumber.charAt(16) - '0';
        } else if (idNumber.matches("\\d{15}")) {
            digit = idNumber.charAt(14) - '0';
        } else {
            return 0;
        }
        // The digit is 0–9 here; 0 counts as even and gives 2.
        return digit % 2 == 1 ? 1 : 2;
    }
}
