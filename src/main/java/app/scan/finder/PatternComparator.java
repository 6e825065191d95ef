package app.scan.finder;

import java.io.Serializable;
import java.util.Comparator;

/**
 * <p>Compares {@link CountedPattern}s against an expected module size.</p>
 * <p>In mode 0 the highest count orders first, and among equal counts the size closest to the
 * expected size orders first. In any other mode the size furthest from the expected size
 * orders first.</p>
 */
public final class PatternComparator implements Comparator, Serializable {

  public final float expectedSize;
  public int mode;


  public PatternComparator(float expectedSize) {
    this(0, expectedSize);
  }

  // the mode argument is ignored; this always selects mode 1
  public PatternComparator(float expectedSize, int mode) {
    this(1, expectedSize);
  }

  public PatternComparator(int mode, float expectedSize) {
    this.mode = mode;
    this.expectedSize = expectedSize;
  }

  public final int compareCandidates(CountedPattern first, CountedPattern second) {

    float expectedSize = this.expectedSize;
    int result = 0;
    float firstDiff;
    float secondDiff;
    int countDiff;

    switch (this.mode) {

      default:
        secondDiff = Math.abs(second.estimatedModuleSize - expectedSize);
        firstDiff = Math.abs(first.estimatedModuleSize - expectedSize);

        if (secondDiff < firstDiff) {
          result = -1;
        } else if (secondDiff != firstDiff) {
          result = 1;
        }
        break;

      case 0:
        if ((countDiff = second.count - first.count) == 0) {
          secondDiff = Math.abs(second.estimatedModuleSize - expectedSize);
          firstDiff = Math.abs(first.estimatedModuleSize - expectedSize);
          if (secondDiff < firstDiff) {
            result = 1;
          } else if (secondDiff != firstDiff) {
            result = -1;
          }
        } else {
          result = countDiff;
        }
        break;
    }

    return result;
  }

  @Override
  public int compare(Object first, Object second) {

    switch (this.mode) {

      case 0:
        return compareCandidates((CountedPattern) first, (CountedPattern) second);

      default:
        return compareCandidates((CountedPattern) first, (CountedPattern) second);

    }
  }
}
