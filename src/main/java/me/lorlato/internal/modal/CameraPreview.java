/*
 * Shows a camera preview in a single SurfaceView child, letterboxed to match one of a list of
 * preview sizes. onMeasure picks an entry of sizes into previewSize from the measured size,
 * onLayout centers the surface using that size, and surfaceChanged applies the same size to the
 * camera and starts the preview. Neither camera nor sizes is assigned in this class, so the size
 * selection and the preview start only run once both are set.
 */
package me.lorlato.internal.modal;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class CameraPreview extends ViewGroup implements SurfaceHolder.Callback {
  SurfaceView surfaceView;
  SurfaceHolder holder;
  Camera camera;
  private Camera.Size previewSize;
  List sizes;

  public CameraPreview(Context context) {
    super(context);
    this.surfaceView = new SurfaceView(context);
    this.addView(this.surfaceView);
    this.holder = this.surfaceView.getHolder();
    this.holder.addCallback(this);
  }

  public final void hide() {
    // Hidden as GONE, so the surface also stops taking layout space.
    this.surfaceView.setVisibility(View.GONE);
  }

  // Centers the preview, keeping the aspect ratio of the chosen preview size.
  @Override
  protected final void onLayout(boolean changed, int left, int top, int right,
      int bottom) {
    if (changed && this.getChildCount() > 0) {
      View child = this.getChildAt(0);
      int width = right - left;
      int height = bottom - top;
      int previewWidth;
      int previewHeight;
      if (this.previewSize != null) {
        previewWidth = this.previewSize.width;
        previewHeight = this.previewSize.height;
      } else {
        previewHeight = height;
        previewWidth = width;
      }
      // Cross products compare the two aspect ratios without dividing. E.g. a 1080x1920 view with
      // a 1920x1080 preview takes the else branch: scaledHeight = 1080*1080/1920 = 607, so the
      // surface spans y 656 to 1263.
      if (width * previewHeight > height * previewWidth) {
        int scaledWidth = previewWidth * height / previewHeight;
        child.layout((width - scaledWidth) / 2, 0, (scaledWidth + width) / 2, height);
      } else {
        int scaledHeight = previewHeight * width / previewWidth;
        child.layout(0, (height - scaledHeight) / 2, width, (scaledHeight + height) / 2);
      }
    }
  }

  // Picks the preview size closest in height, preferring ones with a matching aspect ratio.
  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = this.resolveSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);
    int height = this.resolveSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);
    this.setMeasuredDimension(width, height);
    if (this.sizes != null) {
      Camera.Size bestSize = null;
      // E.g. a 1280x720 view gives a target of 1.78: 1920x1080 (height diff 360) and 1280x720
      // (diff 0) are within 0.1, and 1280x720 wins, while 640x480 (ratio 1.33) is skipped.
      double targetRatio = (double) width / height;
      if (this.sizes != null) {
        bestSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : (List<Camera.Size>) this.sizes) {
          if (Math.abs((double) size.width / size.height - targetRatio) <= 0.1D) {
            if (Math.abs(size.height - height) < minDiff) {
              bestSize = size;
              minDiff = Math.abs(size.height - height);
            }
          }
        }
        // The fallback ignores shape and takes the nearest height; ties keep the earlier entry
        // because the comparison is strict. An empty list leaves previewSize null.
        if (bestSize == null) {
          minDiff = Double.MAX_VALUE;
          for (Camera.Size size : (List<Camera.Size>) this.sizes) {
            if (Math.abs(size.height - height) < minDiff) {
              bestSize = size;
              minDiff = Math.abs(size.height - height);
            }
          }
        }
      }
      this.previewSize = bestSize;
    }
  }

  @Override
  public final void surfaceCreated(SurfaceHolder surfaceHolder) {
  }

  @Override
  public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
  }

  @Override
  public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width,
      int height) {
    if (this.camera != null) {
      Camera.Parameters parameters = this.camera.getParameters();
      // requestLayout asks for a new measure and layout pass for the new size; the parameters are
      // set before startPreview so the preview starts at that size.
      parameters.setPreviewSize(this.previewSize.width, this.previewSize.height);
      this.requestLayout();
      this.camera.setParameters(parameters);
      this.camera.startPreview();
    }
  }
}
