/*
 * Runnable that drives the pressed highlight of a number picker's up region (button 1) and down
 * region (button 2) by posting itself on the picker. startDelayed lights a region after the tap
 * timeout. startNow flashes it at once, turning it on and then off after the pressed-state
 * duration. Each start first calls reset, which cancels pending runs and clears both highlights.
 */
package com.quanenor.tma.ui.view;

import android.view.ViewConfiguration;

class PressedStateHelper
    implements Runnable {

    final NumberPicker picker;

    /**
     * button is 1 for up, 2 for down and 0 for none. state is 1 for a delayed press, 2 for a flash
     * and 0 for idle.
     */
    private int button;
    private int state;

    PressedStateHelper(NumberPicker picker) {
        this.picker = picker;
    }

    public void reset() {
        state = 0;
        button = 0;
        picker.removeCallbacks(this);
        if (picker.upPressed) {
            picker.upPressed = false;
            // The up highlight spans from upRegionTop to the bottom; the down highlight spans from
            // the top to downRegionBottom.
            picker.invalidate(0, picker.upRegionTop, picker.getRight(), picker.getBottom());
        }
        if (picker.downPressed) {
            picker.downPressed = false;
            picker.invalidate(0, 0, picker.getRight(), picker.downRegionBottom);
        }
    }

    public void startDelayed(int b) {
        reset();
        state = 1;
        button = b;
        picker.postDelayed(this, ViewConfiguration.getTapTimeout());
    }

    public void startNow(int b) {
        reset();
        state = 2;
        button = b;
        picker.post(this);
    }

    @Override
    public void run() {
        switch (state) {
            case 1:
                switch (button) {
                    case 1:
                        picker.upPressed = true;
                        picker.invalidate(0, picker.upRegionTop, picker.getRight(), picker.getBottom());
                        break;

                    case 2:
                        picker.downPressed = true;
                        picker.invalidate(0, 0, picker.getRight(), picker.downRegionBottom);
                        break;
                }
                break;

            case 2:
                switch (button) {
                    case 1:
                        // The first run turns the highlight on and schedules a second run, which
                        // turns it off without rescheduling.
                        if (!picker.upPressed) {
                            picker.postDelayed(this, ViewConfiguration.getPressedStateDuration());
                        }
                        picker.upPressed = !picker.upPressed;
                        picker.invalidate(0, picker.upRegionTop, picker.getRight(), picker.getBottom());
                        break;

                    case 2:
                        if (!picker.downPressed) {
                            picker.postDelayed(this, ViewConfiguration.getPressedStateDuration());
                        }
                        picker.downPressed = !picker.downPressed;
                        picker.invalidate(0, 0, picker.getRight(), picker.downRegionBottom);
                        break;
                }
                break;
        }
    }
}
