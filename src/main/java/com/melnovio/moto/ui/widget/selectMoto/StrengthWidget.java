/*
 * Shows the driver's stamina as five icons, each worth two points (full, half or empty). Next to
 * them is a text, a half icon for odd overflow and a recharge button, all over a nine-patch
 * background sized to fit. setValue picks what the text shows (the countdown, "max" or the
 * overflow count) and whether the half icon appears. update rewrites the countdown every frame.
 */
package com.melnovio.moto.ui.widget.selectMoto;

import com.melnovio.moto.data.driver.Driver;
import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.texture.Texture;
import com.melnovio.moto.racingengine.texture.TextureManager;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.BitmapButton;
import com.melnovio.moto.racingengine.ui.NinePatch;
import com.melnovio.moto.racingengine.ui.Sweep9patch;
import com.melnovio.moto.racingengine.ui.font.FontManager;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.BitmapFont;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;
import com.melnovio.moto.racingengine.ui.layout.VBoxLayout;
import com.melnovio.moto.racingengine.ui.widget.TextView;
import com.melnovio.moto.ui.util.UIUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class StrengthWidget extends AbstractWidget {

	/**
	 * Despite its name, this colour tag prefixes every text this widget shows.
	 */
	private static final String CURRENT_COIN_FONT_COLOR = "#FFCC00#";

	private NinePatch bg;

	private ArrayIconWidget value;

	private TextView text;

	private BitmapButton btn;

	private Sprite halfIcon;

	public StrengthWidget() {
		Texture tex = TextureManager.getInstance().getTexture("value_bg");
		bg = new Sweep9patch(tex, true);
		bg.setStretchPadding(10, 10);
		halfIcon=new Sprite("1-2");
		value = new ArrayIconWidget();
		value.setCount(10);
		BitmapFont numFont1 = FontManager.getInstance().getFont("Fonts/Arial_Regular.fnt");
		text = new TextView(numFont1);
		text.setFontSize(20);
		text.setText("");

		btn = new BitmapButton("btn_recharge_normal", "btn_recharge_press");
		addChild(bg);
		addChild(value);
		addChild(text);
		addChild(halfIcon);
		addChild(btn);
		// The widget is fixed at 150x26; the background is sized in layoutSelf and right-aligned,
		// so it grows to the left.
		setWidthHeight(150, 26);
	}

	@Override
	protected void layoutSelf() {
		super.layoutSelf();
		// The background width is the text, the icons and the button plus a 5 px gap, with 18 more
		// when the half icon shows.
		float width=text.getWidth()+value.getWidth()+btn.getWidth()+5;
		if(halfIcon.isVisible()){
			width+=18;
		}
		bg.setWidthHeight(width, 26);
		LayoutUtil.layout(bg, AlignType.RIGHT_CENTER, this, AlignType.RIGHT_CENTER);
		LayoutUtil.layout(value, AlignType.LEFT_CENTER, bg, AlignType.LEFT_CENTER);
		LayoutUtil.layout(text, AlignType.LEFT_CENTER, value, AlignType.RIGHT_CENTER, 5, 0);
		if(halfIcon.isVisible()){
			LayoutUtil.layout(halfIcon, AlignType.LEFT_CENTER, text, AlignType.RIGHT_CENTER, 5, 0);
		}
		LayoutUtil.layout(btn, AlignType.RIGHT_CENTER, bg, AlignType.RIGHT_CENTER, -3, 0);
	}

	@Override
	public void update(long deltaTime) {
		super.update(deltaTime);
		// updateCountDown runs every frame whatever setValue last showed, so the text is
		// overwritten whenever the countdown is zero or more.
		updateCountDown();
	}

    public void updateCountDown(){
        Driver data = Driver.getInstance();

        long v = data.getStrengthCountDown();
        // A negative countdown leaves the text as it is. Otherwise the seconds are set on a
        // cleared Calendar and formatted as mm:ss, so 125 gives "02:05". Hours are not shown, so
        // 3725 also gives "02:05".
        if (v >= 0) {
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(Calendar.SECOND, (int) v);
            SimpleDateFormat format = new SimpleDateFormat("mm:ss");
            String str = format.format(cal.getTime());
            text.setText(CURRENT_COIN_FONT_COLOR + str);
        }
    }

	/**
	 * count is in half-points. Below 10 the icons fill partly and the countdown shows. At 10 the
	 * text reads "max". Above 10 every icon is full and the excess is shown: 11 gives "+" with the
	 * half icon, 12 gives "+1", and 13 gives "+1" with the half icon.
	 */
	public void setValue(int count) {
		value.setCount(count);
		if(count<10){
			text.setVisible(true);
			halfIcon.setVisible(false);
			updateCountDown();
		}else if(count==10){
			halfIcon.setVisible(false);
			text.setVisible(true);
			text.setText(CURRENT_COIN_FONT_COLOR+"max");
		}else{
			int tiliCount=(count-10)/2;
			int remain=(count-10)%2;
			if(remain!=0){
				halfIcon.setVisible(true);
			}else{
				halfIcon.setVisible(false);
			}
			text.setVisible(true);
			if(tiliCount==0){
				text.setText(CURRENT_COIN_FONT_COLOR+"+");
			}else{
				text.setText(CURRENT_COIN_FONT_COLOR+"+"+tiliCount);
			}
		}
		
		// Layout runs again because the text and the half icon's visibility change the background
		// width.
		layoutSelf();
	}

	public BitmapButton getButton() {
		return btn;
	}


	/**
	 * Holds five icon sprites in a vertical box; getIconByIndex casts children back to Sprite,
	 * which init guarantees.
	 */
	class ArrayIconWidget extends AbstractWidget {

		private static final int MAX_ICON_COUNT = 5;

		private VBoxLayout layout;

		public ArrayIconWidget() {
			layout = new VBoxLayout(1, 0, 0, 0);
			addChild(layout);
			init();
		}

		private void init() {
			layout.clearChildren();
			for (int i = 0; i < MAX_ICON_COUNT; i++) {
				Sprite icon = new Sprite("icon_tili_empty");
				layout.addChild(icon);
			}
			layout.layout();
			layoutSelf();
		}

		public void setCount(int count) {
			// For a count of 7, icons 0 to 2 are full, icon 3 is half and icon 4 is empty. Any
			// count of 10 or more fills all five.
			int fullCount=count/2;
			if (fullCount < MAX_ICON_COUNT) {
				int i;
				for (i = 0; i < fullCount; i++) {
					UIUtil.setSpriteTexture(getIconByIndex(i), "icon_tili_full");
				}
				if(count%2!=0){
					UIUtil.setSpriteTexture(getIconByIndex(fullCount), "icon_tili_half");
					for(i=fullCount+1;i<MAX_ICON_COUNT;i++){
						UIUtil.setSpriteTexture(getIconByIndex(i), "icon_tili_empty");
					}
				}else{
					for(i=fullCount;i<MAX_ICON_COUNT;i++){
						UIUtil.setSpriteTexture(getIconByIndex(i), "icon_tili_empty");
					}
				}
			} else {
				for (int i = 0; i < MAX_ICON_COUNT; i++) {
					UIUtil.setSpriteTexture(getIconByIndex(i), "icon_tili_full");
				}
			}
		}

		private Sprite getIconByIndex(int index) {
			return (Sprite) layout.getChild(index);
		}

		@Override
		protected void layoutSelf() {
			super.layoutSelf();
			// The widget takes its size from the box after the box has laid out its icons.
			setWidthHeight(layout.getWidth(), layout.getHeight());
		}

	}

}
