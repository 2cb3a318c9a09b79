/*
 * Shows a camera preview on a SurfaceView, using a camera the caller supplies. The view registers
 * itself as its holder's callback. surfaceCreated attaches the camera to the surface, and each
 * surfaceChanged restarts the preview in portrait with the given frame and autofocus callbacks.
 * This view never stops or releases the camera when the surface is destroyed.
 */
package com.quanenor.tma.util;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PreviewCallback;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements
        SurfaceHolder.Callback {
    @SuppressWarnings("deprecation")
    private Camera camera;
    private SurfaceHolder holder;
    private PreviewCallback previewCallback;
    private AutoFocusCallback autoFocusCallback;

    public CameraPreview(Context context,
                                  Camera camera,
                                  PreviewCallback previewCallback,
                                  AutoFocusCallback autoFocusCallback) {
        super(context);
        this.camera = camera;
        this.previewCallback = previewCallback;
        this.autoFocusCallback = autoFocusCallback;
        this.holder = getHolder();
        this.holder.addCallback(this);
        // Older Android versions need the push-buffer type for a camera preview; newer ones set it
        // automatically and ignore this call.
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Guards against a surfaceChanged call that arrives before any surface exists.
        if (this.holder.getSurface() == null) {
            // preview surface does not exist
            return;
        }
        // stop preview before making changes
        try {
            this.camera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }
        // start preview with new settings
        try {
            // Rotates the preview 90 degrees for portrait display; the camera's own orientation is
            // not queried.
            this.camera.setDisplayOrientation(90);
            this.camera.setPreviewDisplay(this.holder);
            this.camera.setPreviewCallback(previewCallback);
            this.camera.startPreview();
            // Autofocus is requested only after startPreview, since the camera accepts it only
            // while previewing; the callback fires once for each call.
            this.camera.autoFocus(autoFocusCallback);
        } catch (Exception e) {
            Log.d("DBG", "Error starting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, now tell the camera where to draw the
        // preview.
        try {
            // Errors here are only logged; surfaceChanged later tries to attach the display again.
            this.camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e("DBG", "Error setting camera preview1: " + e.getMessage());
        } catch (Exception e) {
            Log.e("DBG", "Error setting camera preview2: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

}
