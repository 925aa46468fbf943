/*
 * A container that switches between tabs. Each TabUnit pairs a tab button with a content widget,
 * and addTab adds both as children and sends the button's clicks here. A click finds the tab's tag
 * and checks the optional ButtonClickLimitator. showSelectTab then selects that unit (pressed
 * button, visible content), unselects every other unit and notifies the TabChangeListener.
 * Subclasses place the tabs in layoutTabs, which runs after the base layout.
 */
package com.melnovio.moto.ui.widget;

import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.BaseButton;
import com.melnovio.moto.racingengine.ui.widget.TabButton;

import java.util.ArrayList;
import java.util.List;

public abstract class TabView extends AbstractWidget implements BaseButton.ClickListener
{
    protected List<TabUnit> _tabUnits;
    protected String        _currentTab;
    protected FlatSceneNode _background;
    protected TabChangeListener _tabChangeListener = null;
    protected ButtonClickLimitator _buttonClickListener = null;
    public TabView(FlatSceneNode background)
    {
        _tabUnits = new ArrayList<TabUnit>(2);
        _background = background;
        addChild(_background);
    }
    
    /**
     * Button and content must both be set before this call, because both are added as children and
     * the button gets this view as its click listener. No unit counts as selected until
     * showSelectTab runs.
     */
    public void addTab(TabUnit tabUnit)
    {
        _tabUnits.add(tabUnit);
        addChild(tabUnit._button);
        addChild(tabUnit._content);
        tabUnit._button.setClickListener(this);
    }
    
    public interface TabChangeListener{
        public void onTabChange(String newTag);
    }
    
    public void setTabChangeListener(TabChangeListener tabChangeListener){
        _tabChangeListener = tabChangeListener;
    }
    
    public interface ButtonClickLimitator{
        public boolean canClick(String tag);
    }
    
    public void setButtonClickListener(ButtonClickLimitator clicklistener)
    {
        _buttonClickListener = clicklistener;
    }
    
    public TabUnit getTabUnitByTag(String tag)
    {
        for (int i = 0; i < _tabUnits.size(); i++)
        {
            TabUnit tu = _tabUnits.get(i);
            // A null tag matches the first unit whose tag is also null.
            if (tag == null ? tu.getTag() == null : tag.equals(tu.getTag()))
            {
                return tu;
            }
        }
        return null;
    }
    
    /**
     * An inner class, so each unit is created through a TabView instance. Its setters return this
     * so a unit can be built in one chain, e.g. setButton(b).setContent(c).
     */
    public class TabUnit
    {
        private TabButton       _button;
        private AbstractWidget _content;
        private boolean         _isSelect = false;
        private String          _tag;
        public TabUnit(String tag)
        {
            _tag = tag;
        }
        
        public TabUnit setButton(TabButton button)
        {
            _button = button;
            return this;
        }
        
        public TabUnit setContent(AbstractWidget content)
        {
            _content = content;
            return this;
        }
        

      public AbstractWidget getContent()
      {
        return _content;
      }
      
        /**
         * select and unselect are called only from showSelectTab, which keeps exactly one unit
         * selected when the tag exists.
         */
        private void select()
        {
            _button.switchState(WidgetState.PRESSED);
            _content.setVisible(true);
            _isSelect = true;
        }
        
        private void unselect()
        {
            _button.switchState(WidgetState.DEFAULT);
            _content.setVisible(false);
            _isSelect = false;
        }
        
        public TabButton getTabButton(){
            return _button;
        }
        
        public String getTag()
        {
            return _tag;
        }
        
        public boolean isSelect()
        {
            return _isSelect;
        }
    }
    
    public void onButtonClick(AbstractWidget button)
    {
        for (int i = 0; i < _tabUnits.size(); i++)
        {
            // Buttons are matched by identity. The loop stops at the first match whether or not
            // the click was allowed.
            if(button == _tabUnits.get(i)._button){
                String tag = _tabUnits.get(i).getTag();
                if(_buttonClickListener==null||_buttonClickListener.canClick(tag)){
                    showSelectTab(tag);
                }
                 break;
            }
        }
    }

    public void showSelectTab(String tag)
    {
        // Choosing the current tab again does nothing. The tag must not be null.
        if(!tag.equals(_currentTab)){
            // If no unit has this tag, every unit is unselected and _currentTab keeps its old
            // value.
            for (int i = 0; i < _tabUnits.size(); i++)
            {
                TabUnit u = _tabUnits.get(i);
                if(tag.equals(u._tag)){
                    _currentTab = u._tag;
                    // The listener fires before this unit is selected and before any later units
                    // in the list are unselected.
                    if(_tabChangeListener!=null){
                        _tabChangeListener.onTabChange(tag);
                    }
                    u.select();
                } else {
                    u.unselect();
                }
            }
        }
       
    }
    
    public String getCurrentTab() {
        return _currentTab;
    }
    
    protected abstract void layoutTabs();
    
    @Override
    protected void layoutSelf()
    {
        super.layoutSelf();
        layoutTabs();
    }
}
