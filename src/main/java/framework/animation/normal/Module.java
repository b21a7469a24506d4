/*
 * The source rectangle of one image, plus the TextureRegion that AniGroup.read cuts from it for
 * drawing.
 */
package framework.animation.normal;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A rectangle of one of the animation's images.
 */
public class Module {
	public int image;
	public int x;
	public int y;
	public int w;
	public int h;
	public TextureRegion textureRegion;
}
