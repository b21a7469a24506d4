/*
 * Draws one map image at the block's x, y less the view offset, turned in quarter turns when
 * rotate is not 0. clear() hands the texture back and nulls the image, so later paint() calls draw
 * nothing.
 */
package framework.map.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A map image turned by quarter turns (rotate 0-3, clockwise) about its centre.
 */
public class StillBlock extends Block {
	public String name;
	public Image img;
	public int rotate;

	public void setRotate(int rotate) {
		this.rotate = rotate;
	}

	public void paint(Graphics g, int viewX, int viewY) {
		if (img == null) {
			return;
		}
		if (rotate == 0) {
			g.drawImage(img, x - viewX, y - viewY, Graphics.TOP | Graphics.LEFT);
		} else {
			float w = img.getWidth();
			float h = img.getHeight();
			// Graphics.draw turns the region about (w/2, h/2), the image centre, by -90 * rotate
			// degrees: rotate 1 gives -90 and rotate 3 gives -270.
			g.draw(img.region, x - viewX, y - viewY, w / 2, h / 2, w, h, 1, 1, -90 * rotate);
		}
	}

	public void clear() {
		if (img != null) {
			img.recycle();
			img = null;
		}
	}
}
