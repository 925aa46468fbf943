/*
 * A popup listing the player's ranking among friends, with a Facebook login prompt laid over the
 * list until friend data is available. It is a two-state machine that starts not connected.
 * onEnter and the per-frame update both poll the rank data manager and switch to the connected
 * state once friend info has been fetched. While connected, update rebuilds the list whenever the
 * manager raises its refresh flag. Share takes a screenshot, retry and close both dismiss the
 * window and return to the bike selection panel, and the Facebook button starts a login for
 * reading.
 */
package com.melnovio.moto.ui.window;

import com.melnovio.moto.GameActivity;
import com.melnovio.moto.controller.GameSceneController;
import com.melnovio.moto.data.rank.FacebookHelper;
import com.melnovio.moto.data.rank.RankData;
import com.melnovio.moto.data.rank.RankDataManager;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.global.Sounds;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.BaseButton;
import com.melnovio.moto.racingengine.ui.BitmapButton;
import com.melnovio.moto.racingengine.ui.Window;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;
import com.melnovio.moto.racingengine.ui.widget.TextBgButton;
import com.melnovio.moto.racingengine.ui.widget.listview.ScrollBarView;
import com.melnovio.moto.racingengine.ui.widget.listview.ScrollBarViewWithVisibleCheck;
import com.melnovio.moto.racingengine.ui.widget.scrollview.ScrollBar;
import com.melnovio.moto.racingengine.ui.widget.scrollview.ScrollParam;
import com.melnovio.moto.racingengine.ui.widget.scrollview.ScrollView;
import com.melnovio.moto.ui.widget.chart.FakeChartListItem;
import com.melnovio.moto.util.ScreenShotUtil;

import java.util.ArrayList;

public class ChartWindow extends Window implements BaseButton.ClickListener {
	/**
	 * FaceBookConnected hides the login prompt; FaceBookNotConnect shows it over the list.
	 */
	public enum ChartWindowState {
		FaceBookConnected, FaceBookNotConnect;
	}

	public ChartWindow() {
		super("ChartWindow", 448, 604);
		setBackgroundAlpha(0.5f);
		manager = RankDataManager.getInstance();
		bg = new Sprite("weeklychart_bg");
		title = new Sprite("title_wc");

		final ScrollParam param = new ScrollParam(ScrollView.FlickableDirection.Vertical,
				ScrollView.BoundsBehavior.DragAndOvershootBounds, 1400);
		rankListView = new ScrollBarViewWithVisibleCheck(param, ScrollBarView.ScrollBarType.vertical, 1) {
			@Override
			public ScrollBar createScrollBar() {
				FlatSceneNode bg = new FlatSceneNode();
				FlatSceneNode fg = new FlatSceneNode();
				ScrollBar bar = new ScrollBar(bg, fg, 0, 0, 12);
				bar.setXMargin(0.5f);
				return bar;
			}
		};
		rankListView.setWidthHeight(438, 400);
		// Every child of the vertical bar is hidden, so the list scrolls without a visible bar.
		for (int i = 0; i < rankListView.getVerticalBar().getChildCount(); i++) {
			rankListView.getVerticalBar().getChild(i).setVisible(false);
		}

		facebookBg = new Sprite("promptloginfb");
		facebookButton = new BitmapButton("btn_bigfb_normal", "btn_bigfb_press");
		shareButton = new TextBgButton("btnblue_normal", "btnblue_press", "btnfont_share");
		retryButton = new TextBgButton("btnblue_normal", "btnblue_press", "btnfont_retry");
		closeButton = new BitmapButton("btn_close_normal", "btn_close_press");

		shareButton.setClickListener(this);
		retryButton.setClickListener(this);
		closeButton.setClickListener(this);
		facebookButton.setClickListener(this);
		addChild(bg);
		addChild(title);
		addChild(closeButton);
		addChild(rankListView);
		addChild(facebookBg);
		addChild(facebookButton);
		addChild(shareButton);
		addChild(retryButton);
		// state is still null here, so this call always takes effect; update switches on state,
		// which therefore has to be set before the first frame.
		setState(ChartWindowState.FaceBookNotConnect);
		Shared.menuManager().rankGroup.load();
	}

	public void setState(ChartWindowState newState) {
		// A call with the current state changes nothing, so onEnter can call this freely without
		// re-applying visibility.
		if (state != newState) {
			state = newState;
			switch (state) {
			case FaceBookConnected:
				facebookBg.setVisible(false);
				facebookButton.setVisible(false);
				rankListView.setVisible(true);
				break;
			case FaceBookNotConnect:
				facebookBg.setVisible(true);
				facebookButton.setVisible(true);
				// The list stays visible in both states; only the prompt background and its button
				// are toggled.
				rankListView.setVisible(true);
				break;
			}
		}
	}

	@Override
	public void onEnter() {
		super.onEnter();
		// Checked on every entry, so a window reopened after a successful login skips the prompt
		// and shows fresh data at once.
		if (RankDataManager.getInstance().isFriendsInfoRequireSuccess()) {
			setState(ChartWindowState.FaceBookConnected);
			syncRankData();
		} else {
			setState(ChartWindowState.FaceBookNotConnect);
		}

	}

	@Override
	public void onExit() {
		// Hides the ad view that the main menu shows in its own onEnter.
		Shared.gameManager().hideAdView();
		super.onExit();
	}

	@Override
	public void update(long dt) {
		super.update(dt);
		switch (state) {
		case FaceBookConnected:
			// Rebuild only when the manager signals new data, then clear the flag so the list is
			// not rebuilt every frame.
			if (manager.isRefreshViewFlagOn()) {
				syncRankData();
				manager.resetRefreshViewFlag();
			}
			break;
		case FaceBookNotConnect:
			// Polling here lets a login started from the Facebook button reveal the list as soon
			// as friend info arrives, without reopening the window.
			if (RankDataManager.getInstance().isFriendsInfoRequireSuccess()) {
				setState(ChartWindowState.FaceBookConnected);
				syncRankData();
			}
			break;
		}
	}

	private void syncRankData() {
		// The list is cleared and rebuilt from scratch, one item per RankData in the manager's
		// order; each item is laid out as it is added, and the list once at the end.
		rankListView.releaseContents();
		ArrayList<RankData> datas = manager.getRankDatas();
		for (int i = 0; i < datas.size(); i++) {
			RankData rankInfo = datas.get(i);
			FakeChartListItem item = new FakeChartListItem();
			item.setRankItemWidgetData(rankInfo);
			rankListView.addBoxChild(item);
			item.layout();
		}
		rankListView.layout();
	}

	@Override
	protected void layoutSelf() {
		super.layoutSelf();
		LayoutUtil.layout(bg, AlignType.CENTER, this, AlignType.CENTER);
		LayoutUtil.layout(title, AlignType.LEFT_TOP, this, AlignType.LEFT_TOP, 5, -17);
		LayoutUtil.layout(closeButton, AlignType.CENTER, this, AlignType.RIGHT_TOP, -13, -13);
		LayoutUtil.layout(facebookBg, AlignType.CENTER, this, AlignType.CENTER, 0, 15);
		LayoutUtil.layout(facebookButton, AlignType.CENTER, this, AlignType.CENTER);
		LayoutUtil.layout(rankListView, AlignType.CENTER, this, AlignType.CENTER);

		LayoutUtil.layout(shareButton, AlignType.CENTER_BOTTOM, this, AlignType.CENTER_BOTTOM, -100, 30);
		LayoutUtil.layout(retryButton, AlignType.CENTER_BOTTOM, this, AlignType.CENTER_BOTTOM, 100, 30);
	}

	@Override
	public void onButtonClick(AbstractWidget button) {
		if (button == shareButton) {
			GameActivity.playSound(Sounds.Click);
			ScreenShotUtil.shoot();
		} else if (button == retryButton) {
			// Retry and close act the same way: pop this window, then go back to the bike
			// selection panel.
			popFromManager();
			GameActivity.playSound(Sounds.Click);
			GameSceneController.getInstance().returnToSelectMotoPanel();
		} else if (button == closeButton) {
			popFromManager();
			GameActivity.playSound(Sounds.Click);
			GameSceneController.getInstance().returnToSelectMotoPanel();
		} else if (button == facebookButton) {
			GameActivity.playSound(Sounds.Click);
			FacebookHelper.getInstance().facebookLoginForRead(Racing.app);
		}
	}

	private ChartWindowState state;

	private RankDataManager manager;

	private Sprite bg;
	private Sprite title;
	private ScrollBarViewWithVisibleCheck rankListView;
	private Sprite facebookBg;
	private BitmapButton facebookButton;
	private BitmapButton shareButton;
	private BitmapButton retryButton;
	private BitmapButton closeButton;

}
