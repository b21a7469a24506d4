/*
 * Sprite that carries an object and an int as user data. CatWorld reads the object as the body's
 * ShapeInBody. When drawn through a Graphics, the sprite adds the current translation to its
 * position for that one draw and removes it again afterwards.
 */
package com.brivavan.physics;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import javax.microedition.lcdui.Graphics;

public class PhyTextureRegion extends Sprite {
	private Object userData;
	private int userData1;
	public PhyTextureRegion(TextureRegion textureRegion) {
		super(textureRegion);
	}
	
	public void setUserData(Object userData) {
		this.userData = userData;
	}
	public Object getUserData() {
		return userData;
	}
	public void setUserData1(int userData) {
		this.userData1 = userData;
	}
	public int getUserData1() {
		return userData1;
	}
	@Override
	public void draw(Batch batch) {
		if (batch instanceof Graphics) {
			Graphics g = (Graphics) batch;
			translate(g.transx,g.transy);
			super.draw(g);
			translate(-g.transx,-g.transy);
		}else{
			// Other batches draw the sprite at its stored position, unchanged.
			super.draw(batch);
		}
	}
	
}
