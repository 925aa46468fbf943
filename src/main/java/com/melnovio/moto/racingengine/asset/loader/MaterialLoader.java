package com.melnovio.moto.racingengine.asset.loader;

import com.melnovio.moto.racingengine.asset.AssetInfo;
import com.melnovio.moto.racingengine.material.Material;
import com.melnovio.moto.racingengine.material.MaterialManager;
import com.melnovio.moto.racingengine.material.RenderState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a .material file into MaterialManager. The file is plain text, one material a line, its
 * fields parted by blanks; '#' starts a comment and blank lines are skipped:
 *
 * <pre>
 * # texture   queue  blend         cull   depthTest  depthWrite
 * yingzi      60     Alpha         Off    true       false
 * </pre>
 *
 * texture is the name of the texture the material is for (the key the model importer looks it up
 * by), queue the render queue id, blend a RenderState.BlendMode and cull a
 * RenderState.FaceCullMode. Each load makes fresh materials that replace those of the same names.
 */
public class MaterialLoader {
	private static final MaterialLoader INSTANCE = new MaterialLoader();

	public static MaterialLoader getInstance() {
		return INSTANCE;
	}

	public void load(AssetInfo info) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(info.openStream(),
					"UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					int comment = line.indexOf('#');
					if (comment >= 0)
						line = line.substring(0, comment);
					line = line.trim();
					if (line.length() == 0)
						continue;
					String[] f = line.split("\\s+");
					Material material = new Material();
					material.setQueueID(Integer.parseInt(f[1]));
					RenderState state = material.getRenderState();
					state.setBlendMode(RenderState.BlendMode.valueOf(f[2]));
					state.setFaceCullMode(RenderState.FaceCullMode.valueOf(f[3]));
					state.setDepthTest(Boolean.parseBoolean(f[4]));
					state.setDepthWrite(Boolean.parseBoolean(f[5]));
					MaterialManager.getInstance().registerMaterial(f[0], material);
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("can't read material file " + info.getFileHandle(), e);
		}
	}
}
