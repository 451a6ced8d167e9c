/*
 * Computes moment-based shape measures on int matrices, in two independent groups. The first
 * treats every nonzero cell as object and chains raw moments into central and then normalized
 * ones, from which orientation and eccentricity follow. The second counts only cells equal to tone
 * inside a window of rows y..d_y-1 and columns x..d_x-1, so d_x and d_y are exclusive end indices
 * rather than sizes; its centricmom helpers feed image_eccentricity and findTheta. Each call
 * rescans the image, and nothing is cached between calls.
 */
package valsaNex;

public class Moments {

  /**
   * Any nonzero value, not only 1, counts as object.
   */
  static final int BACKGROUND = 0;

  /**
   * this method calculates the raw moment m_p_q of a binary image over all
   * non-background pixels; m_0_0 is the area, and m_1_0 and m_0_1 in
   * conjunction with the area give the center coordinates of the shape.
   */
  static double moment2ndOrder(int[][] imageMatrix, int p, int q) {
    // x is the column and y the row; a fully set 2x2 matrix gives m00=4 and m10=0+1+0+1=2.
    double Mpq = 0;
    for (int y = 0; y < imageMatrix.length; y++) {
      for (int x = 0; x < imageMatrix[0].length; x++) {
        if (imageMatrix[y][x] != BACKGROUND)
          Mpq += (Math.pow(x, p) * Math.pow(y, q));
        }
      }
    return Mpq;
  }

  static double centralMoment2ndOrder(int[][] imageMatrix, int p, int q) {
    double m00 = moment2ndOrder(imageMatrix, 0, 0);
    // With no foreground pixels m00 is 0 and both centre coordinates become NaN.
    double xCtr = moment2ndOrder(imageMatrix, 1, 0) / m00;
    double yCtr = moment2ndOrder(imageMatrix, 0, 1) / m00;
    double cMpq = 0;
    for (int y = 0; y < imageMatrix.length; y++) {
      for (int x = 0; x < imageMatrix[0].length; x++) {
        if (imageMatrix[y][x] != BACKGROUND)
          cMpq += Math.pow(x - xCtr, p) * Math.pow(y - yCtr, q);
        }
      }
    return cMpq;
  }

  static double normalCentralMoment2ndOrder(int[][] imageMatrix, int p, int q) {
    double m00 = moment2ndOrder(imageMatrix, 0, 0);
    // For second-order moments the exponent is (2+2)/2 = 2, so mu11 is divided by the area
    // squared.
    double norm = Math.pow(m00, (p + q + 2) / 2.0);
    return centralMoment2ndOrder(imageMatrix, p, q) / norm;

  }

  // if mu20 == mu02 the angle is pi/4, otherwise 0.5 * atan2(2 * mu11, mu20 - mu02)
  public static double orientation(int[][] imageMatrix) {
    double m11 = normalCentralMoment2ndOrder(imageMatrix, 1, 1);
    double m20 = normalCentralMoment2ndOrder(imageMatrix, 2, 0);
    double m02 = normalCentralMoment2ndOrder(imageMatrix, 0, 2);
    double angle = 0;
    // Exact equality picks π/4 even when m11 is also 0, as for a square; the normalization factor
    // is positive and common to all three moments, so it does not change the angle.
    if (m20 == m02) {
      angle = Math.PI / 4;
    } else {
      angle = 0.5 * Math.atan2(2 * m11, m20 - m02);
    }
    return angle;
  }

  public static double eccentricity(int[][] imageMatrix) {
    double m11 = normalCentralMoment2ndOrder(imageMatrix, 1, 1);
    double m20 = normalCentralMoment2ndOrder(imageMatrix, 2, 0);
    double m02 = normalCentralMoment2ndOrder(imageMatrix, 0, 2);
    // Ranges from 0 for equal spread in every direction to 1 for a line of pixels; with a single
    // pixel numerator and denominator are both 0 and the result is NaN.
    return ((m20 - m02) * (m20 - m02) + 4 * m11 * m11) / ((m20 + m02) * (m20 + m02));
  }

    // raw moment m_p_q of the pixels equal to tone inside the given window
    static double image_moment_p_q(int[][]image, int x, int y, int d_x, int d_y, int p, int q, int tone) {

        // The row power i^q depends only on the row, so it is computed once at the first matching
        // pixel of each row and new_i is reset after the row.
        boolean new_i = true;
        double i_q = 1;
        double j_p = 1;
        double m_p_q = 0;

        for (int i = y; i < d_y; i++) {

            for (int j = x; j < d_x; j++) {

                int val = image[i][j];

                if (val == tone) {

                    if (new_i) {
                        new_i = false;
                        i_q = 1;
                        for (int k = 0; k < q; k++) {
                            i_q *= i;
                        }
                    }

                    j_p = 1;
                    // Repeated multiplication gives j^p; with p=0 the loop is skipped and j_p
                    // stays 1.
                    for (int k = 0; k < p; k++) {
                        j_p *= j;
                    }

                    m_p_q += (j_p * i_q);
                }
            }
            new_i = true;
        }
        return m_p_q;
    }

    static double centricmom11(int[][]image, int x, int y, int d_x, int d_y, int tone) {

        double m00 = image_moment_p_q(image, x, y, d_x, d_y, 0, 0, tone);
        double cx = image_moment_p_q(image, x, y, d_x, d_y, 1, 0, tone) / m00;
        double cy = image_moment_p_q(image, x, y, d_x, d_y, 0, 1, tone) / m00;

        double m = 0;
        double n = 0;
        for (int i = y; i < d_y; i++) {
            for (int j = x; j < d_x; j++) {
                if (image[i][j] == tone) {
                    // The row term is cy - i, so y points upward; dividing by n squared, where n
                    // equals m00, gives mu11 normalized with exponent 2.
                    m += ((-i + cy) * (j - cx));
                    n++;
                }
            }
        }
        // With no matching pixel n is 0 and the result is NaN.
        return m / (n * n);
    }

    static double centricmom20(int[][]image, int x, int y, int d_x, int d_y, int tone) {

        double m00 = image_moment_p_q(image, x, y, d_x, d_y, 0, 0, tone);
        double cx = image_moment_p_q(image, x, y, d_x, d_y, 1, 0, tone) / m00;

        double m = 0;
        double n = 0;
        for (int i = y; i < d_y; i++) {
            for (int j = x; j < d_x; j++) {
                if (image[i][j] == tone) {

                    m += (j - cx) * (j - cx);
                    n++;
                }
            }
        }


        return (m) / (n * n);
    }

    static double centricmom02(int[][]image, int x, int y, int d_x, int d_y, int tone) {

        double m00 = image_moment_p_q(image, x, y, d_x, d_y, 0, 0, tone);
        double cy = image_moment_p_q(image, x, y, d_x, d_y, 0, 1, tone) / m00;

        double m = 0;
        double n = 0;


        for (int i = y; i < d_y; i++) {
            for (int j = x; j < d_x; j++) {
                if (image[i][j] == tone) {
                    m += (i - cy) * (i - cy);
                    n++;
                }
            }
        }

        return m / (n * n);
    }

    public static double image_eccentricity(int[][]image, int x, int y, int d_x, int d_y, int tone) {


        double m20 = centricmom20(image, x, y, d_x, d_y, tone);
        double m11 = centricmom11(image, x, y, d_x, d_y, tone);
        double m02 = centricmom02(image, x, y, d_x, d_y, tone);

        // 2*m11*(2*m11) is 4·m11², so the sign convention of centricmom11 drops out and the
        // formula matches eccentricity above.
        return ((m20 - m02) * (m20 - m02) + 2 * m11 * (2 * m11)) / (((m20 + m02) * (m20 + m02)));
    }

    public static double findTheta(int[][]image, int x, int y, int d_x, int d_y, int tone) {
        double m20 = centricmom20(image, x, y, d_x, d_y, tone);

        double m11 = centricmom11(image, x, y, d_x, d_y, tone);
        double m02 = centricmom02(image, x, y, d_x, d_y, tone);

        // Equal spreads would make the denominator below 0; this case prints a console message and
        // returns π/4.
        if (m20 == m02) {
            System.out.println("à manápula");
            return Math.PI / 4;
        }

        // Halving atan keeps cal within (-π/4, π/4); with m11 = 0 and m20 > m02 it is 0.
        double cal = Math.atan((2 * m11) / (m20 - m02)) / 2;
        if (cal <= Math.PI / 4) {
            return cal;
        }else {
            return Math.PI/2-cal;
        }

    }
}
