/*
 * Maps an AI id to a new AI for a role; the owner is not used.
 */
package framework.map.sprite.ai;

import framework.map.sprite.Role;

public class AIList {
	/**
	 * AI 0 follows the role's path; there is no other.
	 */
	public static AI getAI(int aiId, Role owner) {
		return aiId == 0 ? new AI() : null;
	}
}
