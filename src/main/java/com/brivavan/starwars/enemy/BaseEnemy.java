/*
 * An enemy unit that either walks a tile path (ground) or flies straight to a target point (sky),
 * takes damage through an optional shield, and draws itself with health and shield bars. init
 * loads the per-type record from Enemys.datas by enemyId and sets speed, animation and draw
 * heights, and initHp then sets the health pool. Each frame extraMove runs the animation, counts
 * down a speed buff and moves flyers, while drawBody paints the sprite, a timed tint, the shield
 * and the bars. save and load write and read one fixed field sequence, with the tile path appended
 * only for ground walkers.
 */
package com.brivavan.starwars.enemy;

import com.badlogic.gdx.graphics.GL20;
import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.def.Enemys;

import framework.Global;
import framework.Sys;
import framework.animation.normal.Playerr;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.map.sprite.ai.AIList;
import framework.storage.DataBase;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class BaseEnemy extends Role {

	/**
	 * Values of bean.walkType: ground enemies step along path from entity.request, sky enemies fly
	 * straight toward targetX/targetY.
	 */
	public static final int WALK_GROUND = 0;
	public static final int WALK_SKY = 1;
	/**
	 * Grows in extraMove by the buffed speed on every call; init starts flyers and bean.special ==
	 * 1 enemies at 500 instead of 0.
	 */
	public float moveDistance;

	public float hp;
	public float maxHp;
	/**
	 * Soaks non-physical hits at half rate in hurt; the shield animation and bar are drawn only
	 * while this is above zero, and the bar width is shield / maxShield.
	 */
	public float shield;
	public Playerr shieldAni;
	public float maxShield;

	/**
	 * Sprite height captured in init before any height override, so the bars keep their place
	 * above the full sprite.
	 */
	private int hpHeight;

	public int wave;

	public Enemys.EnemysBean bean;

	public int enemyId;
	/**
	 * Shared by every enemy: drawBody paints frame 0 unclipped, then frame 1 clipped to the hp
	 * share and frame 2 clipped to the shield share.
	 */
	public static Playerr hpAni = new Playerr(Sys.spriteRoot + "HP");

	public int entrance;
	public int targetX;
	public int targetY;
	/**
	 * Multiplier applied by getSpeed; buffRemain counts extraMove calls until it resets to 1.
	 */
	public float speedBuffEffect = 1.f;
	public int buffRemain;

	/**
	 * Counts extraMove calls; only carried through save and load here.
	 */
	private int moveStep;

	/**
	 * hurtColor is packed ARGB, hurtColorDelay the draws left with the tint, and flashHp the draws
	 * left in the shield-bar blink after a physical hit.
	 */
	public int hurtColor;
	public int hurtColorDelay;
	public boolean hurtFilterColor;
	private int flashHp;

	/**
	 * setBaseLoc receives x and y as they stand before any position is set; init needs enemyId, so
	 * it is assigned first.
	 */
	public BaseEnemy(int id, Entity entity, PMap map) {
		this.entity = entity;
		this.map = map;
		this.id = -1;
		this.setBaseLoc(x, y);
		this.enemyId = id;
		this.init();
	}

	/**
	 * Leaves bean unset, so load (which calls init) must run before drawing or moving this enemy.
	 */
	public BaseEnemy(Entity entity, PMap map) {
		this.entity = entity;
		this.map = map;
		depth = 10000f;
		id = -1;
	}

	public void setEntrance(int i) {
		entrance = i;
	}

	/**
	 * Requires enemyId set; the shield check sees shield as it is at call time, which is why load
	 * builds the shield animation again once shield is read. Ids 3, 4 and 6 get height 10 after
	 * hpHeight is taken, so inScreen and the shield offset use 10 while the bars stay at full
	 * sprite height.
	 */
	public void init() {
		this.bean = Enemys.datas[enemyId];
		if (bean.walkType == WALK_SKY || bean.special == 1) {
			moveDistance = 500f;
		}
		if (bean.walkType == WALK_SKY) {
			depth = 10000f;
		}
		this.setSpeed(bean.speed);
		name = bean.name;
		anim = new Playerr(Sys.spriteRoot + bean.anim);
		if (shield > 0) {
			shieldAni = new Playerr(Sys.spriteRoot + "SHIELD");
		}
		anim.setAction(0, -1);
		setRect();
		hpHeight = this.height;
		if (enemyId == 3 || enemyId == 4 || enemyId == 6) {
			height = 10;
		}
	}

	public void initHp(float hp) {
		this.maxHp = hp;
		this.hp = hp;
	}

	/**
	 * Path entries pack tile x in the low 16 bits and tile y in the high 16; the result is the
	 * tile centre. With tileWH 32 and entry 0x00050003, x = 3*32+16 = 112 and getNextY gives
	 * 5*32+16 = 176. Past the end it returns the current position.
	 */
	public float getNextX() {
		if (path == null || pIndex >= path.length) {
			return x;
		}

		return (path[pIndex] & 0xffff) * PMap.tileWH + (PMap.tileWH >> 1);
	}

	public float getNextY() {
		if (path == null || pIndex >= path.length) {
			return y;
		}

		return (path[pIndex] >>> 16) * PMap.tileWH + (PMap.tileWH >> 1);
	}

	public void clear() {
		super.clear();
		if (shieldAni != null) {
			shieldAni.clear();
			shieldAni = null;
		}
	}

	/**
	 * The local path shadows the field; a null result restores the old path and index, so a failed
	 * request leaves the walk as it was. A new path resumes at entry 1, skipping entry 0.
	 */
	public boolean walkTo(int x, int y) {
		int lastIndex = pIndex;
		int[] lastPath = path;
		int[] path = entity.request(this, x, y);
		if (path != null) {
			this.path = path;
			pIndex = 1;
		} else {
			this.path = lastPath;
			pIndex = lastIndex;
		}
		return path != null;
	}

	/**
	 * Needs path non-null; scans every entry, including those already passed.
	 */
	public boolean pathInTile(int x, int y) {
		for (int i = 0; i < path.length; i++) {
			int nextX = (path[i] & 0xffff);
			int nextY = (path[i] >>> 16);
			if (nextX == x && nextY == y) {
				return true;
			}
		}
		return false;
	}

	/**
	 * c is ARGB; time is how many drawBody calls keep the tint; filter picks additive blending for
	 * the tint pass.
	 */
	public void setHurtColor(int c, int time, boolean filter) {
		this.hurtColor = c;
		this.hurtColorDelay = time;
		hurtFilterColor = filter;
	}

	/**
	 * The sprite is painted once, then again tinted while hurtColor is set, so the tint overlays
	 * the normal image. The tint counts down once per draw and clears when hurtColorDelay reaches
	 * 0.
	 */
	public void drawBody(Graphics g, int offx, int offy) {

		if (flashHp > 0) {
			flashHp--;
		}

		anim.paint(g, x - offx, y - offy);
		if (hurtColor != 0) {
			hurtColorDelay--;
			float aa = ((hurtColor >>> 24) & 0xff) / 255.f;
			float rr = ((hurtColor >>> 16) & 0xff) / 255.f;
			float gg = ((hurtColor >>> 8) & 0xff) / 255.f;
			float bb = ((hurtColor >>> 0) & 0xff) / 255.f;
			g.setColor(rr, gg, bb, aa);
			if (hurtFilterColor) {
				// additive blending (src alpha, one)
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			}
			anim.paint(g, x - offx, y - offy);
			if (hurtFilterColor) {
				// back to normal alpha blending (src alpha, one minus src alpha)
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			}
			g.setColor(1, 1, 1, 1);
			if (hurtColorDelay <= 0) {
				hurtColor = 0;
			}
		}

		if (shield > 0) {
			shieldAni.playAction();
			if (shieldAni.isEnd()) {
				shieldAni.setAction(0, -1);
			}
			shieldAni.paint(g, x - offx, y - offy - height / 2);
		}

		hpAni.getFrame(0).paintFrame(g, x - offx, y - offy - hpHeight);

		// The bar fill starts 13 px left of centre with a full width of 25; hp 50 of 200 gives
		// (int)(25*50/200) = 6 px.
		g.setClip((int) x - offx - 13, (int) y - offy - hpHeight - 3, (int) (25 * hp / maxHp), 6);
		hpAni.getFrame(1).paintFrame(g, x - offx, y - offy - hpHeight);
		// The clip is restored to the full screen so later drawing is not cut to the bar.
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);

		if (shield > 0) {
			// hurt sets flashHp to 6 and each draw first decrements it, so the bar is hidden at 5,
			// 3, 1 and shown at 4, 2, 0: three blinks.
			if (flashHp % 2 == 0) {
				g.setClip((int) x - offx - 13, (int) y - offy - hpHeight - 3, (int) (25 * shield / maxShield), 6);
				hpAni.getFrame(2).paintFrame(g, x - offx, y - offy - hpHeight);
				g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
			}
		}
	}

	/**
	 * Only ground enemies take their facing from getDirect as the action id; flyers get theirs in
	 * setFlyTarget.
	 */
	protected void playAniState(PMap map) {
		if (bean.walkType == WALK_GROUND) {
			if (anim.currActionId != getDirect()) {
				anim.setAction(getDirect(), -1);
			}
		}
	}

	/**
	 * Returns true only for sky enemies; ground enemies only add to moveDistance here. A flyer
	 * within this.speed of the target on both axes sets moveX to 0, undoing the 1 set by
	 * setFlyTarget.
	 */
	protected boolean extraMove(PMap map) {
		boolean moved = false;
		anim.playAction();
		moveStep++;

		if (buffRemain > 0) {
			buffRemain--;
			if (buffRemain == 0) {
				speedBuffEffect = 1.f;
			}
		}
		float orgSpeed = this.getSpeed();
		if (bean.walkType == WALK_SKY) {

			float[] speed = calcSpeed(x, y, targetX, targetY, orgSpeed);
			x += speed[0];
			y += speed[1];

			if (Math.abs(x - targetX) < this.speed && Math.abs(y - targetY) < this.speed) {
				moveX = 0;
			}
			moved = true;
			moveDistance += orgSpeed;
		} else {
			moveDistance += orgSpeed;
		}

		return moved;
	}

	public float getSpeed() {
		return super.getSpeed() * speedBuffEffect;
	}

	/**
	 * Scales by Manhattan distance, so |step x| + |step y| equals linerSpeed. dx 30, dy 10, speed
	 * 2 gives tdis 40 and a step of (1.5, 0.5).
	 */
	public float[] calcSpeed(float x, float y, float tox, float toy, float linerSpeed) {
		float[] speed = new float[2];
		float xdis = tox - x;
		float ydis = toy - y;
		float tdis = Math.abs(xdis) + Math.abs(ydis);
		speed[0] = xdis / tdis * linerSpeed;
		speed[1] = ydis / tdis * linerSpeed;
		return speed;
	}

	/**
	 * The slowest multiplier wins, but the duration is always replaced: at 0.5, a call with 0.8
	 * keeps 0.5 and resets buffRemain.
	 */
	public void addBuffSpeed(float effect, int buffRemain) {
		if (this.speedBuffEffect > effect) {
			this.speedBuffEffect = effect;
		}
		this.buffRemain = buffRemain;
	}

	/**
	 * Physical hits or no shield take hp directly. Otherwise the shield loses half the power and
	 * any overflow returns doubled to hp: shield 3, power 10 leaves shield -2 and hp 4 lower, i.e.
	 * 10 minus the 6 the shield covered.
	 */
	public void hurt(float power, boolean phyHurt) {
		if (phyHurt || shield <= 0) {
			hp -= power;
		} else {
			shield -= (power / 2f);
			if (shield < 0) {
				hp += shield * 2;
			} else {
				if (shieldAni != null) {
					shieldAni.setAction(1, 1);
				}
			}
		}
		if (phyHurt && shield > 0) {
			flashHp = 3 * 2;
		}
	}

	/**
	 * Picks the action by the larger axis gap: 1 if the target has smaller y, 0 larger y, 2
	 * smaller x, 3 larger x; moveX = 1 marks the flight as active.
	 */
	public void setFlyTarget(int tx, int ty) {

		targetX = tx;
		targetY = ty;
		moveX = 1;
		if (Math.abs(targetY - y) > Math.abs(targetX - x)) {
			if (targetY < y) {
				anim.setAction(1);
			} else {
				anim.setAction(0);
			}
		} else {
			if (targetX < x) {
				anim.setAction(2);
			} else {
				anim.setAction(3);
			}
		}
	}

	public boolean inPath() {
		return path != null && pIndex < path.length;
	}

	/**
	 * x is the horizontal centre and the body spans y - height to y; false when wholly left or
	 * right of the view, when y is above its top, or when y - height is below its bottom.
	 */
	public boolean inScreen(int viewX, int viewY, int scrWidth, int scrHeight) {
		if (x + (width >> 1) < viewX) {
			return false;
		}
		if (x - (width >> 1) > viewX + scrWidth) {
			return false;
		}
		if (y < viewY) {
			return false;
		}
		if (y - height > viewY + scrHeight) {
			return false;
		}
		return true;
	}

	/**
	 * Order must match load exactly; putShort keeps only 16 bits of each int. Ground enemies need
	 * a non-null path: pIndex, length, then each packed entry.
	 */
	public void save(DataBase dataBase) {
		dataBase.putShort(enemyId);
		dataBase.putShort(entrance);
		dataBase.putFloat(x);
		dataBase.putFloat(y);
		dataBase.putShort(targetX);
		dataBase.putShort(targetY);
		dataBase.putFloat(shield);
		dataBase.putFloat(maxHp);
		dataBase.putFloat(hp);
		dataBase.putFloat(moveX);
		dataBase.putFloat(moveY);
		dataBase.putFloat(moveDistance);
		dataBase.putShort(moveStep);
		dataBase.putFloat(speedBuffEffect);
		dataBase.putShort(buffRemain);
		dataBase.putShort(wave);
		if (bean.walkType == WALK_GROUND) {
			dataBase.putShort(pIndex);
			dataBase.putShort(path.length);
			for (int i = 0; i < path.length; i++) {
				dataBase.putInt(path[i]);
			}
		}
	}

	/**
	 * enemyId and entrance come first because init needs the type; the remaining reads then
	 * overwrite what init set, in save's order.
	 */
	public void load(DataInputStream din) throws IOException {
		enemyId = din.readShort();
		entrance = din.readShort();
		init();

		x = din.readFloat();
		y = din.readFloat();
		targetX = din.readShort();
		targetY = din.readShort();
		shield = din.readFloat();
		// init ran before the shield was known: the shield animation and its bar's full value.
		shieldAni = shield > 0 ? new Playerr(Sys.spriteRoot + "SHIELD") : null;
		// maxShield is taken from the type record, not from the saved stream.
		maxShield = bean.shield;
		maxHp = din.readFloat();
		hp = din.readFloat();
		moveX = din.readFloat();
		moveY = din.readFloat();
		moveDistance = din.readFloat();
		moveStep = din.readShort();
		speedBuffEffect = din.readFloat();
		buffRemain = din.readShort();
		wave = din.readShort();
		// Runs once x and y hold their saved values.
		setBaseLoc(x, y);
		// Ground enemies get AI 0 and their saved path; flyers re-aim with setFlyTarget, which
		// also restores facing and moveX = 1.
		if (bean.walkType == WALK_GROUND) {
			ai = AIList.getAI(0, this);
			pIndex = din.readShort();
			path = new int[din.readShort()];
			for (int i = 0; i < path.length; i++) {
				path[i] = din.readInt();
			}
		} else {
			setFlyTarget(targetX, targetY);
		}

	}

	/**
	 * map.mm must be a TowerDefenseMapManager; with diff 2 and bean.score 10 this gives (2+1)*10 =
	 * 30.
	 */
	public int getScore() {
		return (((TowerDefenseMapManager) map.mm).diff + 1) * bean.score;
	}
}
