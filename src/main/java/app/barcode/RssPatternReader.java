/*
 * Shared helpers for ZXing one-dimensional readers: per-instance scratch arrays for a four-element
 * finder pattern and eight data counters, plus static steps that adjust rounded widths, check a
 * width ratio and pick a matching pattern. Subclasses fill the arrays as they read; the static
 * methods take all their arrays as arguments and keep no state of their own.
 */
package app.barcode;

import com.google.zxing.NotFoundException;
import com.google.zxing.oned.OneDReader;

/**
 * 真实条码解析，必须做bit流的分析
 */
public abstract class RssPatternReader extends OneDReader {

    public final int[] finderCounts;
    public final int[] dataCounts;
    public final float[] oddRoundingErrors;
    public final float[] evenRoundingErrors;
    public final int[] oddWidths;
    public final int[] evenWidths;

    public RssPatternReader() {
        finderCounts = new int[4];
        dataCounts = new int[8];
        oddRoundingErrors = new float[4];
        evenRoundingErrors = new float[4];
        // Odd and even widths each get half of the data counters, four apiece.
        oddWidths = new int[dataCounts.length / 2];
        evenWidths = new int[dataCounts.length / 2];
    }


    /**
     * Decrements the count whose rounding error is lowest; ties keep the earlier index because the
     * comparison is strict. Errors {0.1, -0.3, 0.2, -0.3} decrement counts[1]. The loop runs to
     * counts.length, so the error array must be at least that long.
     */
    public static void decrementLeastError(int[] counts, float[] roudingErrors) {
        int j = 0;
        float error = roudingErrors[j];
        for (int i = 1; i < counts.length; i++) {
            if (roudingErrors[i] < error) {
                error = roudingErrors[i];
                j = i;
            }
        }
        counts[j]--;
    }

    /**
     * Mirror of decrementLeastError: the count with the highest error gains one, earlier index on
     * ties.
     */
    public static void incrementGreatestError(int[] counts, float[] roudingErrors) {
        int j = 0;
        float greateError = roudingErrors[j];
        for (int i = 1; i < counts.length; i++) {
            if (roudingErrors[i] > greateError) {
                greateError = roudingErrors[i];
                j = i;
            }
        }
        counts[j]++;
    }

    /**
     * Accepts when the first two counts form a share of the total within the fixed bounds and the
     * largest count is under ten times the smallest. Example {4,4,1,1}: 8/10 = 0.8 passes and 4 <
     * 10, so true. A zero count fails the second test, and all zeros give NaN, which fails the
     * first.
     */
    public static boolean isValidRatio(int[] pairs) {
        float ratio = pairs[0] + pairs[1];
        float tmp = pairs[2] + pairs[3];
        ratio /= ratio + tmp;
        if (!(ratio >= 0.7916667F && ratio <= 0.89285713F)) {
            return false;
        }

        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int pair : pairs) {
            if (pair > max) {
                max = pair;
            }
            if (pair < min) {
                min = pair;
            }
        }
        return max < 10 * min;
    }

    /**
     * @param pattern 计算每个有效bit和目标匹配的误差
     * @return 返回第一个误差低于阈值的行
     */
    public static int findBestPattern(int[] counters, int[][] pattern) throws NotFoundException {
        for (int i = 0; i < pattern.length; i++) {
            if (OneDReader.patternMatchVariance(counters, pattern[i], 0.45f) < 0.2f) {
                return i;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }
}
