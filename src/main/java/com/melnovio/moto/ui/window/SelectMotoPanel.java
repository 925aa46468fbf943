/*
 * Drives the moto selection screen: it cycles through motos with wrap-around, shows the current
 * moto's details, and turns the main button into either a start button or an unlock button with a
 * price line. onEnter loads assets, restores the saved moto if none is current, then calls
 * refresh(). refresh() and each prev/next click go through updateUnlockButton(), which tells
 * SelectMotoSceneController about the new moto, fills the widgets and lays the panel out again. A
 * click on the main button starts a race, opens the store on the right tab, or pushes the buy
 * confirmation window. All moto and player state comes from the MotoManager and Driver singletons.
 */
package com.melnovio.moto.ui.window;

import com.melnovio.moto.GameActivity;
import com.melnovio.moto.SharedPrefs;
import com.melnovio.moto.controller.GameSceneController;
import com.melnovio.moto.controller.SelectMotoSceneController;
import com.melnovio.moto.data.driver.Driver;
import com.melnovio.moto.gameentity.MotoConfigureData;
import com.melnovio.moto.gameentity.MotoManager;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.global.Sounds;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.asset.AssetInfo;
import com.melnovio.moto.racingengine.asset.loader.MaterialLoader;
import com.melnovio.moto.racingengine.file.FileManager;
import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.BaseButton;
import com.melnovio.moto.racingengine.ui.BitmapButton;
import com.melnovio.moto.racingengine.ui.Window;
import com.melnovio.moto.racingengine.ui.font.FontManager;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.BitmapFont;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;
import com.melnovio.moto.racingengine.ui.widget.TextView;
import com.melnovio.moto.ui.SceneFactory;
import com.melnovio.moto.ui.WindowFactory;
import com.melnovio.moto.ui.util.UIUtil;
import com.melnovio.moto.ui.widget.selectMoto.BoostScore;
import com.melnovio.moto.ui.widget.selectMoto.MotoInformation;
import com.melnovio.moto.ui.widget.selectMoto.ResourceInfoWidget;

/**
 * The panel is the click listener for all four of its buttons, and onButtonClick tells them apart
 * by reference.
 */
public class SelectMotoPanel extends Window
        implements BaseButton.ClickListener {
    /**
     * Prefixes put in front of the cost-line texts in updateUnlockButton; LACK is used only on the
     * price when the player cannot afford the unlock.
     */
    public static final String UNLOCK_COIN_FONT_COLOR_ENOUGH = "#4D4D4D#";
    public static final String UNLOCK_COIN_FONT_COLOR_LACK = "#C90101#";

    private float timer = 0;

    // panel

    private BitmapButton mBackButton;
    private BitmapButton mSelectButton;
    private BitmapButton mPrevButton;
    private BitmapButton mNextButton;

    private Sprite mSelectBg;
    private Sprite mUnlockCoinIcon;
    private TextView mUnlockNum;

    private TextView mCoinNeedText;

    private TextView mMotoName;

    private Sprite mBottomBg;

    // 单个赛车信息
    private MotoInformation motoInfo;

    // 资源信息
    private ResourceInfoWidget resInfo;

    // 加速得分信息
    private BoostScore boostScore;

    /**
     * Builds every widget once; their content is filled in later by updateUnlockButton, so the
     * texts stay empty until onEnter runs.
     */
    public SelectMotoPanel() {
        super("SelectMoto");
        // 载入背景图和按钮

        // 会在window的bg生效，覆盖原bg，所以作本行设置
        this.setBackgroundAlpha(0.0f);

        mBackButton = new BitmapButton("back_a", "back_b");
        mBackButton.setClickListener(this);

        mSelectButton = new BitmapButton("b_start_a", "b_start_b", "b_start_hui");
        mSelectButton.setClickListener(this);

        mPrevButton = new BitmapButton("b_zuo", "b_zuo");
        mPrevButton.setClickListener(this);

        mNextButton = new BitmapButton("b_you", "b_you");
        mNextButton.setClickListener(this);

        mSelectBg = new Sprite("select");

        mUnlockCoinIcon = new Sprite("icon_coin");

        // Both cost-line text views share this font at size 24, so their widths feed the same
        // centering sum in layoutSelf.
        BitmapFont numFont = FontManager.getInstance().getFont("Fonts/enter_sansman.fnt");
        mUnlockNum = new TextView(numFont);
        mUnlockNum.setFontSize(24);
        mUnlockNum.setText("");

        mCoinNeedText = new TextView(numFont);
        mCoinNeedText.setFontSize(24);
        mCoinNeedText.setText("");

        BitmapFont effectFont = FontManager.getInstance().getFont("Fonts/car_name.fnt");
        mMotoName = new TextView(effectFont);
        mMotoName.setFontSize(42);

        mBottomBg = new Sprite("bottom_blackbg");

        motoInfo = new MotoInformation();
        resInfo = new ResourceInfoWidget();
        boostScore = new BoostScore();
        // Starts hidden because it is shown only for unlocked motos; updateUnlockButton switches
        // it on or off for each moto.
        boostScore.setVisible(false);

        // 按照布局原则，后添加的显示在上面。
        addChild(mBottomBg);
        addChild(mSelectBg);
        addChild(mMotoName);
        addChild(mBackButton);
        addChild(mNextButton);
        addChild(mPrevButton);
        addChild(mSelectButton);
        addChild(mUnlockCoinIcon);
        addChild(mUnlockNum);
        addChild(mCoinNeedText);
        addChild(motoInfo);
        addChild(resInfo);
        addChild(boostScore);
    }

    @Override
    public void layoutSelf() {
        super.layoutSelf();

        // 背景
        mBottomBg.setWidth(this._width);

        LayoutUtil.layout(mBottomBg, AlignType.CENTER_BOTTOM, this, AlignType.CENTER_BOTTOM, 0, 0);

        // 返回按钮
        LayoutUtil.layout(mBackButton, AlignType.LEFT_CENTER, this, AlignType.LEFT_TOP, 0, -40);

        LayoutUtil.layout(mSelectButton,
                AlignType.CENTER, mBottomBg, AlignType.CENTER, 0, -10);

        // 选择框
        LayoutUtil.layout(mSelectBg, AlignType.RIGHT_TOP, this, AlignType.RIGHT_TOP, 4, 1);

        // 赛车名称
        LayoutUtil.layout(mMotoName, AlignType.CENTER, this, AlignType.CENTER_BOTTOM, 0, 183);

        LayoutUtil.layout(mPrevButton, AlignType.CENTER, mMotoName, AlignType.CENTER, -160, 0);

        // 按钮
        LayoutUtil.layout(mNextButton, AlignType.CENTER, mMotoName, AlignType.CENTER, 160, 0);

        // Half the width of the whole cost line (text, icon, number and the two 6-unit gaps), so
        // the line is centered under the moto name. Example: widths 60, 40 and 24 give
        // (60+40+24+12)/2 = 68, so "Cost:" starts 68 units left of the name's bottom center. The
        // widths change with the text, which is why updateUnlockButton lays out again after
        // setting it.
        float x = (mCoinNeedText.getWidth()
                + mUnlockNum.getWidth()
                + mUnlockCoinIcon.getWidth()
                + 12) / 2;

        // line #1
        LayoutUtil.layout(mCoinNeedText, AlignType.LEFT_CENTER,
                mMotoName, AlignType.CENTER_BOTTOM, -x, -32);

        // Each piece is chained to the right edge of the one before it with a 6-unit gap, matching
        // the 12 added in the width sum.
        LayoutUtil.layout(mUnlockCoinIcon, AlignType.LEFT_CENTER,
                mCoinNeedText, AlignType.RIGHT_CENTER, 6, 0);

        LayoutUtil.layout(mUnlockNum, AlignType.LEFT_CENTER,
                mUnlockCoinIcon, AlignType.RIGHT_CENTER, 6, 0);

        // 资源情况
        LayoutUtil.layout(resInfo, AlignType.RIGHT_TOP, this, AlignType.RIGHT_TOP,
                -5, -118);

        //　赛车详细信息
        LayoutUtil.layout(motoInfo, AlignType.LEFT_TOP, this, AlignType.LEFT_TOP,
                35, -168);

        // 加速得分
        LayoutUtil.layout(boostScore, AlignType.CENTER_BOTTOM, mBottomBg, AlignType.CENTER_TOP,
                0, 10);
    }

    /**
     * 更新
     */
    @Override
    public void update(long dt) {
        super.update(dt);

        if (timer > 0) {
            timer -= Racing.game.getDeltaTime().getSeconds();
        }

        // The scene controller is advanced every frame from here, so it only runs while this panel
        // is updated.
        SelectMotoSceneController.getInstance().update(dt);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // The texture groups and the common and moto01 materials are loaded on every entry, before
        // refresh() rebuilds the moto display.
        Shared.menuManager().selectMotoGroup.load();
        Shared.gameManager().motosTexGroup.load();
        Shared.gameManager().selectMotoTexGroup.load();

        AssetInfo info = new AssetInfo(FileManager.getInstance()
                .FileHandle("Materials/Motos/common.material"));
        MaterialLoader.getInstance().load(info);

        AssetInfo motoAssetInfo = new AssetInfo(FileManager.getInstance()
                .FileHandle("Materials/Motos/moto01.material"));
        MaterialLoader.getInstance().load(motoAssetInfo);

        // The saved index is used only when no moto is current yet, so coming back to the panel
        // keeps the moto chosen in memory.
        if (MotoManager.getInstance().getCurrentMoto() == null) {
            MotoManager.getInstance().setCurrentMoto(SharedPrefs.getSelectedMotoIndex());
        }

        refresh(); // 刷新

        timer = 0;
    }

    /**
     * Syncs the resource counters first, then rebuilds the moto info, button and price line, which
     * read the same Driver balances.
     */
    public void refresh() {
        resInfo.syncValue();
        updateUnlockButton();
    }

    @Override
    public void onButtonClick(AbstractWidget button) {
        // Main button: an unlocked moto costs one unit of strength to start a race, while a locked
        // moto either opens the store or asks to confirm the unlock, depending on whether the
        // player can afford it.
        if (button == mSelectButton) {
            GameActivity.playSound(Sounds.ClickEngine);

            int motoIndex = MotoManager.getInstance().getCurrentMotoIndex();

            MotoConfigureData data = MotoManager.getInstance().getCurrMotoConfigData();

            if (Driver.getInstance().isUnlocked(motoIndex)) {
                // At least 1 strength is needed; useStrength is called before switching scenes,
                // and the selection is saved only when a race actually starts.
                if (Driver.getInstance().getStrength() >= 1) {
                    Driver.getInstance().useStrength();
                    Racing.uiSceneManager.switchTo(SceneFactory.GAME_SCENE);
                    GameSceneController.getInstance().start();

                    // 持久化用户选择的赛车
                    SharedPrefs.setSelectedMotoIndex(motoIndex);

                } else {
                    // With no strength left, the store opens on the stamina tab instead of
                    // starting the race.
                    Shared.menuManager().showStoreWindowWithTab(StoreWindow.STAMINA_TAB);
                }
            } else {
                // The store tab follows the moto's unlock currency, gems or coins.
                if (!isEnough(data)) {
                    // 选哪个tab
                    if (data.isUseGem) {
                        Shared.menuManager().showStoreWindowWithTab(StoreWindow.GEM_TAB);
                    } else {
                        Shared.menuManager().showStoreWindowWithTab(StoreWindow.COIN_TAB);
                    }
                } else {
                    // 触发解锁
                    // 弹出确认对话框
                    this.getWindowManager().pushWindow(WindowFactory.BUY_CONFIRM_WINDOW);

                }
            }
        } else if (button == mBackButton) {
            GameActivity.playSound(Sounds.Click);
            Shared.gameManager().returnMenu();
        } else if (button == mPrevButton) {
            GameActivity.playSound(Sounds.Click);
            changeSelectedMotoIndex(getPrevIndex());
        } else if (button == mNextButton) {
            GameActivity.playSound(Sounds.Click);
            changeSelectedMotoIndex(getNextIndex());
        }
    }

    /**
     * Compares the balance of the moto's unlock currency (crystals when isUseGem is set, coins
     * otherwise) with unLockValue. An equal balance counts as enough, so 500 coins against a price
     * of 500 returns true.
     */
    private boolean isEnough(MotoConfigureData data) {
        boolean isEnough = false;

        boolean isGem = data.isUseGem;

        if (isGem) {
            if (Driver.getInstance().getCrystalCount() >= data.unLockValue) {
                isEnough = true;
            }
        } else if (Driver.getInstance().getCoins() >= data.unLockValue) {
            isEnough = true;
        }

        return isEnough;
    }

    /**
     * Steps forward with wrap-around: with 5 motos, index 4 gives (4+1)%5 = 0. A total count of
     * zero would throw ArithmeticException.
     */
    private int getNextIndex() {
        int totalCar = MotoManager.getInstance().getTotalCarCount();

        int motoIndex = MotoManager.getInstance().getCurrentMotoIndex();

        motoIndex = (motoIndex + 1) % totalCar;

        return motoIndex;
    }

    /**
     * Steps back with wrap-around. Java's % keeps the sign of the dividend, so the result can be
     * negative.
     */
    private int getPrevIndex() {
        int totalCar = MotoManager.getInstance().getTotalCarCount();

        int motoIndex = MotoManager.getInstance().getCurrentMotoIndex();

        // 有负数时，不生效，仍要处理，做了处理
        motoIndex = (motoIndex - 1) % totalCar;

        // Example with 5 motos at index 0: (0-1)%5 = -1, and 5 + (-1) = 4, the last moto.
        if (motoIndex < 0) {
            // 总赛车数量 + 余数
            motoIndex = totalCar + motoIndex;
        }

        return motoIndex;
    }

    /**
     * Sets the moto in MotoManager first, because updateUnlockButton reads the current index back
     * from there.
     */
    private void changeSelectedMotoIndex(int newIndex) {
        MotoManager.getInstance().setCurrentMoto(newIndex);
        updateUnlockButton();
    }

    /**
     * Rebuilds everything that depends on the current moto: the scene, the info widget, the name,
     * the button textures, and either the boost score (unlocked) or the price line (locked).
     */
    private void updateUnlockButton() {
        SelectMotoSceneController.getInstance().updateSceneWithNewMoto();

        int motoIndex = MotoManager.getInstance().getCurrentMotoIndex();

        MotoConfigureData data = MotoManager.getInstance().getMotoConfigData(motoIndex);

        motoInfo.setValue(data);

        mMotoName.setText(data.nameTexture);

        // Unlocked motos hide all three cost-line pieces and show the boost score; locked ones do
        // the reverse.
        if (Driver.getInstance().isUnlocked(motoIndex)) {
            // 已解锁
            mUnlockNum.setVisible(false);
            mCoinNeedText.setVisible(false);
            mUnlockCoinIcon.setVisible(false);
            boostScore.setVisible(true);
            boostScore.refresh();
            UIUtil.setButtonTexture(mSelectButton, "b_start_a", "b_start_b");
        } else {
            // 未解锁
            UIUtil.setButtonTexture(mSelectButton, "btn_unlock", "btn_unlock");
            mUnlockCoinIcon.setVisible(true);
            mUnlockNum.setVisible(true);
            mCoinNeedText.setVisible(true);

            // 解锁方式
            if (data.isUseGem) {
                UIUtil.setSpriteTexture(mUnlockCoinIcon, "icon_crystal");
            } else {
                UIUtil.setSpriteTexture(mUnlockCoinIcon, "icon_coin");
            }

            // Only the price number changes color with affordability; the "Cost:" label uses the
            // same prefix in both branches.
            if (!isEnough(data)) {
                mUnlockNum.setText(UNLOCK_COIN_FONT_COLOR_LACK + String.valueOf(data.unLockValue));
                mCoinNeedText.setText(UNLOCK_COIN_FONT_COLOR_ENOUGH + "Cost:");
            } else {
                mUnlockNum.setText(UNLOCK_COIN_FONT_COLOR_ENOUGH + String.valueOf(data.unLockValue));
                mCoinNeedText.setText(UNLOCK_COIN_FONT_COLOR_ENOUGH + "Cost:");
            }

            boostScore.setVisible(false);
        }

        // A fresh layout is needed because the new texts change widths, and the cost line is
        // centered from those widths.
        layoutSelf();
    }

    /**
     * Back goes to the menu just like the back button, but without the click sound, and returns
     * true to report the key as handled.
     */
    @Override
    protected boolean onKeyBack() {
        Shared.gameManager().returnMenu();
        return true;
    }
}
