package com.quanenor.tma;

import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The device's camera for the phone (Phone's camera command): Robolectric's camera, remembering the
 * one the app opened, and a SurfaceView whose holder has a surface, as a shown one has on a device,
 * so that a camera preview can start on it (Robolectric's holder has none).
 */
public class DeviceCamera {
    private DeviceCamera() {
    }

    @Implements(Camera.class)
    public static class ShadowOpenedCamera extends ShadowCamera {
        /**
         * Static so that Phone can reach the last opened camera. It is never cleared, so Phone
         * checks that it is not released.
         */
        static Camera opened;

        @Implementation
        protected static Camera open() {
            // The no-argument open is served with camera 0, and that camera is remembered.
            return opened = ShadowCamera.open(0);
        }
    }

    @Implements(SurfaceView.class)
    public static class ShadowShownSurfaceView extends ShadowSurfaceView {
        /**
         * One holder per view, so getHolder and getFakeSurfaceHolder agree and callbacks added
         * through either reach Phone.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            // A real Surface object, so getSurface is never null when a preview is started on the
            // holder.
            private final Surface surface = new Surface();

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Override
        public FakeSurfaceHolder getFakeSurfaceHolder() {
            return holder;
        }
    }
}
