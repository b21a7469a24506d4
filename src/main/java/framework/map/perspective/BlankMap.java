/*
 * A base for concrete maps that binds a map to its MapManager. The second constructor calls
 * loadMap immediately, so the subclass's loadBaseMap runs before that subclass's own field
 * initialisers do.
 */
package framework.map.perspective;

import framework.map.MapManager;

/**
 * A map of a map manager; a subclass reads the map file in loadBaseMap.
 */
public abstract class BlankMap extends PMap {

	public BlankMap(MapManager mm) {
		this.mm = mm;
	}

	/**
	 * Loads the map at once; a subclass whose fields the load needs uses the other constructor and
	 * loadMap.
	 */
	public BlankMap(MapManager mm, String mapName, int bornX, int bornY, boolean movieMode, boolean executeAutoScript, int pIndex) {
		this.mm = mm;
		loadMap(mapName, bornX, bornY, movieMode, executeAutoScript);
	}
}
