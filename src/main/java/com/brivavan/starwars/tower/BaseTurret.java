/*
 * Runs a map turret that picks an enemy to shoot, turns toward it in fixed angle steps, paces its
 * shots, plays its animations, draws its range and writes and reads its state. inSight() chooses
 * the target and calls getAngle(), which sets degree. rotate() moves angle toward degree one step
 * per call. canAtt() advances the shot counters and latches a shot, and att() clears that latch
 * and starts the attack action. extraMove() then picks the animation action from angle, level and
 * attking. save() and load() use one shared field order.
 */
package com.brivavan.starwars.tower;

import com.brivavan.starwars.def.TurretDef;
import com.brivavan.starwars.enemy.BaseEnemy;

import framework.Sys;
import framework.animation.normal.Playerr;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.storage.DataBase;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class BaseTurret extends Role {

	/**
	 * Bullet types are compared with an enemy bean's walkType; BULLET_BOTH matches any walkType.
	 */
	public static final int BULLET_GROUND = 0;
	public static final int BULLET_SKY = 1;
	public static final int BULLET_BOTH = 2;

	/**
	 * attDelayStep stays in 0..delay[level]-1 and singleDelayStep in 0..singleDelay-1, because
	 * both advance modulo their limit; a limit of 0 pins the counter at 0.
	 */
	public int attDelayStep;// 射击间歇延迟计数
	public int attSumStep;// 射击次数计数
	public int singleDelayStep;// 一次连爆间隔延迟计数

	/**
	 * Snapshot of the four shot-timing fields, filled by saveState() and put back by
	 * restoreState(); it holds one slot only, so each saveState() overwrites the last.
	 */
	private boolean st_canAtt;
	private int st_attDelayStep;
	private int st_attSumStep;
	private int st_singleDelayStep;

	public int angleRotateStep = 15;// 转向值
	public int angleStep = 15;// 角度间隔
	/**
	 * Evaluated once from the starting angleStep (360 / 15 = 24 actions); changing angleStep later
	 * leaves aniSum unchanged.
	 */
	public int aniSum = 360 / angleStep;

	public int multi = 1;// 多倍威力
	/**
	 * Number of shots in one burst before the longer delay starts.
	 */
	public int attSum = 1;

	/**
	 * Ticks between shots inside a burst; 0 lets a shot come on every tick.
	 */
	public int singleDelay = 5;

	public boolean needRoate = true;// 需要转向

	/**
	 * Once set by canAtt(), it stays true until att() clears it, and canAtt() returns early while
	 * it is true.
	 */
	public boolean canAtt = false;

	/**
	 * True while the attack action plays; extraMove() clears it when that action ends.
	 */
	public boolean attking = false;

	public TurretDef.TowerBean bean;

	/**
	 * Rebuilt on each inSight() call and holds only enemies inside the sight ring.
	 */
	public Vector<BaseEnemy> inSight = new Vector<BaseEnemy>();
	/**
	 * Enemies passed in through setExtraInSight(); inSight() weighs them without any distance
	 * check, only the bullet-type match.
	 */
	public Vector<BaseEnemy> extraSight = new Vector<BaseEnemy>();

	public int towerId;

	/**
	 * 数据加载构造
	 */
	public BaseTurret(Entity entity, PMap map) {
		// towerId, bean and anim are not set here; load() calls anim.load(), so anim must be
		// assigned before load() runs.
		this.entity = entity;
		this.map = map;
		this.id = -1;
		// levelAni is static, so only the first turret built loads the level badge sprite and all
		// turrets share it.
		if(levelAni==null){
			levelAni = new Playerr(Sys.spriteRoot + "UI_Level");
		}
	}

	public BaseTurret(int id, Entity entity, PMap map) {
		this.entity = entity;
		this.map = map;
		this.id = -1;
		if(levelAni==null){
			levelAni = new Playerr(Sys.spriteRoot + "UI_Level");
		}
		this.towerId = id;
		setBaseLoc(x, y);
		setCollidable(true);
		init();
	}

	@Override
	public void init() {
		// towerId must be a valid index into TurretDef.datas.
		bean = TurretDef.datas[towerId];
		this.name = bean.name;
		this.anim = new Playerr(Sys.spriteRoot + bean.anim);
		this.anim.setAction(0, -1);
	}

	/**
	 * level indexes bean.delay, bean.minsight, bean.maxsight and the levelAni frames, so it must
	 * be within those arrays.
	 */
	public int level;
	public static final int MAX_LEVEL = 3;
	public static Playerr levelAni;

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public void setLocation(float x, float y) {
		// Adds half a tile to each axis, so a tile's corner becomes its centre; with tileWH 32,
		// (64, 96) becomes (80, 112).
		super.setLocation(PMap.tileWH / 2 + x, PMap.tileWH / 2 + y);
	}

	/**
	 * Skips the half-tile shift; load() uses it because saved x and y already include that shift.
	 */
	public void setTrueLocation(float x, float y) {
		super.setLocation(x, y);
	}

	@Override
	public void drawBody(Graphics g, int offx, int offy) {
		if (anim != null)
			anim.paint(g, x - offx, y - offy);
		// The level badge is the levelAni frame at index level, drawn half a tile right and down
		// from the turret centre.
		levelAni.getFrame(level).paintFrame(g, x + (PMap.tileWH / 2) - offx, y + (PMap.tileWH / 2) - offy);
	}

	/**
	 * A green disc of maxSight radius is drawn first and a red disc of minSight over it, so only
	 * the green ring shows where enemies can be targeted.
	 */
	public void drawArea(Graphics g, int offx, int offy) {
		int maxSight = getMaxSight(level);
		int minSight = getMinSight(level);
		g.setColor2D(0x8800FF00);
		g.fillArc(x - offx - maxSight, y - offy - maxSight, maxSight * 2, maxSight * 2, 0, 360);
		g.setColor2D(0x88FF0000);
		g.fillArc(x - offx - minSight, y - offy - minSight, minSight * 2, minSight * 2, 0, 360);
	}

	public void setNeedRotate(boolean needRoate) {
		this.needRoate = needRoate;
	}

	@Override
	protected boolean extraMove(PMap map) {
		anim.playAction();
		// With rotation, actions come in blocks of aniSum: block 0 holds the idle directions and
		// block level+1 holds the attack directions for that level. For example, angle 90, level 1
		// and attacking give 90/15 + 2*24 = 54. Without rotation, action 1 is the attack and 0 is
		// idle.
		anim.currActionId = (needRoate ? (angle / angleStep + (attking ? (((level + 1) * aniSum)) : 0)) : (attking ? 1 : 0));
		// Switching action can leave the frame index past the new action's last frame, so it is
		// reset to 0.
		if (anim.currentFrameID > anim.getAction(anim.currActionId).frames.length - 1)
			anim.currentFrameID = 0;
		// When the attack action ends, the turret returns to the idle action for its current
		// direction.
		if (anim.isEnd()) {
			attking = false;
			anim.setAction((needRoate ? (angle / angleStep) : 0), -1);
			anim.playAction();
		}
		return true;
	}

	public void att() {
		canAtt = false;
		attking = true;
		// Uses the same action numbering as extraMove().
		anim.setAction((needRoate ? (angle / angleStep + aniSum * (level + 1)) : 1), 1);
	}

	/**
	 * Example with delay[level] 3, attSum 2 and singleDelay 5, where att() follows each true
	 * result: call 1 fires. Calls 2–5 move singleDelayStep through 2, 3, 4, 0. Call 6 fires the
	 * second shot, which ends the burst, resets the burst counters and sets attDelayStep to 1.
	 * Calls 7–8 take attDelayStep to 2 and then 0, and call 9 fires again.
	 */
	public boolean canAtt() {
		if (canAtt) {
			return true;
		}
		// The snapshot is taken before any counter changes, so restoreState() undoes exactly this
		// call's advance.
		saveState();
		if (attDelayStep == 0) {
			if (attSumStep < attSum) {
				if (singleDelayStep == 0) {
					attSumStep++;
					canAtt = true;
				}
				// The zero check avoids a modulo by zero when singleDelay is 0.
				singleDelayStep = singleDelay == 0 ? 0 : (singleDelayStep + 1) % singleDelay;
			}
			if (attSumStep >= attSum) {
				attSumStep = 0;
				singleDelayStep = 0;
				// The burst ends on the same tick as its last shot, so the long delay starts
				// counting at once.
				attDelayStep = bean.delay[level] == 0 ? 0 : (attDelayStep + 1) % bean.delay[level];
			}
		} else {
			attDelayStep = bean.delay[level] == 0 ? 0 : (attDelayStep + 1) % bean.delay[level];
		}
		return canAtt;
	}

	public void saveState() {
		st_canAtt = canAtt;
		st_attDelayStep = attDelayStep;
		st_attSumStep = attSumStep;
		st_singleDelayStep = singleDelayStep;
	}

	public void restoreState() {
		canAtt = st_canAtt;
		attDelayStep = st_attDelayStep;
		attSumStep = st_attSumStep;
		singleDelayStep = st_singleDelayStep;
	}

	/**
	 * Returns true and sets target (and degree through getAngle()) when a target is found.
	 * Otherwise target is left null and degree is not changed.
	 */
	public boolean inSight() {
		inSight.clear();
		target = null;
		for (Role r = map.roleList.start; r != null; r = r.next) {
			if (r instanceof BaseEnemy) {
				BaseEnemy m = (BaseEnemy) r;
				// An enemy qualifies only if its distance is strictly between minSight and
				// maxSight and its walkType matches bulletType.
				if (m.getDistance(this) < this.getMaxSight(level) && m.getDistance(this) > this.getMinSight(level) && (m.bean.walkType == bean.bulletType || bean.bulletType == BULLET_BOTH)) {
					inSight.addElement((BaseEnemy) r);
				}
			}
		}

		// Orders inSight by falling moveDistance, so the enemy with the largest moveDistance comes
		// first.
		for (int i = 0; i < inSight.size(); i++) {
			for (int j = i + 1; j < inSight.size(); j++) {
				BaseEnemy m1 = inSight.elementAt(i);
				BaseEnemy m2 = inSight.elementAt(j);
				if (m1.moveDistance < m2.moveDistance) {
					inSight.set(j, m1);
					inSight.set(i, m2);
				}
			}
		}

		BaseEnemy tar = null;
		// Keeps the largest moveDistance; on a tie the earlier enemy wins because the test is
		// strict.
		for (int i = 0; i < inSight.size(); i++) {
			BaseEnemy m = inSight.elementAt(i);
			if (tar == null) {
				tar = m;
			} else {
				if (tar.moveDistance < m.moveDistance)
					tar = m;
			}
		}

		// Extra enemies compete by the same moveDistance rule, skipping only the range test.
		for (int i = 0; i < extraSight.size(); i++) {
			BaseEnemy m = extraSight.elementAt(i);
			if (m.bean.walkType == bean.bulletType || bean.bulletType == BULLET_BOTH) {
				if (tar == null) {
					tar = m;
				} else {
					if (tar.moveDistance < m.moveDistance)
						tar = m;
				}
			}

		}
		target = tar;
		if (target != null) {
			// getAngle() reads target.x and target.y, so it is only called once target is
			// non-null.
			getAngle();
			return true;
		}
		return false;
	}

	public int getMinSight(int level) {
		return bean.minsight[level];
	}

	public int getMaxSight(int level) {
		return bean.maxsight[level];
	}

	/**
	 * Copies the references, so later changes to the caller's vector do not change extraSight.
	 */
	public void setExtraInSight(Vector<BaseEnemy> mons) {
		extraSight.clear();
		for (int i = 0; i < mons.size(); i++) {
			extraSight.add(mons.get(i));
		}
	}

	// tan((91 + i) degrees) for i = 0..359
	public static final double[] tanTable = { -57.28996163075955, -28.636253282915796, -19.081136687728208,
			-14.30066625671192, -11.430052302761336, -9.514364454222598, -8.144346427974602, -7.115369722384225,
			-6.313751514675037, -5.671281819617711, -5.144554015970311, -4.704630109478459, -4.331475874284159,
			-4.010780933535847, -3.7320508075688763, -3.48741444384091, -3.270852618484142, -3.077683537175254,
			-2.9042108776758253, -2.7474774194546225, -2.6050890646938014, -2.4750868534162955, -2.355852365823754,
			-2.246036773904217, -2.1445069205095595, -2.0503038415792956, -1.962610505505151, -1.8807264653463334,
			-1.804047755271424, -1.7320508075688783, -1.6642794823505178, -1.6003345290410511, -1.5398649638145827,
			-1.4825609685127408, -1.4281480067421155, -1.3763819204711738, -1.3270448216204096, -1.279941632193079,
			-1.234897156535052, -1.19175359259421, -1.15036840722101, -1.1106125148291937, -1.0723687100246828,
			-1.0355303137905694, -1.0000000000000002, -0.9656887748070746, -0.9325150861376618, -0.9004040442978396,
			-0.8692867378162267, -0.8390996311772804, -0.809784033195007, -0.7812856265067176, -0.7535540501027946,
			-0.726542528005361, -0.7002075382097095, -0.6745085168424267, -0.649407593197511, -0.6248693519093275,
			-0.6008606190275607, -0.5773502691896257, -0.5543090514527691, -0.5317094316614787, -0.5095254494944289,
			-0.48773258856586177, -0.46630765815499864, -0.44522868530853593, -0.42447481620960476,
			-0.40402622583515707, -0.3838640350354163, -0.36397023426620256, -0.34432761328966516, -0.32491969623290645,
			-0.30573068145866067, -0.286745385758808, -0.267949192431123, -0.2493280028431807, -0.23086819112556334,
			-0.2125565616700221, -0.19438030913771864, -0.17632698070846534, -0.1583844403245364, -0.14054083470239132,
			-0.12278456090290465, -0.10510423526567673, -0.08748866352592402, -0.06992681194351064,
			-0.05240777928304162, -0.034920769491747904, -0.01745506492821751, -1.2246467991473532e-16,
			0.017455064928217266, 0.034920769491747654, 0.05240777928304093, 0.06992681194350994, 0.08748866352592378,
			0.10510423526567649, 0.12278456090290486, 0.1405408347023915, 0.15838444032453616, 0.1763269807084651,
			0.1943803091377184, 0.21255656167002185, 0.2308681911255631, 0.24932800284318044, 0.26794919243112225,
			0.28674538575880726, 0.30573068145866045, 0.3249196962329067, 0.3443276132896654, 0.3639702342662023,
			0.383864035035416, 0.4040262258351568, 0.4244748162096045, 0.44522868530853565, 0.46630765815499836,
			0.48773258856586094, 0.5095254494944281, 0.5317094316614783, 0.5543090514527694, 0.577350269189626,
			0.6008606190275604, 0.6248693519093271, 0.6494075931975105, 0.6745085168424263, 0.7002075382097092,
			0.7265425280053607, 0.7535540501027936, 0.7812856265067165, 0.8097840331950067, 0.8390996311772799,
			0.869286737816227, 0.9004040442978399, 0.9325150861376613, 0.9656887748070742, 0.9999999999999997,
			1.0355303137905687, 1.0723687100246824, 1.110612514829192, 1.1503684072210083, 1.1917535925942093,
			1.2348971565350526, 1.2799416321930794, 1.32704482162041, 1.3763819204711731, 1.4281480067421135,
			1.4825609685127386, 1.5398649638145834, 1.6003345290410502, 1.664279482350517, 1.7320508075688754,
			1.8040477552714211, 1.8807264653463323, 1.9626105055051497, 2.0503038415792942, 2.1445069205095604,
			2.246036773904217, 2.3558523658237522, 2.4750868534162938, 2.605089064693798, 2.7474774194546168,
			2.904210877675823, 3.077683537175252, 3.2708526184841364, 3.4874144438409127, 3.732050807568879,
			4.010780933535844, 4.33147587428415, 4.704630109478443, 5.144554015970316, 5.67128181961771,
			6.313751514675036, 7.115369722384189, 8.144346427974556, 9.514364454222514, 11.430052302761332,
			14.300666256711871, 19.08113668772836, 28.636253282915778, 57.28996163075947, 5.443746451065123E15,
			-57.28996163076068, -28.63625328291608, -19.081136687728495, -14.300666256711946, -11.43005230276138,
			-9.514364454222548, -8.14434642797458, -7.115369722384209, -6.313751514675051, -5.671281819617723,
			-5.144554015970326, -4.704630109478452, -4.331475874284157, -4.01078093353585, -3.7320508075688847,
			-3.4874144438409176, -3.270852618484141, -3.0776835371752553, -2.9042108776758266, -2.74747741945462,
			-2.605089064693801, -2.4750868534162964, -2.355852365823755, -2.246036773904219, -2.1445069205095626,
			-2.050303841579296, -1.9626105055051515, -1.8807264653463338, -1.8040477552714227, -1.732050807568877,
			-1.6642794823505183, -1.6003345290410513, -1.5398649638145845, -1.4825609685127397, -1.4281480067421146,
			-1.3763819204711742, -1.3270448216204112, -1.2799416321930803, -1.2348971565350535, -1.1917535925942102,
			-1.1503684072210103, -1.110612514829192, -1.0723687100246821, -1.0355303137905696, -1.0000000000000004,
			-0.9656887748070748, -0.9325150861376629, -0.9004040442978414, -0.8692867378162269, -0.8390996311772805,
			-0.8097840331950066, -0.7812856265067172, -0.7535540501027942, -0.7265425280053612, -0.7002075382097104,
			-0.6745085168424275, -0.6494075931975105, -0.6248693519093277, -0.6008606190275608, -0.5773502691896264,
			-0.5543090514527699, -0.5317094316614788, -0.5095254494944291, -0.48773258856586194, -0.46630765815499825,
			-0.4452286853085361, -0.4244748162096049, -0.4040262258351572, -0.3838640350354164, -0.3639702342662032,
			-0.34432761328966527, -0.32491969623290656, -0.30573068145866084, -0.28674538575880765,
			-0.26794919243112264, -0.24932800284318082, -0.23086819112556348, -0.21255656167002268, -0.1943803091377183,
			-0.176326980708465, -0.15838444032453655, -0.1405408347023919, -0.12278456090290524, -0.1051042352656773,
			-0.08748866352592415, -0.06992681194351076, -0.052407779283040856, -0.03492076949174758,
			-0.017455064928217634, 0.0, 0.017455064928217585, 0.03492076949174773, 0.052407779283041196,
			0.06992681194351041, 0.08748866352592401, 0.10510423526567646, 0.1227845609029046, 0.14054083470239145,
			0.15838444032453627, 0.17632698070846498, 0.19438030913771848, 0.2125565616700221, 0.2308681911255631,
			0.24932800284318068, 0.2679491924311227, 0.2867453857588079, 0.30573068145866034, 0.3249196962329063,
			0.34432761328966527, 0.36397023426620234, 0.3838640350354158, 0.4040262258351568, 0.4244748162096047,
			0.4452286853085361, 0.4663076581549986, 0.4877325885658614, 0.5095254494944288, 0.5317094316614788,
			0.554309051452769, 0.5773502691896257, 0.6008606190275604, 0.6248693519093275, 0.6494075931975104,
			0.6745085168424265, 0.7002075382097097, 0.7265425280053609, 0.7535540501027942, 0.7812856265067174,
			0.8097840331950072, 0.8390996311772799, 0.8692867378162267, 0.9004040442978399, 0.9325150861376618,
			0.9656887748070739, 0.9999999999999999, 1.0355303137905694, 1.0723687100246826, 1.1106125148291928,
			1.1503684072210092, 1.19175359259421, 1.234897156535051, 1.2799416321930785, 1.3270448216204098,
			1.3763819204711734, 1.4281480067421144, 1.4825609685127403, 1.5398649638145825, 1.6003345290410504,
			1.6642794823505174, 1.7320508075688767, 1.8040477552714236, 1.8807264653463318, 1.9626105055051504,
			2.050303841579296, 2.1445069205095586, 2.246036773904215, 2.355852365823753, 2.4750868534162946,
			2.6050890646938023, 2.7474774194546216, 2.904210877675822, 3.0776835371752527, 3.2708526184841404,
			3.4874144438409087, 3.7320508075688776, 4.0107809335358455, 4.331475874284153, 4.704630109478456,
			5.144554015970307, 5.671281819617707, 6.313751514675041, 7.115369722384207, 8.144346427974593,
			9.514364454222587, 11.43005230276132, 14.300666256711942, 19.08113668772816, 28.636253282915515,
			57.289961630759144, 1.633123935319537E16 };
	/**
	 * Heading toward the target, set by getAngle(); rotate() turns angle toward it.
	 */
	protected int degree = 0;

	/**
	 * Turns the direction to the target into the index of the first table entry larger than the
	 * slope dy/dx. A slope alone cannot tell a direction from its opposite, so the code adds 180
	 * afterwards.
	 */
	protected void getAngle() {
		float speed[] = calcSpeed(x, y, target.x, target.y, 10);
		// Only the ratio matters, so the speed of 10 cancels. A target straight along x counts as
		// minus infinity, entry 0. If no entry exceeds tan (the same point), degree keeps its
		// previous value.
		float tan = speed[0] == 0 ? Float.NEGATIVE_INFINITY : speed[1] / speed[0];
		for (int i = 0; i < tanTable.length; i++) {
			if (tan < tanTable[i]) {
				degree = i;
				// Adds 180 when the target has a smaller x, or the same x and a larger y.
				if (target.x - x < 0 || (target.x == x && target.y > y)) {
					degree = degree + 180;
				}
				break;
			}
		}
	}

	public int angle = 0;

	/**
	 * Returns true, meaning aimed, once angle is within angleStep of degree. Otherwise angle moves
	 * by angleRotateStep along the shorter arc. For example, angle 350 and degree 10 differ by
	 * 340, so angle becomes 365 and then wraps to 5, and the next call returns true.
	 */
	public boolean rotate() {
		if (Math.abs(degree - angle) < angleStep) {
			return true;
		}
		if (Math.abs(angle - degree) < 180) {
			angle += angle > degree ? (-angleRotateStep) : (angleRotateStep);
		} else {
			angle -= angle > degree ? (-angleRotateStep) : (angleRotateStep);
		}
		// The +360 keeps the result non-negative when a step took angle below 0.
		angle = (angle + 360) % 360;
		return false;
	}

	/**
	 * Draws a thick line as copies shifted horizontally from -(width-1) to width-1; the i = 0 pass
	 * draws the centre line twice, and width 0 draws nothing.
	 */
	public void drawLine(Graphics g, int x, int y, int tox, int toy, int width) {
		for (int i = 0; i < width; i += 1) {
			g.drawLine(x - i, y, tox - i, toy);
			g.drawLine(x + i, y, tox + i, toy);
		}
	}

	/**
	 * Splits linerSpeed by Manhattan distance, so |vx|+|vy| equals linerSpeed. For example, (0,0)
	 * to (30,10) gives tdis 40, vx 7.5 and vy 2.5. When both points are the same, tdis is 0 and
	 * both parts are NaN.
	 */
	public float[] calcSpeed(float x, float y, float tox, float toy, int linerSpeed) {
		float speed[] = new float[2];
		float xdis = (tox - x);
		float ydis = (toy - y);
		float tdis = Math.abs(xdis) + Math.abs(ydis);
		speed[0] = xdis / tdis * linerSpeed;// x轴向速度向量;
		speed[1] = ydis / tdis * linerSpeed;// y轴向速度向量;
		return speed;
	}

	@Override
	protected void playAniState(PMap map) {

	}

	/**
	 * Field order must match load(), which starts at x, so towerId has to be read before load() is
	 * called. Values go out as shorts, so anything outside the short range is cut. canAtt and the
	 * snapshot fields are not written.
	 */
	public void save(DataBase dataBase) {
		dataBase.putShort(towerId);
		dataBase.putFloat(x);
		dataBase.putFloat(y);
		dataBase.putShort(level);
		dataBase.putShort(angle);
		dataBase.putShort(attDelayStep);
		dataBase.putShort(attSumStep);
		dataBase.putShort(singleDelayStep);
		anim.save(dataBase);
	}

	public void load(DataInputStream din) throws IOException {
		x=din.readFloat();
		y=din.readFloat();
		level=din.readShort();
		setLevel(level);
		angle = din.readShort();
		attDelayStep = din.readShort();
		attSumStep = din.readShort();
		singleDelayStep = din.readShort();
		// Saved x and y already hold the half-tile shift, so setTrueLocation() is used instead of
		// setLocation().
		setTrueLocation(x, y);
		setCollidable(true);
		// The animation state comes last, matching anim.save() at the end of save().
		anim.load(din);
	}
}
