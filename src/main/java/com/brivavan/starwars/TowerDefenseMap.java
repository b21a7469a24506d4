/*
 * Draws and loads a tile map whose ground is drawn from large pre-cut 1024-pixel image pieces
 * instead of per-tile graphics. `loadBaseMap` reads a binary map stream in a fixed order: images,
 * tile sizes, skipped layer data, the pass grid, starting enemies, then three sprite sections.
 * `paint` draws in layers: for Map05/Map06 a scrolling galaxy backdrop first, then the ground
 * pieces, a highlighted row/column "light line", radar ranges, sorted sprites and roles. `clear`
 * frees images and sets `cleared`, which lets a later `reload` rebuild the images from the saved
 * names.
 */
package com.brivavan.starwars;

import cat.platform.android.StageApplicationAdapter;

import com.brivavan.starwars.tower.RadarTurret;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.map.MapManager;
import framework.map.perspective.BlankMap;
import framework.map.perspective.PMap;
import framework.map.sprite.AnimatedBlock;
import framework.map.sprite.Block;
import framework.map.sprite.Role;
import framework.map.sprite.StillBlock;
import framework.script.ScFuncLib;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TowerDefenseMap extends BlankMap {

	private Image galaxy;
	/**
	 * Incremented once per Map05/Map06 paint. It drives the galaxy scroll.
	 */
	private int galaxyOffset;
	/**
	 * Indexed as [image][piece]. Only image 0 is drawn.
	 */
	public Image[][] mapImg;
	/**
	 * Tile coordinates of the light line. -1 means none is shown.
	 */
	private int llX = -1;// lightline
	private int llY = -1;
	private int color;
	/**
	 * File-name endings of the pieces cut from one map image, so image "x" loads as x, x_2, x_3,
	 * x_4.
	 */
	private String suffix[] = new String[] { "", "_2", "_3", "_4" };

	public TowerDefenseMap(MapManager mm) {
		super(mm);
	}

	public TowerDefenseMap(MapManager mm, String mapName, int bornX, int bornY, boolean movieMode, boolean executeAutoScript, int pIndex) {
		super(mm, mapName, bornX, bornY, movieMode, executeAutoScript, pIndex);
	}

	public void paint(Graphics g, int offx, int offy, boolean paintNPC) {
		g.setColor2D(bgColor);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.translate(offx, offy);//把整个屏幕的坐标轴，放入offx,offy;
		// The galaxy goes through the HUD sprite batch, so `g` is ended first and begun again
		// after it. This way only one batch is open at a time.
		if (mapName.equals("Map05.map") || mapName.equals("Map06.map")) {
			g.end();
			Graphics g2 = StageApplicationAdapter.instance.HUD.getSpriteBatch();
			g2.begin();
			g2.enableBlending();
			galaxyOffset++;
			if (galaxy == null) {
				galaxy = Tool.getImage(Sys.imgRoot + "map05_0.png");
			}
			// The backdrop advances one pixel per 10 paints and wraps every 1024. For example,
			// galaxyOffset 10250 gives 1025 % 1024 = 1, so the two copies land at x -1 and 1023
			// and fill the gap left by the first.
			int off = (galaxyOffset / 10) % 1024;
			g2.drawImage(galaxy, 0 - off, 0, Graphics.TOP | Graphics.LEFT);
			g2.drawImage(galaxy, 1024 - off, 0, Graphics.TOP | Graphics.LEFT);
			g2.end();

			g.begin();
			g.enableBlending();
		}
		// With the map shut down, only on-screen roles are drawn. The translate is undone before
		// returning, and tiles, sprites and radar are skipped.
		if (shutDownMap) {
			for (Role r = roleList.start; r != null; r = r.next) {
				if (r.inScreen(viewX, viewY, viewWidth, viewHeight)) {
					r.paint(g, viewX, viewY);
				}
			}
			g.translate(-offx, -offy);
			return;
		}
		drawBg(g, true);
		drawNormalTile(g, 0, 0);
		drawLayer0(g);
		// Sprite arrays are re-sorted only when flagged, then the flag is reset so the next frame
		// skips the sort.
		if (needSortBottomSpr) {
			sort(mapSprite_bottom);
			needSortBottomSpr = false;
		}
		if (needSortTopSpr) {
			sort(mapSprite_top);
			needSortTopSpr = false;
		}
		drawSprites(mapSprite_bottom, g, viewX, viewY, false);
		drawSprites(jumpSprite, g, viewX, viewY, false);
		drawSprites(roleList, mapSprite, g, viewX, viewY, paintNPC);
		drawSprites(mapSprite_top, g, viewX, viewY, true);

		drawBg(g, false);
		// The translate is undone before the small map, so the radar is drawn without the map
		// offset.
		g.translate(-offx, -offy);
		if (Sys.ENABLE_RADAR) {
			if (openRadar) {
				drawSmallMap(g);
			}
		}
	}

	public void drawNormalTile(Graphics g, int ox, int oy) {
		// Map05/Map06 ground is a 2x2 grid of 1024-pixel pieces. Other maps use two pieces side by
		// side, which matches the `cutSum` used when loading.
		if (mapName.equals("Map05.map") || mapName.equals("Map06.map")) {
			g.drawImage(mapImg[0][0], 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(mapImg[0][1], 1024, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(mapImg[0][2], 0, 1024, Graphics.TOP | Graphics.LEFT);
			g.drawImage(mapImg[0][3], 1024, 1024, Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawImage(mapImg[0][0], 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(mapImg[0][1], 1024, 0, Graphics.TOP | Graphics.LEFT);
		}
	}

	public void drawLayer0(Graphics g) {
		// Draws a full-width row strip and a full-height column strip through tile (llX, llY). For
		// example, llX=3, llY=2 and tileWH=40 fill y 80–120 across the map and x 120–160 down it.
		// A pass type of 0 uses the caller's color; any other pass type uses a fixed translucent
		// red.
		if (llX >= 0 && llY >= 0) {
			int passType = getPassType(llX, llY);
			if (passType == 0) {
				g.setColor2D(color);
				g.fillRect(0, llY * tileWH, mapRealWidth, tileWH);
				g.fillRect(llX * tileWH, 0, tileWH, mapRealHeight);
			} else {
				g.setColor2D(0x88ff0000);
				g.fillRect(0, llY * tileWH, mapRealWidth, tileWH);
				g.fillRect(llX * tileWH, 0, tileWH, mapRealHeight);
			}
		}
		// Radar turret ranges are drawn here, so they sit under every sprite and role.
		for (Role r = roleList.start; r != null; r = r.next) {
			if (r instanceof RadarTurret) {
				((RadarTurret) r).drawRange(g);
			}
		}
	}

	/**
	 * A negative x or y hides the line, because `drawLayer0` draws only when both are at least 0.
	 */
	public void setLightLine(int x, int y, int color) {
		this.llX = x;
		this.llY = y;
		this.color = color;
	}

	@Override
	public void loadBaseMap(DataInputStream dis) throws IOException {
		// The image count is a single byte, followed by one UTF name per image.
		int imgLen = dis.readByte();
		imgName = new String[imgLen];
		for (int i = 0; i < imgName.length; i++) {
			imgName[i] = dis.readUTF();//图片名字
		}

		mapPlace = dis.readUTF();
		int tileW = dis.readInt();//读取tilew,tileh
		int tileH = dis.readInt();
		PMap.tileWH = tileW;
		PMap.tileWH = tileH;

		// Each name yields 2 pieces, or 4 for Map05/Map06. The piece count must match what
		// `drawNormalTile` draws.
		mapImg = new Image[imgName.length][];//按照图片的数量，每张分cutSum份
		for (int i = 0; i < mapImg.length; i++) {
			int cutSum = 2;
			if (mapName.equals("Map05.map") || mapName.equals("Map06.map")) {
				cutSum = 4;
			}
			mapImg[i] = new Image[cutSum];
			for (int j = 0; j < cutSum; j++) {
				mapImg[i][j] = Tool.getImage(Sys.imgRoot + imgName[i] + suffix[j]);//获取图片
			}
		}
		// Loading progress is set to 30, 50 and 70 at the section ends, each followed by a forced
		// repaint.
		SimpleGame.loadingStop = 30;
		mm.game.forceRepaint();//经过30%的完成
		tileXSum = dis.readInt();//读取tilex
		tileYSum = dis.readInt();//读取tiley
		tileLayer = dis.readByte();//读取tilelayer
		// The map's pixel size is the tile count times the tile size. The view size is the screen
		// size.
		mapRealWidth = tileWH * tileXSum;//地图实际宽高
		mapRealHeight = tileWH * tileYSum;
		viewWidth = Global.scrWidth;
		viewHeight = Global.scrHeight;
		//跳过图层数据
		for (int i = 0; i < tileLayer; i++) {
			for (int j = 0; j < tileXSum; j++) {
				for (int k = 0; k < tileYSum; k++) {
					@SuppressWarnings("unused")
					int dd = dis.readInt();
				}
			}
		}
		for (int i = 0; i < tileLayer; i++) {
			for (int j = 0; j < tileXSum; j++) {
				for (int k = 0; k < tileYSum; k++) {
					@SuppressWarnings("unused")
					byte dd = dis.readByte();
				}
			}
		}
		//读通行数据
		pass = new byte[tileYSum][tileXSum];
		// Pass data is stored column by column (x outer) but kept as pass[y][x]. In boolean form,
		// true becomes 0 and false becomes 1.
		for (int i = 0; i < tileXSum; i++) {
			for (int j = 0; j < tileYSum; j++) {
				if (Sys.BYTE_LOGIC_MAP) {
					pass[j][i] = dis.readByte();
				} else {
					pass[j][i] = dis.readBoolean() ? (byte) 0 : (byte) 1;
				}
			}
		}
		// An optional block of starting enemies, each given as an id, x and y and spawned through
		// `ScFuncLib`.
		boolean isCreate = dis.readBoolean();
		if (isCreate) {
			int enemySum = dis.readInt();
			for (int i = 0; i < enemySum; i++) {
				int enemyId = dis.readInt();
				int x = dis.readInt();
				int y = dis.readInt();
				ScFuncLib.loadEnemy(mm, enemyId, 0, x, y);
			}
		}
		SimpleGame.loadingStop = 50;
		mm.game.forceRepaint();
		{//读<bottom Sprite>
			// Each sprite record is: an animated flag; then either an action number and animation
			// file, or a rotation byte and image name; then x, y, width and height ints, and hurt
			// and depth shorts. The same layout repeats for the middle and top sections.
			int sum = dis.readInt();
			mapSprite_bottom = new Block[sum];
			for (int i = 0; i < sum; i++) {
				boolean isAnim = dis.readBoolean();
				Block sp = null;
				if (isAnim) {
					int actionNo = dis.readInt();
					String aniFile = dis.readUTF();

					AnimatedBlock s = new AnimatedBlock();
					s.setAni(aniFile, actionNo);
					// Animated blocks join the collision or hurt lists only when their animation
					// defines such blocks for this action.
					if (s.ag.withCollisionBlock(actionNo)) {
						excitableBlock.addElement(s);
					}
					if (s.ag.withHurtBlock(actionNo)) {
						hittableBlock.addElement(s);
					}
					sp = s;
				} else {
					StillBlock s = new StillBlock();
					s.setRotate(dis.readByte());
					s.name = dis.readUTF();
					s.img = getImage(s.name);
					sp = s;
				}
				// The id is the index within its own section, so ids repeat across the three
				// sections.
				sp.id = i;
				sp.x = dis.readInt();
				sp.y = dis.readInt();
				sp.width = dis.readInt();
				sp.height = dis.readInt();
				sp.hurtValue = dis.readShort();
				sp.depth = dis.readShort();
				mapSprite_bottom[i] = sp;
			}
		}
		{//读<中间mapsprite>
			int sum = dis.readInt();
			mapSprite = new Block[sum];
			for (int i = 0; i < sum; i++) {
				boolean isAnim = dis.readBoolean();
				Block sp = null;
				if (isAnim) {
					int actionNo = dis.readInt();
					String aniFile = dis.readUTF();

					AnimatedBlock s = new AnimatedBlock();
					s.setAni(aniFile, actionNo);
					if (s.ag.withCollisionBlock(actionNo)) {
						excitableBlock.addElement(s);
					}
					if (s.ag.withHurtBlock(actionNo)) {
						hittableBlock.addElement(s);
					}
					sp = s;
				} else {
					StillBlock s = new StillBlock();
					s.setRotate(dis.readByte());
					s.name = dis.readUTF();
					s.img = getImage(s.name);
					sp = s;
				}
				sp.id = i;
				sp.x = dis.readInt();
				sp.y = dis.readInt();
				sp.width = dis.readInt();
				sp.height = dis.readInt();
				sp.hurtValue = dis.readShort();
				sp.depth = dis.readShort();
				mapSprite[i] = sp;
			}
		}
		{//读<上层sprite>
			int sum = dis.readInt();
			mapSprite_top = new Block[sum];
			for (int i = 0; i < sum; i++) {
				boolean isAnim = dis.readBoolean();
				Block sp = null;
				if (isAnim) {
					int actionNo = dis.readInt();
					String aniFile = dis.readUTF();

					AnimatedBlock s = new AnimatedBlock();
					s.setAni(aniFile, actionNo);
					if (s.ag.withCollisionBlock(actionNo)) {
						excitableBlock.addElement(s);
					}
					if (s.ag.withHurtBlock(actionNo)) {
						hittableBlock.addElement(s);
					}
					sp = s;
				} else {
					StillBlock s = new StillBlock();
					s.setRotate(dis.readByte());
					s.name = dis.readUTF();
					s.img = getImage(s.name);
					sp = s;
				}
				sp.id = i;
				sp.x = dis.readInt();
				sp.y = dis.readInt();
				sp.width = dis.readInt();
				sp.height = dis.readInt();
				sp.hurtValue = dis.readShort();
				sp.depth = dis.readShort();
				mapSprite_top[i] = sp;
			}
		}
		SimpleGame.loadingStop = 70;
		mm.game.forceRepaint();

	}

	@Override
	public void reload() {
		// Does nothing unless `clear` has run since the last load or reload.
		if (cleared) {
			if (Sys.ENABLE_LOG) {
				System.out.println("=================map reload=================");
			}
			// The pieces are built in a local array and then assigned to the field in one step.
			Image[][] mapImg = new Image[imgName.length][];
			for (int i = 0; i < mapImg.length; i++) {
				int cutSum = 2;
				if (mapName.equals("Map05.map") || mapName.equals("Map06.map")) {
					cutSum = 4;
				}
				mapImg[i] = new Image[cutSum];
				for (int j = 0; j < cutSum; j++) {
					mapImg[i][j] = Tool.getImage(Sys.imgRoot + imgName[i] + suffix[j]);
				}
			}
			this.mapImg = mapImg;
			for (int i = 0; i < mapSprite_bottom.length; i++) {
				// Any block that is not a `StillBlock` is treated as an `AnimatedBlock`.
				if (mapSprite_bottom[i] instanceof StillBlock) {
					StillBlock st = (StillBlock) mapSprite_bottom[i];
					st.img = getImage(st.name);
				} else {
					AnimatedBlock s = (AnimatedBlock) mapSprite_bottom[i];
					s.reload();
				}
			}
			for (int i = 0; i < mapSprite.length; i++) {
				if (mapSprite[i] instanceof StillBlock) {
					StillBlock st = (StillBlock) mapSprite[i];
					st.img = getImage(st.name);
				} else {
					AnimatedBlock s = (AnimatedBlock) mapSprite[i];
					s.reload();
				}
			}
			for (int i = 0; i < mapSprite_top.length; i++) {
				if (mapSprite_top[i] instanceof StillBlock) {
					StillBlock st = (StillBlock) mapSprite_top[i];
					st.img = getImage(st.name);
				} else {
					AnimatedBlock s = (AnimatedBlock) mapSprite_top[i];
					s.reload();
				}
			}
			for (Role r = roleList.start; r != null; r = r.next) {
				r.reload();
			}
			// `cleared` is reset last, so repeated calls don't reload again.
			adjustViewPort();
			cleared = false;
		}
	}

	public void clear() {
		// The galaxy image is recycled and set to null, so `paint` loads it again the next time it
		// is needed.
		if (galaxy != null) {
			galaxy.recycle();
			galaxy = null;
		}
		if (Sys.ENABLE_LOG) {
			System.out.println("PMap.clear()");
		}
		// The sprite arrays and roles are freed only once `mapSprite_bottom` is set. The other
		// arrays and `layer` are then used without null checks.
		if (mapSprite_bottom != null) {
			for (int i = 0; i < mapSprite_bottom.length; i++) {
				mapSprite_bottom[i].clear();
			}
			for (int i = 0; i < mapSprite.length; i++) {
				mapSprite[i].clear();
			}
			for (int i = 0; i < mapSprite_top.length; i++) {
				mapSprite_top[i].clear();
			}
			for (int i = 0; i < layer.length; i++) {
				layer[i].clear();
			}
			for (Role r = roleList.start; r != null; r = r.next) {
				r.clear();
			}
		}
		super.clear();
		System.gc();
		// Setting `cleared` allows the next `reload` to restore the images.
		cleared = true;
	}

}
