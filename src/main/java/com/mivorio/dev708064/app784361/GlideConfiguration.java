package com.mivorio.dev708064.app784361;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Prefers ARGB_8888 decoding: four bytes per pixel, with alpha.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {

  @Override
  public final void a(final f_2 config) {
    // Prefer ARGB_8888 when decoding images
    config.g = DecodeFormat.PREFER_ARGB_8888;
  }
}
