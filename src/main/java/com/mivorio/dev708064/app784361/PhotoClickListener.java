package com.mivorio.dev708064.app784361;

/**
 * Told which photo of the index was tapped.
 */
public interface PhotoClickListener {
    void openPhotoContent(int index);
}
