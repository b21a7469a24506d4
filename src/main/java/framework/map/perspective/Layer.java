package framework.map.perspective;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import javax.microedition.lcdui.Image;

/**
 * A tile layer: tile[x][y] is a cell number over the map's images (image 0's cells row by row,
 * then image 1's ...), negative for none.
 */
public class Layer {
	public int[][] tile;
	private TextureRegion[] cells;

	TextureRegion getCell(int n, Image[] imgs, int tileWH) {
		if (cells == null) {
			int sum = 0;
			for (int i = 0; i < imgs.length; i++) {
				sum += (imgs[i].getWidth() / tileWH) * (imgs[i].getHeight() / tileWH);
			}
			cells = new TextureRegion[sum];
			int k = 0;
			for (int i = 0; i < imgs.length; i++) {
				for (int y = 0; y + tileWH <= imgs[i].getHeight(); y += tileWH) {
					for (int x = 0; x + tileWH <= imgs[i].getWidth(); x += tileWH) {
						cells[k++] = new TextureRegion(imgs[i].region, x, y, tileWH, tileWH);
					}
				}
			}
		}
		return n < cells.length ? cells[n] : null;
	}

	/**
	 * Drops the cells made from the images; the next draw makes them again.
	 */
	public void clear() {
		cells = null;
	}
}
