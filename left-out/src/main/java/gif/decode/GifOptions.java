package gif.decode;

import com.bumptech.glide.load.DecodeFormat;

/**
 * Options read by StreamGifDecoder; when disableAnimation is true, the decoder refuses every
 * stream.
 */
public abstract class GifOptions {
  /**
   * Decode format used for GIF frames; defaults to {@link DecodeFormat#DEFAULT}.
   */
  public static final r4.e_2 decodeFormat = r4.e_2
      .a(DecodeFormat.DEFAULT, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");

  /**
   * Set to true will disable the GIF animation.
   * Default is false.
   */
  public static final r4.e_2 disableAnimation = r4.e_2
      .a(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}
