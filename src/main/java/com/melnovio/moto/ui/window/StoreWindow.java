/*
 * Builds a modal store window with three tabs, stamina, coin and gem, each holding a vertical
 * scrolling list of charge items filled from the StoreDatas arrays. The gem list also ends with a
 * free-coin item. The tab view is created with an overridden click handler, the tab units are
 * created and added, and only then can addItems look up each tab's list by its tag. The window
 * opens on the stamina tab, and showTab lets callers switch to any tab by its key.
 */
package com.melnovio.moto.ui.window;

import com.melnovio.moto.GameActivity;
import com.melnovio.moto.data.store.ChargeInfo;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.global.Sounds;
import com.melnovio.moto.global.StoreDatas;
import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.BaseButton;
import com.melnovio.moto.racingengine.ui.BitmapButton;
import com.melnovio.moto.racingengine.ui.Window;
import com.melnovio.moto.racingengine.ui.font.FontManager;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.BitmapFont;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.HBoxLayout;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;
import com.melnovio.moto.racingengine.ui.widget.TabButton;
import com.melnovio.moto.racingengine.ui.widget.TextView;
import com.melnovio.moto.racingengine.ui.widget.listview.ScrollBarView;
import com.melnovio.moto.racingengine.ui.widget.scrollview.ScrollBar;
import com.melnovio.moto.racingengine.ui.widget.scrollview.ScrollParam;
import com.melnovio.moto.racingengine.ui.widget.scrollview.ScrollView;
import com.melnovio.moto.ui.widget.HorizontalUpTabView;
import com.melnovio.moto.ui.widget.TabView;
import com.melnovio.moto.ui.widget.store.ChargeItem;
import com.melnovio.moto.ui.widget.store.FreeCoinItem;

public class StoreWindow extends Window implements BaseButton.ClickListener {
    /**
     * Tab tags used to look up units and their contents; SelectMotoPanel passes these same keys
     * when it opens the store.
     */
    public static final String STAMINA_TAB = "StaminaTab";
    public static final String COIN_TAB = "CoinTab";
    public static final String GEM_TAB = "GemTab";

    private Sprite bg;
    private Sprite title;
    private BitmapButton closeButton;
    private TabView _tabView;

    public StoreWindow() {
        // Fixed 448 by 604 size; the tab area and the lists below are sized to match the 448
        // width.
        super("StoreWindow", 448, 604);
        setBackgroundAlpha(0.7f);

        bg = new Sprite("weeklychart_bg");
        title = new Sprite("title_store");

        closeButton = new BitmapButton("btn_close_normal", "btn_close_press");
        closeButton.setClickListener(this);

        FlatSceneNode tabBg = new FlatSceneNode();
        tabBg.setWidthHeight(448, 430);

        // The overridden handler finds the clicked tab by matching the button reference. If a
        // listener is set, it may veto the switch through canClick, and the click sound plays only
        // when the tab really changes.
        _tabView = new HorizontalUpTabView(tabBg, 0, -17, 30, 0, 15) {

            @Override
            public void onButtonClick(AbstractWidget button) {
                for (int i = 0; i < _tabUnits.size(); ++i) {
                    if (button == (_tabUnits.get(i).getTabButton())) {

                        String tag = _tabUnits.get(i).getTag();

                        if (_buttonClickListener == null ||
                                _buttonClickListener.canClick(tag)) {
                            showSelectTab(tag);
                            GameActivity.playSound(Sounds.Click);
                        }
                        break;
                    }
                }
            }

        };

        TabView.TabUnit staminaUnit = genTabUnit(_tabView, STAMINA_TAB, "Stamina");
        TabView.TabUnit coinUnit = genTabUnit(_tabView, COIN_TAB, "Coin");
        TabView.TabUnit gemUnit = genTabUnit(_tabView, GEM_TAB, "Gem");

        _tabView.addTab(staminaUnit);
        _tabView.addTab(coinUnit);
        _tabView.addTab(gemUnit);

        _tabView.setWidthHeight(448, 480);


        addChild(bg);
        addChild(title);
        addChild(closeButton);

        addChild(_tabView);

        // Must come after the addTab calls, because addItems fetches each list through
        // getTabUnitByTag.
        addItems();
        _tabView.showSelectTab(STAMINA_TAB);
        Shared.menuManager().storeGroup.load();
    }

    public void showTab(String key) {
        _tabView.showSelectTab(key);
    }

    private void addItems() {
        // Each content is cast to ScrollBarView, which holds because genTabUnit always builds the
        // content with genListView.
        ScrollBarView staminaView = (ScrollBarView) _tabView.getTabUnitByTag(STAMINA_TAB).getContent();
        ScrollBarView coinView = (ScrollBarView) _tabView.getTabUnitByTag(COIN_TAB).getContent();
        ScrollBarView gemView = (ScrollBarView) _tabView.getTabUnitByTag(GEM_TAB).getContent();

        for (int i = 0; i < StoreDatas.STAMINA_DATA.length; ++i) {
            ChargeInfo info = StoreDatas.STAMINA_DATA[i];

            ChargeItem item = new ChargeItem();
            item.setData(info);

            staminaView.addBoxChild(item);
        }

        for (int i = 0; i < StoreDatas.COIN_DATA.length; ++i) {
            ChargeInfo info = StoreDatas.COIN_DATA[i];

            ChargeItem item = new ChargeItem();
            item.setData(info);

            coinView.addBoxChild(item);
        }

        for (int i = 0; i < StoreDatas.GEM_DATA.length; ++i) {
            ChargeInfo info = StoreDatas.GEM_DATA[i];

            ChargeItem item = new ChargeItem();
            item.setData(info);

            gemView.addBoxChild(item);
        }

        // Appended after the gem entries, so the free-coin item sits at the end of the gem tab
        // only.
        FreeCoinItem item = new FreeCoinItem();
        gemView.addBoxChild(item);
    }

    @Override
    protected void layoutSelf() {
        super.layoutSelf();

        LayoutUtil.layout(bg, AlignType.CENTER, this, AlignType.CENTER);
        LayoutUtil.layout(title, AlignType.LEFT_TOP, this, AlignType.LEFT_TOP, 5, -17);
        LayoutUtil.layout(closeButton, AlignType.CENTER, this, AlignType.RIGHT_TOP, -13, -13);
        LayoutUtil.layout(_tabView, AlignType.CENTER, this, AlignType.CENTER, 0, -35);
    }


    @Override
    public void onButtonClick(AbstractWidget button) {
        // The sound plays on any click handled here, but only the close button does anything,
        // popping this window.
        GameActivity.playSound(Sounds.Click);

        if (button == closeButton) {
            this.getWindowManager().popWindow();
        }
    }

    private TabView.TabUnit genTabUnit(TabView view, String tabKey, String text) {
        // TabUnit is an inner class of TabView, so it is built on the given view instance;
        // setButton and setContent return the unit, which lets the calls be chained.
        return view.new TabUnit(tabKey).
                setButton(genTabButton(text)
        ).setContent(genListView());
    }

    private TabButton genTabButton(String text) {
        TabButton button = new TabButton("tab_normal", "tab_press");
        BitmapFont numFont = FontManager.getInstance().getFont("Fonts/enter_sansman.fnt");
        TextView view = new TextView(numFont);
        view.setFontSize(17);
        view.setText(text);
        button.addChild(view);

        // The label is centered inside the tab button when the button is created, so it keeps that
        // position wherever the button is placed.
        LayoutUtil.layout(view, AlignType.CENTER, button, AlignType.CENTER);
        return button;
    }

    private ScrollBarView genListView() {
        ScrollParam param = new ScrollParam(ScrollView.FlickableDirection.Vertical, ScrollView.BoundsBehavior.
                DragAndOvershootBounds, 600 * 4);

        // The overridden createScrollBar builds the bar from two empty nodes with a 12-unit value
        // and a 0.5 x-margin.
        ScrollBarView listView = new ScrollBarView(param, ScrollBarView.ScrollBarType.vertical, 1) {

            @Override
            public ScrollBar createScrollBar() {
                FlatSceneNode bg = new FlatSceneNode();
                FlatSceneNode fg = new FlatSceneNode();
                ScrollBar bar = new ScrollBar(bg, fg, 0, 0, 12);
                bar.setXMargin(0.5f);
                return bar;
            }

        };

        HBoxLayout box = new HBoxLayout(1, 0, 0, 20);

        // The HBoxLayout container receives the items added through addBoxChild, and the view is
        // sized to the same 448 by 430 as the tab background.
        listView.setContainer(box);
        listView.setWidthHeight(448, 430);
        return listView;
    }
}
