package std;

import java.util.Arrays;

/**
 * Descriptive statistics of arrays: mean, variance, extremes and the most frequent value.
 */
public class StdStats {

	public static double mean(double[] a) {
		double sum = 0.0;
		for (double v : a)
			sum += v;
		return sum / a.length;
	}

	/**
	 * Sample variance, divided by a.length - 1.
	 */
	public static double var(double[] a) {
		double mean = mean(a);
		double sum = 0.0;
		for (double v : a)
			sum += (v - mean) * (v - mean);
		return sum / (a.length - 1);
	}

	public static double max(double[] a) {
		double max = Double.NEGATIVE_INFINITY;
		for (double v : a)
			max = Math.max(max, v);
		return max;
	}

	public static double min(double[] a) {
		double min = Double.POSITIVE_INFINITY;
		for (double v : a)
			min = Math.min(min, v);
		return min;
	}

	/**
	 * The most frequent value; on a tie the smallest of them. An empty array gives 0.
	 */
	public static int mode(int[] a) {
		int[] sorted = a.clone();
		Arrays.sort(sorted);
		int mode = 0;
		int bestCount = 0;
		for (int i = 0; i < sorted.length;) {
			int j = i;
			while (j < sorted.length && sorted[j] == sorted[i])
				j++;
			if (j - i > bestCount) {
				bestCount = j - i;
				mode = sorted[i];
			}
			i = j;
		}
		return mode;
	}
}
