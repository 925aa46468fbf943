/*
 * Shows a small score-boost badge, with a percentage written over a background sprite. The widget
 * takes its size from the sprite, and the text sits 10 px in from the left edge.
 */
package com.melnovio.moto.ui.widget.game;

import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.font.FontManager;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.BitmapFont;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;
import com.melnovio.moto.racingengine.ui.widget.TextView;

public class BoostScoreInfo extends AbstractWidget {

    private TextView text;

    private Sprite bg;

    public BoostScoreInfo() {
        bg = new Sprite("little_boosts");
        BitmapFont font = FontManager.getInstance().getFont("Fonts/Arial_Italic.fnt");
        text = new TextView(font);
        text.setText("0");
        // Size 18 is applied on top of the bitmap font loaded above.
        text.setFontSize(18);

        addChild(bg);
        addChild(text);
        setWidthHeight(bg.getWidth(), bg.getHeight());
    }

    @Override
    protected void layoutSelf() {
        super.layoutSelf();
        LayoutUtil.layout(bg, AlignType.CENTER, this, AlignType.CENTER);
        LayoutUtil.layout(text, AlignType.LEFT_CENTER, this, AlignType.LEFT_CENTER, 10, 0);
    }

    public void setValue(int boost) {
        // The leading "#005CAA#" is a colour tag read by the text view; a boost of 15 shows
        // "Score:+15%".
        text.setText("#005CAA#" + "Score:+" + boost + "%");
    }

}
