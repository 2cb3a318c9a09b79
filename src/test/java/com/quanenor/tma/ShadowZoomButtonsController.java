package com.quanenor.tma;

import android.view.View;
import android.widget.ZoomButtonsController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Shadow of android.widget.ZoomButtonsController: Robolectric's own shadow skips the constructor,
 * leaving the controls null, and osmdroid's MapView calls setZoomInEnabled on every zoom change.
 */
@Implements(ZoomButtonsController.class)
public class ShadowZoomButtonsController
{
	/**
	 * Holds what setVisible stores, so isVisible reports it back without any real controls behind
	 * it.
	 */
	private boolean visible;

	/**
	 * Empty, so none of the real controls are built; every setter below must therefore leave them
	 * untouched.
	 */
	@Implementation
	protected void __constructor__(View ownerView)
	{
	}

	@Implementation
	protected void setZoomInEnabled(boolean enabled)
	{
	}

	@Implementation
	protected void setZoomOutEnabled(boolean enabled)
	{
	}

	@Implementation
	protected void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	@Implementation
	protected boolean isVisible()
	{
		return visible;
	}

	@Implementation
	protected void setOnZoomListener(ZoomButtonsController.OnZoomListener listener)
	{
	}
}
