/*
 * Base for tab fragments. A Back key-down returns false without reaching the parent handler,
 * onDestroy calls the subclass's onReleaseTabUI first, and -1 means no title layout.
 */
package com.beldetor.yuntongxun.im.ui;

import android.view.KeyEvent;

public abstract class TabFragment extends BaseFragment {

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected abstract void onTabFragmentClick();
    
    protected abstract void onReleaseTabUI();

    @Override
    public void onDestroy() {
    	onReleaseTabUI();
        super.onDestroy();
    }

	@Override
	public int getTitleLayoutId() {
		return -1;
	}

}
