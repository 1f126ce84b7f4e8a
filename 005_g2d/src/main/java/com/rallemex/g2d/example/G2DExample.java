/*
 * Draws a gradient background, a filled circle, a thick line and a translucent rotated square into
 * an off-screen image, then shows it in a window that repaints the image on every paint event
 * until the window is closed.
 */
package com.rallemex.g2d.example;

import com.rallemex.g2d.NativeImage;
import com.rallemex.g2d.internal.G2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Example: draws a few shapes into a NativeImage through GraphicsG2D and blits it into an SWT
 * window. An optional argument closes the window after that many milliseconds.
 */
public class G2DExample {

	public static void main(String[] args) {
		NativeImage image = new NativeImage(300, 200);
		Graphics2D g = image.createGraphics();
		g.setPaint(new GradientPaint(0, 0, Color.YELLOW, 300, 0, Color.ORANGE));
		g.fillRect(0, 0, 300, 200);
		g.setColor(Color.BLUE);
		g.fill(new Ellipse2D.Double(30, 30, 120, 120));
		g.setColor(Color.RED);
		g.setStroke(new BasicStroke(6));
		g.drawLine(170, 30, 270, 170);
		// The rotation is about (220, 100) and affects only the square drawn after it.
		g.rotate(0.3, 220, 100);
		g.setColor(new Color(0, 128, 0, 160));
		g.fillRect(180, 60, 80, 80);
		g.dispose();

		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("G2D example");
		shell.addPaintListener(e -> G2D.drawImage(e.gc, image, 10, 10));
		shell.setSize(340, 260);
		shell.open();
		// The argument is a delay in milliseconds after which the window closes, ending the event
		// loop below.
		if (args.length > 0) display.timerExec(Integer.parseInt(args[0]), shell::close);
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) display.sleep();
		}
		image.dispose();
		display.dispose();
	}
}
