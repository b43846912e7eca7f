/*
 * Formats a byte count as text using 1024-based units from B up to TB, with at most two decimal
 * places.
 */
package com.example.libtoutiao.format;

import java.text.DecimalFormat;

public class FileSizeFormatter {
    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;
    private static final long TB = GB * 1024;

    public static String formatSize(long sizeInByte) {
        long[] byteThreshold = {TB, GB, MB, KB, 1};
        String[] byteSuffix = {"TB", "GB", "MB", "KB", "B"};

        // Thresholds are tried from largest to smallest, and 1 matches any positive size; for
        // example, 1536 first reaches KB, giving 1536/1024 = 1.5 and "1.5 KB".
        if (sizeInByte >= 1) {
            for (int i = 0; i < byteThreshold.length; i++) {
                long threshold = byteThreshold[i];
                if (sizeInByte >= threshold) {
                    return formatUnit(sizeInByte, threshold, byteSuffix[i]);
                }
            }
        } else {
            // Zero and negative sizes both give this result.
            return "0 B";  // 当文件大小小于1字节时，返回0 B
        }

        return null;  // 理论上不会到达这里
    }

    private static String formatUnit(long sizeInByte, long threshold, String suffix) {
        // With threshold 1 there is no division, so 500 becomes "500 B"; "#.##" drops trailing
        // zeros and uses the default locale's decimal separator.
        double size = threshold > 1 ? (double) sizeInByte / threshold : sizeInByte;
        return new DecimalFormat("#.##").format(size) + " " + suffix;
    }
}
