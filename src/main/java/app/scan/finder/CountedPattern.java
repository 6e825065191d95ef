/*
 * A pattern centre stored as a ScanPoint with its estimated module size and a count;
 * PatternComparator's mode 0 orders by this count first.
 */
package app.scan.finder;

import app.geometry.ScanPoint;

public final class CountedPattern extends ScanPoint {

  public final float estimatedModuleSize;
  public final int count;

 public  CountedPattern(float x, float y, float estimatedModuleSize, int count) {
    super(x, y);
    this.estimatedModuleSize = estimatedModuleSize;
    this.count = count;
  }
}
