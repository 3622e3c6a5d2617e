/*
 * An immutable holder whose final fields the constructor sets once: a bit matrix, result points, a
 * compact flag, data-block and layer counts, and a count of Reed-Solomon errors.
 */
package barcode.aztec;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.ResultPoint;

public final class AztecDetectorResult {

  public final boolean compact;
  public final int nbDatablocks;
  public final int nbLayers;
  public final BitMatrix bits;
  public final ResultPoint[] points;
  public final int reedSolomonErrors;

  public AztecDetectorResult(BitMatrix bits,
                             ResultPoint[] points,
                             boolean compact,
                             int nbDatablocks,
                             int nbLayers,
                             int reedSolomonErrors) {
    this.bits = bits;
    this.points = points;
    this.compact = compact;
    this.nbDatablocks = nbDatablocks;
    this.nbLayers = nbLayers;
    this.reedSolomonErrors = reedSolomonErrors;
  }


}
