/*
 * Runs a beam turret that charges, then fires. Each frame extraMove first waits out a 20-frame
 * cooldown. Once the glow has fully faded and a target is ready, it starts a 15-step charge. A
 * full charge fires one straight beam along the turret's facing that hurts every enemy close to
 * its line. drawBody reads the same lightStep counter to draw a spinning additive glow, so charge
 * state and visuals share these fields.
 */
package com.brivavan.starwars.tower;

import cat.platform.android.resource.SoundPlayer;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.starwars.TowerDefenseCover;
import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.bullet.Explo;
import com.brivavan.starwars.bullet.FilterImagelaser;
import com.brivavan.starwars.enemy.BaseEnemy;

import framework.Global;
import framework.Sys;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BigLaserTurret extends BaseTurret {
	/**
	 * Enemy locked when charging starts and cleared after the shot; the beam itself follows the
	 * turret angle, not this enemy.
	 */
	private BaseEnemy aimed;
	public int powerAdd;
	public int rangeAdd;

	public BigLaserTurret(int index, Entity entity, PMap map) {
		super(index, entity, map);
		angleRotateStep = 10;
		angleStep = 10;
		aniSum = 360 / angleStep;

		// The shop bonus of shop level n is entry n - 1; e.g. level 3 reads shopItemData[..][2].
		// Level 0 leaves the bonus at 0.
		int power = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.CONDENSER_POWER];
		if (power > 0) {
			powerAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.CONDENSER_POWER][power - 1];
		}
		int range = TowerDefenseCover.instance.shopItemsLevel[TowerDefenseCover.LONG_RANGE_CONDENSER];
		if (range > 0) {
			rangeAdd = TowerDefenseCover.instance.shopItemData[TowerDefenseCover.LONG_RANGE_CONDENSER][range - 1];
		}

	}

	public void init() {
		super.init();
		if (laserImg == null) {
			laserImg = Tool.getImage(Sys.spriteRoot + "laser3.png");
			laserLight = Tool.getImage(Sys.spriteRoot + "light1.png");
		}
		lightLen = laserLight.getWidth();
	}

	private int lightStepLimit = 15;
	private int lightStep = 0;
	/**
	 * Glow opacity per charge step: at full charge 15 * (1/15 - 0.001) gives 0.985, just under 1.
	 */
	private float lightAlpha = 1f / (float) lightStepLimit - 0.001f;
	/**
	 * Shared by every instance and loaded once, by the first init call.
	 */
	private static Image laserImg;
	private static Image laserLight;

	private int lockStepLimit = 20;
	/**
	 * Starts above lockStepLimit so a new turret skips the cooldown and can charge at once.
	 */
	private int lockStep = lockStepLimit + 1;
	private boolean lightFallDown = true;
	private float lightAngle;
	private int lightLen;

	@Override
	public int getMaxSight(int level) {
		return super.getMaxSight(level) + rangeAdd;
	}

	protected boolean extraMove(PMap map) {
		// cooldown after a shot before charging can start again
		if (lockStep < lockStepLimit) {
			lockStep++;
			return super.extraMove(map);
		}
		// A new charge only begins with the glow fully faded. After a shot lightStep holds at 15
		// through the 20 cooldown frames, because the early return skips the fade. It then falls
		// by one per frame, so about 35 frames pass before the next charge can start.
		if (lightFallDown && lightStep == 0 && canAtt() && inSight() && rotate()) {
			att();
			lightFallDown = false;
			lightAngle = Tool.getRandom(360);
			aimed = (BaseEnemy) target;
		}

		if (lightFallDown) {
			if (lightStep > 0) {
				lightStep--;
			}
		} else {
			if (lightStep < lightStepLimit) {
				lightStep++;
			}
		}

		// fully charged: fire a beam along the turret's facing, hurting every enemy near the line
		if (lightStep == lightStepLimit) {
			if (Global.enableSound)
				SoundPlayer.play(Sys.soundRoot + "laser2.ogg");
			lightFallDown = true;
			lockStep = 0;

			// The beam and glow start from the centre of collision area 0 of the current frame,
			// offset from the turret position.
			float extraX = anim.getCurrFrame().getCollisionArea(0).centerX();
			float extraY = anim.getCurrFrame().getCollisionArea(0).centerY();
			// Angle 0 points up the screen (negative y) and 90 points right, with the beam end 2048
			// units out.
			float targetAddX = 2048 * MathUtils.cos(MathUtils.degreesToRadians * (90 - angle));
			// Example: angle 180 gives cos(-90°)=0 and sin(-90°)=-1, so the beam end lies 2048
			// units straight down.
			float targetAddY = -2048 * MathUtils.sin(MathUtils.degreesToRadians * (90 - angle));
			Role role = map.roleList.start;
			// Both sides are squared values, so hurtRange 20 lets in enemies whose squared value
			// from the beam line is under 400.
			float len = bean.hurtRange[level] * bean.hurtRange[level];
			while (role != null) {
				if (role instanceof BaseEnemy) {
					// Each hit rolls its own damage between minatt and maxatt, plus powerAdd, and
					// spawns an explosion at that enemy.
					if (Tool.pointToLineSq(x + extraX, y + extraY, x + targetAddX, y + targetAddY, role.x, role.y) < len) {
						((BaseEnemy) role).hurt(powerAdd + Tool.getRandomIn(bean.minatt[level], bean.maxatt[level]),
								false);
						TowerDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "EXP03", role.x, role.y));
					}
				}
				role = role.next;
			}

			addLaser(x + extraX, y + extraY, x + targetAddX, y + targetAddY, 32, null);
			aimed = null;
			target = null;
			lightAngle = 0;
		}
		return super.extraMove(map);
	}

	public void getAimedAngle(BaseEnemy enemy) {
		float[] speed = calcSpeed(x, y, enemy.x, enemy.y, 10);
		float tan = speed[0] == 0 ? Float.NEGATIVE_INFINITY : speed[1] / speed[0];

		// degree becomes the first table index whose tangent exceeds tan, turned by 180 for
		// targets left of the turret or straight below it; straight along x counts as minus
		// infinity, entry 0. If no entry exceeds tan (the same point), degree keeps its old value.
		for (int i = 0; i < tanTable.length; i++) {
			if (tan < tanTable[i]) {
				degree = i;
				if (enemy.x - x < 0 || enemy.x == x && enemy.y > y) {
					degree += 180;
				}
				break;
			}
		}
	}

	public void drawBody(Graphics g, int offx, int offy) {
		super.drawBody(g, offx, offy);
		if (lightStep > 0) {
			// Each draw turns the glow one more degree from the random start angle chosen when
			// charging began.
			lightAngle += 1f;
			g.setColor(1, 1, 1, lightStep * lightAlpha);
			// Additive blending brightens whatever lies beneath; the normal alpha blend and white
			// colour are restored afterwards so later draws are unaffected.
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			float extraX = anim.getCurrFrame().getCollisionArea(0).centerX();
			float extraY = anim.getCurrFrame().getCollisionArea(0).centerY();
			// Draws the rotating glow centred on the emitter point, then an unrotated copy on top.
			g.draw(laserLight.region, x + extraX - lightLen / 2, y + extraY - lightLen / 2, lightLen / 2, lightLen / 2, lightLen,
					lightLen, 1f, 1f, lightAngle);
			g.drawImage(laserLight, x + extraX, y + extraY, Graphics.HCENTER | Graphics.VCENTER);
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			g.setColor(1, 1, 1, 1);
		}
	}

	private void addLaser(float x, float y, float tox, float toy, int power, BaseEnemy bug) {
		FilterImagelaser ls = new FilterImagelaser(x, y, tox, toy, power, laserImg, bug);
		TowerDefenseMapManager.lasers.addElement(ls);
	}
}
