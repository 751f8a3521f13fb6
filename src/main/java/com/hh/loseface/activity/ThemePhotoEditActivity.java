package com.hh.loseface.activity;

/**
 * The template edit screen the app opens (from the camera, the album and "change template"):
 * extras "theme_entity" and "take_photo_path" or "album_image_path". The work (face into the
 * template, seek bar, like, on to the editor) and its helpers (ThemePhotoEditHandler,
 * ThemePhotoEditSeekBarListener, ThemePhotoEditSizeCallback) are ThemePhotoEditActivityOld's.
 */
@SuppressWarnings("deprecation")
public class ThemePhotoEditActivity extends ThemePhotoEditActivityOld {
}
