/*
 * Shares libGDX textures by path with a reference count. It can also read image bytes from a
 * packed archive instead of separate files. The three Vectors are parallel: index i in
 * texturesName, textures and texturesSum describes the same texture, so every add or remove
 * updates all three. loadTexture raises the count. Both unloadTexture overloads lower it and
 * dispose the texture at the last reference. clear disposes every texture whatever its count.
 */
package cat.platform.android.resource;

import com.badlogic.gdx.graphics.Texture;

import java.util.Vector;

public class TextureManager {
	private static Vector<String> texturesName = new Vector<String>();
	private static Vector<Texture> textures = new Vector<Texture>();
	private static Vector<Integer> texturesSum = new Vector<Integer>();        //贴图引用计数，用以记录资源文件是否是第一次加载
	
	private static final boolean linear = false;
	
	private static final boolean buffTexture = true;
	
	public static String packagePath;
	public static CatImagePackReader reader;
	
	/**
	 * A path that is already loaded returns the cached Texture and adds one reference. Only a
	 * first load calls getTexture.
	 */
	public static Texture loadTexture(String respath) {
		for (int i = 0; i < texturesName.size(); i++) {
			if (respath.equals(texturesName.get(i))) {
				texturesSum.set(i, texturesSum.get(i) + 1);
                return textures.get(i);
            }
		}
		Texture t = getTexture(respath);
		textures.add(t);
		texturesName.add(respath);
		texturesSum.add(1);
		return t;
	}
	
	public static boolean useImagePackage = false;
	/**
	 * Call this before loadTexture for packed images to be used. The reader supplies names,
	 * offsets, lens and dataOffset.
	 */
	public static void setUseImagePackage(String path) {
		useImagePackage = true;
        packagePath = path;
        reader = new CatImagePackReader();
        reader.unZip(path);
	}
	
	public static Texture getTexture(String respath) {
		if (useImagePackage) {
			// Only the part after the last slash is matched, so "img/ui/btn.png" looks for
			// "btn.png" in the pack.
			String newName = respath.substring(respath.lastIndexOf("/")+1, respath.length());
			int offset = 0;
			int len = 0;
			for (int i=0;i<reader.names.length;i++) {
				if (reader.names[i].equals(newName)) {
					offset = reader.offsets[i];
					len = reader.lens[i];
					break;
				}
			}
			// A zero length means no pack entry matched, so the image is read from its own path.
			if (len == 0) {
				System.err.println("No Pcaked Image as \""+ newName +"\"! load image from "+respath);
				return new Texture(CatFileReader.read(respath));
			} else {
				CatPackedTextureData data = new CatPackedTextureData(CatFileReader.read(packagePath), reader.dataOffset + offset, len, false);
				return new Texture(data);
			}
		} else {
			return new Texture(CatFileReader.read(respath));
		}
	}
	
	public static void unloadTexture(String respath) {
        boolean unloaded = false;
		if (respath != null) {
			// loadTexture reuses existing entries, so each path appears at most once in
			// texturesName and at most one entry matches here.
			for (int i = 0; i < texturesName.size(); i++) {
				if (respath.equals(texturesName.get(i))) {
					int sum = texturesSum.get(i);
					if(sum == 1) {
						Texture t = textures.get(i);
						textures.removeElementAt(i);
						texturesName.removeElementAt(i);
						texturesSum.removeElementAt(i);
										
						t.dispose();
					} else if (sum > 1) {
						texturesSum.set(i, texturesSum.get(i) - 1);
                    }
					unloaded = true;
				}
			}
		}
        // A null path also reaches this message.
        if(!unloaded){
        	System.err.println("Unload Texture Error: No such texture["+ respath +"]!");
        }
	}
	
	public static void unloadTexture(Texture tex) {
		int toRemove = textures.indexOf(tex);
		if (toRemove == -1) {
			System.err.println("Unload Texture Error: No such texture["+ tex +"]!");
        } else {
        	int sum = texturesSum.get(toRemove);
			if(sum == 1) {
	            textures.removeElementAt(toRemove);
				texturesName.removeElementAt(toRemove);
				texturesSum.removeElementAt(toRemove);
				tex.dispose();
			} else if (sum > 1) {
				texturesSum.set(toRemove, texturesSum.get(toRemove) - 1);
            }
		}
	}
	
	/**
	 * Disposal ignores outstanding references, so any Texture still held elsewhere is disposed
	 * too.
	 */
	public static void clear() {
		for (int i = 0; i < textures.size(); i++) {
			textures.get(i).dispose();
        }
		
		texturesName.clear();
		textures.clear();
	    texturesSum.clear();
	}
}
