package framework.map.perspective;

import framework.map.MapManager;
import framework.map.sprite.AnimatedBlock;
import framework.map.sprite.Block;
import framework.map.sprite.StillBlock;
import framework.script.ScFuncLib;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The map that takes everything from its file: tile images, tile layers, pass grid, enemies and
 * the three sprite layers.
 */
public class BlankMap extends PMap {

	public BlankMap(MapManager mm) {
		this.mm = mm;
	}

	/**
	 * Loads the map at once; a subclass whose fields the load needs uses the other constructor and
	 * loadMap.
	 */
	public BlankMap(MapManager mm, String mapName, int bornX, int bornY, boolean movieMode, boolean executeAutoScript, int pIndex) {
		this.mm = mm;
		loadMap(mapName, bornX, bornY, movieMode, executeAutoScript);
	}

	/**
	 * Big-endian: byte image count, UTF names (in Sys.imgRoot); UTF place; int tile width, height;
	 * int tiles across, down; byte layer count; per layer tiles across x down ints (cell numbers),
	 * then as many bytes (not used); pass bytes, x-major; boolean enemies, [int count, per enemy
	 * int id, x, y]; then the bottom, middle and top sprites: int count, per sprite boolean
	 * animated, [int action, UTF animation] or [byte rotation, UTF image], int x, y, width,
	 * height, short hurt value, short depth.
	 */
	public void loadBaseMap(DataInputStream dis) throws IOException {
		imgName = new String[dis.readByte()];
		tileImg = new Image[imgName.length];
		for (int i = 0; i < imgName.length; i++) {
			imgName[i] = dis.readUTF();
			tileImg[i] = getImage(imgName[i]);
		}
		mapPlace = dis.readUTF();
		tileWH = dis.readInt();
		tileWH = dis.readInt();
		tileXSum = dis.readInt();
		tileYSum = dis.readInt();
		tileLayer = dis.readByte();
		mapRealWidth = tileWH * tileXSum;
		mapRealHeight = tileWH * tileYSum;
		layer = new Layer[tileLayer];
		for (int i = 0; i < tileLayer; i++) {
			layer[i] = new Layer();
			layer[i].tile = new int[tileXSum][tileYSum];
			for (int x = 0; x < tileXSum; x++) {
				for (int y = 0; y < tileYSum; y++) {
					layer[i].tile[x][y] = dis.readInt();
				}
			}
		}
		dis.skipBytes(tileLayer * tileXSum * tileYSum);
		pass = new byte[tileYSum][tileXSum];
		for (int x = 0; x < tileXSum; x++) {
			for (int y = 0; y < tileYSum; y++) {
				pass[y][x] = dis.readByte();
			}
		}
		if (dis.readBoolean()) {
			int sum = dis.readInt();
			for (int i = 0; i < sum; i++) {
				ScFuncLib.loadEnemy(mm, dis.readInt(), 0, dis.readInt(), dis.readInt());
			}
		}
		mapSprite_bottom = readSprites(dis);
		mapSprite = readSprites(dis);
		mapSprite_top = readSprites(dis);
	}

	private Block[] readSprites(DataInputStream dis) throws IOException {
		Block[] sprites = new Block[dis.readInt()];
		for (int i = 0; i < sprites.length; i++) {
			Block sp;
			if (dis.readBoolean()) {
				int actionNo = dis.readInt();
				AnimatedBlock s = new AnimatedBlock();
				s.setAni(dis.readUTF(), actionNo);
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
			sprites[i] = sp;
		}
		return sprites;
	}
}
