/*
 * Represents one region as an array of PixelCoordinate points, x being the column and y the row,
 * plus an optional outer Contour, and derives measures from them. Extent, centroid and moment
 * methods scan the point array; orientation, eccentricity and normalizedMoment build on
 * centralMoment, which recomputes the centroid on each call. Perimeter and circularity read
 * outerContour, so setOuterContour must be called first. Subclasses provide newInstance.
 */
package valsaNex;

import java.util.ArrayList;
import java.util.List;

public abstract class ConnectedComponent {

  /**
   * Stays null when the constructor gets a null or empty list; then getSize, containPoint and the
   * centroid and moment methods throw NullPointerException, while the three calculate methods
   * return null or 0.
   */
  protected PixelCoordinate[] pixelCoordinates;
  protected Contour outerContour;
  public abstract ConnectedComponent newInstance(ArrayList<PixelCoordinate> pixelCoordinateslist);

  public ConnectedComponent(ArrayList<PixelCoordinate> pixelCoordinateslist) {

    //if conditions are satisfied, then we load the value into the member variable "pixelCoordinates"
    if (pixelCoordinateslist != null && pixelCoordinateslist.size() != 0) {
      pixelCoordinates = new PixelCoordinate[pixelCoordinateslist.size()];
      for (int i = 0; i < pixelCoordinateslist.size(); i++) {
        // The array holds the same point objects as the list, so moveBy also shifts the points
        // seen through that list.
        pixelCoordinates[i] = pixelCoordinateslist.get(i);
      }
    }
  }

  public boolean containPoint(int row, int col) {
    // PixelCoordinate swaps row and column into y and x, and Point.equals compares both, so this
    // is a linear scan over all points.
    PixelCoordinate givenCoordinate = new PixelCoordinate(row, col);
    for (PixelCoordinate cor : pixelCoordinates) {
      if (cor.equals(givenCoordinate)) {
        return true;
      }
    }
    return false;
  }

  public int getSize() {
    return pixelCoordinates.length;
  }

  public PixelCoordinate calculateMostLeftUp() {
    if (pixelCoordinates != null) {
      PixelCoordinate mostLeftUp = pixelCoordinates[0];
      for (PixelCoordinate cor : pixelCoordinates) {
        // A point replaces the candidate only if it is no lower and no further right; starting
        // from (x=5,y=0), a later (x=0,y=3) is not taken.
        if (cor.y <= mostLeftUp.y && cor.x <= mostLeftUp.x) {
          mostLeftUp = cor;
        }
      }
      return mostLeftUp;
    } else {
      return null;
    }
  }

  public int calculateMaxWidth() {
    if (pixelCoordinates != null) {
      int minCol, maxCol = minCol = pixelCoordinates[0].x;
      for (PixelCoordinate cor : pixelCoordinates) {
        if (minCol >= cor.x) {
          minCol = cor.x;
        } else if (maxCol <= cor.x) {
          maxCol = cor.x;
        }
      }
      // Gives the span between extreme columns, one less than the columns covered: x values 4, 2,
      // 7 give 7-2=5.
      return maxCol - minCol;
    } else {
      return 0;
    }
  }

  public int calculateMaxHigth() {
    if (pixelCoordinates != null) {
      int minrow, maxrow = minrow = pixelCoordinates[0].y;

      for (PixelCoordinate cor : pixelCoordinates) {
        if (minrow >= cor.y) {
          minrow = cor.y;
        } else if (maxrow <= cor.y) {
          maxrow = cor.y;
        }
      }
      return maxrow - minrow;
    } else {
      return 0;
    }
  }

  void moveBy(int dx, int dy) {
    for (PixelCoordinate pt : pixelCoordinates) {
      pt.translate(dx, dy);
    }
  }

  static void moveConnectedComponentsBy(List<ConnectedComponent> connectedComponents, int dx, int dy) {
    for (ConnectedComponent c : connectedComponents) {
      c.moveBy(dx, dy);
    }
  }

    public void setOuterContour(Contour outerContour) {
        this.outerContour = outerContour;
    }

    public Contour getOuterContour() {
        return outerContour;
    }

    public double Perimeter(){
      return outerContour.getLengthOfContour();
    }

    public double Perimeter_corr(){
        // circularity uses this 0.95-scaled length: area 100 with a contour length of 40 gives
        // 4π·100/38² ≈ 0.870.
        return 0.95 * outerContour.getLengthOfContour();
    }

    public double circularity(){
      return 4*Math.PI * (getSize() / Math.pow(Perimeter_corr(),2));
    }

    public double centroid_X(){
      double center_X = 0;
      for (PixelCoordinate cor : pixelCoordinates){
          center_X += cor.x;
      }
      center_X /= pixelCoordinates.length;
      return center_X;
    }

    public double centroid_Y(){
      double center_Y = 0;
      for (PixelCoordinate cor : pixelCoordinates){
          center_Y += cor.y;
      }
      center_Y /= pixelCoordinates.length;
      return center_Y;
    }

    public double moment(int p, int q){
      double moment = 0;
        for (PixelCoordinate cor : pixelCoordinates){
            moment += (Math.pow(cor.x,p) * Math.pow(cor.y,q));
        }
        return moment;
    }

    public double centralMoment(int p, int q){
        double xCtr = centroid_X();
        double yCtr = centroid_Y();
        double cMpq = 0;
        for (PixelCoordinate cor : pixelCoordinates){
            // The y offset is centroid minus row, so y grows upward and odd q flips sign relative
            // to row indices.
            cMpq += Math.pow(cor.x - xCtr, p) * Math.pow(yCtr - cor.y, q);
        }
        return cMpq;
    }

    public double normalizedMoment(int p, int q){
        // centralMoment(0,0) equals the pixel count, so for p=q=1 this is mu11 divided by the
        // count squared.
        return centralMoment(p, q) * Math.pow(1/centralMoment(0, 0), (p+q+2)/2.0);
    }

    public double orientation(){
      // Half of atan2 lies in (-π/2, π/2]; for a horizontal run of pixels mu11 and mu02 are 0 and
      // the angle is 0.
      return Math.atan2(2 * centralMoment(1,1), centralMoment(2,0) - centralMoment(0, 2)) / 2 ;
    }

    public double eccentricity(){
        double m20 = centralMoment(2, 0);
        double m02 = centralMoment(0, 2);
        double m11 = centralMoment(1, 1);
        double temp = Math.sqrt(Math.pow((m20 - m02), 2) + 4 * Math.pow(m11, 2));
        // a1 and a2 are twice the larger and smaller eigenvalues of the second central moment
        // matrix, so the result runs from 0 for a round spread to 1 for a line; a single pixel
        // makes a1 0 and returns 0.
        double a1 = m20 + m02 + temp;
        double a2 = m20 + m02 - temp;
        if(a1 == 0)
            return 0;
        else
            return Math.sqrt(1 - a2/a1);
    }
}
