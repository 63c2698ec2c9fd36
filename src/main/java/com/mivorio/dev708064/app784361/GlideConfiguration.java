/*
 * Configures Glide through its module hooks: every decode prefers the 32-bit ARGB_8888 pixel
 * format, which keeps full color and alpha at the cost of memory, and no custom components are
 * registered.
 */
package com.mivorio.dev708064.app784361;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {

  @Override
  public final void applyOptions(final Context context, final GlideBuilder config) {
    // Prefer ARGB_8888 when decoding images
    config.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
  }

  @Override
  public final void registerComponents(final Context context, final Glide glide) {
    // Glide's own components serve every load.
  }
}
