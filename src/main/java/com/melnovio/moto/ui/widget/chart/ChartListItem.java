/*
 * Builds one row of a ranking list: a background bar, either a rank badge or a rank number, an
 * avatar icon, a player name and a score. setRankItemWidgetData fills the row from a RankData. If
 * that record is not loaded yet, update checks every frame and loads the avatar texture from an
 * external file once it is. isUserIconLoaded stops that load from repeating, and the row takes its
 * size from the bar sprite.
 */
package com.melnovio.moto.ui.widget.chart;

import com.melnovio.moto.data.rank.RankData;
import com.melnovio.moto.racingengine.file.FileHandle;
import com.melnovio.moto.racingengine.file.FileManager;
import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.texture.Texture;
import com.melnovio.moto.racingengine.texture.TextureManager;
import com.melnovio.moto.racingengine.texture.TextureParser;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.font.FontManager;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.BitmapFont;
import com.melnovio.moto.racingengine.ui.font.ttf.FontStyle;
import com.melnovio.moto.racingengine.ui.font.ttf.frame.PlainText;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;
import com.melnovio.moto.racingengine.ui.widget.TextView;

public class ChartListItem extends AbstractWidget {

	private Sprite bg;

	private Sprite rankNumSprite;

	private TextView rankTextNum;

	private Sprite icon;

	private PlainText userName;

	private TextView score;

	private RankData data;

	public ChartListItem() {
		bg = new Sprite("bar");
		// Starts with the rank-1 badge texture; setRankItemWidgetData swaps it for ranks 1 to 3
		// and hides it for any other rank.
		rankNumSprite = new Sprite("rank_" + 1);
		icon = new Sprite("avator_guest");
		userName = FontManager.getInstance().getTextPool().getPlainText(new FontStyle("arial_0", 20, true, 0xff2C1D05), "name");

		BitmapFont rankFont = FontManager.getInstance().getFont("Fonts/number/chart_rank_num");
		BitmapFont scoreFont = FontManager.getInstance().getFont("Fonts/number/chart_score_num");
		rankTextNum = new TextView(rankFont);
		rankTextNum.setText("0");
		rankTextNum.setAnchorPoint(0.5f, 0.5f);
		score = new TextView(scoreFont);
		score.setText("0");
		score.setAnchorPoint(1, 0.5f);

		addChild(bg);
		addChild(rankNumSprite);
		addChild(rankTextNum);
		addChild(userName);
		addChild(score);
		addChild(icon);
		// The row takes its size from the bar, so every offset in layoutSelf is measured against
		// the bar's edges.
		setWidthHeight(bg.getWidth(), bg.getHeight());
	}

	@Override
	protected void layoutSelf() {
		super.layoutSelf();

		LayoutUtil.layout(bg, AlignType.CENTER, this, AlignType.CENTER);
		// The badge and the rank number share one anchor 20 px from the left edge, because
		// setRankItemWidgetData shows only one of them at a time.
		LayoutUtil.layout(rankNumSprite, AlignType.CENTER, this, AlignType.LEFT_CENTER, 20, 0);
		LayoutUtil.layout(rankTextNum, AlignType.CENTER, this, AlignType.LEFT_CENTER, 20, 0);
		LayoutUtil.layout(userName, AlignType.LEFT_CENTER, this, AlignType.LEFT_CENTER, 135, 0);
		LayoutUtil.layout(score, AlignType.RIGHT_CENTER, this, AlignType.RIGHT_CENTER, -20, 0);
		LayoutUtil.layout(icon, AlignType.CENTER, this, AlignType.LEFT_CENTER, 92, 0);
	}

	/**
	 * Set by setIconTextureFromData and cleared by setRankItemWidgetData when the new record is
	 * not loaded, so update parses the texture once per record.
	 */
	boolean isUserIconLoaded;

	@Override
	public void update(long deltaTime) {
		super.update(deltaTime);
		// The null check covers frames that run before any data has been assigned.
		if (!isUserIconLoaded && data != null && data.getRankRecord().isLoaded()) {
			setIconTextureFromData();
		}
	}

	private void setIconTextureFromData(){
		// Each call parses a new texture from the file at the record's absolute path, which is why
		// the flag below stops update from calling it again.
		String path = data.getIconPath().getAbsolutePath();
		FileHandle handler=FileManager.getInstance().GetAbsoluteExternalFileHandle(path);
		Texture texture = TextureParser.parseSimple(handler);
		icon.setTexture(texture);
		isUserIconLoaded=true;
	}

	public void setRankItemWidgetData(RankData rankInfo) {
		data = rankInfo;
		// Orders 1 to 3 use a badge texture named "rank_" plus the order, so order 2 uses
		// "rank_2". Every other order, including zero or negative, shows as text.
		if (rankInfo.getOrder() <= 3 && rankInfo.getOrder() >= 1) {
			rankTextNum.setVisible(false);
			rankNumSprite.setVisible(true);
			Texture texture = TextureManager.getInstance().getTexture("rank_" + rankInfo.getOrder());
			rankNumSprite.setTexture(texture);
		} else {
			rankTextNum.setVisible(true);
			rankNumSprite.setVisible(false);
			rankTextNum.setText(String.valueOf(rankInfo.getOrder()));
		}

		// A record that is already loaded gets its icon at once; otherwise the cleared flag lets
		// update load it later.
		if (rankInfo.getRankRecord().isLoaded()) {
            setIconTextureFromData();
		} else {
			isUserIconLoaded = false;
		}
		
		userName.setText(rankInfo.getName());
		score.setText(String.valueOf(rankInfo.getScore()));
	}

}
