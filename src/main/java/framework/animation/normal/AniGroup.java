/*
 * Reads a .bin animation into images, modules, frames and actions, and shares one loaded copy per
 * path among its users. get appends .bin when it is missing, then either returns an existing
 * shared group with its user count raised or reads a new one. release lowers the count; at zero it
 * drops the group from the shared list and unloads its textures. Each get has to be matched by one
 * release, as Playerr's clear and reload pairing does.
 */
package framework.animation.normal;

import cat.platform.android.resource.TextureManager;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The data of one .bin animation file. Shared groups are loaded once per path and counted; the
 * textures go back to TextureManager when the last user releases them.
 */
public class AniGroup {
	private static Vector<AniGroup> shared = new Vector<AniGroup>();

	public String path;
	public String[] images;
	public Module[] modules;
	public Frame[] frames;
	public Action[] actions;
	int users;

	/**
	 * An unshared group is still counted, starting at 1 user, but it is never put in the list, so
	 * a later get for the same path reads the file again.
	 */
	static AniGroup get(String path, boolean share) {
		if (!path.endsWith(".bin")) {
			path += ".bin";
		}
		if (share) {
			for (int i = 0; i < shared.size(); i++) {
				AniGroup a = shared.elementAt(i);
				if (a.path.equals(path)) {
					a.users++;
					return a;
				}
			}
		}
		AniGroup a = new AniGroup();
		a.path = path;
		// A read failure becomes an unchecked exception that names the path, so callers need no
		// throws clause.
		try {
			DataInputStream dis = Tool.getDataInputStream(path);
			a.read(dis);
			dis.close();
		} catch (IOException e) {
			throw new RuntimeException("Cannot read animation " + path, e);
		}
		a.users = 1;
		if (share) {
			shared.addElement(a);
		}
		return a;
	}

	private void read(DataInputStream dis) throws IOException {
		// Image names in the file are relative to the animation's folder: for "sprite/hero.bin"
		// the folder is "sprite/", and for a path with no slash it is empty.
		String folder = path.substring(0, path.lastIndexOf('/') + 1);
		// The image count and per-frame counts are read as signed bytes (at most 127); the module,
		// frame and action counts are read as shorts (at most 32767).
		images = new String[dis.readByte()];
		Texture[] tex = new Texture[images.length];
		for (int i = 0; i < images.length; i++) {
			images[i] = folder + dis.readUTF();
			tex[i] = TextureManager.loadTexture(images[i]);
		}
		modules = new Module[dis.readShort()];
		for (int i = 0; i < modules.length; i++) {
			Module m = new Module();
			m.image = dis.readByte();
			m.x = dis.readShort();
			m.y = dis.readShort();
			m.w = dis.readShort();
			m.h = dis.readShort();
			// Each module cuts its rectangle out of the texture at its image index, so that index
			// has to be below the image count read above.
			m.textureRegion = new TextureRegion(tex[m.image], m.x, m.y, m.w, m.h);
			modules[i] = m;
		}
		frames = new Frame[dis.readShort()];
		for (int i = 0; i < frames.length; i++) {
			Frame f = new Frame();
			f.ag = this;
			// A frame record is a byte piece count, then a module index and x, y offsets for each
			// piece, then a byte count of collision rectangles of four shorts each.
			int n = dis.readByte();
			f.pieceModule = new int[n];
			f.pieceX = new int[n];
			f.pieceY = new int[n];
			for (int j = 0; j < n; j++) {
				f.pieceModule[j] = dis.readShort();
				f.pieceX[j] = dis.readShort();
				f.pieceY[j] = dis.readShort();
			}
			f.areas = new CollisionArea[dis.readByte()];
			for (int j = 0; j < f.areas.length; j++) {
				// Java evaluates arguments left to right, so the four shorts land in x, y, width
				// and height in file order.
				f.areas[j] = new CollisionArea(dis.readShort(), dis.readShort(), dis.readShort(), dis.readShort());
			}
			frames[i] = f;
		}
		actions = new Action[dis.readShort()];
		for (int i = 0; i < actions.length; i++) {
			Action a = new Action();
			a.ag = this;
			// An action record is two flags, a short frame count, and then pairs of frame index
			// and tick count.
			a.collisionBlock = dis.readBoolean();
			a.hurtBlock = dis.readBoolean();
			int n = dis.readShort();
			a.frames = new int[n];
			a.ticks = new int[n];
			for (int j = 0; j < n; j++) {
				a.frames[j] = dis.readShort();
				a.ticks[j] = dis.readShort();
			}
			actions[i] = a;
		}
	}

	/**
	 * Drops one user; the last one gives the textures back.
	 */
	void release() {
		// Textures are unloaded only when the last user releases the group.
		if (--users == 0) {
			shared.removeElement(this);
			for (int i = 0; i < images.length; i++) {
				TextureManager.unloadTexture(images[i]);
			}
		}
	}

	public boolean withCollisionBlock(int actionNo) {
		return actions[actionNo].collisionBlock;
	}

	public boolean withHurtBlock(int actionNo) {
		return actions[actionNo].hurtBlock;
	}
}
