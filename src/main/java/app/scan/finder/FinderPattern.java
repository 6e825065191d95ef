package app.scan.finder;

import app.geometry.ScanPoint;

/**
 * A pattern centre together with its estimated module size.
 */
public final class FinderPattern extends ScanPoint {

  public final float estimatedModuleSize;

  public FinderPattern(float x, float y, float estimatedModuleSize) {
    super(x, y);
    this.estimatedModuleSize = estimatedModuleSize;
  }
}
