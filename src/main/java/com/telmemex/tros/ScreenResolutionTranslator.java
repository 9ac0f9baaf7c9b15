package com.telmemex.tros;

import android.graphics.Rect;

/**
 * The interface of converting between the screen resolution and the camera's resolution.
 */
public interface ScreenResolutionTranslator {
	/**
	 * Maps a rectangle in screen coordinates into camera preview coordinates;
	 * fromPreviewResolution maps the other way.
	 */
	Rect toPreviewResolution(Rect frameRect);

	Rect fromPreviewResolution(Rect frameRect);

	int toHorizontalPhotoResolution(int width);

	int toVerticalPhotoResolution(int height);

}
