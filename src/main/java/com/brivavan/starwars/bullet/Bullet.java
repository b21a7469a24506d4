/*
 * Flies a projectile in a straight line toward a fixed point at lineSpeed per tick. When it
 * arrives it marks itself dead, spawns a pooled explosion and damages the matching enemies within
 * radius r of that point.
 */
package com.brivavan.starwars.bullet;

import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.enemy.BaseEnemy;
import com.brivavan.starwars.tower.BaseTurret;

import framework.Sys;
import framework.animation.normal.Playerr;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public class Bullet extends BaseBullet {
	public Playerr ani;

	public int r;

	public Bullet(Playerr ani, PMap map, float fromX, float fromY, float toX, float toY,
			int speed, int r, int power, int walkType) {
		this.ani = ani;
		this.map = map;
		x = fromX;
		y = fromY;
		tox = toX;
		toy = toY;
		lineSpeed = speed;
		this.r = r;
		this.power = power;
		this.walkType = walkType;

		calcSpeed(fromX, fromY, toX, toY, lineSpeed);
		getAngle();
	}

	public void paint(Graphics g, int offx, int offy) {
		ani.paint(g, (int)x - offx, (int)y - offy);
	}

	public void logic() {
		if(!dead) {
			// Arrival test: the squared distance is truncated to int before Tool.sqrt. If less
			// than one step remains, the bullet snaps onto the target instead of overshooting it.
			if (Tool.sqrt((int)((x - tox) * (x - tox) + (y - toy) * (y - toy))) < lineSpeed) {
				x = tox;
				y = toy;
				execute();
			}

			float[] speeds = calcSpeed(x, y, tox, toy, lineSpeed);
			x += speeds[0];
			y += speeds[1];

			ani.playAction(angle / 5, -1);
		}
	}

	public void execute() {
		dead = true;

		TowerDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "EXP00", x, y));

		BaseEnemy enemy;
		for (Role role = map.roleList.start; role != null; role = role.next) {
			if (role instanceof BaseEnemy) {
				enemy = (BaseEnemy) role;
				// Squared distances are compared, so no root is taken, and an enemy exactly r away
				// is not hit.
				if ((tox - enemy.x) * (tox - enemy.x) + (toy - enemy.y)
						* (toy - enemy.y) < r
						* r) {
					
					if (walkType == enemy.bean.walkType || walkType == BaseTurret.BULLET_BOTH) {
						enemy.hurt(power, false);
					}
				}
			}
		}
	}

	public void clear() {
		ani.clear();
		ani = null;
	}
}
