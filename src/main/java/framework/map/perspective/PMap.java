/*
 * Keeps a tile map's state (pass grid, sprite layers, role list and a view rectangle clamped to
 * the map) and provides the shared loading, ticking, depth-ordered drawing and minimap code.
 * loadMap resets the per-map lists, lets the subclass's loadBaseMap fill the fields from the file,
 * then fits the view and passes the world size to the application. logic ticks the roles through
 * the linked RoleList. Concrete paint methods combine drawBg with the drawSprites overloads, while
 * clear and reload bracket releasing and retaking resources.
 */
package framework.map.perspective;

import cat.platform.android.StageApplicationAdapter;

import framework.Global;
import framework.Sys;
import framework.map.MapManager;
import framework.map.sprite.Block;
import framework.map.sprite.Role;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A tile map: pass grid (pass[y][x], 0 free), sprites in three layers and the roles. Everything is
 * drawn in map pixels; viewX/viewY is the view's top-left. A subclass reads the file, paints and
 * reloads.
 */
public abstract class PMap {
	/**
	 * The tile edge in map pixels, shared by all maps and used by Entity and Role to convert
	 * between pixels and tiles.
	 */
	public static int tileWH = 32;
	public RoleList roleList = new RoleList();
	public MapManager mm;
	public int viewX;
	public int viewY;
	public int viewWidth;
	public int viewHeight;
	public int mapRealWidth;
	public int mapRealHeight;
	public int bgColor;
	public String mapName;
	public String mapPlace;
	public String[] imgName;
	public int tileXSum;
	public int tileYSum;
	public int tileLayer;
	public byte[][] pass;
	/**
	 * An empty array by default, so code that loops over the layers needs no null check before a
	 * map is read.
	 */
	public Layer[] layer = new Layer[0];
	public Block[] mapSprite_bottom;
	public Block[] mapSprite;
	public Block[] mapSprite_top;
	public Block[] jumpSprite = new Block[0];
	public Vector<Block> excitableBlock = new Vector<Block>();
	public Vector<Block> hittableBlock = new Vector<Block>();
	public boolean shutDownMap;
	public boolean needSortBottomSpr;
	public boolean needSortTopSpr;
	public boolean openRadar;
	public boolean cleared;
	/**
	 * A reused scratch buffer for merging sprites and roles in drawSprites. Its slots are nulled
	 * after drawing, so it holds no references between frames.
	 */
	private Object[] order = new Object[16];

	public abstract void loadBaseMap(DataInputStream dis) throws IOException;

	/**
	 * Reads Sys.mapRoot + mapName through loadBaseMap, with no roles; then the world camera is
	 * fitted to the map. This game starts no player and runs no script, so born and the flags are
	 * not used.
	 */
	public void loadMap(String mapName, int bornX, int bornY, boolean movieMode, boolean executeAutoScript) {
		this.mapName = mapName;
		// Drops the roles of any previously loaded map before the new file is read.
		roleList.start = null;
		excitableBlock.removeAllElements();
		hittableBlock.removeAllElements();
		cleared = false;
		try {
			DataInputStream dis = Tool.getDataInputStream(Sys.mapRoot + mapName);
			loadBaseMap(dis);
			dis.close();
		} catch (IOException e) {
			throw new RuntimeException("Cannot read map " + mapName, e);
		}
		// Both sprite layers are flagged for a depth sort because the new sprites arrive in file
		// order.
		needSortBottomSpr = true;
		needSortTopSpr = true;
		// The view is clamped only after loadBaseMap has set mapRealWidth and mapRealHeight.
		adjustViewPort();
		// Skipped when no application instance exists, so a map can also load without one.
		if (StageApplicationAdapter.instance != null) {
			StageApplicationAdapter.instance.setWorldSize(mapRealWidth, mapRealHeight);
		}
	}

	/**
	 * Every role's tick, in list order; a role may remove itself.
	 */
	public void logic() {
		for (Role r = roleList.start; r != null;) {
			// next is saved before the tick, so the walk carries on even if the role's logic
			// removes it or re-adds it, which resets its next to null.
			Role n = r.next;
			r.logic(this);
			r = n;
		}
	}

	public abstract void paint(Graphics g, int offx, int offy, boolean paintNPC);

	/**
	 * The format has no background layers: paint has filled bgColor already, so nothing is drawn
	 * below (bottom) or above the sprites.
	 */
	public void drawBg(Graphics g, boolean bottom) {
	}

	/**
	 * Draws the sprites in their array order (sort keeps it); every layer draws alike.
	 */
	public void drawSprites(Block[] sprites, Graphics g, int viewX, int viewY, boolean top) {
		for (int i = 0; sprites != null && i < sprites.length; i++) {
			sprites[i].paint(g, viewX, viewY);
		}
	}

	/**
	 * Draws the sprites and (when paintNPC) the roles together, by depth then y.
	 */
	public void drawSprites(RoleList roles, Block[] sprites, Graphics g, int viewX, int viewY, boolean paintNPC) {
		int n = 0;
		int sum = sprites == null ? 0 : sprites.length;
		// The first pass counts the roles only to size the buffer. With paintNPC false, the roles
		// are left out entirely.
		for (Role r = paintNPC ? roles.start : null; r != null; r = r.next) {
			sum++;
		}
		if (order.length < sum) {
			// The buffer grows to twice the need, so a few more sprites or roles in a later frame
			// do not force another allocation.
			order = new Object[sum * 2];
		}
		for (int i = 0; sprites != null && i < sprites.length; i++) {
			// Items are insertion-sorted as they arrive: each one moves left only past items it
			// must be drawn before. Equal items therefore keep their arrival order, with sprites
			// ahead of roles.
			n = insert(sprites[i], n);
		}
		for (Role r = paintNPC ? roles.start : null; r != null; r = r.next) {
			n = insert(r, n);
		}
		for (int i = 0; i < n; i++) {
			if (order[i] instanceof Role) {
				((Role) order[i]).paint(g, viewX, viewY);
			} else {
				((Block) order[i]).paint(g, viewX, viewY);
			}
			order[i] = null;
		}
	}

	private int insert(Object o, int n) {
		int i = n;
		while (i > 0 && before(o, order[i - 1])) {
			order[i] = order[i - 1];
			i--;
		}
		order[i] = o;
		return n + 1;
	}

	/**
	 * Lower depth first; at equal depth the higher base line (y of a role, bottom of a block).
	 */
	private static boolean before(Object a, Object b) {
		// Example: two roles of depth 0 at y 100 and y 80 draw the one at 80 first, so the one
		// lower on screen overlaps it.
		float da = a instanceof Role ? ((Role) a).depth : ((Block) a).depth;
		float db = b instanceof Role ? ((Role) b).depth : ((Block) b).depth;
		if (da != db) {
			return da < db;
		}
		// A block's base line is its bottom edge, y + height, which compares with a role's anchor
		// y, the bottom of the role's box.
		float ya = a instanceof Role ? ((Role) a).y : ((Block) a).y + ((Block) a).height;
		float yb = b instanceof Role ? ((Role) b).y : ((Block) b).y + ((Block) b).height;
		return ya < yb;
	}

	/**
	 * A stable insertion sort by the same rule; it runs fastest when the array is already nearly
	 * in order, as it is after a previous sort.
	 */
	public void sort(Block[] sprites) {
		for (int i = 1; sprites != null && i < sprites.length; i++) {
			Block b = sprites[i];
			int j = i;
			while (j > 0 && before(b, sprites[j - 1])) {
				sprites[j] = sprites[j - 1];
				j--;
			}
			sprites[j] = b;
		}
	}

	/**
	 * The pass grid (2 px a tile) and the roles in the screen's top-right corner.
	 */
	public void drawSmallMap(Graphics g) {
		// Each tile is a 2x2 pixel cell, and the minimap sits 4 px from the top and right screen
		// edges; a 50-tile-wide map at screen width 800 starts at x 696.
		int ox = Global.scrWidth - tileXSum * 2 - 4;
		int oy = 4;
		g.setColor2D(0x88000000);
		g.fillRect(ox, oy, tileXSum * 2, tileYSum * 2);
		g.setColor2D(0xcc888888);
		for (int y = 0; y < tileYSum; y++) {
			for (int x = 0; x < tileXSum; x++) {
				if (pass[y][x] != 0) {
					g.fillRect(ox + x * 2, oy + y * 2, 2, 2);
				}
			}
		}
		g.setColor2D(0xffff3333);
		for (Role r = roleList.start; r != null; r = r.next) {
			// A pixel position becomes x * 2 / tileWH, minus 1 to centre the 2x2 dot; a role at x
			// 320 with 32-pixel tiles lands 20 px in, before that shift.
			g.fillRect(ox + (int) r.x * 2 / tileWH - 1, oy + (int) r.y * 2 / tileWH - 1, 2, 2);
		}
	}

	/**
	 * 0 free, other values blocked; outside the map counts as blocked (1).
	 */
	public int getPassType(int tileX, int tileY) {
		// Off-map tiles report blocked, so callers can probe neighbours at the edge without bounds
		// checks.
		if (tileX < 0 || tileY < 0 || tileX >= tileXSum || tileY >= tileYSum) {
			return 1;
		}
		return pass[tileY][tileX];
	}

	public Image getImage(String name) {
		return Tool.getImage(Sys.imgRoot + name);
	}

	/**
	 * Keeps the view inside the map (at 0 when the map is smaller than the view).
	 */
	public void setMapOffset(int x, int y) {
		// Example: with map width 1000 and view width 800, x is kept within 0 to 200. A map 600
		// wide gives a negative upper bound, and the outer max forces 0.
		viewX = Math.max(0, Math.min(x, mapRealWidth - viewWidth));
		viewY = Math.max(0, Math.min(y, mapRealHeight - viewHeight));
	}

	public void adjustViewPort() {
		// The view is set to the logical screen size, then the current offset is clamped again for
		// that size.
		viewWidth = Global.scrWidth;
		viewHeight = Global.scrHeight;
		setMapOffset(viewX, viewY);
	}

	/**
	 * Marks the map as cleared; the subclass frees its images, sprites, layers and roles first,
	 * and reload() takes them again.
	 */
	public void clear() {
		cleared = true;
	}

	public abstract void reload();
}
