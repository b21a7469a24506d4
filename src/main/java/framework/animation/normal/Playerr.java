/*
 * Steps through one action of an AniGroup tick by tick and draws its current frame with optional
 * rotation and scale. setAction resets the position, playAction advances it one tick, and paint
 * draws whichever frame is current, so callers tick and paint separately. clear and reload hand
 * the group back to AniGroup and fetch it again. save and load write and read the four playback
 * counters as shorts in the same order.
 */
package framework.animation.normal;

import framework.Global;
import framework.storage.DataBase;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Plays the actions of an animation file. currLast counts the ticks the current frame has been
 * shown (1 on entry); loops is what is left to play (-1 forever, 0 ended).
 */
public class Playerr {
	public AniGroup ag;
	public int currActionId;
	public int currentFrameID;
	public int currLast = 1;
	/**
	 * Starts at -1, so a new player loops until setAction gives a count.
	 */
	private int loops = -1;
	private boolean share;
	private boolean rotatable;
	private boolean released;
	private float rotate;
	private float scaleX = 1;
	private float scaleY = 1;

	public Playerr(String aniPath) {
		this(aniPath, true, true);
	}

	/**
	 * @param share use the one copy loaded for this path
	 * @param rotatable let setRotate turn the drawing
	 */
	public Playerr(String aniPath, boolean share, boolean rotatable) {
		this.share = share;
		this.rotatable = rotatable;
		// This takes one user of the group; clear gives that user back.
		ag = AniGroup.get(aniPath, share);
	}

	public void setAction(int actionId) {
		setAction(actionId, -1);
	}

	public void setAction(int actionId, int loops) {
		currActionId = actionId;
		currentFrameID = 0;
		currLast = 1;
		this.loops = loops;
	}

	/**
	 * Advances one tick; past the last frame it starts over, or stays there when the last loop
	 * has been played.
	 */
	public void playAction() {
		// An ended action is frozen: no counter changes, so the last frame keeps being drawn.
		if (loops == 0) {
			return;
		}
		Action a = ag.actions[currActionId];
		// An out-of-range frame index, such as one restored by load for a shorter action, is
		// brought back to the first frame.
		if (currentFrameID >= a.frames.length) {
			currentFrameID = 0;
		}
		// Trace with ticks {2, 3}: frame 0 is entered with currLast 1. The next tick makes it 2
		// and stays on frame 0. The tick after makes it 3, which exceeds 2, so the player moves to
		// frame 1 with currLast 1.
		if (++currLast <= a.ticks[currentFrameID]) {
			return;
		}
		if (currentFrameID + 1 < a.frames.length) {
			currentFrameID++;
			currLast = 1;
		} else if (loops > 0 && --loops == 0) {
			currLast = a.ticks[currentFrameID];
		} else {
			currentFrameID = 0;
			currLast = 1;
		}
	}

	/**
	 * Switches to the action when it is another one, else advances one tick.
	 */
	public void playAction(int actionId, int loops) {
		// Calling this every tick with the same id keeps an action running. A changed id restarts
		// at frame 0 and skips that tick's advance.
		if (actionId != currActionId) {
			setAction(actionId, loops);
		} else {
			playAction();
		}
	}

	public boolean isEnd() {
		return loops == 0;
	}

	public Action getAction(int id) {
		return ag.actions[id];
	}

	public int getActionSum() {
		return ag.actions.length;
	}

	public Frame getFrame(int index) {
		return ag.frames[index];
	}

	public Frame getCurrFrame() {
		Action a = ag.actions[currActionId];
		// Falls back to the action's first frame when the index is out of range, so painting never
		// reads past the action's frame list.
		return ag.frames[a.frames[currentFrameID < a.frames.length ? currentFrameID : 0]];
	}

	public void paint(Graphics g) {
		paint(g, Global.halfScrW, Global.halfScrH);
	}

	public void paint(Graphics g, float x, float y) {
		// A player built with rotatable false ignores setRotate, but scale always applies.
		getCurrFrame().paintFrame(g, x, y, rotatable ? rotate : 0, scaleX, scaleY);
	}

	public void setRotate(float degrees) {
		rotate = degrees;
	}

	public void setScale(float sx, float sy) {
		scaleX = sx;
		scaleY = sy;
	}

	public void save(DataBase db) {
		// Written as shorts, in the order load reads them back.
		db.putShort(currActionId);
		db.putShort(currentFrameID);
		db.putShort(currLast);
		db.putShort(loops);
	}

	public void load(DataInputStream din) throws IOException {
		currActionId = din.readShort();
		currentFrameID = din.readShort();
		currLast = din.readShort();
		loops = din.readShort();
	}

	/**
	 * Gives the animation's textures back; reload() takes them again.
	 */
	public void clear() {
		// The released flag makes repeated clear and reload calls harmless, so each one changes
		// the group's user count at most once.
		if (!released) {
			released = true;
			ag.release();
		}
	}

	public void reload() {
		if (released) {
			released = false;
			// This fetches by the stored path, which already ends in .bin. A shared player may get
			// back a copy that another player still holds.
			ag = AniGroup.get(ag.path, share);
		}
	}
}
