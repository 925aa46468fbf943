package com.melnovio.moto;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;

import com.melnovio.moto.gameentity.MotoConfigureData;
import com.melnovio.moto.gameentity.MotoDatas;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.file.FileManager;
import com.melnovio.moto.racingengine.texture.TextureGroup;
import com.melnovio.moto.racingengine.texture.TextureManager;
import com.melnovio.moto.racingengine.ui.font.FontManager;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.BitmapFont;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every texture and font the code asks for by name exists once all TextureGroups arrays are
 * registered: the names are read from the sources' string literals at the places that take a
 * texture name, plus those the code builds ("L" + level, "rank_" + order, gas flames) and those
 * the 3D materials name.
 */
@RunWith(RobolectricTestRunner.class)
public class TextureNamesTest {

	private static final Pattern[] CALLS = {
		// one name
		Pattern.compile("new (?:Sprite|Speeding|ValueWidget|CircleProgress|RectProgress|RepeatBg)\\(\\s*\"([^\"]+)\"\\s*[,)]"),
		Pattern.compile("getTexture(?:ByName)?\\(\\s*\"([^\"]+)\"\\s*\\)"),
		Pattern.compile("setSpriteTexture\\([^,]+,\\s*\"([^\"]+)\"\\s*\\)"),
		// enum constants naming their texture (FaceWidget.FaceMode)
		Pattern.compile("(?<!new )(?<![\\w.])[A-Z]\\w*\\(\\s*\"([^\"]+)\"\\s*\\)\\s*[,;]"),
		// every literal argument is a name
		Pattern.compile("new (?:BitmapButton|TabButton|TextBgButton|TextBgTabButton|TwoTextBgButton|ProgressBar)\\(([^)]*)\\)"),
		Pattern.compile("setButtonTexture\\([^,]+,([^)]*)\\)"),
	};
	private static final Pattern LITERAL = Pattern.compile("\"([^\"]+)\"");
	private static final Pattern FONT = Pattern.compile("getFont\\(\\s*\"([^\"]+)\"");

	@Test
	public void everyNamedTextureAndFontExists() throws Exception {
		FileManager.getInstance().setAssetManager(RuntimeEnvironment.getApplication().getAssets());
		TextureManager.reset();
		Racing.textureManager = TextureManager.getInstance();
		for (Field field : TextureGroups.class.getFields()) {
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == String[].class) {
				// a missing asset fails here
				String[] paths = (String[]) field.get(null);
				TextureManager.getInstance().parseTextureArray(paths, new TextureGroup(field.getName()));
			}
		}

		TreeSet<String> names = new TreeSet<String>();
		TreeSet<String> fonts = new TreeSet<String>();
		ArrayList<File> sources = new ArrayList<File>();
		collect(new File("src/main/java"), sources);
		for (File source : sources) {
			String code = new String(Files.readAllBytes(source.toPath()), "UTF-8");
			for (int i = 0; i < CALLS.length; i++) {
				Matcher call = CALLS[i].matcher(code);
				while (call.find()) {
					if (i < 4) {
						names.add(call.group(1));
					} else {
						Matcher literal = LITERAL.matcher(call.group(1));
						while (literal.find()) {
							names.add(literal.group(1));
						}
					}
				}
			}
			Matcher font = FONT.matcher(code);
			while (font.find()) {
				fonts.add(font.group(1));
			}
		}
		for (MotoConfigureData moto : MotoDatas.ALL_MOTOS) {
			for (String gas : moto.gasTextureNames) {
				names.add(gas);
			}
			// Boost shows "L" + level for levels 2 .. maxBoost - 1
			for (int level = 2; level < moto.maxBoost; level++) {
				names.add("L" + level);
			}
		}
		// the 3D materials are keyed by texture name, the first word of each line
		for (File dir : new File("src/main/assets/Materials").listFiles()) {
			for (File material : dir.listFiles()) {
				for (String line : Files.readAllLines(material.toPath())) {
					if (!line.startsWith("#") && !line.trim().isEmpty()) {
						names.add(line.trim().split("\\s+")[0]);
					}
				}
			}
		}
		for (int order = 1; order <= 3; order++) {
			names.add("rank_" + order);
		}
		// WaitingWindow names its sprites by folder ("ui/both/loading_a") but nothing builds it.
		names.removeIf(name -> name.contains("/"));

		for (String name : names) {
			assertNotNull("no texture " + name, TextureManager.getInstance().getTexture(name));
		}
		// one texture per path: no bare name is given twice
		TreeSet<String> all = new TreeSet<String>();
		for (Field field : TextureGroups.class.getFields()) {
			for (String path : (String[]) field.get(null)) {
				assertTrue("twice: " + path, all.add(path.substring(path.lastIndexOf('/') + 1)));
			}
		}

		new RacingGraphics(RuntimeEnvironment.getApplication(),
				new GLSurfaceView(RuntimeEnvironment.getApplication())).createFonts();
		assertNotNull(FontManager.getInstance().getTextPool());
		for (String name : fonts) {
			BitmapFont font = FontManager.getInstance().getFont(name);
			assertNotNull("no font " + name, font);
			assertNotNull("no page of " + name, font.fontTexture);
			assertNotNull(name + " lacks 0", font.getGlyph('0'));
		}
	}

	private static void collect(File dir, ArrayList<File> out) {
		for (File f : dir.listFiles()) {
			if (f.isDirectory()) {
				collect(f, out);
			} else if (f.getName().endsWith(".java")) {
				out.add(f);
			}
		}
	}
}
