/*
 * Stand-in for BIRT's SWT device renderer (dv.SWT), which no served package provides. It hands
 * the drawing to BIRT's own Swing renderer (dv.SWING) on an off-screen picture of the SWT GC's
 * size, and after each rendering copies that picture onto the GC.
 */
package org.eclipse.birt.chart.device.swt;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.eclipse.birt.chart.device.IDeviceRenderer;
import org.eclipse.birt.chart.device.swing.SwingRendererImpl;
import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Rectangle;

public class SwtRendererImpl extends SwingRendererImpl
{
	private GC gc;
	private BufferedImage picture;

	public void setProperty(String key, Object value)
	{
		if (IDeviceRenderer.GRAPHICS_CONTEXT.equals(key) && value instanceof GC)
		{
			gc = (GC) value;
			Rectangle area = gc.getClipping();
			picture = new BufferedImage(Math.max(area.width, 1), Math.max(area.height, 1), BufferedImage.TYPE_INT_RGB);
			Graphics2D g2d = picture.createGraphics();
			super.setProperty(key, g2d);
		}
		else
		{
			super.setProperty(key, value);
		}
	}

	public void before() throws ChartException
	{
		// the picture starts white, as a new SWT image does
		Graphics2D g2d = picture.createGraphics();
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, picture.getWidth(), picture.getHeight());
		g2d.dispose();
		super.before();
	}

	public void after() throws ChartException
	{
		super.after();
		if (gc == null || gc.isDisposed())
		{
			return;
		}
		int width = picture.getWidth();
		int height = picture.getHeight();
		ImageData data = new ImageData(width, height, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
		int[] row = new int[width];
		for (int y = 0; y < height; y++)
		{
			picture.getRGB(0, y, width, 1, row, 0, width);
			data.setPixels(0, y, width, row, 0);
		}
		Image image = new Image(gc.getDevice(), data);
		gc.drawImage(image, 0, 0);
		image.dispose();
	}
}
