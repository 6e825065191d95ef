package app.scan.finder;

import java.util.ArrayList;
import java.util.Iterator;

import app.geometry.ScanPointCallback;
import app.image.ConfigResult;

/**
 * <p>Searches a region of an image for pattern centres, confirming each horizontal candidate
 * with a vertical scan through its centre.</p>
 */
public final class PatternFinder {

  public final ConfigResult image;
  public final ArrayList possibleCenters;
  public final int startX;
  public final int startY;
  public final int width;
  public final int height;
  public final float moduleSize;
  public final int[] stateCount;
  public final ScanPointCallback resultCallback;

  /**
   * Creates a finder that searches the given region of the image.
   *
   * @param image image to search
   * @param startX left column from which to start searching
   * @param startY top row from which to start searching
   * @param width width of region to search
   * @param height height of region to search
   * @param moduleSize estimated module size so far
   * @param resultCallback notified of each new candidate, may be null
   */
  public PatternFinder(ConfigResult image, int startX, int startY, int width, int height, float moduleSize,
                ScanPointCallback resultCallback) {
    this.image = image;
    this.possibleCenters = new ArrayList(5);
    this.startX = startX;
    this.startY = startY;
    this.width = width;
    this.height = height;
    this.moduleSize = moduleSize;
    this.stateCount = new int[3];
    this.resultCallback = resultCallback;
  }

  public final boolean isCenterRatioValid(int[] stateCount) {

    float moduleSize = this.moduleSize;
    float maxVariance = moduleSize / 2.0f;

    for (int i = 0; i < 3; i++) {
      if (Math.abs(moduleSize - stateCount[i]) >= maxVariance) {
        return false;
      }
    }
    return true;
  }

  /**
   * Confirms a horizontal candidate by scanning vertically through its centre.
   *
   * @param startY row in which the candidate was found
   * @param centerX column just past the end of the horizontal run
   * @param stateCount reading state module counts from horizontal scan
   * @return the averaged pattern if the candidate matches an earlier one, otherwise null
   */
  public final FinderPattern handlePossibleCenter(int startY, int centerX, int[] stateCount) {

    int leftSize = stateCount[0];
    int midSize = stateCount[1];
    int rightSize = stateCount[2];

    int totalFinderSize = leftSize + midSize + rightSize;
    float newCentreX = (centerX - rightSize - midSize / 2f);
    int x = (int) newCentreX;
    int maxValue = 2 * midSize;
    int y = startY;
    float newCentreY = Float.NaN;

    ConfigResult image = this.image;
    int maxY = image.height;
    int[] stateCount2 = this.stateCount;
    stateCount2[0] = 0;
    stateCount2[1] = 0;
    stateCount2[2] = 0;

    //middle
    while (y >= 0 && image.isBlack(x, y)) {
      //middle 1st line
      if (stateCount2[1] > maxValue) {
        break; //too big already
      }
      stateCount2[1]++;
      y--;
    }

    if (y >= 0 && stateCount2[1] <= maxValue) {
      //top
      while (y >= 0 && !image.isBlack(x, y)) {
        //top 1st line
        if (stateCount2[0] > maxValue) {
          break; //too big already
        }
        stateCount2[0]++;
        y--;
      }
      if (stateCount2[0] <= maxValue) {
        //middle
        y = startY + 1;//skip past center line
        while (y < maxY && image.isBlack(x, y)) {
          if (stateCount2[1] > maxValue) {
            break; //too big already
          }
          stateCount2[1]++;
          y++;
        }
        if (y != maxY && stateCount2[1] <= maxValue) {

          //bottom
          while (y < maxY && !image.isBlack(x, y)) {

            if (stateCount2[2] > maxValue) {
              break;//too big already
            }
            stateCount2[2]++;
            y++;
          }
          if (stateCount2[2] <= maxValue
                  && Math.abs(stateCount2[0] + stateCount2[1] + stateCount2[2] - totalFinderSize) * 5
                  < totalFinderSize * 2
                  && isCenterRatioValid(stateCount2)) {

            newCentreY = (y - stateCount2[2] - (stateCount2[1] / 2f));
          }
        }
      }
    }

    if (!Float.isNaN(newCentreY)) {

      float estimatedModuleSize = (float) (stateCount[0] + stateCount[1] + stateCount[2]) / 3.0f;
      Iterator iterator = this.possibleCenters.iterator();

      float distance;

      float diff;

      while (iterator.hasNext()) {
        FinderPattern center = (FinderPattern) iterator.next();
        if (Math.abs(newCentreY - center.y) <= estimatedModuleSize && Math.abs(newCentreX - center.x) <= estimatedModuleSize) {
          distance = center.estimatedModuleSize;
          diff = Math.abs(estimatedModuleSize - distance);
          if (diff <= 1.0f || diff <= distance) {
            float combinedX = (center.x + newCentreX) / 2.0f;
            float combinedY = (center.y + newCentreY) / 2.0f;
            float combinedModuleSize = (distance + estimatedModuleSize) / 2.0f;
            return new FinderPattern(combinedX, combinedY, combinedModuleSize);
          }
        }
      }

      FinderPattern point = new FinderPattern(newCentreX, newCentreY, estimatedModuleSize);
      this.possibleCenters.add(point);
      if (this.resultCallback != null) {
        this.resultCallback.onPointFound(point);
      } else {
        return null;
      }
    }
    return null;
  }
}
