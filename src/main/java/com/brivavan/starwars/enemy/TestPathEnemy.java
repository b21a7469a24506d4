/*
 * Declares a Role subclass that adds no members of its own.
 */
package com.brivavan.starwars.enemy;

import framework.map.sprite.Role;

public class TestPathEnemy extends Role {
}
