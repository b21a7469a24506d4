/*
 * Holds one animation action: indices into its AniGroup's frames, a tick count for each frame, and
 * two block flags, all filled by AniGroup.read.
 */
package framework.animation.normal;

import javax.microedition.lcdui.Graphics;

/**
 * A sequence of frames, each shown for its number of ticks.
 */
public class Action {
	AniGroup ag;
	public boolean collisionBlock;
	public boolean hurtBlock;
	public int[] frames;
	public int[] ticks;
	private int curr;
	private int last;

	/**
	 * Draws this action's current frame at the screen centre, then advances its own tick.
	 */
	public void paint(Graphics g) {
		ag.frames[frames[curr]].paintFrame(g);
		// After a frame has been painted ticks[curr] times, the index advances and wraps to 0, so
		// this action loops forever; its counters are separate from Playerr's.
		if (++last >= ticks[curr]) {
			last = 0;
			curr = (curr + 1) % frames.length;
		}
	}
}
