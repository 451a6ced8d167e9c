package valsaNex;

/**
 * Automatic thresholds computed from a gray histogram.
 */
public class Thresholding {

	/**
	 * Yen's maximum correlation threshold. The dark class is the bins 0..t for the t that
	 * maximizes -log(sum_{i<=t} p_i^2 * sum_{i>t} p_i^2) + 2*log(P(t)*(1-P(t))), where p is the
	 * normalized histogram and P(t) its cumulative sum; only t with pixels on both sides count,
	 * and ties keep the lowest t. Returns t+1, the lowest gray level of the bright class, or 0
	 * when the histogram holds a single level.
	 */
	public static int Yen(int[] histogram) {
		int n = histogram.length;
		long total = 0;
		for (int h : histogram)
			total += h;

		double[] upperSquares = new double[n];
		for (int i = n - 2; i >= 0; i--) {
			double p = (double) histogram[i + 1] / total;
			upperSquares[i] = upperSquares[i + 1] + p * p;
		}

		int threshold = -1;
		double maxCriterion = Double.NEGATIVE_INFINITY;
		long countAtOrBelow = 0;
		double lowerSquares = 0;
		for (int t = 0; t < n; t++) {
			double p = (double) histogram[t] / total;
			countAtOrBelow += histogram[t];
			lowerSquares += p * p;
			if (countAtOrBelow == 0 || countAtOrBelow == total)
				continue;
			double cumulative = (double) countAtOrBelow / total;
			double criterion = -Math.log(lowerSquares * upperSquares[t])
					+ 2 * Math.log(cumulative * (1.0 - cumulative));
			if (criterion > maxCriterion) {
				maxCriterion = criterion;
				threshold = t;
			}
		}
		return threshold + 1;
	}
}
