/*
 * Decodes an Aztec symbol with the ZXing detector and decoder in up to two passes over the same
 * detector. The first pass is normal; the second, mirrored pass runs only when the first produced
 * no decoder result. If both passes fail, the first pass's exception is thrown ahead of the
 * second's, with NotFoundException ahead of FormatException. On success, the corner points go to
 * an optional callback hint. The Result carries the text, raw bytes, points and a timestamp, plus
 * metadata for byte segments, EC level, total corrections and the symbology identifier.
 */
package barcode.aztec;

import com.google.zxing.common.DecoderResult;

import com.google.zxing.aztec.detector.Detector;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.decoder.Decoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AztecReader implements Reader {

  /**
   * Locates and decodes an Aztec code in an image.
   *
   * @return a Result representing the content encoded by the Aztec code
   * @throws NotFoundException if an Aztec code cannot be found
   * @throws FormatException if an Aztec code cannot be decoded
   */
  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
      throws NotFoundException, FormatException {

    // These are declared outside both try blocks, so the second pass can overwrite what the first
    // left and the code after both passes reads the values from the pass that succeeded.
    com.google.zxing.aztec.AztecDetectorResult detectorResult = null;
    Decoder decoder =null;
    DecoderResult decoderResult = null;
    ResultPoint[] points =null;
    FormatException formatEx =null;
    NotFoundException nfe =null;
    int reedSolomonErrors = 0;

    Detector detector = new Detector(image.getBlackMatrix());
    try {
        detectorResult = detector.detect(false);
        points = detectorResult.getPoints();
        reedSolomonErrors=detectorResult.getErrorsCorrected();
        decoder = new Decoder();
        decoderResult = decoder.decode(detectorResult);

    }catch (NotFoundException notFound){
      // The first pass's failure is kept so that, if the mirrored pass also fails, this earlier
      // cause is the one thrown.
      nfe  = notFound;
    }catch (FormatException formatException){
      formatEx = formatException;
    }
    // First attempt failed: detect again with the flag set.
    if (decoderResult == null) {
      try {

        // Passing true makes ZXing's detector read the symbol mirrored. Points and the detector's
        // error count are replaced, so the result reflects only this pass.
        detectorResult = detector.detect(true);
        points = detectorResult.getPoints();
        reedSolomonErrors=detectorResult.getErrorsCorrected();
        decoder = new Decoder();
        decoderResult = decoder.decode(detectorResult);

      }catch (NotFoundException | FormatException e){
           if(nfe!=null){
             throw  nfe;
           } else if (formatEx!=null) {
             throw formatEx;
           }else {
             throw e;
           }

      }



    }
    if (hints != null && hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK) != null) {
      ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      // points is non-null here, because whichever pass produced decoderResult set points before
      // decoding.
      for (ResultPoint point : points) {
        rpcb.foundPossibleResultPoint(point);
      }

    }

    long time = System.currentTimeMillis();
    // Result timestamp is the current time.
    Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points,
        BarcodeFormat.AZTEC, time);

    List<byte[]> byteSegments = decoderResult.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    // Adds the detector's corrections to the decoder's; for example, 2 from the detector and 3
    // from the decoder give 5.
    int errC =reedSolomonErrors+decoderResult.getErrorsCorrected();
    result.putMetadata(ResultMetadataType.ERRORS_CORRECTED,errC);
    // AIM identifier: "]z" followed by the decoder's modifier; for example, modifier 0 gives
    // "]z0".
    String aimCodeIdent = ("]" + 'z') + decoderResult.getSymbologyModifier();
    result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, aimCodeIdent);
      return result;


  }


  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
    // With null hints, no result-point callback runs.
    return decode(image, null);
  }

  @Override
  public void reset() {
    // do nothing
  }


}
